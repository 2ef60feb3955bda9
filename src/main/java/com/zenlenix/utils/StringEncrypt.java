package com.zenlenix.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串摘要
 */
public class StringEncrypt {

    /**
     * Letter case of the hex text.
     */
    public enum Case {
        LOWER
    }

    /**
     * Hex digest of the text's UTF-8 bytes with the given MessageDigest algorithm (MD5, SHA-1 …).
     */
    public static String encodeByAsymmetric(String text, String algorithm, Case letterCase) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
