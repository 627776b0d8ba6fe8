/*
 * Tracks the animation that hides the floating view at the left edge. The status becomes LEFT_HIDE
 * as soon as the animation starts, and the end only logs.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import decoder.core.runtime.strings.support.ExitDialogWorker;

public class LeftHideAnimationListener implements Animation.AnimationListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final MiFloatView floatView;

  public LeftHideAnimationListener(MiFloatView floatView) {
    this.floatView = floatView;
  }

  public void onAnimationEnd(Animation animation) {
    PatchProxyResult result =
        PatchProxy.proxy(
            new Object[] {animation},
            this,
            changeQuickRedirect,
            false,
            1314,
            new Class[] {Animation.class},
            Void.TYPE);
    if (result.isSupported) {
      return;
    }
    Logger.d(
        MiFloatView.getLogTag(), ExitDialogWorker.decode(new byte[0], 198));
  }

  public void onAnimationRepeat(Animation animation) {}

  public void onAnimationStart(Animation animation) {
    // Set at start rather than at end, so code checking status during the animation already sees
    // LEFT_HIDE. This method does not go through the patch hook.
    this.floatView.status = MiFloatView.STATUS.LEFT_HIDE;
  }
}
