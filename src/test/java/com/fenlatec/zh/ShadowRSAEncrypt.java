package com.fenlatec.zh;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.utils.RSAEncrypt;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test shadow (robolectric.properties): the server stand-in cannot read the RSA-encrypted request
 * bodies, so this keeps each body as the app wrote it, then encrypts it for real.
 */
@Implements(RSAEncrypt.class)
public class ShadowRSAEncrypt {
    /**
     * Copy-on-write, because bodies are added on request threads while tests read them on the main
     * thread.
     */
    private static final List<String> SENT = new CopyOnWriteArrayList<>();

    @Implementation
    public static String encryptByPublicKey(String data, String publicKey) {
        SENT.add(data);
        // The direct reflector call runs the real method and bypasses this shadow. That avoids
        // recursion, and the server still receives real ciphertext.
        return reflector(Real.class).encryptByPublicKey(data, publicKey);
    }

    /** The last request body sent with this key, or null. */
    public static JSONObject lastWith(String key) {
        // Searches newest first. A body that is not JSON makes parseObject throw.
        for (int i = SENT.size() - 1; i >= 0; i--) {
            JSONObject body = JSONObject.parseObject(SENT.get(i));
            if (body.containsKey(key)) {
                return body;
            }
        }
        return null;
    }

    @ForType(RSAEncrypt.class)
    interface Real {
        @Static
        @Direct
        String encryptByPublicKey(String data, String publicKey);
    }
}
