/*
 * Builds a view event with its fields and a time when it is created, and sends that event to the
 * given tab through DataTask's send when it runs.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import java.util.List;

/** A page or element shown, sent from ReportData's handler thread. */
class ViewDataTask extends DataTask {
    private final String tabid;
    private final EventBean event;

    ViewDataTask(String tabid, String id, String idcn, String idck, String cn, String ck, String ex, List<ItemBean> items) {
        this.tabid = tabid;
        // The time is taken at construction, not in run, so a send that is delayed still carries
        // the moment the view happened.
        this.event = new EventBean("view", System.currentTimeMillis()).put("id", id).put("idcn", idcn)
                .put("idck", idck).put("cn", cn).put("ck", ck).put("ex", ex).put("items", items);
    }

    @Override
    public void run() {
        send(tabid, event);
    }
}
