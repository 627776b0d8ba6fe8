/*
 * Static holder for one fuid shared across threads. volatile makes each set visible to later gets,
 * and the value is 0 until set.
 */
package com.xiaomi.gamecenter.sdk;

/** Values every statistics report carries. */
public class GeneralStatInfo {
    private static volatile long fuid;

    private GeneralStatInfo() {
    }

    public static void setFuid(long id) {
        fuid = id;
    }

    public static long getFuid() {
        return fuid;
    }
}
