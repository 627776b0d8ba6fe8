/*
 * Wraps an "anti" event stamped with the caller's time rather than the time it runs.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;

/** An anti-addiction event at its own time, outside any page, sent from ReportData's handler thread. */
class AntiDataTask extends DataTask {
    private final EventBean event;

    AntiDataTask(long timestamp, String cn, String ck) {
        this.event = new EventBean("anti", timestamp).put("cn", cn).put("ck", ck);
    }

    @Override
    public void run() {
        // No tab id, so send attaches no page.
        send(null, event);
    }
}
