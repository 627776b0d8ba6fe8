/*
 * Brackets the animation that brings the floating view back into use: at start it locks the view,
 * and at end it unlocks it and tells the float callback. While the animating flag is set and the
 * status is DISABLE, FloatClickListener ignores taps, so both methods must run for the view to
 * become usable again.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.Color;
import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import decoder.core.runtime.strings.support.ExitDialogWorker;

public class FloatEnableAnimationListener implements Animation.AnimationListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final MiFloatView floatView;

  public FloatEnableAnimationListener(MiFloatView floatView) {
    this.floatView = floatView;
  }

  public void onAnimationEnd(Animation animation) {
    if (PatchProxy.proxy(
            new Object[] {animation},
            this,
            changeQuickRedirect,
            false,
            1312,
            new Class[] {Animation.class},
            Void.TYPE)
        .isSupported) {
      return;
    }
    Logger.i(
        MiFloatView.getLogTag(), ExitDialogWorker.decode(new byte[0], 35));
    // The view is enabled, the animating flag cleared and the status set to NORMAL before
    // onFloatEnabled runs, so the callback is reached with that state already in place.
    this.floatView.setEnabled(true);
    MiFloatView.setAnimating(this.floatView, false);
    this.floatView.status = MiFloatView.STATUS.NORMAL;
    MiFloatView.getFloatCallback(this.floatView).onFloatEnabled();
    this.floatView.setBackgroundColor(Color.TRANSPARENT);
  }

  public void onAnimationRepeat(Animation animation) {}

  public void onAnimationStart(Animation animation) {
    if (PatchProxy.proxy(
            new Object[] {animation},
            this,
            changeQuickRedirect,
            false,
            1311,
            new Class[] {Animation.class},
            Void.TYPE)
        .isSupported) {
      return;
    }
    Logger.i(
        MiFloatView.getLogTag(), ExitDialogWorker.decode(new byte[0], 165));
    // Locks input for the animation's duration. onAnimationEnd reverses the enabled, animating and
    // status changes.
    MiFloatView.setAnimating(this.floatView, true);
    this.floatView.status = MiFloatView.STATUS.DISABLE;
    this.floatView.setEnabled(false);
    this.floatView.setClickable(false);
  }
}
