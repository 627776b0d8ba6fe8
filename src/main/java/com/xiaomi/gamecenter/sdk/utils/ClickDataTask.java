/*
 * Builds a "click" event when the task is created, timestamped then, and sends it later under the
 * given tab's page.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import java.util.List;

/** A click on an element of a page, sent from ReportData's handler thread. */
class ClickDataTask extends DataTask {
    private final String tabid;
    private final EventBean event;

    ClickDataTask(String tabid, String id, String action, String value, String cn, String ck, String ex, List<ItemBean> items) {
        this.tabid = tabid;
        // Values go in under fixed keys, id, action, value, cn, ck, ex and items, whatever they
        // hold.
        this.event = new EventBean("click", System.currentTimeMillis()).put("id", id).put("action", action)
                .put("value", value).put("cn", cn).put("ck", ck).put("ex", ex).put("items", items);
    }

    @Override
    public void run() {
        send(tabid, event);
    }
}
