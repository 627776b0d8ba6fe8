/*
 * Runs the in-SDK cashier screen. A pay-method click records which method was chosen and starts a
 * real-name check; the check's listener calls back into continuePay, which either posts a limit
 * notice through PayLimitHandler or pays through PayChannel. The static hooks (getCallId,
 * continuePay, handleLimitConfirm, notifyPaySuccess, notifyPayError) are how the listener and
 * callback classes reach this activity's private state. The PayCallback is found in CallModel by
 * the call id carried in the launch intent, so start must register it before the activity is
 * created.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.SDKPaymentUtil;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;
import com.xiaomi.gamecenter.standin.PayChannel;
import com.zentetor.lqyd.mi.R;

/**
 * The SDK's own cashier, used when the game-center service app is not on the device. The player
 * picks a pay method; the account's real-name check comes first (PayRealNameDelegateListener), an
 * order over the pay limit shows the limit notice (PayLimitHandler), then the payment channel pays
 * and tells the method's callback. A payment made closes with one more real-name check
 * (PayRealNameFinishListener) before the pay call's PayCallback (kept in CallModel) hears it; a
 * failure goes there at once. Leaving the cashier ends the payment (PayRealNameExitListener).
 */
public class PayListActivity extends Activity {
    /**
     * Intent extra holding the CallModel id under which start stored the PayCallback.
     */
    public static final String EXTRA_CALL_ID = "callId";
    /** The largest order (in fen) paid without the pay-limit notice. */
    public static final int PAY_LIMIT = 50000;
    /**
     * Object of the limit handler's message; it is passed on to PayLimitNoticeListener as the name
     * of the limit that was hit.
     */
    static final String LIMIT_SINGLE_ORDER = "single_order";
    /**
     * Request code handed to VerifyID.verify for every real-name check this screen starts.
     */
    static final int REQUEST_REAL_NAME = 405;

    private String callId;
    private PayCallback payCallback;
    private MiBuyInfo buyInfo;
    private PayLimitHandler limitHandler;
    /**
     * Which pay button was pressed last. pay() reads it to pick the alternate or the normal result
     * callback, so it must be set before the real-name check finishes.
     */
    private boolean altMethod;

    /** Opens the cashier for the order the pay entry took; the callback hears how it ends. */
    public static void start(Activity from, PayCallback callback) {
        // Only the id returned by CallModel.add travels in the intent; onCreate uses it to fetch
        // the same callback back.
        from.startActivity(new Intent(from, PayListActivity.class).putExtra(EXTRA_CALL_ID, CallModel.add(callback)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callId = getIntent().getStringExtra(EXTRA_CALL_ID);
        // A stored object that is not a PayCallback fails this cast. notifyPayError checks the
        // field for null before using it.
        payCallback = (PayCallback) CallModel.get(callId);
        // Order taken from the SDK's current payment. continuePay treats a null order as under the
        // limit and pays straight away.
        buyInfo = SDKPaymentUtil.getPayment();
        limitHandler = new PayLimitHandler(this);
        setContentView(R.layout.mi_pay_list);
        findViewById(R.id.mi_pay_method).setOnClickListener(v -> choose(false));
        findViewById(R.id.mi_pay_method_alt).setOnClickListener(v -> choose(true));
    }

    /**
     * Both buttons take this same path; only altMethod differs.
     */
    private void choose(boolean alt) {
        altMethod = alt;
        verifyRealName(new PayRealNameDelegateListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so the activity stays open until the exit listener acts on the
        // check result.
        verifyRealName(new PayRealNameExitListener(this));
    }

    /** Checks with the game server that the logged-in account is real-name verified. */
    private void verifyRealName(OnRealNameVerifyProcessListener listener) {
        // The request code in the result is ignored. The listener always runs on the UI thread,
        // and closeProgress comes first on both outcomes.
        VerifyID.verify(this, "pay", REQUEST_REAL_NAME, (requestCode, verified) -> runOnUiThread(() -> {
            listener.closeProgress();
            if (verified) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }));
    }

    private void pay() {
        // The callback is chosen here from altMethod, at the moment of paying.
        PayChannel.pay(this, buyInfo, altMethod ? new PayResultStatsAltCallback(this) : new PayResultStatsCallback(this));
    }

    public static String getCallId(PayListActivity activity) {
        return activity.callId;
    }

    /** The account is verified: an order over the limit shows the notice first, others are paid. */
    public static void continuePay(PayListActivity activity) {
        // The comparison is strictly greater: an amount of 50000 pays at once, while 50001 posts
        // the notice.
        if (activity.buyInfo != null && activity.buyInfo.getAmount() > PAY_LIMIT) {
            // Goes through the main-looper handler, so the dialog is always built on the UI
            // thread.
            activity.limitHandler.obtainMessage(0, LIMIT_SINGLE_ORDER).sendToTarget();
        } else {
            activity.pay();
        }
    }

    /**
     * Called once the notice is accepted; it pays without checking the limit again.
     */
    public static void handleLimitConfirm(PayListActivity activity) {
        activity.pay();
    }

    /** Paid: the closing real-name check, then the pay call hears 0. */
    public static void notifyPaySuccess(PayListActivity activity, String result) {
        // The result string is not used; code 0 reaches the pay call only through the finish
        // listener, after its check.
        activity.verifyRealName(new PayRealNameFinishListener(activity, activity.payCallback, 0));
    }

    public static void notifyPayError(PayListActivity activity, int code, String message) {
        // The CallModel entry is dropped before the callback runs, so the id can't be looked up
        // again.
        CallModel.remove(activity.callId);
        if (activity.payCallback != null) {
            activity.payCallback.onFailure(code, message);
        }
        activity.finish();
    }

    /** Shows the pay-limit notice for the limit named by the message. */
    public static class PayLimitHandler extends Handler {
        /**
         * Held strongly, so a queued message keeps the activity alive until it is handled.
         */
        public final PayListActivity activity;

        PayLimitHandler(PayListActivity activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a String; LIMIT_SINGLE_ORDER is the only value this class posts.
            new PayLimitNoticeDialog(activity, new PayLimitNoticeListener(this, (String) msg.obj)).show();
        }
    }
}
