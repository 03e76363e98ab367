/*
 * Reads a file from the app's assets as bytes or as UTF-8 text. readAssets builds on readBytes,
 * and both turn any I/O failure, a missing asset included, into null instead of throwing.
 */
package com.q1.sdk.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetsUtils {

    /**
     * The asset's text, or null when it doesn't exist.
     */
    public static String readAssets(Context context, String fileName) {
        byte[] data = readBytes(context, fileName);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /**
     * The asset's bytes, or null when it doesn't exist.
     */
    public static byte[] readBytes(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream, so an asset of
            // any size is read whole.
            for (int len; (len = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
