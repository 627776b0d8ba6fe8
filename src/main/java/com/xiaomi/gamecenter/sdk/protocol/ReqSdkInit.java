/*
 * Builds the init body from the app entry's id, the package name and the installed version. It
 * posts the body to /sdk/init and returns the answer parsed as a JSON object.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK's init request: tells the game server which app and version start the SDK. */
public class ReqSdkInit {
    private final Context context;
    private final MiAppEntry appEntry;

    public ReqSdkInit(Context context, MiAppEntry appEntry) {
        this.context = context;
        this.appEntry = appEntry;
    }

    public JSONObject request() throws IOException, JSONException {
        JSONObject body = new JSONObject();
        body.put("appId", appEntry.getAppId());
        body.put("packageName", context.getPackageName());
        // If the package lookup fails, the request still goes out, with versionCode 0 and no
        // versionName key.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            body.put("versionCode", info.versionCode);
            body.put("versionName", info.versionName);
        } catch (Exception e) {
            body.put("versionCode", 0);
        }
        // Network and status failures, and an answer that isn't a JSON object, are thrown to the
        // caller.
        return new JSONObject(ServerRequest.post("/sdk/init", body));
    }
}
