/*
 * Tracks the animation that hides the floating view at the right edge. The status becomes
 * RIGHT_HIDE when the animation starts, and when it ends a visible icon gets a new drawable.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import decoder.core.runtime.strings.support.ResourceLookup;

public class RightHideAnimationListener implements Animation.AnimationListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final MiFloatView floatView;

  public RightHideAnimationListener(MiFloatView floatView) {
    this.floatView = floatView;
  }

  public void onAnimationEnd(Animation animation) {
    PatchProxyResult result =
        PatchProxy.proxy(
            new Object[] {animation},
            this,
            changeQuickRedirect,
            false,
            1305,
            new Class[] {Animation.class},
            Void.TYPE);
    if (result.isSupported) {
      return;
    }
    // The drawable id is looked up by name at run time through ResourceUtils. An invisible or gone
    // icon keeps its current image, and the log line is written either way.
    if (MiFloatView.getIconView(this.floatView).getVisibility() == View.VISIBLE) {
      MiFloatView.getIconView(this.floatView).setImageResource(
          ResourceUtils.getDrawableId(
              this.floatView.getContext(), ResourceLookup.decode(new byte[0], 75)));
    }
    Logger.d(
        MiFloatView.getLogTag(),
        ResourceLookup.decode(new byte[0], 157));
  }

  public void onAnimationRepeat(Animation animation) {}

  public void onAnimationStart(Animation animation) {
    // As in the left-hide listener, the status changes at start and the patch hook is skipped.
    this.floatView.status = MiFloatView.STATUS.RIGHT_HIDE;
  }
}
