/*
 * Handles a click that turns off the reminder: it saves false under a key in a private
 * SharedPreferences file, unregisters the manager's sensor listener and dismisses the dialog. It
 * then calls the dismiss callback if one was given.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import encrypted.strings.strings.decoding.decoding.ExitDialogWorker;

public class NoRemindClickListener implements android.view.View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;
    public final Dialog dialog;
    /**
     * May be null; onClick checks before calling it.
     */
    public final MiFloatManager.DismissCallback listener;

    public NoRemindClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.DismissCallback listener) {
        floatManager = manager;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1251, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences preferences = MiFloatManager.getContext(this.floatManager).getSharedPreferences(ExitDialogWorker.decode(new byte[]{}, 219), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(ExitDialogWorker.decode(new byte[]{}, 142), false);
        // apply() writes to disk in the background, so the click handler does not wait on storage.
        editor.apply();
        // Unregistering the manager's sensor listener stops the manager's sensor events after the
        // dialog closes.
        MiFloatManager.getSensorManager(this.floatManager).unregisterListener(MiFloatManager.getSensorListener(this.floatManager));
        dialog.dismiss();
        // The callback runs only after dismiss(), so it sees the dialog already dismissed.
        if (this.listener != null) {
            this.listener.onDismiss();
        }
    }
}
