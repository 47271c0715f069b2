/*
 * Hashes a string to its MD5 digest as lowercase hex, using the JDK's MessageDigest.
 */
package com.valdelio.ebooksystem.utils.crypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    /**
     * 字符串的 MD5（32 位小写十六进制），null 按空串计算
     */
    public static String stringMD5(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((input == null ? "" : input).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits and prints a negative byte as its unsigned
                // value (-1 becomes "ff"), so the 16 digest bytes always give 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5. The checked exception is rethrown unchecked so
            // callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
