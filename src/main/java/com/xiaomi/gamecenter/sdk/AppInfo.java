/*
 * Gathers process-wide static information in init: device model, network type, a channel value
 * with several encodings of it, a device UUID, a system-app flag and this app's version code.
 * Readers must call init first; until then the static fields keep their empty or default initial
 * values. The channel and device UUID are random UUIDs kept in a private SharedPreferences file,
 * so they stay the same across restarts. getChannelId keeps a separate lazy cache backed by
 * ChannelPreference and ChannelUtil. Every method except getFallbackChannel first offers its call
 * to PatchProxy and returns the patch result when one is supported.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.xiaomi.gamecenter.channel.v1reader.ChannelUtil;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.log.SocketTouch;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.DeviceUtils;
import com.xiaomi.gamecenter.sdk.utils.MD5;
import com.xiaomi.gamecenter.sdk.utils.StringCodec;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import stringprotect.runtime.core.codec.impl.ExitDialogWorker;
import stringprotect.runtime.core.codec.impl.ResourceLookup;

/**
 * 全局信息
 */

public class AppInfo {
  /**
   * Hook passed to every PatchProxy.proxy call in this class; it holds null unless assigned from
   * outside.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The next four fields are filled by init only when the channel is non-empty; encodedChannelCopy
   * is the same reference as encodedChannel.
   */
  public static String encodedChannel = "";
  public static String encodedChannelCopy = "";
  public static String channelHash = "";
  public static String channel = "";

  public static String servicePackage =
      ExitDialogWorker.newString(new byte[] {}, 23);
  /**
   * StringCodec encoding of the channel, set in init.
   */
  public static String channelName = "";
  public static String networkType = "";
  public static String deviceUuid = "";

  /**
   * Has no initializer, so it starts as null; init treats null or empty as "not loaded yet".
   */
  public static String deviceId;

  public static String sdkPackageName =
      ResourceLookup.newString(new byte[] {}, 160);

  /**
   * Lazy cache for getChannelId; once non-empty, that method returns it without touching
   * preferences.
   */
  private static String cachedChannelId;
  /**
   * MD5-based hash of the encoded channel, built by buildHash during init.
   */
  public static String uniqueId;
  public static String deviceModel;
  /**
   * FLAG_SYSTEM status of one fixed package name, not necessarily of the calling app.
   */
  public static boolean isSystemApp;
  /**
   * This app's version code from getPackageVersionCode, or 0 when the package lookup fails.
   */
  public static int versionCode = 0;

  private AppInfo() {
  }

  /**
   * 初始化
   */
  public static void init(Context context) {
    if (PatchProxy.proxy(new Object[] {context}, null, changeQuickRedirect, true, 17,
        new Class[] {Context.class}, void.class).isSupported) {
      return;
    }
    // The load is started only while deviceId is empty, so calling init again after it is set does
    // not start another load; the load runs on a background executor and may finish after init
    // returns.
    if (TextUtils.isEmpty(deviceId)) {
      AppExecutors.getInstance().executor().execute(new DeviceIdLoader(context));
    }
    deviceModel = DeviceUtils.getModel();
    networkType = getNetworkType(context);
    // Throwable is caught so that any failure while deriving channel values leaves those fields as
    // they were and still lets isSystemApp and versionCode be set below.
    try {
      channel = getChannel(context);
      // getChannel returns a stored or newly made UUID string, so this branch normally runs;
      // deviceUuid is only refreshed inside it.
      if (!TextUtils.isEmpty(channel)) {
        uniqueId = buildHash(channel);
        encodedChannel = encodeString(channel);
        encodedChannelCopy = encodedChannel;
        channelHash = md5(channel);
        channelName = encodeChannel(channel);
        deviceUuid = getDeviceUuid(context);
      }
    } catch (Throwable unused) {
    }

    isSystemApp = isSystemApp(context);

    // Uses the context's own package name, unlike isSystemApp, which checks a fixed package.
    versionCode = getPackageVersionCode(context, context.getPackageName());
  }

