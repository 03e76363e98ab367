package com.q1.sdk.common.utils;

import com.q1.common.evade.encrypt.AesCbc;

/**
 * Evade mode's body encryption: AES-CBC keyed on the evade host, as the report logs are.
 */
public class DomainEncryptUtils {

    public static String encrypt(String host, String text) {
        String key = key(host);
        return AesCbc.encryptAES(text, key, key.substring(0, 16));
    }

    public static String decrypt(String host, String text) {
        String key = key(host);
        return AesCbc.decryptAES(text, key, key.substring(0, 16));
    }

    private static String key(String host) {
        return host.length() > 32 ? host.substring(0, 32) : AesCbc.addZeroForNum(host, 32);
    }
}
