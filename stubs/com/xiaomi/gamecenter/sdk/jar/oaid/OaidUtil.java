package com.xiaomi.gamecenter.sdk.jar.oaid;

import android.content.Context;

/**
 * Stand-in for the OAID helper that asks the phone makers' id services for the device's
 * advertising id. No such service runs on this host, so there is no id to hand out.
 */
public class OaidUtil {
    private static final OaidUtil INSTANCE = new OaidUtil();

    public static OaidUtil getInstance() {
        return INSTANCE;
    }

    public String getOaid(Context context) {
        return null;
    }
}
