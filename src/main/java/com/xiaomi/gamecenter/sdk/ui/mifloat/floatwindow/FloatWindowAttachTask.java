/*
 * Runnable that reattaches the shared float view to the manager's float container only while the
 * container's context is still alive, and tracks page-view events in both cases. On the live path
 * it first detaches the view from any current parent. It tracks an extra event when the
 * container's context is a NativeActivity, always tracks a second event, and then adds the view
 * back. When the context is not alive, it tracks only a separate event and leaves the view where
 * it was.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ContextUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import encrypted.strings.runtime.decoder.impl.AltStringDecoder;
import encrypted.strings.runtime.decoder.impl.StringDecoder;

public class FloatWindowAttachTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager floatManager;

    public FloatWindowAttachTask(MiFloatManager floatManager) {
        this.floatManager = floatManager;
    }

    @Override
    public void run() {
        // Hotfix redirect: a loaded patch may replace this method body
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ContextUtils.isAlive(MiFloatManager.getFloatContainer(floatManager).getContext())) {
            // Detaching first keeps addView from receiving a view that already has a parent, which
            // Android rejects with an IllegalStateException.
            ViewUtils.removeFromParent(MiFloatManager.mFloatView);
            if (MiFloatManager.getFloatContainer(floatManager).getContext() instanceof NativeActivity) {
                DataCollectFactory.getInstance().trackPV(
                        new OneTrackEventBean
                                .Builder()
                                .curpageName(StringDecoder.decode(new byte[]{}, 204))
                                .curpageEventName(AltStringDecoder.decode(new byte[]{}, 101))
                                .curpageEventId(StringDecoder.decode(new byte[]{}, 187))
                                .build());
            }
            OneTrackEventBean bean = new OneTrackEventBean
                    .Builder()
                    .curpageName(AltStringDecoder.decode(new byte[]{}, 5))
                    .curpageEventName(AltStringDecoder.decode(new byte[]{}, 24))
                    .curpageEventId(StringDecoder.decode(new byte[]{}, 26))
                    .build();
            DataCollectFactory.getInstance().trackPV(bean);
            // The float view is static, so this moves the one shared instance into this manager's
            // container.
            MiFloatManager.getFloatContainer(floatManager).addView(MiFloatManager.mFloatView);
        } else {
            // Dead context: nothing is attached and the view keeps its current parent.
            DataCollectFactory.getInstance().trackPV(
                    new OneTrackEventBean
                            .Builder()
                            .curpageName(StringDecoder.decode(new byte[]{}, 62))
                            .curpageEventName(AltStringDecoder.decode(new byte[]{}, 232))
                            .curpageEventId(AltStringDecoder.decode(new byte[]{}, 140))
                            .build());
        }
    }
}
