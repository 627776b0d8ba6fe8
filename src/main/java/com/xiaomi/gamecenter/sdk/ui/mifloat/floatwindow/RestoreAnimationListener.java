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

  public RestoreAnimationListener(MiFloatView paramMiFloatView) {
    this.floatView = paramMiFloatView;
  }

  public void onAnimationEnd(Animation paramAnimation) {
    PatchProxyResult localPatchProxyResult =
        PatchProxy.proxy(
            new Object[] {paramAnimation},
            this,
            changeQuickRedirect,
            false,
            1315,
            new Class[] {Animation.class},
            Void.TYPE);
    if (localPatchProxyResult.isSupported) {
      return;
    }
    Logger.i(
        MiFloatView.getLogTag(),
        ResourceLookup.decode(new byte[0], 166));
  }

  public void onAnimationRepeat(Animation paramAnimation) {}

  public void onAnimationStart(Animation paramAnimation) {
    this.floatView.status = MiFloatView.STATUS.NORMAL;
  }
}
