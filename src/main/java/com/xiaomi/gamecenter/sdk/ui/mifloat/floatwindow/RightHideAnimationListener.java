package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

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

  public RightHideAnimationListener(MiFloatView paramMiFloatView) {
    this.floatView = paramMiFloatView;
  }

  public void onAnimationEnd(Animation paramAnimation) {
    PatchProxyResult localPatchProxyResult =
        PatchProxy.proxy(
            new Object[] {paramAnimation},
            this,
            changeQuickRedirect,
            false,
            1305,
            new Class[] {Animation.class},
            Void.TYPE);
    if (localPatchProxyResult.isSupported) {
      return;
    }
    if (MiFloatView.getIconView(this.floatView).getVisibility() == 0) {
      int i =
          ResourceUtils.getDrawableId(
              this.floatView.getContext(), ResourceLookup.decode(new byte[0], 75));
      MiFloatView.getIconView(this.floatView).setImageResource(i);
    }
    Logger.d(
        MiFloatView.getLogTag(),
        ResourceLookup.decode(new byte[0], 157));
  }

  public void onAnimationRepeat(Animation paramAnimation) {}

  public void onAnimationStart(Animation paramAnimation) {
    this.floatView.status = MiFloatView.STATUS.RIGHT_HIDE;
  }
}
