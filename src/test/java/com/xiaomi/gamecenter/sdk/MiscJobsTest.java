/*
 * Exercises several unrelated SDK helpers under Robolectric, mostly through shared singletons.
 * Many tests read back what the code reported through DataCollectFactory's global event list or
 * DataSDK's report list, so they either note the list size first or filter by id to ignore earlier
 * entries. Work done on background threads is awaited by waitFor, which polls its condition every
 * 10 ms for at most 200 tries (about 2 s) and returns quietly on timeout, leaving the next
 * assertion to fail.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;


import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.ui.FlagTracker;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;
import com.xiaomi.gamecenter.sdk.utils.ReportData;
import com.xiaomi.gamecenter.sdk.utils.RunEnvironmentCheck;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;
import com.xiaomi.gamecenter.sdk.web.webview.BackKeyListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
    }

    /**
     * Every notice shares the title "T" and the content "C", so the notices differ only in id and
     * type.
     */
    private static NoticeConfig notice(String id, int type) throws Exception {
        return new NoticeConfig(new JSONObject().put("id", id).put("type", type).put("title", "T").put("content", "C"));
    }

    private List<String> noticeEvents(String id) {
        List<String> nums = new java.util.ArrayList<>();
        for (String e : DataCollectFactory.getInstance().getEvents()) {
            // The trailing space after the id keeps "n1" from also matching "n10". From "num
            // num=2020 step=n1 …" the substring runs from index 4 to index 12, where " step="
            // begins, giving "num=2020".
            if (e.startsWith("num ") && e.contains("step=" + id + " ")) {
                nums.add(e.substring(4, e.indexOf(" step=")));
            }
        }
        return nums;
    }

    /** A notice dialog reports show, toggle, check and click to NoticeTracker with the type's numbers. */
    @Test
    public void noticeDialogReportsToTrackerWithTypeNumbers() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // showNotices needs a foreground activity to host the dialog, and the test sets it
        // directly.
        MiCommplatform.foregroundActivity = new WeakReference<>(activity);
        DialogUtils.showNotices(Collections.singletonList(notice("n1", 1)), new NoticeTracker(MiCommplatform.getInstance()));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Assumes the dialog body lays out a ToggleButton as its second child and a CheckBox as
        // its third.
        LinearLayout body = (LinearLayout) ((FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ((ToggleButton) body.getChildAt(1)).setChecked(true);
        ((CheckBox) body.getChildAt(2)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly these four numbers, in this order, are expected for n1 after the toggle, the
        // check and the positive click.
        assertEquals(List.of("num=2020", "num=212", "num=211", "num=210"), noticeEvents("n1"));
        assertFalse(dialog.isShowing());

        // the player asked not to see n1 again; a notice of unknown type reports no check number
        DialogUtils.showNotices(List.of(notice("n1", 1), notice("n9", 7)), new NoticeTracker(MiCommplatform.getInstance()));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog other = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("T", shadowOf(other).getTitle().toString());
        LinearLayout otherBody = (LinearLayout) ((FrameLayout) other.findViewById(android.R.id.custom)).getChildAt(0);
        ((CheckBox) otherBody.getChildAt(2)).setChecked(true);
        // This dialog is closed by cancel rather than by a button.
        other.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // n1's list is unchanged, so n1 was not shown or reported again; n9 reports nothing under
        // its id even though it was shown, checked and canceled.
        assertEquals(List.of("num=2020", "num=212", "num=211", "num=210"), noticeEvents("n1"));
        assertEquals(List.of(), noticeEvents("n9"));
    }

    /** ReportData's events reach the data SDK from its handler thread, with the refreshed header. */
    @Test
    public void reportDataSendsEventsWithHeader() throws Exception {
        // DataSDK's report list keeps growing across tests, so only the four reports after this
        // index are inspected.
        int before = DataSDK.getReports().size();
        ReportData.init(app, "app-1", "jar-2", "svc-3", "client-4");
        ReportData.setFuid(42L);
        ReportData.startEvent();
        ReportData.createClickData("tab", "btn", "open");
        ReportData.createViewData("tab2", "list");
        ReportData.createBackData("tab2");
        ReportData.createAntiData("cn", "ck", 123L);
        // startEvent is not expected to add a report of its own: the four reports starting at
        // before must be the click, view, back and anti data, in call order.
        waitFor(() -> DataSDK.getReports().size() >= before + 4);
        List<String> reports = DataSDK.getReports().subList(before, before + 4);
        JSONObject click = new JSONObject(reports.get(0));
        assertEquals("tab", click.getString("tabId"));
        assertEquals("click", click.getJSONObject("event").getString("type"));
        assertEquals("open", click.getJSONObject("event").getString("action"));
        assertEquals("app-1", click.getJSONObject("h").getString("devAppId"));
        // The header under "h" carries the values given to init and setFuid, with the fuid as a
        // string.
        assertEquals("42", click.getJSONObject("h").getString("fuid"));
        assertEquals("view", new JSONObject(reports.get(1)).getJSONObject("event").getString("type"));
        assertEquals("tab2", new JSONObject(reports.get(2)).getString("tabId"));
        JSONObject anti = new JSONObject(reports.get(3));
        // Anti data carries no tabId, and the time passed in comes back unchanged.
        assertFalse(anti.has("tabId"));
        assertEquals(123L, anti.getJSONObject("event").getLong("time"));
    }

    /** Flags read false until set, true once set, false again once cleared; each read is counted. */
    @Test
    public void flagTrackerSetClearRead() {
        assertFalse(FlagTracker.getFlag(false, "pay"));
        FlagTracker.enableFlag("pay");
        assertTrue(FlagTracker.getFlag(true, "pay"));
        FlagTracker.disableFlag("pay");
        assertFalse(FlagTracker.getFlag(false, "pay"));
        List<String> events = DataCollectFactory.getInstance().getEvents();
        // Only the two most recent events are checked: the last must be 2092 and the one before it
        // 2094.
        assertTrue(events.get(events.size() - 1).startsWith("num num=2092"));
        assertTrue(events.get(events.size() - 2).startsWith("num num=2094"));
    }

    /** AppInfo.init loads the device id; the host has no id service, so it is empty, not made up. */
    @Test
    public void appInfoInitLoadsDeviceId() throws Exception {
        // Reset to null so that waitFor can tell when the background loader has written its value.
        AppInfo.deviceId = null;
        try {
            AppInfo.init(app);
        } catch (RuntimeException stoppedAtHiddenName) {
            // AppInfo reads its system service through a hidden name; the id loader is already started
        }
        waitFor(() -> AppInfo.deviceId != null);
        // The loader stores an empty string, not null, when no id can be read.
        assertEquals("", AppInfo.deviceId);
    }

    /** The launcher query names the package's launcher activity, else falls back to the package name. */
    @Test
    public void runEnvironmentLauncherActivityName() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.game";
        info.activityInfo.name = "other.game.Main";
        Intent query = new Intent("", null).addCategory("").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Registers info as the package manager's answer to exactly this query intent, which
        // getLauncherActivityName must reproduce to find it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(query, info);
        assertEquals("other.game.Main", RunEnvironmentCheck.getLauncherActivityName(app, "other.game"));
        // absent.game has no entry, so the fallback result ends with the package name.
        assertTrue(RunEnvironmentCheck.getLauncherActivityName(app, "absent.game").endsWith("absent.game"));
    }

    /** SdkInfoStore keeps patch state: put, get, remove. */
    @Test
    public void sdkInfoStorePreferences() {
        SdkInfoStore store = new SdkInfoStore("app-1", app);
        store.putValue("patch", "v2");
        assertEquals("v2", store.getValue("patch"));
        store.removeValue("patch");
        assertNull(store.getValue("patch"));
    }

    /** The WebView's key listener (Robolectric's WebView does not hand keys on to its listener). */
    private static boolean back(SdkWebView view, int action) {
        // A new BackKeyListener is built for each key, so no back state lives in the listener
        // itself; the history is held by the view and by its WebView.
        return new BackKeyListener(view).onKey(view.getWebView(), KeyEvent.KEYCODE_BACK, new KeyEvent(action, KeyEvent.KEYCODE_BACK));
    }

    /** The back key goes back in the view's own history, else in the WebView's, else closes the view. */
    @Test
    public void webViewBackOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkWebView view = new SdkWebView(activity);
        activity.setContentView(view);
        ShadowWebView web = shadowOf(view.getWebView());
        // Two loads give the view's own history an earlier entry, so the first back reloads "a"
        // without calling the WebView's goBack.
        view.loadUrl("http://localhost/a");
        view.loadUrl("http://localhost/b");
        assertTrue(back(view, KeyEvent.ACTION_DOWN));
        assertEquals("http://localhost/a", web.getLastLoadedUrl());
        assertEquals(0, web.getGoBackInvocations());

        // Once the view's own history is used up, the WebView's goBack is used if the WebView says
        // it can go back.
        web.setCanGoBack(true);
        assertTrue(back(view, KeyEvent.ACTION_DOWN));
        assertEquals(1, web.getGoBackInvocations());

        web.setCanGoBack(false);
        // With neither history left, back removes the view from its parent and destroys the
        // WebView; a key-up is not consumed.
        assertTrue(back(view, KeyEvent.ACTION_DOWN));
        assertNull(view.getParent());
        assertTrue(web.wasDestroyCalled());
        assertFalse(back(view, KeyEvent.ACTION_UP));
    }
}
