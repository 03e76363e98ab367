package com.q1.common.evade.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The report logs' encoding: key = host padded with '0' to 32, iv = its first 16; expected text
 * from `openssl enc -aes-256-cbc -base64 -A`.
 */
public class AesCbcTest {

    @Test
    public void matchesOpensslAndRoundTrips() {
        String key = AesCbc.addZeroForNum("127.0.0.1", 32);
        String iv = key.substring(0, 16);
        String cipher = AesCbc.encryptAES("{\"event\":\"login\",\"n\":1}", key, iv);
        assertEquals("VuYJt7wsqmDOWbD0mCnC3Tm4zS7xKXWkkj20SSUTXZQ=", cipher);
        assertEquals("{\"event\":\"login\",\"n\":1}", AesCbc.decryptAES(cipher, key, iv));
        assertNull(AesCbc.decryptAES("{\"code\":1}", key, iv));
    }
}
