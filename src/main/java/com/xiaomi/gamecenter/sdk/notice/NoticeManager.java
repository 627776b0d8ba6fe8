/*
 * A singleton that fetches the app's notice list from the game server on the calling thread and
 * turns each entry into a NoticeConfig. It hands the list to the notice dialogs with a
 * NoticeTracker and then reports to the RequestListener. A non-zero code, a network error and a
 * bad entry all reach the listener as onFailure instead of being thrown.
 */
package com.xiaomi.gamecenter.sdk.notice;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.ServerRequest;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Fetches the notices the game server publishes for the app. */
public class NoticeManager {
    private static final NoticeManager INSTANCE = new NoticeManager();

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    /** Requests the notices on the calling thread and tells the listener how it went. */
    public void request(Context context, RequestListener listener) {
        try {
            JSONObject body = new JSONObject();
            // While MiCommplatform.appInfo is unset, the request still goes out, with an empty
            // appId.
            body.put("appId", MiCommplatform.appInfo == null ? "" : MiCommplatform.appInfo.getAppId());
            body.put("packageName", context.getPackageName());
            JSONObject answer = new JSONObject(ServerRequest.post("/notice/list", body));
            // A missing code counts as -1, so an answer without one also fails, with the error
            // "code -1".
            if (answer.optInt("code", -1) != 0) {
                listener.onFailure("code " + answer.optInt("code", -1));
                return;
            }
            JSONArray array = answer.optJSONArray("notices");
            List<NoticeConfig> list = new ArrayList<>();
            // A missing notices array yields an empty list, which is still passed to showNotices
            // and still ends in onSuccess.
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(new NoticeConfig(array.getJSONObject(i)));
            }
            Logger.i(MiCommplatform.TAG, "notices: " + list);
            com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils.showNotices(list, new com.xiaomi.gamecenter.sdk.NoticeTracker(MiCommplatform.getInstance()));
            listener.onSuccess();
        } catch (Exception e) {
            // Any exception from building the body, posting, parsing or showing the notices ends
            // here, with its text as the error.
            listener.onFailure(String.valueOf(e));
        }
    }
}
