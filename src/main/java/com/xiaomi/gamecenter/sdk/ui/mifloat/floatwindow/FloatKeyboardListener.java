/*
 * Relays keyboard show and hide notifications from AndroidBug54971Workaround to the keyboard
 * listener held by a MiFloatView, logging each height first. Both methods follow the same path:
 * offer the call to the patch hook, log, then forward the unchanged height only when a listener is
 * set. Events that arrive before a listener is registered are logged and dropped.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

import decoder.core.runtime.strings.support.ResourceLookup;

public class FloatKeyboardListener implements AndroidBug54971Workaround.KeyboardListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final MiFloatView floatView;

  public FloatKeyboardListener(MiFloatView floatView) {
    this.floatView = floatView;
  }

  @Override
  public void onKeyboardShow(int keyboardHeight) {
    // The int height is boxed into an Integer for the patch hook's argument array.
    PatchProxyResult result =
        PatchProxy.proxy(
            new Object[] {new Integer(keyboardHeight)},
            this,
            changeQuickRedirect,
            false,
            1303,
            new Class[] {Integer.TYPE},
            Void.TYPE);
    if (result.isSupported) {
      return;
    }
    StringBuilder builder =
        new StringBuilder()
            .append(ResourceLookup.decode(new byte[0], 75))
            .append(keyboardHeight);
    Logger.d(MiFloatView.getLogTag(), builder.toString());
    // The listener is fetched again for the call. Without this null check, a view with no listener
    // would throw here.
    if (MiFloatView.getKeyboardListener(this.floatView) != null) {
      MiFloatView.getKeyboardListener(this.floatView).onKeyboardShow(keyboardHeight);
    }
  }

  @Override
  public void onKeyboardHide(int keyboardHeight) {
    PatchProxyResult result =
        PatchProxy.proxy(
            new Object[] {new Integer(keyboardHeight)},
            this,
            changeQuickRedirect,
            false,
            1304,
            new Class[] {Integer.TYPE},
            Void.TYPE);
    if (result.isSupported) {
      return;
    }
    StringBuilder builder =
        new StringBuilder()
            .append(ResourceLookup.decode(new byte[0], 137))
            .append(keyboardHeight);
    Logger.d(MiFloatView.getLogTag(), builder.toString());
    if (MiFloatView.getKeyboardListener(this.floatView) != null) {
      MiFloatView.getKeyboardListener(this.floatView).onKeyboardHide(keyboardHeight);
    }
  }
}
