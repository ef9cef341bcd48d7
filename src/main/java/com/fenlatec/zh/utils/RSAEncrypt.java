package com.fenlatec.zh.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 padding) with a Base64 X.509 public key. Text longer than one block is encrypted in
 * blocks of 117 bytes, the most a 1024-bit key takes, and the joined result is Base64 encoded.
 */
public class RSAEncrypt {
    /**
     * A 1024-bit key gives 128-byte blocks, and PKCS#1 padding takes 11 of them: 128 - 11 = 117.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    public static String encryptByPublicKey(String data, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // For 300 bytes the chunks are 117, 117 and 66, giving three 128-byte blocks, 384
            // bytes, with a 1024-bit key.
            for (int offset = 0; offset < bytes.length; offset += MAX_ENCRYPT_BLOCK) {
                out.write(cipher.doFinal(bytes, offset, Math.min(MAX_ENCRYPT_BLOCK, bytes.length - offset)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            LBLog.e("RSAEncrypt", String.valueOf(e.getMessage()));
            // Any failure, such as a bad key or null data, yields an empty string instead of an
            // exception, so callers must check for it.
            return "";
        }
    }
}
