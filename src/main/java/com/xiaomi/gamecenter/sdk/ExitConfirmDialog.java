/*
 * Builds and shows a centered exit-confirmation dialog on the given activity. Its content is
 * inflated from a layout resource looked up by name, and its two buttons are wired to
 * ExitClickListener and CancelClickListener, each given this task and the dialog. Touch handling
 * on the MiCommplatform singleton is switched off before the dialog is built.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import protection.strings.decoder.runtime.impl.ResourceLookup;

/**
 * this task will exec show the confirm exit
 */
public class ExitConfirmDialog implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform commplatform;
    public final Activity activity;
    
    public ExitConfirmDialog(MiCommplatform commplatform, Activity activity) {
        this.commplatform = commplatform;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiCommplatform.getInstance().setTouch(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater layoutInflater;
        layoutInflater = LayoutInflater.from(activity);
        // The layout and both button ids are resolved by resource name through ResourceUtils
        // rather than through generated R constants.
        View contentView = layoutInflater.inflate(
                ResourceUtils.getLayoutId(activity,
                        ResourceLookup.lookupString(new byte[]{}, 243)), null);
        Button cancelBt = contentView.findViewById(ResourceUtils.getId(activity,
                ResourceLookup.lookupString(new byte[]{}, 66)));
        Button exitBt = contentView.findViewById(ResourceUtils.getId(activity,
                ResourceLookup.lookupString(new byte[]{}, 209)));
        AlertDialog dialog = builder.create();
        dialog.show();
        // The content view is set on the window after show(), because AlertDialog installs its own
        // content when it is shown and would replace a view set before that.
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Neither the back key nor a tap outside dismisses the dialog, so the two button listeners
        // are the only ones that react to it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        exitBt.setOnClickListener(new ExitClickListener(this, dialog));
        cancelBt.setOnClickListener(new CancelClickListener(this, dialog));
    }

}
