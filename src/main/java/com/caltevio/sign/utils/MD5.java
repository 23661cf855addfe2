/*
 * Hashes a string's UTF-8 bytes with a named MessageDigest algorithm and returns two lowercase hex
 * digits per byte, so MD5 gives 32 characters.
 */
package com.caltevio.sign.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具：UTF-8 文本的摘要，结果为小写十六进制
 */
public class MD5 {

    public static String encode(String text) {
        return EncryptByEncname(text, "MD5");
    }

    /**
     * @param encName 摘要算法名，如 "SHA-256"
     */
    public static String EncryptByEncname(String text, String encName) {
        try {
            byte[] digest = MessageDigest.getInstance(encName).digest(text.getBytes(StandardCharsets.UTF_8));
            return toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name becomes an unchecked exception carrying that name.
            throw new IllegalArgumentException(encName, e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // For byte -85 (0xAB), (b >> 4) & 0xF is 10 and b & 0xF is 11, giving "ab"; the mask
            // drops the sign extension.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
