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
  private static Map<String, Boolean> flags = new HashMap();
  private static final String tag = ResourceLookup.decode(new byte[0], 98);
  private static boolean loaded = false;

  private FlagTracker() {}

  // Reports the query to OneTrack, then returns the stored flag (false when unset).
  public static synchronized boolean getFlag(boolean paramBoolean, String paramString) {
    PatchProxyResult localPatchProxyResult =
        PatchProxy.proxy(
            new Object[] {new Byte((byte) (paramBoolean ? 1 : 0)), paramString},
            null,
            changeQuickRedirect,
            true,
            1089,
            new Class[] {Boolean.TYPE, String.class},
            Boolean.TYPE);
    if (localPatchProxyResult.isSupported) {
      return ((Boolean) localPatchProxyResult.result).booleanValue();
    }
    OneTrackNumBean localObject;
    if (paramBoolean) {
      localObject = new OneTrackNumBean.Builder()
          .num(2094).eventType(ExitDialogWorker.decode(new byte[0], 78))
          .build();
    } else {
      localObject = new OneTrackNumBean.Builder()
          .num(2092).build();
    }
    DataCollectFactory.getInstance().trackNum(localObject);
    Boolean flag = flags.get(paramString);
    if (flag == null) {
      return false;
    }
    return flag.booleanValue();
  }

  public static synchronized void disableFlag(String paramString) {
    if (PatchProxy.proxy(
            new Object[] {paramString},
            null,
            changeQuickRedirect,
            true,
            1090,
            new Class[] {String.class},
            Void.TYPE)
        .isSupported) {
      return;
    }
    flags.put(paramString, Boolean.valueOf(false));
  }

  public static synchronized void enableFlag(String paramString) {
    if (PatchProxy.proxy(
            new Object[] {paramString},
            null,
            changeQuickRedirect,
            true,
            1091,
            new Class[] {String.class},
            Void.TYPE)
        .isSupported) {
      return;
    }
    flags.put(paramString, Boolean.valueOf(true));
  }
}
