/*
 * Forwards taps on the floating view to its float callback, logging the callback before deciding
 * whether to forward.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import decoder.core.runtime.strings.support.ExitDialogWorker;

public class FloatClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final MiFloatView floatView;

  public FloatClickListener(MiFloatView floatView) {
    this.floatView = floatView;
  }

  public void onClick(View view) {
    PatchProxyResult result =
        PatchProxy.proxy(
            new Object[] {view},
            this,
            changeQuickRedirect,
            false,
            1309,
            new Class[] {View.class},
            Void.TYPE);
    if (result.isSupported) {
      return;
    }
    StringBuilder builder =
        new StringBuilder()
            .append(ExitDialogWorker.decode(new byte[0], 124))
            .append(MiFloatView.getFloatCallback(this.floatView));
    Logger.d(MiFloatView.getLogTag(), builder.toString());
    // A tap is dropped while an animation runs (FloatEnableAnimationListener holds that flag from
    // start to end), when the status is NOTHING_CAN_DO, or when no callback is set. The null check
    // keeps onFloatClick from being called on a missing callback.
    if ((!MiFloatView.isAnimating(this.floatView))
        && (this.floatView.status != MiFloatView.STATUS.NOTHING_CAN_DO)
        && (MiFloatView.getFloatCallback(this.floatView) != null)) {
      MiFloatView.getFloatCallback(this.floatView).onFloatClick();
    }
  }
}
