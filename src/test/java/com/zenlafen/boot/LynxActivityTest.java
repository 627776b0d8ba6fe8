/*
 * Drives LynxActivity, the game host, through SDK init, login, ads, music, JNI calls and the back
 * key. Results are observed through EventBus, Robolectric shadows of Android services, and the
 * records kept by AdNetwork and Analytics. start installs the bound service and starts GameServer
 * with a published notice, then sets up MiOauthProvider as process start would and wraps its init
 * listener to record codes. It then builds the activity and idles until the first login
 * EventMessage arrives. The test subscribes to EventBus, putting EventMessages in logins and
 * subscriber exceptions in failures; stop unregisters the test and the activity, then requires
 * failures to be empty. Several tests idle 8000 ms because the icons appear only after that.
 */
package com.zenlafen.boot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.MiOauthProvider;
import com.xiaomi.gamecenter.sdk.OnExitListener;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;
import com.xiaomi.gamecenter.standin.GameServer;
import com.zentetor.lqyd.mi.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import gamesdk.base.support.MusicPlayer;
import gamesdk.core.base.AdResult;
import gamesdk.core.base.EventMessage;
import gamesdk.core.common.support.util.PreferenceStore;
import gamesdk.standin.AdNetwork;
import gamesdk.standin.Analytics;
import standin.GameCenterBinding;

@RunWith(RobolectricTestRunner.class)
public class LynxActivityTest {
    /**
     * Holds every EventMessage posted on the default bus; index 0 is the login made in start.
     */
    private final List<EventMessage> logins = new ArrayList<>();
    private final List<Throwable> failures = new ArrayList<>();
    /**
     * Copy-on-write because finishInitProcess is called off the main thread while the test reads
     * the list.
     */
    private final List<Integer> initCodes = new java.util.concurrent.CopyOnWriteArrayList<>();
    private ActivityController<LynxActivity> controller;
    private LynxActivity activity;

    @Subscribe
    public void on(EventMessage m) {
        logins.add(m);
    }

    @Subscribe
    public void on(SubscriberExceptionEvent e) {
        // EventBus posts this event when a subscriber throws, so a failure inside any handler is
        // caught by the check in stop.
        failures.add(e.throwable);
    }

