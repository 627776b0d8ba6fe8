/*
 * Mutable holder for the four edges of a rectangle as public int fields, with a toString that
 * prints them.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import decoder.core.runtime.strings.support.ExitDialogWorker;
import decoder.core.runtime.strings.support.ResourceLookup;

public class FloatRect {
  public static ChangeQuickRedirect changeQuickRedirect;
  public int bottom;
  public int left;
  public int right;
  public int top;

  @Override
  public String toString() {
    PatchProxyResult result =
        PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0], String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    StringBuilder builder = new StringBuilder();
    // Prints the edges in the order left, top, right, bottom, each after a decoded prefix, and
    // closes with a brace. A rect with left 1, top 2, right 3 and bottom 4 shows 1, 2, 3, 4 in
    // that order.
    builder.append(ResourceLookup.decode(new byte[0], 79)).append(this.left)
        .append(ResourceLookup.decode(new byte[0], 192)).append(this.top)
        .append(ExitDialogWorker.decode(new byte[0], 173)).append(this.right)
        .append(ResourceLookup.decode(new byte[0], 238)).append(this.bottom)
        .append("}");
    return builder.toString();
  }
}
