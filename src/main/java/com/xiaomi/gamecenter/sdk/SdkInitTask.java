/*
 * Sends the SDK init request on whatever thread runs this task and passes the response on to
 * shared state. A 200 code feeds the raw JSON to AsyncInitUtils and FloatAccountManager and
 * triggers the quick-app hook when it is available. It also stores an active crash notice in
 * MiCommplatform and shows it at once if a foreground activity is still alive. Code 1549 posts a
 * ToastTask to MainHandler. When no exception occurs, the init-process listener, if set, receives
 * the code; exceptions are logged instead of propagating.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.ReqSdkInit;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatAccountManager;
import com.xiaomi.gamecenter.sdk.utils.AsyncInitUtils;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import strguard.runtime.core.text.codec.ExitDialogWorker;
import strguard.runtime.core.text.codec.ResourceLookup;

public class SdkInitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;
    public final MiAppInfo appInfo;
    /**
     * ToastTask reads this field to build its toast.
     */
    public final Context context;

    public SdkInitTask(MiCommplatform commplatform, MiAppInfo appInfo, Context context) {
        this.commplatform = commplatform;
        this.appInfo = appInfo;
        this.context = context;
    }

    @Override
    public void run() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 189, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        try {
            MiAppEntry appEntry = new MiAppEntry(appInfo);
            ReqSdkInit reqSdkInit = new ReqSdkInit(context, appEntry);
            // request() returns the response directly; a null response ends in an exception that
            // the outer catch logs.
            JSONObject response = reqSdkInit.request();
            SdkInitResult sdkInitResult = new SdkInitResult(response);
            Logger.d(MiCommplatform.TAG, ExitDialogWorker.decode(new byte[]{}, 54) + response.toString());
            if (sdkInitResult.getCode() == 200) {
                AsyncInitUtils.handleInitResponse(response, appInfo);
                // optString does not throw when the key is absent, so a missing field does not
                // abort init.
                FloatAccountManager.getInstance().setInitData(response.optString(ResourceLookup.decode(new byte[]{}, 210)));
                if (HyUtils.isAvailable(MiCommplatform.sApplication)) {
                    MiCommplatform.onQuickAppAvailable(this.commplatform);
                }
                // Only a notice with status 1 is stored; any other status is dropped and leaves an
                // earlier MiCommplatform.crashNotice untouched.
                SdkInitResult.CrashNotice crashNotice = sdkInitResult.getCrashNotice();
                if (crashNotice != null) {
                    if (crashNotice.getStatus() == 1) {
                        Logger.i(ResourceLookup.decode(new byte[]{}, 1));
                        MiCommplatform.crashNotice = crashNotice;
                        OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(4160).build();
                        DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                        Logger.i(ExitDialogWorker.decode(new byte[]{}, 101) + MiCommplatform.foregroundActivity);
                        WeakReference<Activity> foreground = MiCommplatform.foregroundActivity;
                        // With no live foreground activity the notice is only stored, and
                        // LifecycleWatcher.onActivityForeground redirects to the intercept screen
                        // when an activity next comes to the front.
                        if (foreground != null && foreground.get() != null) {
                            MiCommplatform.showCrashNotice(MiCommplatform.foregroundActivity.get(), crashNotice);
                        }
                    }
                }
                Logger.e(ExitDialogWorker.decode(new byte[]{}, 9));
            } else if (sdkInitResult.getCode() == 1549 && MiCommplatform.MainHandler != null) {
                MiCommplatform.MainHandler.post(new ToastTask(this));
            }
            if (MiOauthProvider.initProcessListener != null) {
                // The listener gets an empty list with the result code, so it is told that init
                // finished on both success and failure codes.
                MiOauthProvider.initProcessListener.finishInitProcess(java.util.Collections.<String>emptyList(), sdkInitResult.getCode());
            }
        } catch (Exception e) {
            // A thrown exception skips the listener call above, so the listener hears nothing on
            // this path.
            Logger.e(MiCommplatform.TAG, ExitDialogWorker.decode(new byte[]{}, 90) + Logger.getStackTraceString(e));
        }
    }
}
