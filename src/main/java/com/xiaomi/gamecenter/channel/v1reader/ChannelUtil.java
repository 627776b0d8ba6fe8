/*
 * Opens the installed package file as a zip and returns its comment, trimmed, as the channel id.
 */
package com.xiaomi.gamecenter.channel.v1reader;

import android.content.Context;
import android.text.TextUtils;

import java.util.zip.ZipFile;

/** Reads the channel id a v1-signed package carries in its zip comment (null when none). */
public class ChannelUtil {
    private ChannelUtil() {
    }

    public static String readChannelId(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            // isEmpty is checked before trimming, so a comment of only whitespace returns an empty
            // string, not null.
            return TextUtils.isEmpty(comment) ? null : comment.trim();
        } catch (Exception e) {
            // Any failure to open or read the file gives null, the same result as a package with
            // no comment.
            return null;
        }
    }
}
