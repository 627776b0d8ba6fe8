/*
 * Hashes UTF-8 text with SHA-256 through MD5.digestHex, giving lower-case hex, and passes a null
 * text through as null.
 */
package com.xiaomi.gamecenter.sdk.utils;

import java.nio.charset.StandardCharsets;

/** SHA-256 of a text as lower-case hex (the form device/channel ids are reported in). */
public class StringCodec {
    private StringCodec() {
    }

    public static String encode(String text) {
        return text == null ? null : MD5.digestHex("SHA-256", text.getBytes(StandardCharsets.UTF_8));
    }
}
