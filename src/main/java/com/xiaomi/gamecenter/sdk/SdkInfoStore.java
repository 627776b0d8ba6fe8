/*
 * Supplies the patch system with a patch URL, a map of app and device parameters, and a small
 * string key-value store backed by private SharedPreferences. Every method except d and b first
 * offers the call to PatchProxy and runs its own body only when no patch takes it. getAppParams
 * combines the app id and context given at construction with static AppInfo fields and the
 * platform API level. getValue, putValue and removeValue each decode their own preferences file
 * name, so they share one store only if those decoded names are equal.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchInfo;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.HashMap;

import stringcrypt.runtime.core.decoder.impl.PrimaryStringDecoder;
import stringcrypt.runtime.core.decoder.impl.SecondaryStringDecoder;

public class SdkInfoStore implements PatchInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String appId;
    public final Context context;

    public SdkInfoStore(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    @Override
    public String getPatchUrl() {
        // Hotfix dispatch: a loaded patch handles the call when it is supported.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 220, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // DebugUtils.isDebug() is checked on every call and nothing is cached, so the returned URL
        // follows the current debug state.
        return DebugUtils.isDebug() ? PrimaryStringDecoder.decode(new byte[]{}, 15) : PrimaryStringDecoder.decode(new byte[]{}, 175);
    }

    @Override
    public String d() {
        // Always returns null in this implementation and has no patch dispatch.
        return null;
    }

    @Override
    public HashMap<String, String> getAppParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 221, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        // Eight entries are put below. With capacity 8 and the default load factor of 0.75, the
        // threshold is 6, so the seventh put makes the map resize once.
        HashMap<String, String> hashMap = new HashMap<>(8);
        // The value of this first entry comes from b() in this class.
        hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 75), b());
        hashMap.put(PrimaryStringDecoder.decode(new byte[]{}, 249), this.appId);
        hashMap.put(PrimaryStringDecoder.decode(new byte[]{}, 89), this.context.getPackageName());
        hashMap.put(PrimaryStringDecoder.decode(new byte[]{}, 199), AppInfo.getChannelId(this.context));
        hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 93), AppInfo.deviceModel);
        hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 141), AppInfo.channel);
        hashMap.put(PrimaryStringDecoder.decode(new byte[]{}, 6), AppInfo.deviceId);
        // String concatenation turns the API level into text, so level 33 becomes "33".
        hashMap.put(PrimaryStringDecoder.decode(new byte[]{}, 118), "" + Build.VERSION.SDK_INT);
        return hashMap;
    }

    @Override
    public String b() {
        // Returns a fixed string that is decoded again on each call, with no patch dispatch.
        return SecondaryStringDecoder.decode(new byte[]{}, 247);
    }

    @Override
    public String getValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 224, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null when the key is absent, since that is the default passed to getString.
        return this.context.getSharedPreferences(PrimaryStringDecoder.decode(new byte[]{}, 201), Context.MODE_PRIVATE).getString(key, null);
    }

    @Override
    public void putValue(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 222, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = this.context.getSharedPreferences(PrimaryStringDecoder.decode(new byte[]{}, 64), Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a disk failure is never reported to the caller.
        edit.apply();
    }

    @Override
    public void removeValue(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 223, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = this.context.getSharedPreferences(PrimaryStringDecoder.decode(new byte[]{}, 189), Context.MODE_PRIVATE).edit();
        edit.remove(key);
        // The removal takes effect in memory immediately and, as with putValue, is written to disk
        // in the background.
        edit.apply();
    }
}
