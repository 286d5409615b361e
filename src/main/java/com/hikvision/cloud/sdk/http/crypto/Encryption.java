/*
 * Encrypts and decrypts strings with AES in CBC mode under a key fixed at construction. encrypt()
 * draws a fresh 16-byte IV per call and prepends it to the ciphertext before Base64, and decrypt()
 * splits that same layout apart, so it only accepts output of encrypt() made with the same key.
 */
package com.hikvision.cloud.sdk.http.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 字符串加解密：AES/CBC，每次加密用新的随机IV，密文为Base64(IV+密文)，不含换行
 */
public class Encryption {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    /**
     * @param key 16字节的AES密钥
     */
    Encryption(byte[] key) {
        this.key = new SecretKeySpec(key, "AES");
    }

    public String encrypt(String src) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A new IV per call makes the same text encrypt to different output each time.
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(src.getBytes(UTF_8));
        // Layout is IV in bytes 0 to 15, ciphertext after; a 5-byte text pads to one 16-byte
        // block, so the output holds 32 bytes before Base64.
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String encrypted) throws GeneralSecurityException {
        byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
        // Input no longer than the IV holds no ciphertext block, so it is rejected before the
        // cipher runs.
        if (in.length <= IV_LENGTH) {
            throw new GeneralSecurityException("密文长度不正确");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, IV_LENGTH));
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), UTF_8);
    }
}
