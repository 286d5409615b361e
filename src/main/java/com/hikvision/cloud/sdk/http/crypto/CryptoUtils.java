/*
 * Static helpers for hashing and Base64: the AES key is SHA-256 of the secret cut to 16 bytes,
 * digest() prints MD5 as lowercase hex, and Base64 uses NO_WRAP so no line breaks appear.
 */
package com.hikvision.cloud.sdk.http.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * 加密相关工具
 */
public final class CryptoUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private CryptoUtils() {
    }

    /**
     * 由密钥字符串得到加解密器，AES密钥取其SHA-256的前16字节
     */
    public static Encryption getEncryption(String secret) {
        // Keeping 16 of the 32 hash bytes gives a 128-bit AES key, and the same secret always
        // yields the same key.
        return new Encryption(Arrays.copyOf(hash("SHA-256", secret), 16));
    }

    /**
     * Base64文本转为字节
     */
    public static byte[] decodeBytes(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /**
     * 字节转为不含换行的Base64文本
     */
    public static String encodeBytes(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 摘要：MD5的32位小写十六进制
     */
    public static String digest(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : hash("MD5", text)) {
            // Masking with 0xff turns negative bytes into 0 to 255 and %02x pads to two digits, so
            // the 16 MD5 bytes always give 32 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static byte[] hash(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // MD5 and SHA-256 are required on every Java platform, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
