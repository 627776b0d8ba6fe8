/*
 * A single instance records the login time in a volatile field and opens the real-name screen with
 * the current account's ids.
 */
package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;

/**
 * Keeps when the player logged in, for anti-addiction play time, and starts the real-name check
 * (MiVerifyActivity) for the logged-in account, whose outcome starts anti-addiction.
 */
public class AntiAddictionManager {
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();
    private volatile long loginTime;

    private AntiAddictionManager() {
    }

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void onLogin() {
        // Recorded before the screen starts, so play time counts from the login.
        loginTime = System.currentTimeMillis();
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        Activity activity = MiAntiSDK.getActivity();
        // Requires a logged-in account with a numeric uid and an activity set in MiAntiSDK. A null
        // account or activity, or a non-numeric uid, throws before the screen starts. The parsed
        // uid is sent as both the uid and the account id extras.
        long uid = Long.parseLong(account.getUid());
        // the account's session is its login token
        activity.startActivity(new Intent(activity, MiVerifyActivity.class)
                .putExtra(MiVerifyActivity.EXTRA_SESSION, account.getSessionId())
                .putExtra(MiVerifyActivity.EXTRA_UID, uid)
                .putExtra(MiVerifyActivity.EXTRA_TOKEN, account.getSessionId())
                .putExtra(MiVerifyActivity.EXTRA_ACCOUNT_ID, uid));
    }

    /**
     * Stays 0 until onLogin has run.
     */
    public long getLoginTime() {
        return loginTime;
    }
}
