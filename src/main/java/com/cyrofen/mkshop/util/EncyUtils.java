/*
 * Hashes a string with MD5 over its UTF-8 bytes.
 */
package com.cyrofen.mkshop.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncyUtils {

    /**
     * 32 位小写十六进制 MD5
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps each byte non-negative and %02x zero-pads it, so the
                // 16-byte digest always becomes 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm the Java platform must provide, so this path is not expected in
            // practice.
            throw new IllegalStateException(e);
        }
    }
}
