/*
 * Hashes text with MD5 through MessageDigest and hex-encodes the digest.
 */
package com.q1.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    /**
     * MD5 of the UTF-8 text as 32 lowercase hex digits.
     */
    public static String getMD5(String text) {
        try {
            // text must not be null, because getBytes would throw.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero and uses the byte's unsigned value, so 0x05 becomes
                // "05" and (byte) 0xAB becomes "ab".
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
