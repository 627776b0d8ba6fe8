/*
 * Shows a one-button AlertDialog on the stored activity when run. The title, message and button
 * label come from ResourceLookup and ExitDialogWorker lookups. The button's click goes to a
 * DialogClickListener, which reaches back into this runner for the activity.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import stringprotect.runtime.core.codec.impl.ExitDialogWorker;
import stringprotect.runtime.core.codec.impl.ResourceLookup;

public class AlertDialogRunner implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public so that DialogClickListener can read it through its owner reference when the button
     * is pressed.
     */
    public final Activity activity;
    public final MiCommplatform platform;

    public AlertDialogRunner(MiCommplatform platform, Activity activity) {
        super();
        this.platform = platform;
        this.activity = activity;
    }

    @Override
    public void run() {
        // If PatchProxy reports the call as supported, the patched code has handled it and no
        // dialog is built.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 216, new Class[0],
                void.class).isSupported) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(ResourceLookup.newString(new byte[] {},
                9));
        builder.setMessage(ExitDialogWorker.newString(new byte[] {},
                77));
        // The listener receives this runner, so the click is handled against the same activity
        // that hosts the dialog.
        builder.setPositiveButton(ExitDialogWorker.newString(new byte[] {},
                18), new DialogClickListener(this));
        builder.create().show();
    }
}
