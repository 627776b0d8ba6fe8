/*
 * Marks the floating view NORMAL when its animation starts and logs when it ends. The status is
 * the only state it changes.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import decoder.core.runtime.strings.support.ExitDialogWorker;

public class NormalAnimationListener implements Animation.AnimationListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final MiFloatView floatView;

  public NormalAnimationListener(MiFloatView floatView) {
    this.floatView = floatView;
  }

  public void onAnimationEnd(Animation animation) {
    if (PatchProxy.proxy(
            new Object[] {animation},
            this,
            changeQuickRedirect,
            false,
            1306,
            new Class[] {Animation.class},
            Void.TYPE)
        .isSupported) {
      return;
    }
    Logger.i(
        MiFloatView.getLogTag(), ExitDialogWorker.decode(new byte[0], 150));
  }

  public void onAnimationRepeat(Animation animation) {}

  public void onAnimationStart(Animation animation) {
    // Set at start, so the status reads NORMAL for the whole animation. Unlike onAnimationEnd,
    // this path is not offered to the patch hook.
    this.floatView.status = MiFloatView.STATUS.NORMAL;
  }
}
