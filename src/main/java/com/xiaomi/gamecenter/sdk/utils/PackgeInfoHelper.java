/*
 * Tells whether a package is a system app or a user app by reading its flags from the package
 * manager of the SDK's application context. One shared instance is handed out.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

/** Reads what the device's package manager knows about a package. */
public class PackgeInfoHelper {
    private static final PackgeInfoHelper INSTANCE = new PackgeInfoHelper();

    public static PackgeInfoHelper getInstance() {
        return INSTANCE;
    }

    /** The kind of the package, or null when the device has no such package. */
    public AccountType getAccountType(String packageName) {
        try {
            ApplicationInfo info = MiCommplatform.getApplicationContext().getPackageManager()
                    .getApplicationInfo(packageName, 0);
            // Any set system bit gives SYSTEM_APP; every other installed package is USER_APP.
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? AccountType.SYSTEM_APP : AccountType.USER_APP;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
