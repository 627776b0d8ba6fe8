/*
 * A process-wide singleton. Each track method formats its bean with a kind and the current fuid
 * into one line, appends the line to an in-memory list and logs it at debug level. getEvents
 * returns a snapshot of the list.
 */
package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the SDK's statistics: numbered events, clicks and page views, tagged with the user's
 * fuid once it is known. What was collected is kept in order and logged.
 */
public class DataCollectFactory {
    private static final DataCollectFactory INSTANCE = new DataCollectFactory();

    private final List<String> events = new ArrayList<>();
    /**
     * Applies only to events recorded after it is set; earlier lines keep no fuid.
     */
    private String fuid;

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public void updateFuid(String fuid) {
        this.fuid = fuid;
    }

    public void trackNum(OneTrackNumBean bean) {
        record("num", bean);
    }

    public void trackClick(OneTrackEventBean bean) {
        record("click", bean);
    }

    public void trackPV(OneTrackEventBean bean) {
        record("pv", bean);
    }

    public synchronized List<String> getEvents() {
        // Returns a copy, so callers cannot change the stored list, and iterating the copy needs
        // no lock.
        return new ArrayList<>(events);
    }

    private synchronized void record(String kind, Object bean) {
        // For example, a click recorded after updateFuid("u1") reads "click page=… event=…
        // fuid=u1".
        String event = kind + " " + bean + (fuid == null ? "" : " fuid=" + fuid);
        events.add(event);
        Logger.d(Logger.TAG, event);
    }
}
