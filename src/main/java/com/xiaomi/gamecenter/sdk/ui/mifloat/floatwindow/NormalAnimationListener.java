package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import decoder.core.runtime.strings.support.ExitDialogWorker;

public class NormalAnimationListener implements Animation.AnimationListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final MiFloatView floatView;

  public NormalAnimationListener(MiFloatView paramMiFloatView) {
    this.floatView = paramMiFloatView;
  }

  public void onAnimationEnd(Animation paramAnimation) {
    if (PatchProxy.proxy(
            new Object[] {paramAnimation},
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

  public void onAnimationRepeat(Animation paramAnimation) {}

  public void onAnimationStart(Animation paramAnimation) {
    this.floatView.status = MiFloatView.STATUS.NORMAL;
  }
}
