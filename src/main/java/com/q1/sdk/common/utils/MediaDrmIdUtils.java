/*
 * Builds a device identifier by reading the unique-device-ID property from a MediaDrm created for
 * a fixed scheme UUID. It hashes that property with SHA-256 and encodes the 32-byte digest as 64
 * uppercase hex characters. Any failure, such as an unsupported scheme or a missing property, is
 * printed and yields an empty string. The MediaDrm is released in the finally block whenever it
 * was created.
 */
package com.q1.sdk.common.utils;

import android.annotation.SuppressLint;
import android.media.MediaDrm;
import android.os.Build;

import java.security.MessageDigest;
import java.util.UUID;

public class MediaDrmIdUtils {
  public static String getDrmId() {
    // The scheme UUID is put together from the two 64-bit halves declared below the method.
    UUID widevineUuid = new UUID(mostSigBits, leastSigBits);
    MediaDrm mediaDrm = null;
    try {
      mediaDrm = new MediaDrm(widevineUuid);
      @SuppressLint("AvoidMediaDrmDeviceUniqueId") byte[] id =
          mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
      MessageDigest md = MessageDigest.getInstance("SHA-256");
      md.update(id);
      return bytesToHex(md.digest());
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        if (mediaDrm != null) {
          mediaDrm.release();
        }
      } else {
        if (mediaDrm != null) {
          mediaDrm.release();
        }
      }
    }
    return "";
  }

  private static final Long mostSigBits = -1301668207276963122L;
  private static final Long leastSigBits = -6645017420763422227L;

  private static String bytesToHex(byte[] bytes) {
    final char[] hexArray = "0123456789ABCDEF".toCharArray();
    char[] hexChars = new char[bytes.length * 2];
    for (int i = 0; i < bytes.length; i++) {
      // Masking with 0xFF maps a negative byte to 0..255 so that the shift and mask index the
      // table correctly; for example, byte -1 becomes 255, which gives hexArray[15] twice, "FF".
      int v = bytes[i] & 0xFF;
      hexChars[i * 2] = hexArray[v >>> 4];
      hexChars[i * 2 + 1] = hexArray[v & 0x0F];
    }
    return new String(hexChars);
  }
}
