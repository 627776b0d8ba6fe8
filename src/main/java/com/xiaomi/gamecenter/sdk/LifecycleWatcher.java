/*
 * Reacts to activity lifecycle signals from the watcher. When an activity comes to the front, it
 * attaches the float window and message overlays, keeps a weak reference in
 * MiCommplatform.foregroundActivity and may redirect to the intercept screen. When the activity
 * goes to the back, it hides dialogs and the float and notifies the connection. Release tears down
 * the overlays, the menu data and the anti SDK's activity, then closes the connection
 * synchronously through ConnectionCloseTask. SdkInitTask later reads the stored foreground
 * reference to show a crash notice.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.jar.watcher.WatcherCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuConfig;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;

import java.lang.ref.WeakReference;

import strguard.runtime.core.text.codec.ResourceLookup;

public class LifecycleWatcher implements WatcherCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;

    public LifecycleWatcher(MiCommplatform commplatform) {
        this.commplatform = commplatform;
    }

    /**
     * Messages and process events are ignored; only the lifecycle hooks do work.
     */
    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onActivityForeground(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 197, new Class[]{Activity.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        MiFloatManager.getInstance().attach(activity);
        MiMsgManager.getInstance().attach(activity);
        // The reference is held weakly so the shared static does not keep a finished activity
        // alive; readers must check get() for null, as SdkInitTask does.
        MiCommplatform.foregroundActivity = new WeakReference<>(activity);
        DialogUtils.showPending();
        // Redirect to the intercept screen while an active crash notice is pending.
        if (!activity.getLocalClassName().equals(ResourceLookup.decode(new byte[]{}, 60)) && MiCommplatform.crashNotice != null && MiCommplatform.crashNotice.getStatus() == 1) {
            // Status 1 is the same value SdkInitTask requires before it stores the notice, and an
            // activity whose local class name equals the decoded name is never redirected.
            MiCommplatform.startInterceptScreen(activity, ForceInterceptActivity.class, MiCommplatform.crashNotice);
        }
    }

    @Override
    public void onActivityBackground(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 198, new Class[]{Activity.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Backgrounding only hides and notifies; foregroundActivity still points at this activity,
        // and the overlays are attached again on the next foreground call.
        AntiDialogController.getInstance().hide();
        SDKConnection.getInstance().onBackground();
        MiFloatManager.getInstance().hide();
    }

    @Override
    public void onRelease() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 199, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The anti SDK's activity reference is cleared before the overlay, menu and message state
        // is cleared.
        MiAntiSDK.setActivity(null);
        SDKMessageManager.getInstance().clear();
        MiFloatManager.getInstance().destroy();
        MenuConfig.getInstance().clear();
        // run() is called on this thread instead of being posted, so release blocks until
        // serviceLock is acquired and the connection is closed.
        new ConnectionCloseTask(this.commplatform).run();
    }

    @Override
    public void onProcessEvent(String processType) {
    }
}
