/*
 * Computes the MD5 of a string's UTF-8 bytes as lowercase hex; hash is the same call under another
 * name.
 */
package com.zalvilor.android.adsdk.ads.mediator.digest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 hex digest of an ad's text, used to find duplicate ads. */
public class DigestUtil {
    public static String digest(String text) {
        // Null gives an empty string rather than a digest.
        if (text == null) return "";
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Masking each byte to 0..255 and padding to two digits turns the 16 digest bytes into
            // 32 characters.
            for (byte b : md5) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hash(String text) {
        return digest(text);
    }
}
