/*
 * Runs one login attempt against the bound game-center SDK service on a worker thread and reports
 * the outcome to an OnLoginProcessListener through finishLoginProcess. It first checks that the
 * service is connected. It then calls miLogin under MiCommplatform.serviceLock and stores any
 * returned account in shared MiCommplatform and FloatAccountManager state. Along the way it
 * records tracking counters and tells MiFloatManager whether login succeeded or failed.
 * MiCommplatform.IS_LOGGED_IN is cleared at the start and set true only when an account comes
 * back. If an exception is thrown while the SDK service is absent, the task waits for the activity
 * and retries through SDKAccountUtil.loginWithService.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.AntiAddictionManager;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatAccountManager;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import guard.strings.strings.codec.codec.ExitDialogWorker;
import guard.strings.strings.codec.codec.ResourceLookup;

public class LoginProcessTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final OnLoginProcessListener listener;
    public final LoginType loginType;
    /**
     * Optional; it is added to the login bundle only when non-empty, and it is passed on unchanged
     * to a retry.
     */
    public final String loginExtra;

    public LoginProcessTask(Activity activity, OnLoginProcessListener listener, LoginType loginType, String loginExtra) {
        this.activity = activity;
        this.listener = listener;
        this.loginType = loginType;
        this.loginExtra = loginExtra;
    }

    @Override
    public void run() {
        // When PatchProxy reports the call as supported, the whole body is skipped, so this task
        // sends no listener callback and does not reset touch.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.d(Logger.DEF_TAG, ResourceLookup.decode(new byte[]{92, 40, 73, 59, 79, 111, 3, 108, 11, 98, 12, 44, 78, 55, 23, 100, 1, 115, 5, 108, 15, 106}, 47));
            // Cleared before any work, so a failed or interrupted attempt cannot leave the flag
            // set from an earlier login.
            MiCommplatform.IS_LOGGED_IN = false;
            OSUtils.ROM rom = OSUtils.getRom();
            // Unless the ROM name equals one of two decoded names, ignoring case, a component in
            // the SDK package is started and the thread sleeps 500 ms. A failure there is only
            // printed, and login continues.
            if (!ExitDialogWorker.decode(new byte[]{}, 198).equalsIgnoreCase(rom.name())) {
                if (!ExitDialogWorker.decode(new byte[]{}, 115).equalsIgnoreCase(rom.name())) {
                    Intent intent = new Intent();
                    ComponentName componentName;
                    componentName = new ComponentName(AppInfo.sdkPackageName, ResourceLookup.decode(new byte[]{}, 53));
                    try {
                        intent.setComponent(componentName);
                        intent.setAction(ResourceLookup.decode(new byte[]{}, 251));
                        activity.startActivity(intent);
                        Thread.sleep(500L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            final MiCommplatform commplatform = MiCommplatform.getInstance();
            // Without a connected service there is nothing to call, so the listener gets -102 with
            // no account and the float manager is told login failed.
            if (SDKConnection.getConnectState() != SDKConnection.STATE_CONNECTED) {
                MiCommplatform.getInstance().setTouch(false);
                OneTrackNumBean oneTrackNumBean = (new OneTrackNumBean.Builder()).num(4010).build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            }
            OneTrackNumBean oneTrackNumBean = (new OneTrackNumBean.Builder()).num(2011).build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);

            Bundle bundle = new Bundle();
            bundle.putString(ResourceLookup.decode(new byte[]{}, 251), loginType.toString());
            if (!TextUtils.isEmpty(loginExtra)) {
                bundle.putString(ResourceLookup.decode(new byte[]{}, 131), loginExtra);
            }
            bundle.putString(ResourceLookup.decode(new byte[]{}, 26), ExitDialogWorker.decode(new byte[]{}, 22));

            MiAccountInfo miAccountInfo = null;
            LoginResult loginResult;
            // The miLogin service call runs while holding serviceLock. The account is stored on
            // the app info only for a non-null result whose code is not -116; otherwise
            // miAccountInfo stays null, and that null later decides whether success handling runs.
            synchronized (MiCommplatform.serviceLock) {
                Logger.e(MiCommplatform.TAG, ExitDialogWorker.decode(new byte[]{}, 185));
                loginResult = SDKConnection.getService().miLogin(commplatform.getVersion(), null, bundle);
                Logger.e(MiCommplatform.TAG, ExitDialogWorker.decode(new byte[]{}, 150));
                if (loginResult != null && loginResult.getErrcode() != -116) {
                    miAccountInfo = loginResult.getAccount();
                    if (miAccountInfo != null) {
                        commplatform.getMiAppInfo().setAccount(miAccountInfo);
                    }
                }
            }
            Logger.d(ResourceLookup.decode(new byte[]{}, 107) + loginResult);
            // This is stored before the null check below, so FloatAccountManager can receive a
            // null result.
            FloatAccountManager.getInstance().setLoginResult(loginResult);

            oneTrackNumBean = (new OneTrackNumBean.Builder()).num(2012).build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);

            // Touch is reset here, in each failure branch, and again in finally.
            commplatform.setTouch(false);
            if (loginResult == null) {
                oneTrackNumBean = (new OneTrackNumBean.Builder()).num(4012).build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            }

            // Code -18008 takes the toast branch at the end. Any other code records either the uid
            // counters (for 0) or counter 4012 (for anything else), then goes on to notify the
            // listener.
            if (loginResult.getErrcode() != -18008) {
                if (loginResult.getErrcode() == 0) {
                    //记录uid到数据打点工具中
                    oneTrackNumBean = (new OneTrackNumBean.Builder()).num(20).step(loginResult.getAccount().getUid()).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean);

                    oneTrackNumBean = (new OneTrackNumBean.Builder()).num(2100).step(loginResult.getAccount().getUid()).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                    String fuid = commplatform.getFuidFromService();
                    AntiAddictionManager.getInstance().onLogin();
                    DataCollectFactory.getInstance().updateFuid(fuid);
                    // An empty or unparsable fuid becomes 0; for example, "abc" makes parseLong
                    // throw, and 0 is set.
                    if (!TextUtils.isEmpty(fuid)) {
                        try {
                            GeneralStatInfo.setFuid(Long.parseLong(fuid));
                        } catch (Exception e) {
                            GeneralStatInfo.setFuid(0L);
                        }
                    } else {
                        GeneralStatInfo.setFuid(0L);
                    }
                } else {
                    oneTrackNumBean = (new OneTrackNumBean.Builder()).num(4012).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                    MiFloatManager.getInstance().onLoginFailed();
                }

                // For -116 the account from this call was never stored, so the listener receives
                // the account commplatform already holds.
                if (loginResult.getErrcode() != -116) {
                    // Success handling depends only on an account having come back, which can also
                    // happen with a non-zero code. In that case account sync is queued on the
                    // HyUtils executor and IS_LOGGED_IN is set.
                    if (miAccountInfo != null) {
                        FloatAccountManager.getInstance().setUserLevelAndVipInfo(null);
                        MilinkAccountProps props = commplatform.getMilinkAccountProps();
                        if (props != null) {
                            FloatAccountManager.getInstance().setMilinkAccountProps(props);
                        }
                        HyUtils.getExecutor().submit(new AccountSyncTask(this, miAccountInfo));
                        SDKConnection.getInstance().afterLogin();
                        SDKAccountUtil.onLoginSuccess();
                        MiCommplatform.IS_LOGGED_IN = true;
                        MiFloatManager.getInstance().onLoginSucceeded();
                    }
                    Logger.e(ResourceLookup.decode(new byte[]{}, 147), ExitDialogWorker.decode(new byte[]{}, 90) + loginResult.getErrcode() + ExitDialogWorker.decode(new byte[]{}, 189) + (loginResult.getAccount() == null));
                    listener.finishLoginProcess(loginResult.getErrcode(), loginResult.getAccount());
                } else {
                    Logger.e(ResourceLookup.decode(new byte[]{}, 179), ResourceLookup.decode(new byte[]{}, 151) + loginResult.getErrcode() + ResourceLookup.decode(new byte[]{}, 25) + (commplatform.getMiAccountInfo() == null));
                    listener.finishLoginProcess(loginResult.getErrcode(), commplatform.getMiAccountInfo());
                }
            } else {
                // For -18008 a toast is shown, and the listener gets -102 rather than the
                // service's own code.
                commplatform.sendToastMsg();
                oneTrackNumBean = (new OneTrackNumBean.Builder()).num(4011).build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
            }
        } catch (Exception error) {
            Logger.e(Logger.getStackTraceString(error));
            MiCommplatform.getInstance().setTouch(false);
            // This applies only when the SDK service is missing. After the wait, the task retries
            // through loginWithService if the service has appeared; otherwise it reports -102. An
            // exception thrown during the wait, such as an interrupt, also reports -102.
            if (!MiCommplatform.isSdkServiceExist(activity)) {
                try {
                    // Wait until the activity has focus again, or is finishing, before checking the service
                    // once more; an interrupt ends the wait as a failed login
                    while (!activity.hasWindowFocus() && !activity.isFinishing()) {
                        Thread.sleep(500L);
                    }
                    if (MiCommplatform.isSdkServiceExist(activity)) {
                        OneTrackNumBean oneTrackNumBean = (new OneTrackNumBean.Builder()).num(2010).build();
                        DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                        SDKAccountUtil.loginWithService(activity, listener, loginType, loginExtra);
                        return;
                    }
                    OneTrackNumBean oneTrackNumBean = (new OneTrackNumBean.Builder()).num(4014).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                    listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                    return;
                } catch (Exception e) {
                    listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                    e.printStackTrace();
                    return;
                }
            }
            // When the service exists, the exception goes into counter 4013 along with its stack
            // trace, and the listener gets -102.
            OneTrackNumBean oneTrackNumBean = (new OneTrackNumBean.Builder()).num(4013).exStack(Logger.getStackTraceString(error)).build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
            listener.finishLoginProcess(-102, null);
            MiFloatManager.getInstance().onLoginFailed();
        } finally {
            // Runs on every path past the patch check, including the early returns, so touch is
            // false when run ends.
            MiCommplatform.getInstance().setTouch(false);
        }
    }

}
