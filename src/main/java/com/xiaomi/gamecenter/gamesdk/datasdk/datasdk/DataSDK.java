/*
 * All state is static. initDataSDK sets the application and the header, initHeader sets the
 * refresh callback, and updataTraceId sets a fresh trace id. uploadData combines these with one
 * event into a JSON string that it keeps in memory and can also log. Nothing enforces this order,
 * but JSONObject drops null values, so a report built before these calls simply lacks the app, h
 * or traceId keys.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;
import android.util.Log;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The data SDK (analytics back end): keeps the report header and the current trace id, and
 * records every event it is sent, in order, as one JSON report each.
 */
public class DataSDK {
    private static final String TAG = "DataSDK";

    /** Refreshes the shared header's per-report values just before a report is sent. */
    public interface HeaderCallback {
        void refreshHeader();
    }

    /**
     * Off by default. When on, each report's text is also written to the debug log under TAG.
     */
    private static boolean logEnabled;
    private static HeaderCallback headerCallback;
    private static Application application;
    private static HBean header;
    private static String traceId;
    /**
     * Every report in call order. Nothing in this class removes entries.
     */
    private static final List<String> reports = new ArrayList<>();

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void initHeader(HeaderCallback callback) {
        headerCallback = callback;
    }

    public static void initDataSDK(Application app, HBean hb) {
        application = app;
        header = hb;
    }

    public static void updataTraceId() {
        // Every later report carries this UUID until the next call.
        traceId = UUID.randomUUID().toString();
    }

    public static HBean getHeader() {
        return header;
    }

    /** Sends one event, on the given page (null for events outside pages). */
    public static synchronized void uploadData(PageBean page, EventBean event) {
        // The callback runs only when a header exists. It runs inside the class lock, so it
        // finishes updating the shared header before that header is serialized below.
        if (header != null && headerCallback != null) {
            headerCallback.refreshHeader();
        }
        JSONObject report = new JSONObject();
        try {
            report.put("traceId", traceId);
            report.put("app", application == null ? null : application.getPackageName());
            report.put("h", header == null ? null : header.toJson());
            report.put("tabId", page == null ? null : page.getTabId());
            // A null event throws NullPointerException here, after the header refresh and before
            // anything is stored.
            report.put("event", event.toJson());
        } catch (JSONException ignored) {
        }
        // The report is serialized while still inside the lock. This fixes the header's values as
        // of this report, even though the same HBean object is reused and changed for the next
        // one.
        String text = report.toString();
        reports.add(text);
        if (logEnabled) {
            Log.d(TAG, text);
        }
    }

    /** The reports sent so far, oldest first. */
    public static synchronized List<String> getReports() {
        // Returns a copy, so callers can iterate over it while other threads keep uploading.
        return new ArrayList<>(reports);
    }
}
