package com.q1.sdk.plugins.platform.unbind.vasdolly.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel VasDolly writes into a v2-signed APK: the value of the id-value pair
 * {@link #CHANNEL_BLOCK_ID} in the APK Signing Block, which lies right before the central directory.
 */
public class ChannelReaderUtil {
    private static final String TAG = "UnbindFun";
    /** VasDolly's id for the channel pair. */
    private static final int CHANNEL_BLOCK_ID = 0x881155ff;
    private static final String SIGNING_BLOCK_MAGIC = "APK Sig Block 42";
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;

    private ChannelReaderUtil() {
    }

    /**
     * The channel of the installed APK, or null when it carries none or can't be read.
     */
    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (TextUtils.isEmpty(apk)) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            return readChannel(file);
        } catch (IOException e) {
            Log.w(TAG, "读取渠道失败：" + e.getMessage());
            return null;
        }
    }

    private static String readChannel(RandomAccessFile file) throws IOException {
        long centralDirectory = centralDirectoryOffset(file);
        if (centralDirectory < 32) {
            return null;
        }
        // The block ends with its size (uint64, not counting that first size field) and the magic.
        ByteBuffer footer = read(file, centralDirectory - 24, 24);
        long blockSize = footer.getLong(0);
        if (!SIGNING_BLOCK_MAGIC.equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))
                || blockSize < 24 || blockSize > centralDirectory - 8) {
            return null;
        }
        // The id-value pairs lie between the leading size field and the footer: each is a uint64
        // length, then a uint32 id and length - 4 bytes of value.
        ByteBuffer pairs = read(file, centralDirectory - blockSize, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                return null;
            }
            int id = pairs.getInt();
            int valueLength = (int) (length - 4);
            if (id == CHANNEL_BLOCK_ID) {
                return new String(pairs.array(), pairs.position(), valueLength, StandardCharsets.UTF_8);
            }
            pairs.position(pairs.position() + valueLength);
        }
        return null;
    }

    /**
     * The central directory's offset from the end of central directory record, found from the
     * file's end back over a zip comment of up to 65535 bytes; -1 when there is none.
     */
    private static long centralDirectoryOffset(RandomAccessFile file) throws IOException {
        long fileLength = file.length();
        if (fileLength < EOCD_SIZE) {
            return -1;
        }
        int tailLength = (int) Math.min(fileLength, EOCD_SIZE + 0xffff);
        ByteBuffer tail = read(file, fileLength - tailLength, tailLength);
        for (int eocd = tailLength - EOCD_SIZE; eocd >= 0; eocd--) {
            if (tail.getInt(eocd) == EOCD_SIGNATURE
                    && (tail.getShort(eocd + 20) & 0xffff) == tailLength - eocd - EOCD_SIZE) {
                return tail.getInt(eocd + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
