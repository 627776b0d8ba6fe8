/*
 * Static helpers that keep account state in step with logins and payments. A successful login
 * records the account's uid. A payment drops the float window's cached level and vip info. When
 * the service is found late, it is bound and waited for, and then the login runs on the calling
 * thread.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatAccountManager;

/** The account side of login: the last account, and a login through a service found late. */
public class SDKAccountUtil {
    /** Uid of the last account logged in; the login screen offers it. */
    public static volatile String loginAccount;

    private SDKAccountUtil() {
    }

    /** A payment changes the account's level and vip state: the cached one is dropped so it is read anew. */
    public static void refreshAccount(Activity activity) {
        // Setting null makes the next read fetch the level and vip info again.
        FloatAccountManager.getInstance().setUserLevelAndVipInfo(null);
    }

    public static void onPaySuccess(Activity activity) {
        refreshAccount(activity);
    }

    public static void onLoginSuccess() {
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        // When there is no account, the previously recorded uid stays.
        if (account != null) {
            loginAccount = account.getUid();
        }
    }

    /** The service turned up after a failed login: connect it, then log in through it. */
    public static void loginWithService(Activity activity, OnLoginProcessListener listener, LoginType loginType, String extra) {
        SDKConnection connection = SDKConnection.getInstance();
        connection.connect(activity, MiCommplatform.appInfo, AntiDialogController.getInstance());
        // Blocks the calling thread for up to CONNECT_WAIT_MS, or less if the attempt ends sooner.
        // The login task then runs right away on this same thread.
        connection.awaitConnected(MiCommplatform.CONNECT_WAIT_MS);
        new LoginProcessTask(activity, listener, loginType, extra).run();
    }
}
