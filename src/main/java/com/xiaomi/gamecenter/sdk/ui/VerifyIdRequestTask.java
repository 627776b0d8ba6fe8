/*
 * Asks for the current user's verification status and passes the result to MiAntiSDK. The activity
 * supplies the session, uid, token and account id for the request. The response is parsed into a
 * MessageVerifyId that yields an error code, a verified flag and a verify id. A UserInfo built
 * from these is handed to MiAntiSDK, which is then started for this package, only when the user is
 * verified or the code is 407.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import org.json.JSONException;
import org.json.JSONObject;

import protection.strings.strings.decoder.decoder.ExitDialogWorker;

public class VerifyIdRequestTask implements Runnable {
    // Hot-patch hook; when a patch handles a call, the method returns early.
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiVerifyActivity activity;


    public VerifyIdRequestTask(MiVerifyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MessageRequestNewVerifyId messageRequestNewVerifyId = new MessageRequestNewVerifyId(this.activity, MiVerifyActivity.getSession(this.activity), MiCommplatform.getInstance().getMiAppInfo().getAppId(), MiVerifyActivity.getUid(this.activity), MiVerifyActivity.getToken(this.activity), MiVerifyActivity.getAccountId(this.activity));
        // request returns the response text directly, so the task blocks whichever thread runs it
        // until the reply arrives.
        String response = messageRequestNewVerifyId.request();
        // Defaults describe the no-data case: a null or empty response leaves errorCode at -1 and
        // verifyId null, and the null check below then turns that into -3.
        int errorCode = -1;
        boolean verified = false;
        MessageVerifyId verifyId = null;
        // Starts empty so UserInfo always gets a non-null verify id, even when nothing was parsed.
        String verifyIdValue = "";
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                verifyId = new MessageVerifyId(json);
                errorCode = verifyId.getErrorCode();
                verified = verifyId.isVerified();
                verifyIdValue = verifyId.getVerifyId();
                Logger.e(ExitDialogWorker.decode(new byte[]{}, 188), String.valueOf(errorCode));
            } catch (JSONException e) {
                e.printStackTrace();
                // If the JSONObject constructor throws, verifyId is still null, so the check below
                // replaces this -2 with -3.
                errorCode = -2;
            }
        }
        if (verifyId == null) {
            errorCode = -3;
        }
        UserInfo info = new UserInfo(String.valueOf(MiVerifyActivity.getUid(this.activity)), String.valueOf(MiVerifyActivity.getAccountId(this.activity)), MiVerifyActivity.getToken(this.activity));
        info.setVerifyId(verifyIdValue);
        // There are three outcomes. Verified reports 2027 and marks the user verified. Code 407
        // marks the user unverified. Any other code, such as -1, -2 or -3, returns without setting
        // user info or starting MiAntiSDK.
        if (verified) {
            ReporterUtils.getInstance().report(2027);
            info.setVerified(true);
        } else if (errorCode == 407) {
            info.setVerified(false);
        } else {
            return;
        }
        // Reached only from the verified or 407 branches; user info is handed over before start is
        // called with this app's package name.
        MiAntiSDK.setUserInfo(info);
        MiAntiSDK.start(this.activity.getPackageName());
    }
}
