package com.ralnonia.baselibrary.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class EncryptUtils {
    private EncryptUtils() {
    }

    /**
     * Encrypts data with an X.509-encoded RSA public key and returns the Base64 of the result; data
     * longer than one block (keySize / 8 - 11 bytes with PKCS1 padding) is encrypted block by
     * block. null when the key or the transformation is refused.
     */
    public static byte[] encryptRSA2Base64(byte[] data, byte[] publicKey, int keySize, String transformation) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS1 padding takes 11 bytes of each block; for example, a 1024-bit key encrypts 117
            // bytes at a time.
            int block = keySize / 8 - 11;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += block) {
                // Each block gives keySize / 8 bytes. For example, 300 bytes under a 1024-bit key
                // go in as 117 + 117 + 66 and come out as 3 × 128 = 384 bytes.
                out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
            }
            return Base64.encode(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
