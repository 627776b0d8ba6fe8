/*
 * Handles the positive-button click of the dialog that AlertDialogRunner builds. It passes the
 * runner's activity, a fixed looked-up string and an empty string to FloatUtils.dispatch, then
 * dismisses the dialog.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.DialogInterface;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUtils;

import stringprotect.runtime.core.codec.impl.ExitDialogWorker;

public class DialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gives access to the activity that hosts the dialog; the runner creates this listener with
     * itself as owner.
     */
    public final AlertDialogRunner owner;

    public DialogClickListener(AlertDialogRunner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If PatchProxy reports the call as supported, neither the dispatch nor the dismiss below
        // runs.
        if (PatchProxy.proxy(new Object[] {dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 217,
                new Class[] {DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        FloatUtils.dispatch(this.owner.activity,
                ExitDialogWorker.newString(new byte[] {}, 57),
                "");
        // Runs after the dispatch, so the dialog closes even if the dispatch only starts its work
        // and returns.
        dialog.dismiss();
    }
}
