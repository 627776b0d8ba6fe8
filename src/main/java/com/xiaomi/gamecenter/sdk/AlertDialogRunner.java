package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import stringprotect.runtime.core.codec.impl.ExitDialogWorker;
import stringprotect.runtime.core.codec.impl.ResourceLookup;

public class AlertDialogRunner implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final MiCommplatform platform;

    public AlertDialogRunner(MiCommplatform platform, Activity activity) {
        super();
        this.platform = platform;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 216, new Class[0],
                void.class).isSupported) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
        dialog.setTitle(ResourceLookup.newString(new byte[] {},
                9));
        dialog.setMessage(ExitDialogWorker.newString(new byte[] {},
                77));
        dialog.setPositiveButton(ExitDialogWorker.newString(new byte[] {},
                18), new DialogClickListener(this));
        dialog.create().show();
    }
}
