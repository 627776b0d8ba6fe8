/*
 * Stand-in for the payment channel the SDK's own cashier (PayListActivity) pays through when the
 * game-center service app is not on the device. It takes the money only when billing was set paid
 * (GameCenterService.setBillingPaid, called by tests only) and the order is a valid one; otherwise
 * it answers unpaid. The answer comes on the main thread, as a channel's callback would.
 */
package com.xiaomi.gamecenter.standin;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.hy.dj.PayResultCallback;

public final class PayChannel {
    /** Error code of a payment the channel did not take. */
    public static final int UNPAID = 402;

    private PayChannel() {
    }

    public static void pay(Activity activity, MiBuyInfo order, PayResultCallback callback) {
        activity.runOnUiThread(() -> {
            if (order != null && order.isValid() && GameCenterService.isBillingPaid()) {
                callback.onSuccess(order.getCpOrderId());
            } else {
                callback.onError(UNPAID, "unpaid");
            }
        });
    }
}
