/*
 * Builds a JSON body from the app id, the package name and the order's cpOrderId, uid and fee
 * value, posts it to /order/report through ServerRequest, and logs the answer.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.ServerRequest;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports a delivered order to the game server. */
public final class ReqReportOrder {
    private ReqReportOrder() {
    }

    public static void report(Context context, MiReportOrder order, MiAppInfo appInfo) throws IOException, JSONException {
        JSONObject body = new JSONObject();
        body.put("appId", appInfo.getAppId());
        body.put("packageName", context.getPackageName());
        body.put("cpOrderId", order.getCpOrderId());
        body.put("uid", order.getUid());
        body.put("feeValue", order.getFeeValue());
        // The answer is only parsed and logged. An answer that isn't a JSON object throws
        // JSONException, and network or non-200 failures reach the caller as IOException.
        JSONObject answer = new JSONObject(ServerRequest.post("/order/report", body));
        Logger.i(Logger.TAG, "order report " + order.getCpOrderId() + ": " + answer);
    }
}
