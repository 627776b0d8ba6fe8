/*
 * Drives the SDK's init and login paths under Robolectric and checks what reaches an
 * OnLoginProcessListener. Each test either installs a bound GameCenterService through
 * GameCenterBinding or binds nothing, so that login goes through the ActionTransfor relay activity
 * instead. Login results arrive on another thread, so Result blocks on a latch until they do. On
 * the relay path, waitForStartedActivity and waitForLoginHandlerToWait hold the test back until
 * LoginResultHandler is parked, and only then is the relay run. MiCommplatform's touch and login
 * flags are static and outlive a test, which is why setUp clears them before each test.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.standin.GameCenterService;
import com.xiaomi.gamecenter.standin.SignInScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.GameCenterBinding;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
    /**
     * Used both for init and for the expected uid through GameCenterService.uidFor, so the two
     * stay in step.
     */
    private static final String APP_ID = "2882303761517";

    private Application app;
    private Activity activity;

    /** Records the one login result a test waits for. */
    static class Result implements OnLoginProcessListener {
        /**
         * The count of one means only the first finishLoginProcess call releases await; a later
         * call overwrites code and account without re-arming the latch.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Starts at MIN_VALUE so that a real code of 0 can be told apart from no callback at all.
         */
        int code = Integer.MIN_VALUE;
        MiAccountInfo account;

        /**
         * The fields are plain, not volatile; the latch's countDown before await returns is what
         * makes them visible to the waiting test thread.
         */
        @Override
        public void finishLoginProcess(int code, MiAccountInfo account) {
            this.code = code;
            this.account = account;
            done.countDown();
        }

        Result await() throws InterruptedException {
            // Fails the test instead of hanging when no callback comes within 10 s, and returns
            // this so a call can be chained.
            assertTrue("no login result", done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both flags are static on MiCommplatform, so without this reset a login from an earlier
        // test would carry into the next one.
        MiCommplatform.getInstance().setTouch(false);
        MiCommplatform.IS_LOGGED_IN = false;
    }

    /**
     * Only the app id varies; passing null is how loginFailsWhenTheServiceRefusesTheApp gets the
     * app refused.
     */
    private static MiAppInfo appInfo(String appId) {
        MiAppInfo info = new MiAppInfo();
        info.setAppId(appId);
        info.setAppKey("5601751712517");
        return info;
    }

    private void init(MiAppInfo info) {
        // Init queues work on Robolectric's paused main looper, so idle runs it before
        // awaitConnected waits up to 5000 ms for the binding.
        MiCommplatform.Init(activity, info);
        shadowOf(Looper.getMainLooper()).idle();
        SDKConnection.getInstance().awaitConnected(5000);
    }

    @Test
    public void initAndLoginThroughTheService() throws Exception {
        // The service is installed before init so that the bind made during init finds it.
        GameCenterService service = GameCenterBinding.install(app);
        init(appInfo(APP_ID));
        assertEquals(SDKConnection.STATE_CONNECTED, SDKConnection.getConnectState());
        assertEquals(Boolean.FALSE, service.isAntiDisabled(app.getPackageName()));

        Result result = new Result();
        MiCommplatform.getInstance().miLogin(activity, result);
        result.await();

        assertEquals(0, result.code);
        // The service derives the uid from app id and package, so this ties the account to this
        // app's install.
        assertEquals(GameCenterService.uidFor(APP_ID, app.getPackageName()), result.account.getUid());
        assertNotNull(result.account.getSessionId());
        // assertSame checks that the SDK keeps the very instance it handed to the listener, not a
        // copy.
        assertSame(result.account, MiCommplatform.getInstance().getMiAccountInfo());
        assertTrue(MiCommplatform.IS_LOGGED_IN);
        assertEquals(result.account.getUid(), SDKAccountUtil.loginAccount);
    }

    @Test
    public void loginFailsWhenTheServiceRefusesTheApp() throws Exception {
        GameCenterBinding.install(app);
        // Called directly rather than through init(), so the exception thrown while idling can be
        // caught below.
        MiCommplatform.Init(activity, appInfo(null));
        // the connect-failed dialog names its layout through hidden strings: it stops there, during
        // the binding's idle or after the connection has ended
        assertThrows(Resources.NotFoundException.class, () -> {
            shadowOf(Looper.getMainLooper()).idle();
            SDKConnection.getInstance().awaitConnected(5000);
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertTrue(SDKConnection.getConnectState() != SDKConnection.STATE_CONNECTED);
        assertNull(SDKConnection.getService());

        Result result = new Result();
        MiCommplatform.getInstance().miLogin(activity, result);
        result.await();

        // With no service bound the login ends with -102 and no account, and the logged-in flag
        // stays false.
        assertEquals(-102, result.code);
        assertNull(result.account);
        assertFalse(MiCommplatform.IS_LOGGED_IN);
    }

    @Test
    public void withoutTheServiceAppLoginGoesThroughTheLoginScreen() throws Exception {
        // Nothing installs a service here, so the connection never comes up and miLogin falls back
        // to the relay activity.
        init(appInfo(APP_ID));
        Result result = new Result();
        MiCommplatform.getInstance().miLogin(activity, result);

        // The relay is run only after its Intent was started and the handler thread is waiting, so
        // the relay's answer reaches a handler that is already blocked on it.
        Intent relay = waitForStartedActivity(ActionTransfor.class);
        waitForLoginHandlerToWait();
        // nothing serves the login screen's key on this device: the relay ends the action canceled
        Robolectric.buildActivity(ActionTransfor.class, relay).setup();
        result.await();

        assertEquals(-12, result.code);
        assertNull(result.account);
        assertFalse(MiCommplatform.IS_LOGGED_IN);
        assertFalse(MiCommplatform.getInstance().isTouch());
    }

    @Test
    public void withoutTheServiceAppTheSignInScreenAnswersAndMinus17LogsInAgain() throws Exception {
        // Registers only SignInScreen, with no service, so login again takes the relay path but
        // the relay now finds a screen to start.
        GameCenterBinding.installSignInScreen(app);
        init(appInfo(APP_ID));
        // The first answer is -17, so the flow needs two relay rounds, hence the two signIn calls.
        SignInScreen.answerNext(-17);
        Result result = new Result();
        MiCommplatform.getInstance().miLogin(activity, result);
        signIn(); // -17: LoginResultHandler logs in again, through a new relay
        signIn(); // an account, but LoginResultHandler reads it under a hidden key
        result.await();
        assertEquals(0, result.code);
        // Code 0 comes back with no account, per the second signIn's comment.
        assertNull(result.account);
    }

    /**
     * One relay round: wait for the relay Intent and the parked handler, run ActionTransfor, take
     * the activity it started for a result, run SignInScreen on a copy of that Intent, then feed
     * SignInScreen's result code and data back into the relay.
     */
    private void signIn() throws Exception {
        Intent relay = waitForStartedActivity(ActionTransfor.class);
        waitForLoginHandlerToWait();
        ActionTransfor transfor = Robolectric.buildActivity(ActionTransfor.class, relay).setup().get();
        Intent screen = shadowOf(transfor).getNextStartedActivityForResult().intent;
        var answer = shadowOf(Robolectric.buildActivity(SignInScreen.class, new Intent(screen)).setup().get());
        shadowOf(transfor).receiveResult(screen, answer.getResultCode(), answer.getResultIntent());
    }

    @Test
    public void loginResultCodesFromTheService() throws Exception {
        GameCenterBinding.install(app);
        init(appInfo(APP_ID));
        Result first = new Result();
        MiCommplatform.getInstance().miLogin(activity, first);
        // A real first login gives the account that the -116 case later expects to be kept.
        first.await();
        MiAccountInfo loggedIn = first.account;

        // -18008: the call was refused: a toast tells the player, the login fails with -102
        shadowOf(Looper.getMainLooper()).idle();
        FixedAnswerService answer = new FixedAnswerService(new LoginResult(-18008, null));
        // Replaces the bound service on the shared connection; each case below then only changes
        // answer.result before calling miLogin again.
        SDKConnection.setService(SDKConnection.getInstance(), answer);
        Result refused = new Result();
        MiCommplatform.getInstance().miLogin(activity, refused);
        refused.await();
        assertEquals(-102, refused.code);
        assertNull(refused.account);
        // Runs the one queued task that shows the toast for the refused call.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNotNull(ShadowToast.getLatestToast());

        // -116: the service keeps the current account; the listener gets the code and that account
        answer.result = new LoginResult(-116, new MiAccountInfo("9", "s", "n"));
        Result kept = new Result();
        MiCommplatform.getInstance().miLogin(activity, kept);
        kept.await();
        assertEquals(-116, kept.code);
        // The kept account is the first login's instance, not the account inside the -116
        // LoginResult.
        assertSame(loggedIn, kept.account);
        assertSame(loggedIn, MiCommplatform.getInstance().getMiAccountInfo());

        // another error code reaches the listener as it is, and the player is not logged in
        answer.result = new LoginResult(-12, null);
        Result canceled = new Result();
        MiCommplatform.getInstance().miLogin(activity, canceled);
        canceled.await();
        assertEquals(-12, canceled.code);
        assertFalse(MiCommplatform.IS_LOGGED_IN);

        // no answer at all: -102
        answer.result = null;
        Result none = new Result();
        MiCommplatform.getInstance().miLogin(activity, none);
        none.await();
        assertEquals(-102, none.code);
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 s; each round drains the application's
     * started-activity queue, so intents for other classes are consumed and lost, and it throws
     * AssertionError if none matches.
     */
    private Intent waitForStartedActivity(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not started: " + type.getName());
    }

    /**
     * Scans every thread for one in WAITING whose stack has a frame of exactly
     * LoginResultHandler's class, up to about 5 s; frames of nested or lambda classes have other
     * names and do not match.
     */
    private static void waitForLoginHandlerToWait() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                if (e.getKey().getState() == Thread.State.WAITING) {
                    for (StackTraceElement frame : e.getValue()) {
                        if (frame.getClassName().equals(LoginResultHandler.class.getName())) {
                            return;
                        }
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("login handler not waiting");
    }

    /** The service stand-in, answering every login with the result the test sets. */
    static class FixedAnswerService extends GameCenterService {
        /**
         * Volatile because the test thread writes it between logins while miLogin reads it on the
         * thread the SDK calls the service from.
         */
        volatile LoginResult result;

        FixedAnswerService(LoginResult result) {
            this.result = result;
        }

        @Override
        public LoginResult miLogin(int sdkVersion, String extra, Bundle params) {
            return result;
        }
    }
}
