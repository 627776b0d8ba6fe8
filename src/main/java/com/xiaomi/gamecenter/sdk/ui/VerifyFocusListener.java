/*
 * Writes an error-level log entry naming each view that gains focus inside the verification
 * activity; losing focus is ignored.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import protection.strings.strings.decoder.decoder.ExitDialogWorker;
import protection.strings.strings.decoder.decoder.ResourceLookup;

public class VerifyFocusListener implements View.OnFocusChangeListener {
    // Hot-patch hook; when a patch handles a call, the method returns early.
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiVerifyActivity activity;


    public VerifyFocusListener(MiVerifyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch call, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1043, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (hasFocus) {
            // The view is joined to the decoded text by string concatenation, so its toString
            // output goes into the log, and a null view prints as "null".
            Logger.e(ExitDialogWorker.decode(new byte[]{}, 20), ResourceLookup.decode(new byte[]{}, 152) + view);
        }
    }
}
