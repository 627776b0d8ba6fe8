/*
 * Hashes text with SHA-1 over its UTF-8 bytes through MD5.digestHex; a null text gives null back
 * without hashing.
 */
package com.xiaomi.gamecenter.sdk.log;

import com.xiaomi.gamecenter.sdk.utils.MD5;

import java.nio.charset.StandardCharsets;

/** SHA-1 of a text as lower-case hex. */
public class SocketTouch {
    private SocketTouch() {
    }

    public static String encode(String text) {
        return text == null ? null : MD5.digestHex("SHA-1", text.getBytes(StandardCharsets.UTF_8));
    }
}
