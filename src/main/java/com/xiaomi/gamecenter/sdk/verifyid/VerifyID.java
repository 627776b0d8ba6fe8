/*
 * verify hands each check to one single-thread executor, so checks run one after another off the
 * caller's thread, and the callback runs on that worker thread. check reads the logged-in account
 * from the platform's app info, asks the server through MessageRequestNewVerifyId and reads the
 * answer with MessageVerifyId. A missing account, an empty answer or any exception gives false.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/** Checks with the game server whether the logged-in account is real-name verified. */
public final class VerifyID {
    /**
     * One thread serves every check. It is private and nothing here shuts it down, so it stays for
     * the life of the process.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** Gets the outcome of a check, with the request code the caller gave. */
    public interface VerifyCallback {
        void onVerifyResult(int requestCode, boolean verified);
    }

    private VerifyID() {
    }

    /** Runs the check on a worker thread; the callback is always called, false on any failure. */
    public static void verify(Context context, String scene, int requestCode, VerifyCallback callback) {
        EXECUTOR.execute(() -> callback.onVerifyResult(requestCode, check(context, scene)));
    }

    private static boolean check(Context context, String scene) {
        try {
            MiAppInfo appInfo = MiCommplatform.getInstance().getMiAppInfo();
            MiAccountInfo account = appInfo == null ? null : appInfo.getAccount();
            if (account == null) {
                Logger.e(MiCommplatform.TAG, "verify id " + scene + ": no logged-in account");
                return false;
            }
            // A uid that is not a number makes parseLong throw, and the catch below turns that
            // into false.
            long uid = Long.parseLong(account.getUid());
            String answer = new MessageRequestNewVerifyId(context, account.getSessionId(), appInfo.getAppId(),
                    uid, account.getSessionId(), uid).request();
            // A null or empty answer counts as not verified before any JSON parsing is tried.
            return !TextUtils.isEmpty(answer) && new MessageVerifyId(new JSONObject(answer)).isVerified();
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, "verify id " + scene + " failed: " + e);
            return false;
        }
    }
}
