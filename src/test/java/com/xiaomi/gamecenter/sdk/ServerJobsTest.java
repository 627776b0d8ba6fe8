/*
 * Exercises the SDK's calls to the game server and the anti-addiction real-name check, each
 * started from its public SDK entry. The calls covered are init with its cached answer, crash and
 * fault notices, reward queries and order reports. setUp starts and clears GameServer, and resets
 * the static crash notice, foreground activity and anti-addiction user because they outlive a
 * test. Outcomes are read from side effects: shared preferences, started activities, toasts, log
 * lines matched by logged and tracked events matched by tracked. The work finishes off the main
 * thread, so waitFor alternates idling the main looper with short sleeps until a condition holds.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;
import com.xiaomi.gamecenter.sdk.utils.AsyncInitUtils;
import com.xiaomi.gamecenter.standin.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The game-server jobs and the anti-addiction id check, each from its SDK entry. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * The id GameServer answers for; init with any other id gets the 1549 toast.
     */
    private static final String APP_ID = "2882303761517";

    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // start runs every time because serverDownIsLoggedWithoutCrash stops the server; clear
        // drops notices and real names left by an earlier test.
        GameServer.start();
        GameServer.clear();
        MiCommplatform.crashNotice = null;
        MiCommplatform.foregroundActivity = null;
        MiAntiSDK.setUserInfo(null);
    }

    /**
     * Unlike SdkCoreTest's init, this neither idles nor waits, so callers follow it with waitFor.
     */
    private void init(String appId) {
        MiAppInfo info = new MiAppInfo();
        info.setAppId(appId);
        info.setAppKey("5601751712517");
        MiCommplatform.Init(activity, info);
    }

    /**
     * Up to 200 rounds of idle plus 25 ms, about 5 s; the final assert evaluates the condition
     * once more, so one met in the last round still passes.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private static boolean logged(String part) {
        // Matches any log message since the test began; String.valueOf keeps a null msg from
        // throwing.
        return ShadowLog.getLogs().stream().anyMatch(l -> String.valueOf(l.msg).contains(part));
    }

    private static boolean tracked(int num) {
        // The trailing space in the pattern stops num=2052 from matching a search for num=205.
        return DataCollectFactory.getInstance().getEvents().stream().anyMatch(e -> e.contains("num=" + num + " "));
    }

    @Test
    public void initKeepsServerAnswerAndShowsCrashNoticeOverForegroundActivity() throws Exception {
        GameServer.publishCrashNotice(APP_ID, "Maintenance", "Back at noon");
        // Set before init so the intercept screen is started from this activity.
        MiCommplatform.foregroundActivity = new java.lang.ref.WeakReference<>(activity);
        init(APP_ID);
        waitFor("crash notice from init", () -> MiCommplatform.crashNotice != null);
        waitFor("intercept screen started", () -> shadowOf(activity).peekNextStartedActivity() != null);

        // The raw server answer is stored under the app id, with an empty string when nothing was
        // saved.
        String saved = app.getSharedPreferences(AsyncInitUtils.PREFS, 0).getString(APP_ID, "");
        assertTrue(saved, saved.contains("\"code\":200"));
        assertEquals(1, MiCommplatform.crashNotice.getStatus());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForceInterceptActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(tracked(4160));
    }

    @Test
    public void initOfUnknownAppShowsToast1549() throws Exception {
        init("not-an-app");
        // Exactly one toast for the unknown app, and no crash notice is kept.
        waitFor("toast for code 1549", () -> ShadowToast.shownToastCount() == 1);
        assertNull(MiCommplatform.crashNotice);
    }

    @Test
    public void faultNoticeOpensItsActivityElseNoticesAreRequested() throws Exception {
        GameServer.publishNotice(APP_ID, "Event", "Double rewards");
        init(APP_ID);
        // With only a notice published, init fetches and logs the notices; after a fault is
        // published, the next init opens the fault screen instead.
        waitFor("notices fetched", () -> logged("notices: [NoticeConfig{id=" + APP_ID + "-1"));

        GameServer.publishFault(APP_ID, "Login fault", "Being fixed");
        init(APP_ID);
        waitFor("fault notice screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ViewFaultNoticeActivity.class.getName(), started.getComponent().getClassName());
    }

    private static Object queryReward() throws InterruptedException {
        // The listener may be called on any thread; the queue hands the first outcome to the test,
        // a String from onSuccess or an Integer code from onError, and poll returns null after 10
        // s.
        BlockingQueue<Object> outcome = new LinkedBlockingQueue<>();
        MiCommplatform.getInstance().queryReward("level=3", new RewardListener() {
            @Override
            public void onSuccess(String result, String errMsg, boolean isFromOversea) {
                outcome.add(result);
            }

            @Override
            public void onError(int code) {
                outcome.add(code);
            }
        });
        return outcome.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void rewardQueryFromEntryReachesListener() throws Exception {
        init(APP_ID);
        // the status is read through a hidden key, so the server's 200 arrives as 0
        assertEquals(0, queryReward());
        assertTrue(tracked(2052));
    }

    @Test
    public void orderReportFromEntryIsAcceptedByServer() throws Exception {
        init(APP_ID);
        MiReportOrder order = new MiReportOrder();
        order.setCpOrderId("cp-1001");
        order.setUid("42");
        order.setFeeValue(600);
        MiCommplatform.getInstance().reportOrder(order);
        // The server's answer is matched by its logged line, which carries the cp order id.
        waitFor("order report answer", () -> logged("order report cp-1001: {\"code\":200"));
        assertTrue(tracked(10000));
    }

    /**
     * Starts MiVerifyActivity with session, uid, token and account-id extras and calls only
     * create, so the screen runs its check on its own and finishes; it returns whatever user the
     * anti-addiction SDK holds, which may be left over from an earlier call.
     */
    private UserInfo verifyInActivity(String session, long uid) throws Exception {
        Intent intent = new Intent(app, MiVerifyActivity.class)
                .putExtra(MiVerifyActivity.EXTRA_SESSION, session)
                .putExtra(MiVerifyActivity.EXTRA_UID, uid)
                .putExtra(MiVerifyActivity.EXTRA_TOKEN, "token-" + uid)
                .putExtra(MiVerifyActivity.EXTRA_ACCOUNT_ID, uid);
        MiVerifyActivity screen = Robolectric.buildActivity(MiVerifyActivity.class, intent).create().get();
        waitFor("verify screen closes", screen::isFinishing);
        return MiAntiSDK.getUserInfo();
    }

    @Test
    public void verifyIdSetsAntiAddictionUserWhenVerifiedOr407() throws Exception {
        init(APP_ID);
        GameServer.registerRealName(42L);
        UserInfo verified = verifyInActivity("session-42", 42L);
        assertTrue(verified.isVerified());
        assertFalse(verified.getVerifyId().isEmpty());
        assertEquals(app.getPackageName(), MiAntiSDK.getStartedPackage());
        assertTrue(tracked(2027));

        // uid 7 has no registered real name, so an unverified user for uid 7 is set.
        UserInfo unverified = verifyInActivity("session-7", 7L);
        assertFalse(unverified.isVerified());
        assertEquals("7", unverified.getUid());

        // Cleared first so the null below shows that the call with an empty session set nothing.
        MiAntiSDK.setUserInfo(null);
        assertNull("no session: answer 401, nothing set", verifyInActivity("", 8L));
    }

    private boolean antiCheck() throws Exception {
        // verify waits for the server's answer, so it runs on a fresh thread; get throws
        // TimeoutException after 10 s.
        FutureTask<Boolean> check = new FutureTask<>(new AntiCheckListener(MiCommplatform.getInstance())::verify);
        new Thread(check).start();
        return check.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void antiCheckWaitsForTheServersAnswer() throws Exception {
        init(APP_ID);
        // The account lives on the static appInfo and is what the check sends to the server.
        MiCommplatform.appInfo.setAccount(new MiAccountInfo("42", "session-42", "player"));
        assertFalse(antiCheck());
        GameServer.registerRealName(42L);
        assertTrue(antiCheck());
        MiCommplatform.appInfo.setAccount(null);
        // With no account the check answers false.
        assertFalse(antiCheck());
    }

    @Test
    public void serverDownIsLoggedWithoutCrash() throws Exception {
        GameServer.stop();
        try {
            init(APP_ID);
            waitFor("init failure logged", () -> logged("ConnectException"));
            MiCommplatform.appInfo.setAccount(new MiAccountInfo("42", "session-42", "player"));
            assertFalse(antiCheck());
            // A failed query reaches onError with -1.
            assertEquals(-1, queryReward()); // the listener hears the failed query
            assertTrue(tracked(2053));
        } finally {
            // Restarted in finally so a failed assertion does not leave the server down for the
            // next test.
            GameServer.start();
        }
    }
}
