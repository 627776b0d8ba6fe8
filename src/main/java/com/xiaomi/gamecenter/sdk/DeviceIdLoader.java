/*
 * Fills the shared static AppInfo.deviceId with an OAID. It asks IdentifierManager first when that
 * source is supported, and falls back to OaidUtil when the value is still empty. Any empty result,
 * or any Throwable, is turned into the empty string, so once the body runs AppInfo.deviceId is
 * never left null.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.jar.oaid.OaidUtil;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import protection.strings.decoder.runtime.impl.ExitDialogWorker;
import protection.strings.decoder.runtime.impl.ResourceLookup;

public class DeviceIdLoader implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    
    public DeviceIdLoader(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // When PatchProxy reports the call as supported, the body is skipped and AppInfo.deviceId
        // keeps whatever value it had.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (IdentifierManager.isSupported()) {
                AppInfo.deviceId = IdentifierManager.getOaid(context);
            }
            Logger.e(ResourceLookup.lookupString(new byte[]{}, 209), ExitDialogWorker.lookupString(new byte[]{}, 101) + AppInfo.deviceId);
            // The fallback runs only when the id is null or empty, including when the first source
            // was unsupported and no earlier value was set.
            if (TextUtils.isEmpty(AppInfo.deviceId)) {
                AppInfo.deviceId = OaidUtil.getInstance().getOaid(context);
                Logger.e(ResourceLookup.lookupString(new byte[]{}, 48), ResourceLookup.lookupString(new byte[]{}, 54) + AppInfo.deviceId);
            }
            if (TextUtils.isEmpty(AppInfo.deviceId)) {
                AppInfo.deviceId = "";
            }
        } catch (Throwable e) {
            // Catching Throwable also covers Errors raised by either id provider, and any value
            // set before the failure is replaced by the empty string.
            AppInfo.deviceId = "";
        }
        
    }

}
