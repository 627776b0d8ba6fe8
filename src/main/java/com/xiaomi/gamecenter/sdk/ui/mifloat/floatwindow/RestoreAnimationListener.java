/*
 * Sets the floating view's status to NORMAL when its animation starts and writes an info log when
 * it ends, the same steps NormalAnimationListener takes.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import decoder.core.runtime.strings.support.ResourceLookup;

public class RestoreAnimationListener implements Animation.AnimationListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final MiFloatView floatView;

  public RestoreAnimationListener(MiFloatView floatView) {
    this.floatView = floatView;
  }

  public void onAnimationEnd(Animation animation) {
    PatchProxyResult result =
        PatchProxy.proxy(
            new Object[] {animation},
            this,
            changeQuickRedirect,
            false,
            1315,
            new Class[] {Animation.class},
            Void.TYPE);
    if (result.isSupported) {
      return;
    }
    Logger.i(
        MiFloatView.getLogTag(),
        ResourceLookup.decode(new byte[0], 166));
  }

  public void onAnimationRepeat(Animation animation) {}

  public void onAnimationStart(Animation animation) {
    // Runs without the patch hook and changes nothing but the status, so the view's enabled and
    // animating state stay as they were.
    this.floatView.status = MiFloatView.STATUS.NORMAL;
  }
}
