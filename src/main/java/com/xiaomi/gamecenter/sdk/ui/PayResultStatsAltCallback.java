/*
 * Relays a payment result to the pay activity after recording a numbered statistics event for it.
 * Success records 3080, error code 185 records 3082, and any other error records 3081. The event
 * is tracked first, then the activity is notified with the unchanged result, or the unchanged
 * error code and data.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

import protection.strings.strings.decoder.decoder.ExitDialogWorker;
import protection.strings.strings.decoder.decoder.ResourceLookup;

public class PayResultStatsAltCallback implements PayResultCallback {
    // Hot-patch hook; when a patch handles a call, the method returns early.
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PayListActivity activity;


    public PayResultStatsAltCallback(PayListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1074, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3080).eventType(ExitDialogWorker.decode(new byte[]{}, 49)).build());
        PayListActivity.notifyPaySuccess(this.activity, result);
    }


    @Override
    public void onError(int errorCode, String data) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), data}, this, changeQuickRedirect, false, 1073, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only error code 185 gets its own event number; every other code, including zero or
        // negative ones, falls into the 3081 branch.
        if (errorCode == 185) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3082).eventType(ResourceLookup.decode(new byte[]{}, 228)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3081).eventType(ResourceLookup.decode(new byte[]{}, 74)).build());
        }
        // The original code and data pass through unchanged, whichever event number was recorded
        // above.
        PayListActivity.notifyPayError(this.activity, errorCode, data);
    }


}
