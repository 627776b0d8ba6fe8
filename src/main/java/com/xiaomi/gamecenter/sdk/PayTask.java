/*
 * Runs one payment for a MiBuyInfo and reports a status code to OnPayProcessListener. On ROMs
 * other than two named ones, it first starts a component in the SDK package and waits half a
 * second. It then checks the buy info and the SDK connection, calls miUniPay on the connected
 * service, and maps the result. Each path that reports a failure resets payment state through
 * SDKPaymentUtil. The finally block turns touch off on the MiCommplatform singleton after the main
 * try.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import protection.strings.decoder.runtime.impl.ExitDialogWorker;
import protection.strings.decoder.runtime.impl.ResourceLookup;

/**
 * this task will exec the payment and report the result to the listener
 */
public class PayTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public final Activity activity;
    public final MiBuyInfo buyInfo;
    public final OnPayProcessListener listener;
    
    public PayTask(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        this.activity = activity;
        this.buyInfo = buyInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OSUtils.ROM rom = OSUtils.getRom();
        // Compares two looked-up names with rom.name(), ignoring case; the component launch runs
        // only when the ROM matches neither name.
        if (!ResourceLookup.lookupString(new byte[]{}, 89).equalsIgnoreCase(rom.name())
                && !ResourceLookup.lookupString(new byte[]{}, 42).equalsIgnoreCase(rom.name())) {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName(AppInfo.sdkPackageName, ResourceLookup.lookupString(new byte[]{}, 199));
            try {
                intent.setComponent(comp);
                intent.setAction(ResourceLookup.lookupString(new byte[]{}, 87));
                activity.startActivity(intent);
                // The 500 ms sleep blocks this thread after startActivity returns and before the
                // payment call. An exception during the launch is only printed, and the payment
                // still proceeds.
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        MiCommplatform sdk = MiCommplatform.getInstance();
        try {
            // -18003 is reported for every local failure here: invalid buy info, a connection
            // status other than 0, a -18008 result, and any exception.
            if (!buyInfo.isValid()) {
                sdk.setTouch(false);
                SDKPaymentUtil.resetPayment();
                listener.finishPayProcess(-18003);
                return;
            }
            if (SDKConnection.getStatus() != 0) {
                sdk.setTouch(false);
                SDKPaymentUtil.resetPayment();
                listener.finishPayProcess(-18003);
                return;
            }
            // The value returned by miUniPay is passed on to the listener, except that -18008 is
            // replaced by -18003 after a toast message is sent.
            int paymentStatus = SDKConnection.getService().miUniPay(buyInfo, sdk.getVersion(), null);
            sdk.setTouch(false); 
            if (paymentStatus != -18008) {
                // When checkUserChanged returns true, the listener is not called and payment is
                // not reset; nothing else is done for this status here.
                if (!sdk.checkUserChanged(activity, paymentStatus)) {
                    // Status 0 is the success case: two tracking events, numbered 153 and 3091,
                    // are sent and the account is refreshed. Any other status resets payment.
                    if (paymentStatus == 0) {
                        DataCollectFactory.getInstance()
                                .trackNum(new OneTrackNumBean.Builder()
                                        .num(153)
                                        .eventType(ResourceLookup.lookupString(new byte[]{}, 177)).build());
                        DataCollectFactory.getInstance()
                                .trackNum(new OneTrackNumBean.Builder()
                                        .num(3091)
                                        .eventType(ResourceLookup.lookupString(new byte[]{}, 167)).build());
                        SDKAccountUtil.refreshAccount(activity);
                    } else {
                        SDKPaymentUtil.resetPayment();
                    }
                    listener.finishPayProcess(paymentStatus);
                    sdk.sendLogToSDKSerivce(ExitDialogWorker.lookupString(new byte[]{}, 5) + paymentStatus);
                } 
            } else {
                sdk.sendToastMsg();
                SDKPaymentUtil.resetPayment();
                listener.finishPayProcess(-18003);
            } 
        } catch (Exception e) {
            sdk.sendLogToSDKSerivce(ExitDialogWorker.lookupString(new byte[]{}, 36) + e.toString());
            e.printStackTrace();
            // Failure reporting is wrapped in its own try, so an exception from the listener or
            // the reset does not escape run().
            try {
                sdk.setTouch(false);
                SDKPaymentUtil.resetPayment();
                listener.finishPayProcess(-18003);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } finally {
            // Also runs after the early returns above, so touch ends up off on every path that
            // enters the main try.
            sdk.setTouch(false);
        }

    }
    
}
