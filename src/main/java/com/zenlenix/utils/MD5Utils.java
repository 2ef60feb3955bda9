package com.zenlenix.utils;

/**
 * MD5 摘要
 */
public class MD5Utils {

    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes.
     */
    public static String stringMD5(String text) {
        return StringEncrypt.encodeByAsymmetric(text, "MD5", StringEncrypt.Case.LOWER);
    }
}
