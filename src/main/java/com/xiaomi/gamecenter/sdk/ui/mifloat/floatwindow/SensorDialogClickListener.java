/*
 * Handles a click on a dialog by dismissing it, then getting a SensorManager from the manager's
 * context and storing it on the manager. It registers the manager's sensor listener for an
 * accelerometer and writes a true flag into private shared preferences. Last, it calls the
 * optional dismiss callback.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

import strcrypt.core.runtime.codec.impl.ExitDialogWorker;
import strcrypt.core.runtime.codec.impl.ResourceLookup;

public class SensorDialogClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.DismissCallback listener;

    public SensorDialogClickListener(MiFloatManager manager, Dialog dialog,
            MiFloatManager.DismissCallback dismissCallback) {
        this.manager = manager;
        this.dialog = dialog;
        this.listener = dismissCallback;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1252, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is dismissed before any sensor or preference work, so it closes even if
        // registration finds no sensor.
        dialog.dismiss();

        // 注册传感器
        MiFloatManager.setSensorManager(manager, (SensorManager)MiFloatManager.getContext(manager).getSystemService(ExitDialogWorker.decrypt(new byte[]{}, 191)));
        // With no SensorManager, registration and its log line are skipped, but the preference
        // flag below is still written.
        if (MiFloatManager.getSensorManager(manager) != null) {
            List<Sensor> sensors = MiFloatManager.getSensorManager(manager).getSensorList(Sensor.TYPE_ACCELEROMETER);
            String registResult;
            // Three outcomes are logged: a null sensor list, a registration result, or an empty
            // list.
            if (sensors == null) {
                registResult = ExitDialogWorker.decrypt(new byte[]{}, 171);
            } else if (sensors.size() != 0) {
                // Only the first accelerometer in the list is registered, at SENSOR_DELAY_UI, and
                // the boolean result of registerListener is appended to the log text.
                boolean result = MiFloatManager.getSensorManager(manager).registerListener(MiFloatManager.getSensorListener(manager), sensors.get(0), SensorManager.SENSOR_DELAY_UI);
                registResult = ResourceLookup.decrypt(new byte[]{}, 133) + result;
            } else {
                registResult = ExitDialogWorker.decrypt(new byte[]{}, 207);
            }
            Logger.e(registResult);
        }

        // 保存标记
        SharedPreferences sharedPreferences = MiFloatManager.getContext(manager).getSharedPreferences(ResourceLookup.decrypt(new byte[]{}, 146), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The flag is written as true on every click; apply commits it asynchronously, so the
        // method does not wait for storage.
        editor.putBoolean(ExitDialogWorker.decrypt(new byte[]{}, 102), true);
        editor.apply();

        // The callback may be null, in which case dismissal ends here.
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
