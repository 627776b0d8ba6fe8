/*
 * Runs one login attempt and blocks whichever thread executes it. It clears the logged-in flag,
 * puts the auto-login flag and the current account into an action, and hands that action to
 * ActionTransferUtils under the LOGIN key. It then waits until LoginActionCallback wakes it. The
 * account, step and result code that the callback leaves in the action decide what follows. Three
 * result codes with no account restart miLogin with the statically stored activity and listener.
 * Every other outcome records tracking numbers, stores the account on success, and reports the
 * result code and account to this handler's listener.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.FlagTracker;
import com.xiaomi.gamecenter.sdk.ui.MiClassKey;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatAccountManager;

import stringcrypt.runtime.core.decoder.impl.PrimaryStringDecoder;
import stringcrypt.runtime.core.decoder.impl.SecondaryStringDecoder;

public class LoginResultHandler implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written into the action bundle so the login flow can tell an automatic attempt from a manual
     * one.
     */
    public final boolean isAutoLogin;
    public final Activity activity;
    public final OnLoginProcessListener loginListener;

    public LoginResultHandler(boolean isAutoLogin, Activity activity, OnLoginProcessListener loginListener) {
        this.isAutoLogin = isAutoLogin;
        this.activity = activity;
        this.loginListener = loginListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Hotfix dispatch: a loaded patch handles the call when it is supported.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before the attempt starts so the platform reads as logged out while it is in
        // progress. It is set again near the end, based only on whether an account came back.
        MiCommplatform.IS_LOGGED_IN = false;
        // Serves only as the monitor shared with the callback. A fresh array per run means one
        // run's callback cannot wake a different run.
        byte[] lock = new byte[0];
        ActionTransfor.DataAction dataAction = new ActionTransfor.DataAction();
        dataAction.bundle.putBoolean(SecondaryStringDecoder.decode(new byte[]{}, 223), this.isAutoLogin);
        dataAction.bundle.putString(SecondaryStringDecoder.decode(new byte[]{}, 98), SDKAccountUtil.loginAccount);
        Logger.e(SecondaryStringDecoder.decode(new byte[]{}, 160), PrimaryStringDecoder.decode(new byte[]{}, 74));
        // The LOGIN flag is set for as long as the login action is outstanding. It is disabled
        // after the wait ends, whether the wait ended normally or by an exception.
        FlagTracker.enableFlag(MiClassKey.LOGIN);
        // Hand the action on and block until the login action callback notifies the lock; the
        // callback needs the lock to notify, so it cannot do so before the wait has begun.
        synchronized (lock) {
            ActionTransferUtils.transferAction(this.activity, MiClassKey.LOGIN, dataAction, new LoginActionCallback(this, dataAction, lock), true);
            try {
                lock.wait();
            } catch (Exception unused) {
            }
        }
        FlagTracker.disableFlag(MiClassKey.LOGIN);
        // Success is judged first by whether an account is present, not by the result code alone.
        MiAccountInfo miAccountInfo = dataAction.bundle.getParcelable(SecondaryStringDecoder.decode(new byte[]{}, 29));
        int step = dataAction.bundle.getInt(PrimaryStringDecoder.decode(new byte[]{}, 92));
        if (miAccountInfo == null) {
            int resultCode = dataAction.resultCode;
            // With no account, result codes -15, -16 and -17 each clear touch and call miLogin
            // again. The first two pass a decoded argument and -17 passes null. All three return
            // early, so the tracking below is skipped and this handler's listener is never
            // notified.
            if (resultCode == -15) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, PrimaryStringDecoder.decode(new byte[]{}, 170));
                return;
            } else if (resultCode == -16) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, PrimaryStringDecoder.decode(new byte[]{}, 85));
                return;
            } else if (resultCode == -17) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, null);
                return;
            } else {
                // Any other code with no account records tracking number 2047.
                OneTrackNumBean failBean = new OneTrackNumBean.Builder().num(2047).build();
                DataCollectFactory.getInstance().trackNum(failBean);
            }
        } else if (dataAction.resultCode == 0) {
            // An account together with result code 0 counts as success. It records 20 (with the
            // step), then 2045, then 2100, stores the account, resets the level and VIP info with
            // null, marks the platform logged in and informs the float manager.
            try {
                // The try block makes sure a failure while building this log message cannot abort
                // the success path.
                Logger.e(PrimaryStringDecoder.decode(new byte[]{}, 229), PrimaryStringDecoder.decode(new byte[]{}, 132) + this.activity.getPackageName() + SecondaryStringDecoder.decode(new byte[]{}, 89) + dataAction.resultCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            OneTrackNumBean stepBean = new OneTrackNumBean.Builder().num(20).step(String.valueOf(step)).build();
            DataCollectFactory.getInstance().trackNum(stepBean);
            OneTrackNumBean successBean = new OneTrackNumBean.Builder().num(2045).build();
            DataCollectFactory.getInstance().trackNum(successBean);
            OneTrackNumBean followUpBean = new OneTrackNumBean.Builder().num(2100).build();
            DataCollectFactory.getInstance().trackNum(followUpBean);
            MiCommplatform.getInstance().getMiAppInfo().setAccount(miAccountInfo);
            FloatAccountManager.getInstance().setUserLevelAndVipInfo(null);
            MiCommplatform.IS_LOGGED_IN = true;
            MiFloatManager.getInstance().onLoggedIn();
        } else {
            // An account with a nonzero code records 10 if the login was cancelled and 2046
            // otherwise. The account is not stored on the app info in this case, yet IS_LOGGED_IN
            // still becomes true below, because that check looks only at the account.
            OneTrackNumBean.Builder num;
            if (dataAction.resultCode == ActionTransfor.RESULT_CANCELED_CODE) {
                num = new OneTrackNumBean.Builder().num(10);
            }
            else {
                num = new OneTrackNumBean.Builder().num(2046);
            }
            OneTrackNumBean bean = num.build();
            DataCollectFactory.getInstance().trackNum(bean);
        }
        // Reached on every path except the three early retries.
        MiCommplatform.getInstance().setTouch(false);
        if (miAccountInfo == null) {
            MiCommplatform.IS_LOGGED_IN = false;
            Logger.e(PrimaryStringDecoder.decode(new byte[]{}, 244), PrimaryStringDecoder.decode(new byte[]{}, 84));
        } else {
            MiCommplatform.IS_LOGGED_IN = true;
            Logger.e(PrimaryStringDecoder.decode(new byte[]{}, 205), PrimaryStringDecoder.decode(new byte[]{}, 129));
        }
        // The listener receives the raw result code and an account that may be null.
        this.loginListener.finishLoginProcess(dataAction.resultCode, miAccountInfo);
    }
}
