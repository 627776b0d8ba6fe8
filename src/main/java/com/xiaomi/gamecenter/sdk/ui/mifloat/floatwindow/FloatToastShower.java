/*
 * Shows a long-duration Android toast using the manager's context and text from
 * ResourceLookup.decode. It has no state of its own beyond the manager it reads the context from.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import encrypted.strings.strings.decoding.decoding.ResourceLookup;

public class FloatToastShower implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;

    public FloatToastShower(MiFloatManager manager) {
        this.floatManager = manager;
    }

    @Override
    public void run() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Toast.makeText needs a usable Context, so this must run where MiFloatManager.getContext
        // returns one for this manager.
        Toast.makeText(MiFloatManager.getContext(this.floatManager), ResourceLookup.decode(new byte[]{}, 238), Toast.LENGTH_LONG).show();
    }
}
