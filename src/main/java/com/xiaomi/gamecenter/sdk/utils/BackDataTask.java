/*
 * Builds a "back" event when the task is created, so its time is the moment of queueing, not of
 * sending.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import java.util.List;

/** A back from a page, sent from ReportData's handler thread. */
class BackDataTask extends DataTask {
    private final String tabid;
    private final EventBean event;

    BackDataTask(String tabid, String id, String value, String cn, String ck, String ex, String itemValue, List<ItemBean> items) {
        this.tabid = tabid;
        this.event = new EventBean("back", System.currentTimeMillis()).put("id", id).put("value", value)
                .put("cn", cn).put("ck", ck).put("ex", ex).put("itemValue", itemValue).put("items", items);
    }

    @Override
    public void run() {
        // The tab id decides which page of the trace the back belongs to; see DataTask.send.
        send(tabid, event);
    }
}