  /**
   * Builds a hex MD5 from the encoded input, optionally followed by a separator and a second
   * encoded part; it returns null if the charset name is not supported.
   */
  public static String buildHash(String str) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {str}, null, changeQuickRedirect, true, 18,
        new Class[] {String.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    try {
      // A failure in SocketTouch.encode is swallowed, so the raw input is hashed instead of the
      // encoded one.
      if (!TextUtils.isEmpty(str)) {
        str = SocketTouch.encode(str);
      }
    } catch (Exception ex) {
    }
    String deviceInfo = SocketTouch.encode("");
    StringBuffer sb = new StringBuffer();
    if (!TextUtils.isEmpty(str)) {
      sb.append(str);
    }
    // The separator is appended only when the second part is non-empty, so an empty part adds
    // nothing to the hashed text.
    if (!TextUtils.isEmpty(deviceInfo)) {
      sb.append(ResourceLookup.newString(new byte[] {},
          231));
      sb.append(deviceInfo);
    }
    String uniqueId = null;
    try {
      uniqueId = MD5.hashBytes(
          sb.toString().getBytes(ResourceLookup.newString(new byte[] {},
              132)));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return uniqueId;
  }

  /**
   * Public StringCodec encoding; init stores its result in channelName.
   */
  public static String encodeChannel(String channel) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {channel}, null, changeQuickRedirect, true, 23,
        new Class[] {String.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    return StringCodec.encode(channel);
  }

  /**
   * SocketTouch encoding used by init for encodedChannel; buildHash calls SocketTouch directly.
   */
  private static String encodeString(String channel) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {channel}, null, changeQuickRedirect, true, 21,
        new Class[] {String.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    return SocketTouch.encode(channel);
  }

  /**
   * 是否是系统应用
   *
   * @param context {@link Context}
   * @return true/false
   */
  public static boolean isSystemApp(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {context}, null, changeQuickRedirect, true, 29,
        new Class[] {Context.class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    PackageManager pm = context.getPackageManager();
    try {
      PackageInfo info = pm.getPackageInfo(
          ExitDialogWorker.newString(new byte[] {},
              230), 0);
      // Masks the package's application flags with FLAG_SYSTEM; any non-zero result means the
      // package is installed as part of the system image.
      return (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    } catch (PackageManager.NameNotFoundException ignore) {
      return false;
    }
  }

  /**
   * 获取渠道id
   */
  public static String getChannelId(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {context}, null, changeQuickRedirect, true, 33,
        new Class[] {Context.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    // Looks up the value only while the cache is null or empty, so a non-empty id is read at most
    // once per process.
    if (TextUtils.isEmpty(cachedChannelId)) {
      cachedChannelId = ChannelPreference.getString(context,
          ExitDialogWorker.newString(new byte[] {}, 70));
      if (TextUtils.isEmpty(cachedChannelId)) {
        // On a preference miss, reads the id through ChannelUtil and stores that raw value, even
        // if it is empty, before the default below is substituted.
        String channelId = ChannelUtil.readChannelId(context);
        ChannelPreference.putString(context,
            ResourceLookup.newString(new byte[] {}, 151),
            channelId);
        // The fixed default is used only for the in-memory cache; the stored preference keeps the
        // value ChannelUtil returned.
        if (TextUtils.isEmpty(channelId)) {
          channelId =
              ExitDialogWorker.newString(new byte[] {}, 173);
        }
        cachedChannelId = channelId;
      }
    }
    return cachedChannelId;
  }

  /**
   * 获取当前网络状态
   */
  public static String getNetworkType(final Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {context}, null, changeQuickRedirect, true, 34,
        new Class[] {Context.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    // Stays empty when there is no connected network or when the active type is neither Wi-Fi nor
    // mobile.
    String currentNetType = "";
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(ResourceLookup.newString(new byte[] {}, 92));
    NetworkInfo ni = cm.getActiveNetworkInfo();
    if (ni != null && ni.isConnected()) {
      if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
        currentNetType =
            ResourceLookup.newString(new byte[] {}, 105);
      } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
        String subType = ni.getSubtypeName();
        Logger.e(ResourceLookup.newString(new byte[] {}, 243),
            ExitDialogWorker.newString(new byte[] {},
                232) + subType);
        // The 1xRTT, CDMA, EDGE, GPRS and IDEN subtypes share one label; EHRPD, EVDO, HSPA family
        // and UMTS share a second; LTE has its own label.
        switch (ni.getSubtype()) {
          case TelephonyManager.NETWORK_TYPE_1xRTT:
          case TelephonyManager.NETWORK_TYPE_CDMA:
          case TelephonyManager.NETWORK_TYPE_EDGE:
          case TelephonyManager.NETWORK_TYPE_GPRS:
          case TelephonyManager.NETWORK_TYPE_IDEN:
            currentNetType = ExitDialogWorker.newString(new byte[] {}, 34);
            break;
          case TelephonyManager.NETWORK_TYPE_EHRPD:
          case TelephonyManager.NETWORK_TYPE_EVDO_0:
          case TelephonyManager.NETWORK_TYPE_EVDO_A:
          case TelephonyManager.NETWORK_TYPE_EVDO_B:
          case TelephonyManager.NETWORK_TYPE_HSDPA:
          case TelephonyManager.NETWORK_TYPE_HSPA:
          case TelephonyManager.NETWORK_TYPE_HSPAP:
          case TelephonyManager.NETWORK_TYPE_HSUPA:
          case TelephonyManager.NETWORK_TYPE_UMTS:
            currentNetType = ExitDialogWorker.newString(new byte[] {}, 12);
            break;
          case TelephonyManager.NETWORK_TYPE_LTE:
            currentNetType = ResourceLookup.newString(new byte[] {}, 41);
            break;
          default:
            // For other subtypes, the subtype name is compared case-insensitively with three fixed
            // names; a match gives one fixed label, otherwise the raw subtype name is returned.
            if (subType.equalsIgnoreCase(ResourceLookup.newString(new byte[] {}, 123))
                || subType.equalsIgnoreCase(ResourceLookup.newString(new byte[] {}, 10))
                || subType.equalsIgnoreCase(ExitDialogWorker.newString(new byte[] {}, 153))) {
              currentNetType =
                  ResourceLookup.newString(new byte[] {}, 243);
            } else {
              currentNetType = subType;
            }
            break;
        }
      }
    }
    return currentNetType;
  }

  /**
   * Returns this app's versionName, or an empty string if the package lookup fails.
   */
  private static String getAppVersionName(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {context}, null, changeQuickRedirect, true, 24,
        new Class[] {Context.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    String versionName = "";
    PackageManager pm = context.getPackageManager();
    try {
      PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
      versionName = pinfo.versionName;
    } catch (PackageManager.NameNotFoundException ignore) {
    }
    return versionName;
  }

  /**
   * Returns this app's int versionCode, or 0 if the package lookup fails.
   */
  private static int getAppVersionCode(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {context}, null, changeQuickRedirect, true, 25,
        new Class[] {Context.class}, int.class);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    int versionCode = 0;
    PackageManager pm = context.getPackageManager();
    try {
      PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
      versionCode = pinfo.versionCode;
    } catch (PackageManager.NameNotFoundException ignore) {
    }
    return versionCode;
  }

  /**
   * Same generator as getChannel, but under a different preference key, so the two UUIDs are
   * independent.
   */
  private static String getDeviceUuid(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {context}, null, changeQuickRedirect, true, 30,
        new Class[] {Context.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    return getOrCreateUuid(context,
        ResourceLookup.newString(new byte[] {}, 107));
  }

  /**
   * The channel here is a random per-install UUID kept under its own key, created on first use.
   */
  private static String getChannel(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {context}, null, changeQuickRedirect, true, 31,
        new Class[] {Context.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    return getOrCreateUuid(context,
        ResourceLookup.newString(new byte[] {}, 69));
  }

  /**
   * Returns a fixed string, ignores the context and, unlike the other methods, has no PatchProxy
   * check.
   */
  private static String getFallbackChannel(Context context) {
    return ResourceLookup.newString(new byte[] {}, 71);
  }

  /**
   * Reads key from a private preferences file; if it is missing or empty, generates a random UUID,
   * saves it with apply (an asynchronous write) and returns it, so later calls return the same
   * value until app data is cleared.
   */
  private static String getOrCreateUuid(Context context, String key) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {context, key}, null, changeQuickRedirect, true, 32,
        new Class[] {Context.class, String.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    SharedPreferences prefs = context.getSharedPreferences(
        ExitDialogWorker.newString(new byte[] {}, 155),
        Context.MODE_PRIVATE);
    String uuid = prefs.getString(key, null);
    if (TextUtils.isEmpty(uuid)) {
      uuid = String.valueOf(UUID.randomUUID());
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString(key, uuid);
      editor.apply();
    }
    return uuid;
  }

  /**
   * Delegates to MD5.hashString; init applies it to the channel for channelHash.
   */
  public static String md5(String data) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {data}, null, changeQuickRedirect, true, 22,
        new Class[] {String.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    return MD5.hashString(data);
  }

  /**
   * Version code of the package named by sdkPackageName, or 0 when that package is not installed.
   */
  public static int getSdkVersionCode(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {context}, null, changeQuickRedirect, true, 19,
        new Class[] {Context.class}, int.class);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    return getPackageVersionCode(context, sdkPackageName);
  }

  /**
   * Returns null rather than an empty string when the lookup fails, because getPackageInfo returns
   * null.
   */
  public static String getOwnVersionName(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {context}, null, changeQuickRedirect, true, 26,
        new Class[] {Context.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    return getVersionName(context, context.getPackageName());
  }

  public static String getVersionName(Context context, String packageName) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {context, packageName}, null, changeQuickRedirect,
        true, 27, new Class[] {Context.class, String.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    PackageInfo packageInfo = getPackageInfo(context, packageName, 0);
    return packageInfo != null ? packageInfo.versionName : null;
  }

  /**
   * Fetches PackageInfo with GET_SIGNATURES and returns 0 when the package is missing.
   */
  public static int getPackageVersionCode(Context context, String packageName) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {context, packageName}, null, changeQuickRedirect,
        true, 20, new Class[] {Context.class, String.class}, int.class);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    PackageManager pm = context.getPackageManager();
    PackageInfo pInfo = null;
    try {
      pInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
    } catch (PackageManager.NameNotFoundException ignore) {
    }
    if (pInfo != null) {
      // On Android P and later, getLongVersionCode puts versionCodeMajor in the upper 32 bits and
      // the int cast keeps only the lower 32. For example, major 1 and code 5 give 0x100000005,
      // which becomes 5.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
        return (int) pInfo.getLongVersionCode();
      }
      return pInfo.versionCode;
    }
    return 0;
  }

  /**
   * Catches every exception from the lookup, not only NameNotFoundException, and returns null in
   * each case.
   */
  public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {context, packageName, Integer.valueOf(flags)}, null,
        changeQuickRedirect, true, 28, new Class[] {Context.class, String.class, int.class}, PackageInfo.class);
    if (result.isSupported) {
      return (PackageInfo) result.result;
    }
    try {
      return context.getPackageManager().getPackageInfo(packageName, flags);
    } catch (Exception e) {
    }
    return null;
  }

}
