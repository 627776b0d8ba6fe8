package com.xiaomi.gamecenter.sdk.anti;

/** Keeps when the player logged in, for anti-addiction play time. */
public class AntiAddictionManager {
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();
    private volatile long loginTime;

    private AntiAddictionManager() {
    }

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void onLogin() {
        loginTime = System.currentTimeMillis();
    }

    public long getLoginTime() {
        return loginTime;
    }
}
