/*
 * Checks the running environment by passing fixed package, signature and hash lists to
 * CheckApkElementUtil, and finds the launcher activity of a given package. Each public method
 * first hands its call to PatchProxy with its own numeric id, and runs its own body only when the
 * proxy does not report the call as supported. The static usePrimaryPackageList flag is shared
 * state that picks which package list checkRunEnvironment uses.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.Iterator;

import strguard.core.runtime.cipher.decode.ExitDialogWorker;
import strguard.core.runtime.cipher.decode.ResourceLookup;

public class RunEnvironmentCheck {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String[] primaryPackages = new String[]{};

    public static final String[] fallbackPackages = new String[]{};

    public static final String[] extraPackages = new String[]{};

    public static final String[] specialPackages = new String[]{};

    public static final String[] specialSignatures = new String[]{};

    public static final String[] specialHashes = new String[]{};

    public static boolean usePrimaryPackageList = true;

    /**
     * Builds an intent from a decoded action and category, queries the matching activities, and
     * returns the name of the first one whose package equals packageName.
     */
    public static String getLauncherActivityName(Context context, String packageName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 1774, new Class[]{Context.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Intent intent = new Intent(ResourceLookup.decodeString(new byte[]{}, 172), null);
        intent.addCategory(ExitDialogWorker.decodeText(new byte[]{}, 252));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Iterator<ResolveInfo> it = context.getPackageManager().queryIntentActivities(intent, 0).iterator();
        while (it.hasNext()) {
            ResolveInfo resolveInfo = it.next();
            if (resolveInfo.activityInfo.packageName.equals(packageName)) {
                return resolveInfo.activityInfo.name;
            }
        }
        // When no matching activity belongs to packageName, the result is a decoded prefix
        // followed by packageName rather than null.
        return ResourceLookup.decodeString(new byte[]{}, 205) + packageName;
    }

    public static void checkRunEnvironment(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1772, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Only one of the two package lists is checked per call, chosen by the flag.
            if (usePrimaryPackageList) {
                CheckApkElementUtil.checkElements(context, primaryPackages);
            } else {
                CheckApkElementUtil.checkElements(context, fallbackPackages);
            }
            // The extra-element check and the APK check run whatever the flag's value, in this
            // order after the list check.
            CheckApkElementUtil.checkExtraElements(context, extraPackages);
            CheckApkElementUtil.checkApk(context);
        }
    }

    public static void checkSpecialEnvironment(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1773, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Runs only the special-list check; unlike checkRunEnvironment, it reads no flag and
            // does no APK check.
            CheckApkElementUtil.checkSpecialElements(context, specialPackages, specialSignatures, specialHashes);
        }
    }
}
