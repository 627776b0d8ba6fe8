/*
 * Keeps a process-wide map of named boolean flags that callers set with enableFlag or disableFlag
 * and read back with getFlag. All three methods are static synchronized, so they share the class
 * lock and a read never overlaps a write to the HashMap. Every read also sends one OneTrack
 * counter event before the lookup. Each method first offers the call to the PatchProxy hook and
 * skips its own body when the hook reports the call as handled.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import java.util.HashMap;
import java.util.Map;

import decoder.core.runtime.strings.support.ExitDialogWorker;
import decoder.core.runtime.strings.support.ResourceLookup;

public class FlagTracker {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Maps a flag name to its state. A name is absent until it is enabled or disabled once, and any
   * later call overwrites it.
   */
  private static Map<String, Boolean> flags = new HashMap();
  private static final String tag = ResourceLookup.decode(new byte[0], 98);
  private static boolean loaded = false;

  private FlagTracker() {}

  // Reports the query to OneTrack, then returns the stored flag (false when unset).
  public static synchronized boolean getFlag(boolean paramBoolean, String flagName) {
    // The boolean is boxed as a Byte of 1 or 0 in the argument array handed to the patch hook.
    PatchProxyResult result =
        PatchProxy.proxy(
            new Object[] {new Byte((byte) (paramBoolean ? 1 : 0)), flagName},
            null,
            changeQuickRedirect,
            true,
            1089,
            new Class[] {Boolean.TYPE, String.class},
            Boolean.TYPE);
    if (result.isSupported) {
      return ((Boolean) result.result).booleanValue();
    }
    OneTrackNumBean numBean;
    // true sends event number 2094 with an event type, and false sends 2092 with none. For
    // example, getFlag(false, "x") after enableFlag("x") records 2092 and returns true.
    if (paramBoolean) {
      numBean = new OneTrackNumBean.Builder()
          .num(2094).eventType(ExitDialogWorker.decode(new byte[0], 78))
          .build();
    } else {
      numBean = new OneTrackNumBean.Builder()
          .num(2092).build();
    }
    DataCollectFactory.getInstance().trackNum(numBean);
    Boolean flag = flags.get(flagName);
    if (flag == null) {
      return false;
    }
    return flag.booleanValue();
  }

  public static synchronized void disableFlag(String flagName) {
    if (PatchProxy.proxy(
            new Object[] {flagName},
            null,
            changeQuickRedirect,
            true,
            1090,
            new Class[] {String.class},
            Void.TYPE)
        .isSupported) {
      return;
    }
    flags.put(flagName, Boolean.valueOf(false));
  }

  public static synchronized void enableFlag(String flagName) {
    if (PatchProxy.proxy(
            new Object[] {flagName},
            null,
            changeQuickRedirect,
            true,
            1091,
            new Class[] {String.class},
            Void.TYPE)
        .isSupported) {
      return;
    }
    flags.put(flagName, Boolean.valueOf(true));
  }
}