    @Before
    public void start() throws Exception {
        // Every media source reports a 3,600,000 ms duration, so background music cannot end
        // during a test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        GameCenterBinding.install(RuntimeEnvironment.getApplication());
        GameServer.start();
        // Published before the activity is built, so the notice is shown at start.
        GameServer.publishNotice(RuntimeEnvironment.getApplication().getString(R.string.mi_app_id), "Maintenance", "At 2:00");
        MiCommplatform.foregroundActivity = null; // a fresh start: no game activity in the foreground yet
        EventBus.getDefault().register(this);
        // Creating the provider sets initProcessListener; the wrapper replaces it, records each
        // code and still passes the call to the original.
        Robolectric.setupContentProvider(MiOauthProvider.class); // as Android does at process start
        OnInitProcessListener logger = MiOauthProvider.initProcessListener;
        MiOauthProvider.initProcessListener = new OnInitProcessListener() {
            public void finishInitProcess(List<String> list, int code) {
                initCodes.add(code);
                logger.finishInitProcess(list, code);
            }

            public void onMiSplashEnd() {
            }
        };
        controller = Robolectric.buildActivity(LynxActivity.class).setup();
        activity = controller.get();
        // At most 100 rounds of 50 ms, until the first login event arrives.
        for (int i = 0; i < 100 && logins.isEmpty(); i++) { // login runs off the main thread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @After
    public void stop() {
        GameServer.clear();
        EventBus.getDefault().unregister(this);
        // The activity is subscribed to the default bus as well; unregistering it keeps it from
        // receiving a later test's posts.
        EventBus.getDefault().unregister(activity);
        // Compared with an empty list so that a failure message shows the throwables.
        assertEquals("subscriber failures", new ArrayList<Throwable>(), failures);
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private View icon(String name) {
        // Ids are looked up by name at runtime; an unknown name gives id 0 and findViewById
        // returns null, which is how startInits checks that an icon is absent.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private String lastAnalytics() {
        List<String> r = Analytics.records();
        // Throws when no record exists yet; callers run it only after an action that records.
        return r.get(r.size() - 1);
    }

    private String lastAdCall() {
        List<String> c = AdNetwork.calls();
        // Null when no ad call was made, as the paused and no-network cases expect.
        return c.isEmpty() ? null : c.get(c.size() - 1);
    }

    /**
     * Loops over the activity's started intents until one names MiVerifyActivity, dropping the
     * others, then creates that screen and waits up to about 5 s for it to finish.
     */
    private UserInfo realNameCheck() throws Exception { // the host launches the screen the login started
        Intent started;
        while (!MiVerifyActivity.class.getName().equals((started = shadowOf(activity).getNextStartedActivity()).getComponent().getClassName())) {
        }
        MiVerifyActivity screen = Robolectric.buildActivity(MiVerifyActivity.class, started).create().get();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return MiAntiSDK.getUserInfo();
    }

    @Test
    public void loginChecksRealNameAnd407IsCheckedAgainByAntiAddiction() throws Exception {
        long uid = Long.parseLong(MiCommplatform.getInstance().getMiAccountInfo().getUid());
        CountDownLatch hold = new CountDownLatch(1); // holds VerifyID's worker until the player has verified
        // The callback blocks on hold, so VerifyID's worker stays waiting until the real name has
        // been registered below.
        VerifyID.verify(activity, "hold", 0, (code, verified) -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
            }
        });
        UserInfo unverified = realNameCheck(); // the server answers 407
        assertFalse(unverified.isVerified());
        assertEquals(activity.getPackageName(), MiAntiSDK.getStartedPackage());
        GameServer.registerRealName(uid);
        hold.countDown();
        // The same UserInfo instance becomes verified, so the later anti-addiction check updates
        // the object it already set.
        for (int i = 0; i < 100 && !unverified.isVerified(); i++) {
            Thread.sleep(50);
        }
        assertTrue("AntiCheckListener's outcome kept", unverified.isVerified());

        // A second login with the app's own listener; the loop waits for its event as the second
        // entry in logins.
        MiCommplatform.getInstance().miLogin(activity, MiCommplatform.sOnLoginProcessListener);
        for (int i = 0; i < 100 && logins.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        UserInfo verified = realNameCheck();
        assertTrue(verified.isVerified());
        assertEquals(String.valueOf(uid), verified.getUid());
        assertFalse(verified.getVerifyId().isEmpty());
    }

    @Test
    public void startInitsSdkLogsInTracksAndShowsIconsAfter8s() {
        assertEquals(activity.getString(R.string.mi_app_id), MiCommplatform.appInfo.getAppId());
        assertEquals(1, logins.size());
        // Type 0 with a first argument of true marks the start's successful login.
        assertEquals(0, logins.get(0).getType());
        assertEquals(true, logins.get(0).getArgs()[0]);
        assertTrue(Analytics.records().contains("event app_loading_show"));
        assertEquals("session start", lastAnalytics()); // GameManager follows the lifecycle
        // Before 8 s the email icon does not exist yet.
        assertNull(icon("email"));
        idle(8000);
        for (String id : new String[]{"email", "float_button_image", "iv_more_game", "customize_music_icon"}) {
            assertNotNull(id, icon(id));
        }
    }

    @Test
    public void sdkInitGivesDataSdkItsHeaderAndTellsTheListenerItsCode() throws Exception {
        for (int i = 0; i < 100 && initCodes.isEmpty(); i++) {
            Thread.sleep(50); // SdkInitTask asks the game server off the main thread
        }
        // Exactly one init callback, with code 200.
        assertEquals(List.of(200), initCodes);
        JSONObject h = DataSDK.getHeader().toJson();
        assertEquals(activity.getString(R.string.mi_app_id), h.getString("devAppId"));
        assertEquals(String.valueOf(MiCommplatform.SDK_VERSION_CODE), h.getString("sdkJarVersion"));
        assertEquals("1.0.2", h.getString("clientVersion"));
    }

    @Test
    public void noticePublishedBeforeStartShowsOverTheGame() {
        idle(10);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals("Maintenance", shadowOf(notice).getTitle().toString());
        // The dialog's context wraps the activity, so the notice is shown over the game.
        assertSame(activity, ((ContextWrapper) notice.getContext()).getBaseContext());
    }

    @Test
    public void loginResultCodeDecidesSuccess() {
        // Index 0 is the start's login, so -102 becomes entry 1 with false and 0 becomes entry 2
        // with true.
        MiCommplatform.sOnLoginProcessListener.finishLoginProcess(-102, null);
        MiCommplatform.sOnLoginProcessListener.finishLoginProcess(0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, logins.get(1).getArgs()[0]);
        assertEquals(true, logins.get(2).getArgs()[0]);
    }

    @Test
    public void onJniCallToastsAndTracks() throws Exception {
        activity.onJniCall("toast", "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // "a#b" is split on '#' into key a and value b; "ab" has no '#' and adds no record, so the
        // last record stays "event a=b".
        activity.onJniCall("TJCustomEvent2", "a#b");
        assertEquals("event a=b", lastAnalytics());
        activity.onJniCall("TJCustomEvent2", "ab");
        assertEquals("event a=b", lastAnalytics());
        activity.onJniCall("TJCustomEvent", "home");
        assertEquals("event home", lastAnalytics());
        // Only the part before '#' is recorded for a level start.
        activity.onJniCall("tjStartLevel", "3#x");
        assertEquals("level start 3", lastAnalytics());
        activity.onJniCall("tjFailLevel", "3#boss");
        assertEquals("level fail 3 boss", lastAnalytics());
        activity.onJniCall("tjFinishLevel", "3#win");
        assertEquals("level finish 3 win", lastAnalytics());
    }

    @Test
    public void rewardAdNeedsNetworkAndLoadedAd() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // With no active network the reward ad is refused with a toast and no ad call; the saved
        // info is restored for the next steps.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.onJniCall("openRewardAd", "video");
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        assertNull(lastAdCall());
        shadowOf(cm).setActiveNetworkInfo(connected);
        activity.onJniCall("openRewardAd", "unknown");
        assertEquals("广告未加载", ShadowToast.getTextOfLatestToast());
        activity.onJniCall("openRewardAd", "video");
        assertEquals("show video", lastAdCall());
    }

    @Test
    public void insBannerNativeAndClose() throws Exception {
        // While paused, openIns makes no ad call; after resume it does.
        controller.pause();
        activity.onJniCall("openIns", "ins");
        assertNull(lastAdCall());
        controller.resume();
        activity.onJniCall("openIns", "ins");
        assertEquals("show ins", lastAdCall());
        activity.onJniCall("openBanner", "");
        assertEquals("show banner", lastAdCall());
        activity.onJniCall("closeAd", "banner");
        assertEquals("close banner", lastAdCall());
        // The native ad is placed from the display's real size, so 1080x2400 is set before the
        // call whose expected placement follows from it.
        ShadowDisplay display = shadowOf(activity.getWindowManager().getDefaultDisplay());
        display.setRealWidth(1080);
        display.setRealHeight(2400);
        activity.onJniCall("openNative", "native#500#100#0#900");
        assertEquals("show native 540x240@0,2160", lastAdCall());
    }

    @Test
    public void rewardOnlyForTheOpenedRewardAd() throws Exception {
        activity.onJniCall("openRewardAd", "video");
        // A failure result for a different ad type shows no toast while the reward video is open.
        EventBus.getDefault().post(new AdResult(3, "ins", "plaque", 1)); // another ad's failure
        assertNull(ShadowToast.getTextOfLatestToast());
        idle(AdNetwork.VIDEO_MILLIS); // the video plays to its end: the native setReward runs
        assertNull(ShadowToast.getTextOfLatestToast());
        activity.onJniCall("openRewardAd", "video");
        // Closing the video before its end gives result 1 and the failure toast.
        activity.onJniCall("closeAd", "video"); // closed early: result 1
        assertEquals("广告播放失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clickOpensBanner() {
        // Result 0 for the ins ad shows the banner.
        EventBus.getDefault().post(new AdResult(0, "ins", "plaque", 0));
        assertEquals("show banner", lastAdCall());
    }

    @Test
    public void backHandsExitToChannelSdkElseAsksAndShowsExitAd() {
        // Each exit request hands a new OnExitListener to the SDK; comparing instances shows a
        // hand-off happened even though the dialog throws.
        OnExitListener before = MiCommplatform.getInstance().getExitListener();
        // ExitConfirmDialog names its layout through hidden strings: the exit stops there
        assertThrows(Resources.NotFoundException.class, () -> activity.onBackPressed());
        OnExitListener handed = MiCommplatform.getInstance().getExitListener();
        assertNotSame(before, handed);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The dialog after the back key falls due at 500 ms, so 499 ms passes quietly and the 1 ms
        // after it throws.
        idle(499);
        assertThrows(Resources.NotFoundException.class, () -> idle(1));
        assertNotSame(handed, MiCommplatform.getInstance().getExitListener());

        // With appInfo null, the activity shows its own dialog and an exit_game ad.
        MiCommplatform.appInfo = null; // no channel SDK
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.tt_request_body_error),
                shadowOf(dialog).getMessage().toString());
        assertEquals("show exit_game", lastAdCall());
    }

    @Test
    public void musicLoopsSwitchTogglesAndResumeFollowsIsMusic() throws Exception {
        idle(8000);
        MusicPlayer music = MusicPlayer.getInstance(activity);
        assertTrue(music.isPlaying());
        ImageView sw = (ImageView) icon("customize_music_icon");
        sw.performClick();
        assertFalse(music.isPlaying());
        assertFalse(PreferenceStore.getBoolean("isMusic", true));
        assertEquals(R.drawable.customize_musicoff, shadowOf(sw.getDrawable()).getCreatedFromResId());
        // With isMusic false, pausing and resuming keeps the music silent.
        controller.pause().resume();
        assertFalse(music.isPlaying());
        sw.performClick();
        assertTrue(music.isPlaying());
        assertTrue(PreferenceStore.getBoolean("isMusic", false));
        assertEquals(R.drawable.customize_musicon, shadowOf(sw.getDrawable()).getCreatedFromResId());
        controller.pause();
        assertFalse(music.isPlaying());
        controller.resume();
        assertTrue(music.isPlaying());
        // The engine's switch toggles the same stored isMusic flag as the icon does.
        activity.onJniCall("switchMusic", ""); // the engine's switch
        assertFalse(music.isPlaying());
        assertFalse(PreferenceStore.getBoolean("isMusic", true));
        activity.onJniCall("switchMusic", "");
        assertTrue(music.isPlaying());
    }

    @Test
    public void floatIconsOpenFeedbackPrivacyAndMoreGames() {
        idle(8000);
        icon("email").performClick();
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("feedback@example.com", shadowOf(feedback).getMessage().toString());
        icon("float_button_image").performClick();
        assertEquals(activity.getString(R.string.privacy_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        icon("iv_more_game").performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void sdkInitializedEventReachesTheEngine() throws Exception {
        activity.onJniCall("OnSdkInitializedEvent", "");
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("UnityPlayer");
        // The event is forwarded to the engine as a log line under that tag, carrying its name.
        assertTrue(sent.get(sent.size() - 1).msg.startsWith("MaxSdkCallbacks.ForwardEvent({\"name\":\"OnSdkInitializedEvent\""));
    }

    @Test
    public void recreatedActivityPaysOneRewardOnce() throws Exception {
        // recreate builds a new activity instance; the log count under the activity's tag checks
        // that the reward is paid once, not once per instance.
        activity = controller.recreate().get();
        activity.onJniCall("openRewardAd", "video");
        idle(AdNetwork.VIDEO_MILLIS);
        int paid = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("zack")) {
            paid += item.msg.startsWith("AdClickedCall video") ? 1 : 0;
        }
        assertEquals(1, paid);
    }

    @Test
    public void eventsPayListKeysAndMusic() throws Exception {
        Object[][] events = {{0, true}, {1, true, "u"}, {5, 1, 2, "3"}, {6, "p", "u"}, {7, 1, "p", "u"},
                {8, 1, "p", "u"}, {11, "o", 0, "m"}, {12, 1, "p", "u"}, {14, "c", "p", "u"}, {15, 1, "p", "u"}};
        for (Object[] e : events) {
            // Each row is a type followed by its arguments; the copy drops the type.
            Object[] args = new Object[e.length - 1];
            System.arraycopy(e, 1, args, 0, args.length);
            activity.event(new EventMessage((Integer) e[0], args)); // each type's argument casts hold
        }

        activity.payList.add(5);
        activity.payList.add(3);
        activity.payList.add(5);
        // [5, 3, 5] minus the value 3 gives [5, 5], and removing 5 then drops only the first,
        // leaving [5].
        activity.ClearPayList(3); // by value, not index
        activity.ClearPayList(5); // the first one only
        assertArrayEquals(new int[]{5}, activity.GetPayList());

        MiCommplatform.appInfo = null; // the back key's exit then stays in the app
        KeyEvent up = new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING);
        activity.onJniCall("openRewardAd", "video");
        // While the reward ad shows, onKeyUp returns false; once the video ends it returns true.
        assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_BACK, up)); // the ad covers the game
        idle(AdNetwork.VIDEO_MILLIS);
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, up));

        assertTrue(activity.isMusic());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The volume is set to a third of the maximum; getMusicVolume is a percentage by integer
        // division, for example max 15 gives 5 and 5*100/15 = 33.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 3, 0);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 3 * 100
                / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), activity.getMusicVolume());
    }
}
