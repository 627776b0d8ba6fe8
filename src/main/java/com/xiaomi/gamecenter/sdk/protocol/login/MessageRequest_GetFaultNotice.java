/*
 * Posts the app entry's id and the package name to /fault/notice and wraps the answer in a
 * FaultInfo. Network, status and parse failures are thrown to the caller, not caught.
 */
package com.xiaomi.gamecenter.sdk.protocol.login;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.protocol.ServerRequest;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/** Asks the game server whether a fault notice is out for the app. */
public class MessageRequest_GetFaultNotice {
    private final Context context;
    private final MiAppEntry appEntry;

    public MessageRequest_GetFaultNotice(Context context, MiAppEntry appEntry) {
        this.context = context;
        this.appEntry = appEntry;
    }

    public FaultInfo request() throws IOException, JSONException {
        JSONObject body = new JSONObject();
        body.put("appId", appEntry.getAppId());
        body.put("packageName", context.getPackageName());
        // A JSON answer with no code still yields a FaultInfo, with code -1.
        return new FaultInfo(new JSONObject(ServerRequest.post("/fault/notice", body)));
    }
}
