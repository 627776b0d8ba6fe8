/*
 * Hashes bytes or UTF-8 text with MD5 through digestHex, which takes any algorithm name and writes
 * each digest byte as two lower-case hex digits.
 */
package com.xiaomi.gamecenter.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as lower-case hex. */
public class MD5 {
    private MD5() {
    }

    public static String hashBytes(byte[] data) {
        return digestHex("MD5", data);
    }

    public static String hashString(String data) {
        // A null text gives null instead of a hash.
        return data == null ? null : hashBytes(data.getBytes(StandardCharsets.UTF_8));
    }

    public static String digestHex(String algorithm, byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask turns the signed byte into 0 to 255, so byte -1 is written as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name becomes an unchecked exception instead of a null result.
            throw new IllegalStateException(e);
        }
    }
}
