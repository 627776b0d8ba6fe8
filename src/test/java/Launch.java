/*
 * Starts the whole app in one Robolectric test and prints what happened at each stage instead of
 * asserting. It installs the game-center binding and game server, publishes a notice, and
 * registers an EventBus subscriber. It wraps the provider's init listener so its callback is
 * printed, then builds LynxActivity and drives the main looper until the first event arrives. It
 * then handles the verification screen, advances virtual time, sends a service message and plays a
 * reward ad, calling print after each stage to dump the shared recorders.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.standin.GameCenterService;
import com.xiaomi.gamecenter.standin.GameServer;
import com.zenlafen.boot.LynxActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import gamesdk.base.support.MusicPlayer;
import gamesdk.core.base.AdResult;
import gamesdk.core.base.EventMessage;
import gamesdk.standin.AdNetwork;
import gamesdk.standin.Analytics;
import standin.GameCenterBinding;

/**
 * Starts the app: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 * Builds LynxActivity under Robolectric with the game-center service and game server stand-ins,
 * runs the main looper past the 8 s and 10 s delays, opens a reward ad, and prints what the app did.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /**
     * Collects every EventBus event as a string in arrival order; the list becoming non-empty is
     * what ends the startup wait loop in start.
     */
    public static class Received {
        final List<String> events = new ArrayList<>();

        /**
         * EventBus picks which on method to call by the posted object's type, so each of the two
         * overloads receives only its own event class.
         */
        @Subscribe
        public void on(EventMessage m) {
            events.add("EventMessage type " + m.getType() + " " + Arrays.toString(m.getArgs()));
        }

        @Subscribe
        public void on(AdResult r) {
            events.add("AdResult code " + r.getCode() + " " + r.getAdName() + " result " + r.getResult());
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every MediaPlayer source reports a 3,600,000 ms (one hour) duration with no preparation
        // delay, so music started during the run cannot reach its end within the seconds of
        // virtual time the test advances.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // The returned service is kept so that it can push a callback message later in the run.
        GameCenterService service = GameCenterBinding.install(app);
        System.out.println("game server: " + GameServer.start());
        // The notice is published under the app id read from resources; after startup the test
        // looks for it as the latest AlertDialog.
        GameServer.publishNotice(app.getString(com.zentetor.lqyd.mi.R.string.mi_app_id), "Maintenance", "Servers restart at 2:00.");
        Received received = new Received();
        EventBus.getDefault().register(received);
        // Android creates the manifest's provider at process start; Robolectric only when it is resolved
        Robolectric.setupContentProvider(com.xiaomi.gamecenter.sdk.MiOauthProvider.class);
        // The listener already in the field is kept so the wrapper can forward to it, and it is
        // replaced before the activity is built so that init reports reach the wrapper;
        // onMiSplashEnd is not forwarded.
        com.xiaomi.gamecenter.sdk.OnInitProcessListener logger = com.xiaomi.gamecenter.sdk.MiOauthProvider.initProcessListener;
        com.xiaomi.gamecenter.sdk.MiOauthProvider.initProcessListener = new com.xiaomi.gamecenter.sdk.OnInitProcessListener() {
            public void finishInitProcess(List<String> list, int code) {
                System.out.println("init listener (" + logger.getClass().getSimpleName() + ") told: code " + code);
                logger.finishInitProcess(list, code);
            }

            public void onMiSplashEnd() {
            }
        };

        // setup() runs create, start and resume and makes the activity visible before the login
        // work begins.
        LynxActivity activity = Robolectric.buildActivity(LynxActivity.class).setup().get();
        // At most 100 passes of 50 ms (about 5 s of real time); each pass idles the main looper so
        // callbacks posted from the login thread run, and the loop stops at the first received
        // event.
        for (int i = 0; i < 100 && received.events.isEmpty(); i++) { // login runs off the main thread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("data SDK header: " + com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK.getHeader());
        print("started", activity, received);
        // getLatestAlertDialog gives null when no alert was shown; otherwise the base context's
        // class shows which activity the notice sits over.
        android.app.AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("notice: " + (notice == null ? null : "'" + shadowOf(notice).getTitle() + "' over "
                + ((android.content.ContextWrapper) notice.getContext()).getBaseContext().getClass().getSimpleName()));
        // Run before virtual time is advanced, so the verification screen the login started is
        // handled first.
        realNameCheck(activity);
        // Advances the virtual clock 8 s and runs every main-looper task that falls due; the next
        // 2 s brings the total to 10 s, so each delay's effect is printed separately.
        ShadowLooper.idleMainLooper(8000, TimeUnit.MILLISECONDS);
        print("after 8 s", activity, received);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        print("after 10 s", activity, received);

        System.out.println("service sends a message: " + service.send(IGameCenterSDK.CALLBACK_MESSAGE, "Double rewards today", true));
        // 10 ms of virtual time lets the UI work the message posted run before the float view and
        // the marquee are read.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        // Assumes the float view's first child is a ViewGroup whose second child is the red point;
        // a different layout throws here.
        View point = ((ViewGroup) MiFloatManager.mFloatView.getChildAt(0)).getChildAt(1);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The marquee is taken to be the last view added to the content frame; anything other than
        // a TextView prints null.
        View marquee = content.getChildAt(content.getChildCount() - 1);
        System.out.println("float: marquee " + (marquee instanceof TextView ? ((TextView) marquee).getText() : null)
                + ", red point shown " + point.isShown());

        activity.onJniCall("openRewardAd", "video");
        // Advancing by the ad network's video length makes the video's completion callbacks fall
        // due, so the reward result shows in the next print.
        ShadowLooper.idleMainLooper(AdNetwork.VIDEO_MILLIS, TimeUnit.MILLISECONDS);
        print("reward ad 'video' played", activity, received);

        activity.onJniCall("OnSdkInitializedEvent", "");
        // Messages meant for the game engine are read back from the log under the engine's tag,
        // since the test has no engine to receive them.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            System.out.println("engine message: " + item.msg);
        }
    }

    /** The host's part for the real-name screen the login started, and what anti-addiction made of it. */
    private static void realNameCheck(LynxActivity activity) throws InterruptedException {
        // Drains every activity started from the host, in order; only intents for MiVerifyActivity
        // are built, and all others are discarded.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (MiVerifyActivity.class.getName().equals(i.getComponent().getClassName())) {
                // Only create() runs, and the screen then has up to 100 × 50 ms of looper idling
                // to finish itself.
                MiVerifyActivity screen = Robolectric.buildActivity(MiVerifyActivity.class, i).create().get();
                for (int n = 0; n < 100 && !screen.isFinishing(); n++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                }
                // getLongExtra falls back to 0 when the intent carries no uid.
                System.out.println("real-name screen for uid " + i.getLongExtra(MiVerifyActivity.EXTRA_UID, 0) + " closed: " + screen.isFinishing());
            }
        }
        // getUserInfo is called twice; a null result prints null and does not throw.
        System.out.println("anti-addiction started for " + MiAntiSDK.getStartedPackage() + ", player verified: "
                + (MiAntiSDK.getUserInfo() == null ? null : MiAntiSDK.getUserInfo().isVerified()));
        // The sleep sits in the loop's update part, so the log is scanned once at the start and
        // then after each 50 ms pause, for about 5 s in total; the first matching line ends the
        // method, and if none appears it returns without printing anything.
        for (int n = 0; n < 100; n++, Thread.sleep(50)) {
            for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
                if (l.msg.startsWith("anti-addiction real-name check")) {
                    System.out.println(l.msg + " (AntiCheckListener)");
                    return;
                }
            }
        }
    }

    /**
     * All the sources read here are global recorders that are never cleared, so each print shows
     * totals counted from the start of the run, not just the latest stage.
     */
    private static void print(String when, LynxActivity activity, Received received) {
        System.out.println("== " + when);
        System.out.println("events received: " + received.events);
        System.out.println("toasts: " + ShadowToast.shownToastCount() + ", latest: " + ShadowToast.getTextOfLatestToast());
        List<String> dialogs = new ArrayList<>();
        // getShownDialogs also lists dialogs that were dismissed; "(showing)" marks those still on
        // screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            dialogs.add(d.getClass().getSimpleName() + (d.isShowing() ? " (showing)" : ""));
        }
        System.out.println("dialogs: " + dialogs);
        System.out.println("ad calls: " + AdNetwork.calls());
        System.out.println("analytics: " + Analytics.records());
        System.out.println("float icons: " + floatIcons(activity));
        System.out.println("music playing: " + MusicPlayer.getInstance(activity).isPlaying());
    }

    /**
     * Names the content frame's children by their resource entry names and skips views without an
     * id; getResourceEntryName throws for an id that is not a resource.
     */
    private static List<String> floatIcons(LynxActivity activity) {
        List<String> names = new ArrayList<>();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View v = content.getChildAt(i);
            if (v.getId() != View.NO_ID) {
                names.add(activity.getResources().getResourceEntryName(v.getId()));
            }
        }
        return names;
    }
}
