/*
 * Three kinds of device check, each logging and returning its result: installed packages from a
 * list, the game's own apk file, and listed packages whose signature matches.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.xiaomi.gamecenter.sdk.AppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks at the device the game runs on: which of the listed packages are installed, whether the
 * game's own apk is in place, and which listed packages carry a given signature.
 */
public class CheckApkElementUtil {

    /** The listed packages that are installed. */
    public static List<String> checkElements(Context context, String[] packages) {
        List<String> found = new ArrayList<>();
        for (String pkg : packages) {
            // Flags 0 need only the package to exist; order follows the input, and a repeated name
            // is listed twice.
            if (AppInfo.getPackageInfo(context, pkg, 0) != null) {
                found.add(pkg);
            }
        }
        Logger.d(Logger.TAG, "installed of listed packages: " + found);
        return found;
    }

    public static List<String> checkExtraElements(Context context, String[] packages) {
        // Same check as checkElements.
        return checkElements(context, packages);
    }

    /** Whether the game's own apk file is where the package manager says it is. */
    public static boolean checkApk(Context context) {
        String path = context.getApplicationInfo().sourceDir;
        // A null sourceDir or a missing or non-regular file gives false.
        boolean present = path != null && new File(path).isFile();
        Logger.d(Logger.TAG, "own apk " + path + " present: " + present);
        return present;
    }

    /** The listed packages installed with the signature (or SHA-256 of it) at the same index. */
    public static List<String> checkSpecialElements(Context context, String[] packages, String[] signatures, String[] hashes) {
        List<String> found = new ArrayList<>();
        // The three arrays pair up by index; a shorter signatures or hashes array just skips that
        // test past its end, e.g. packages [a, b] with signatures [s] and no hashes can never
        // match b.
        for (int i = 0; i < packages.length; i++) {
            PackageInfo info = AppInfo.getPackageInfo(context, packages[i], PackageManager.GET_SIGNATURES);
            if (info == null || info.signatures == null) {
                continue;
            }
            for (Signature signature : info.signatures) {
                if ((i < signatures.length && signature.toCharsString().equals(signatures[i]))
                        || (i < hashes.length && MD5.digestHex("SHA-256", signature.toByteArray()).equalsIgnoreCase(hashes[i]))) {
                    found.add(packages[i]);
                    // Any one matching signature is enough; breaking adds each package once.
                    break;
                }
            }
        }
        Logger.d(Logger.TAG, "signed as listed: " + found);
        return found;
    }
}
