/*
 * Receives the outcome of a payment made for a package and activity, and passes it on to logging,
 * tracking, user feedback and a single SDKPaymentUtil.notifyPayResult call with the caller's
 * OnPayProcessListener. Both outcomes first clear a FlagTracker flag and write a debug log. A
 * failure shows the message as a toast and calls SDKPaymentUtil.onPayFailed before reporting a
 * mapped error code. A success records account-type and payment events and calls
 * SDKAccountUtil.onPaySuccess before reporting code 0.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.FlagTracker;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.PackgeInfoHelper;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;

import u6b1au8070u6b1au7e92u8070.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8;
import u6b1au8070u6b1au7e92u8070.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2;

public class PayResultHandler implements PayCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final OnPayProcessListener listener;
    /**
     * Looked up in PackgeInfoHelper on success to find the account type sent with tracking event
     * 153.
     */
    public final String packageName;

    /**
     * @param packageName 包名
     * @param activity 活动
     * @param listener 支付回调接口
     */
    public PayResultHandler(final String packageName, final Activity activity, final OnPayProcessListener listener) {
        this.packageName = packageName;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 当前回调消息中需要处理code
     *
     * @param errcode 错误码
     * @param message 非付款成功 提示信息
     */
    @Override
    public void onFailure(final int errcode, final String message) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(errcode), message}, this, changeQuickRedirect, false, 315, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FlagTracker.disableFlag(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 110));
        Logger.d(Logger.DEF_TAG, u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 115) + errcode + u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 147) + message);
        // The message is shown to the user as given; the numeric code appears only in the log.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        SDKPaymentUtil.onPayFailed();
        // Codes 713 and 606 map to -18005 and every other code maps to -18003; for example, 500
        // gives -18003. The listener gets the mapped value, not errcode.
        SDKPaymentUtil.notifyPayResult(errcode == 713 || errcode == 606 ? -18005 : -18003, listener);
    }

    /**
     * 购买成功需要的统计
     *
     * @param message 非错误码提示信息
     */
    @Override
    public void onSuccess(final String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 314, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        FlagTracker.disableFlag(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 224));
        Logger.d(Logger.DEF_TAG, u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 237) + message);
        // The account type's ordinal becomes the event step, so a type with ordinal 2 sends step
        // "2". A null type sends the event without a step.
        AccountType accountType = PackgeInfoHelper.getInstance().getAccountType(packageName);
        if (accountType != null) {
            String type = String.valueOf(accountType.ordinal());
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(153).eventType(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 141)).step(type).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(153).eventType(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 204)).build());
        }
        SDKAccountUtil.onPaySuccess(activity);
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3090).eventType(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 119)).build());
        // The listener hears of success last, after the account update and both tracking events.
        SDKPaymentUtil.notifyPayResult(0, listener);
    }
}
