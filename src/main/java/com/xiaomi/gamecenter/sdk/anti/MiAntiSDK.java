/*
 * Static holders that other anti-addiction code sets and reads: the activity, the app context, the
 * current user and the verify handler. start records the package name. For a user not yet
 * verified, it queues handler.verify() on a single worker thread and stores the outcome in that
 * same user object.
 */
package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Anti-addiction state: the activity its dialogs show over, the app context, and the verified
 * user it runs for once started; a user who is not verified is checked by the VerifyHandler on
 * anti-addiction's own worker thread.
 */
public class MiAntiSDK {
    private static volatile Activity activity;
    private static volatile Context context;
    private static volatile UserInfo userInfo;
    private static volatile String startedPackage;
    private static volatile AppAntiStateChangeListener.VerifyHandler verifyHandler;
    /**
     * A single thread, so checks run one at a time in the order in which start was called.
     */
    private static final ExecutorService VERIFY_EXECUTOR = Executors.newSingleThreadExecutor();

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

    public static void setVerifyHandler(AppAntiStateChangeListener.VerifyHandler handler) {
        verifyHandler = handler;
    }

    /** Starts anti-addiction for the given app's user; one not verified is checked, the outcome kept in the user. */
    public static void start(String packageName) {
        startedPackage = packageName;
        // Captures the current user, so a later setUserInfo cannot redirect this check's result.
        // userInfo and verifyHandler must be set before start is called.
        UserInfo info = userInfo;
        if (!info.isVerified()) {
            // verify runs on the worker, never on the caller's thread. A user who is already
            // verified is not checked again.
            VERIFY_EXECUTOR.execute(() -> {
                info.setVerified(verifyHandler.verify());
                Logger.i("anti-addiction real-name check of " + info.getUid() + ": verified " + info.isVerified());
            });
        }
    }

    public static String getStartedPackage() {
        return startedPackage;
    }
}
