/*
 * Sorts the device into a vendor system family by its lower-cased manufacturer name, with Other
 * for any maker not listed. Every family gives the same build display string as its version, and
 * getBaseVersion takes the first run of digits from that string.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Which vendor system the device runs, told by its maker, with the build's display version. */
public class OSUtils {
    public enum ROM {
        MIUI, Flyme, EMUI, ColorOS, FuntouchOS, Other;

        public String getVersion() {
            return Build.DISPLAY;
        }

        /** The first number of the display version, -1 when it has none. */
        public int getBaseVersion() {
            // String.valueOf turns a null display into the text null, which has no digits and
            // gives -1; a display such as V12.5.1 gives 12.
            Matcher m = Pattern.compile("\\d+").matcher(String.valueOf(Build.DISPLAY));
            return m.find() ? Integer.parseInt(m.group()) : -1;
        }
    }

    private OSUtils() {
    }

    public static ROM getRom() {
        // Locale.ROOT keeps the lower-casing the same in every device language, and a null maker
        // becomes the text null, which falls through to Other.
        String maker = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT);
        switch (maker) {
            case "xiaomi":
                return ROM.MIUI;
            case "meizu":
                return ROM.Flyme;
            case "huawei":
            case "honor":
                return ROM.EMUI;
            case "oppo":
                return ROM.ColorOS;
            case "vivo":
                return ROM.FuntouchOS;
            default:
                return ROM.Other;
        }
    }
}
