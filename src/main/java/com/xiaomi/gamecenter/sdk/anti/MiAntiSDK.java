package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

/**
 * Anti-addiction state: the activity its dialogs show over, the app context, and the verified
 * user it runs for once started.
 */
public class MiAntiSDK {
    private static volatile Activity activity;
    private static volatile Context context;
    private static volatile UserInfo userInfo;
    private static volatile String startedPackage;

    private MiAntiSDK() {
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity a) {
        activity = a;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    /** Starts anti-addiction for the given app's user. */
    public static void start(String packageName) {
        startedPackage = packageName;
    }

    public static String getStartedPackage() {
        return startedPackage;
    }
}
