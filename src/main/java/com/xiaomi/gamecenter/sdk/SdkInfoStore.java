package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.HashMap;

import stringcrypt.runtime.core.decoder.impl.PrimaryStringDecoder;
import stringcrypt.runtime.core.decoder.impl.SecondaryStringDecoder;

public class SdkInfoStore implements com.xiaomi.gamecenter.sdk.robust.c {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String appId;
    public final Context context;

    public SdkInfoStore(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public String a() {
        // Hotfix dispatch: a loaded patch handles the call when it is supported.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 220, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return DebugUtils.isDebug() ? PrimaryStringDecoder.decode(new byte[]{}, 15) : PrimaryStringDecoder.decode(new byte[]{}, 175);
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public String d() {
        return null;
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public HashMap<String, String> c() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 221, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, String> hashMap = new HashMap<>(8);
        hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 75), b());
        hashMap.put(PrimaryStringDecoder.decode(new byte[]{}, 249), this.appId);
        hashMap.put(PrimaryStringDecoder.decode(new byte[]{}, 89), this.context.getPackageName());
        hashMap.put(PrimaryStringDecoder.decode(new byte[]{}, 199), AppInfo.getChannelId(this.context));
        hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 93), AppInfo.deviceModel);
        hashMap.put(SecondaryStringDecoder.decode(new byte[]{}, 141), AppInfo.channel);
        hashMap.put(PrimaryStringDecoder.decode(new byte[]{}, 6), AppInfo.deviceId);
        hashMap.put(PrimaryStringDecoder.decode(new byte[]{}, 118), "" + Build.VERSION.SDK_INT);
        return hashMap;
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public String b() {
        return SecondaryStringDecoder.decode(new byte[]{}, 247);
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public String b(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 224, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.context.getSharedPreferences(PrimaryStringDecoder.decode(new byte[]{}, 201), 0).getString(key, null);
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public void a(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 222, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = this.context.getSharedPreferences(PrimaryStringDecoder.decode(new byte[]{}, 64), 0).edit();
        edit.putString(key, value);
        edit.apply();
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public void a(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 223, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = this.context.getSharedPreferences(PrimaryStringDecoder.decode(new byte[]{}, 189), 0).edit();
        edit.remove(key);
        edit.apply();
    }
}
