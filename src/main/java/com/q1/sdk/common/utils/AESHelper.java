package com.q1.sdk.common.utils;

import com.q1.common.evade.encrypt.AesCbc;

/**
 * Encrypts the account secrets a request carries (email addresses, the guest password): AES-CBC
 * keyed on the game's app key, cut or zero-padded to 32, with the key's first 16 as iv, Base64.
 */
public class AESHelper {

    public static String encrypt(String text) {
        String appKey = MetaUtils.appKey();
        String key = appKey.length() > 32 ? appKey.substring(0, 32) : AesCbc.addZeroForNum(appKey, 32);
        return AesCbc.encryptAES(text, key, key.substring(0, 16));
    }
}
