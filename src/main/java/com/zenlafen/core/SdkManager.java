/*
 * init first sets up the channel platform with the app id and key from string resources, then
 * starts the login at once. The login result is logged with the caller's tag and posted on the
 * default EventBus for the game.
 */
package com.zenlafen.core;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.zentetor.lqyd.mi.R;

import org.greenrobot.eventbus.EventBus;

import gamesdk.core.base.EventMessage;

/**
 * Starts the channel SDK for the game: its init with the app's id and key (res values mi_app_id,
 * mi_app_key), then the player's login, whose result goes to the game as EventMessage type 0
 * (args[0]: logged in or not).
 */
public final class SdkManager {

    private SdkManager() {
    }

    public static void init(Activity activity, final String from) {
        MiAppInfo info = new MiAppInfo();
        info.setAppId(activity.getString(R.string.mi_app_id));
        info.setAppKey(activity.getString(R.string.mi_app_key));
        MiCommplatform.Init(activity, info);
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo account) {
                // from names the caller and appears only in this log line.
                Log.i("SdkManager", from + " login result " + code);
                // Only code 0 counts as logged in; any other code posts false.
                EventBus.getDefault().post(new EventMessage(0, code == 0));
            }
        });
    }
}
