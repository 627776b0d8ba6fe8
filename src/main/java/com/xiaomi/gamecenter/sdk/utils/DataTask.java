/*
 * Sets ReportData's current event and page, unguarded by any lock, then uploads them.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/**
 * The step ReportData's event tasks share on its handler thread: the event becomes the current
 * one, its page joins the trace started by {@link ReportData#startEvent()}, and it is sent.
 */
abstract class DataTask implements Runnable {

    static void send(String tabid, EventBean event) {
        ReportData.eventBean = event;
        PageBean page = null;
        if (tabid != null) {
            page = ReportData.lastPageBean;
            // Reuses the last page only when its tab matches and it is still queued: tabs home,
            // home, shop, home give three pages.
            if (page == null || !tabid.equals(page.getTabId()) || !ReportData.pageQueue.contains(page)) {
                page = new PageBean(tabid);
                ReportData.pageQueue.offer(page);
                ReportData.lastPageBean = page;
            }
        }
        // No tab id leaves the current page null.
        ReportData.pageBean = page;
        DataSDK.uploadData(page, event);
    }
}
