/*
 * Shows a fixed short toast on the given activity when run. Wrapping it in a Runnable lets a
 * caller post it to the main thread, where a Toast must be created.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import u6b1au8070u6b1au7e92u8070.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8;

public class ToastRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Serves as the toast's context and is held until the runnable runs.
     */
    public final Activity activity;

    public ToastRunnable(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Toast.makeText(activity, u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 210), Toast.LENGTH_SHORT).show();
    }
}
