/*
 * Checks the floating button the SDK lays over the game's content view. It covers the button's
 * attach at app start, its slide into an edge when idle, the menu opening only after login,
 * touches passing through to the game, and its reactions to service callbacks and foreground
 * changes. Each test starts LynxActivity with a bound GameCenterService and a running GameServer,
 * then idles until the off-thread login sets IS_LOGGED_IN. The paused main looper's clock is
 * advanced by idle, so the durations given are what drive the button's timed status changes.
 * Helpers read MiFloatManager's static view and popup, and release destroys the manager and clears
 * the crash notice because both are static.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatView;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatView.STATUS;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuConfig;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;
import com.xiaomi.gamecenter.standin.GameCenterService;
import com.xiaomi.gamecenter.standin.GameServer;
import com.zenlafen.boot.LynxActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.GameCenterBinding;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    private ActivityController<LynxActivity> game;
    private GameCenterService service;

    @Before
    public void startGame() throws Exception {
        // Kept so tests can later send callbacks through the binding the SDK made.
        service = GameCenterBinding.install(RuntimeEnvironment.getApplication());
        GameServer.start();
        game = Robolectric.buildActivity(LynxActivity.class).setup();
        // At most 60 rounds of 50 ms; nothing asserts that login finished, and idle(100) then runs
        // the work it queued.
        for (int i = 0; i < 60 && !MiCommplatform.IS_LOGGED_IN; i++) { // login runs off the main thread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        idle(100);
    }

    @After
    public void release() {
        MiFloatManager.getInstance().destroy();
        MiCommplatform.crashNotice = null;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms, running every task that falls due within it.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static MiFloatView floatView() {
        return MiFloatManager.mFloatView;
    }

    private static void clickFloat() {
        // Clicks the first child, the button itself; the 10 ms idle runs what the click posted.
        floatView().getChildAt(0).performClick();
        idle(10);
    }

    private static View redPoint() {
        // Index-based: the red point is the second child of the button's layout.
        return ((ViewGroup) floatView().getChildAt(0)).getChildAt(1);
    }

    private static boolean menuShown(Activity activity) {
        View popup = MiFloatManager.getPopupView(MiFloatManager.getInstance());
        // The menu counts as open only while its popup is attached directly to the activity's
        // content view.
        return popup != null && popup.getParent() == content(activity);
    }

    private static TextView marquee(Activity activity) {
        // Returns the first TextView directly under content, or null when none is attached.
        ViewGroup content = content(activity);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TextView) {
                return (TextView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void appStartAttachesUsableFloatToGame() {
        assertSame(content(game.get()), floatView().getParent());
        assertEquals(STATUS.NORMAL, floatView().status);
        assertTrue(DataCollectFactory.getInstance().getEvents().toString().contains("float_show"));
    }

    @Test
    public void floatGoesIntoTheNearerEdgeWhenIdleAndComesBackOnClick() {
        // 3900 ms in all; the comment gives the three timed steps that lead to LEFT_HIDE.
        idle(3000 + 500 + 400); // idle timeout, slide to the edge, hide into it
        assertEquals(STATUS.LEFT_HIDE, floatView().status);
        clickFloat(); // a click on a hidden button only brings it out
        idle(400);
        assertEquals(STATUS.NORMAL, floatView().status);
        assertTrue(!menuShown(game.get()));

        // Moves the button into the right half; handler message 1003 then takes it to RIGHT_HIDE
        // after a second of idling.
        floatView().updatePosition(content(game.get()).getWidth() - 10, 300); // right half
        MiFloatManager.getHandler(MiFloatManager.getInstance()).sendEmptyMessage(1003);
        idle(1000);
        assertEquals(STATUS.RIGHT_HIDE, floatView().status);
        // Hidden on the right, x equals content width minus button width, for example 320 - 50 =
        // 270.
        assertEquals(content(game.get()).getWidth() - floatView().getFloatWidth(), floatView().getFloatX());
        clickFloat();
        idle(400);
        assertEquals(STATUS.NORMAL, floatView().status);
        assertNotNull(MiFloatView.getIconView(floatView()).getDrawable());
    }

    @Test
    public void clickOpensMenuOnlyWhenLoggedIn() {
        // After a failed login the status is NOTHING_CAN_DO, and a click opens no menu.
        MiFloatManager.getInstance().onLoginFailed();
        idle(10);
        assertEquals(STATUS.NOTHING_CAN_DO, floatView().status);
        clickFloat();
        assertTrue(!menuShown(game.get()));

        MiFloatManager.getInstance().onLoginSucceeded();
        idle(400); // fades in (FloatEnableAnimationListener)
        assertEquals(STATUS.NORMAL, floatView().status);
        clickFloat();
        assertTrue(menuShown(game.get()));
        // 5000 ms is longer than the 3000 ms idle timeout that sent the button to the edge above.
        idle(5000); // the open menu keeps the button out of the edge
        assertEquals(STATUS.NORMAL, floatView().status);
        clickFloat();
        assertTrue(!menuShown(game.get()));
    }

    @Test
    public void gameGetsTouchesBesideTheFloatShownAgain() {
        game.pause().stop().start().resume(); // background and back: the float is shown again
        idle(10);
        ViewGroup content = content(game.get());
        boolean[] touched = {false};
        // Child 0 of content is the game's view; the touch lands at the bottom-right corner, away
        // from the button.
        content.getChildAt(0).setOnTouchListener((v, e) -> touched[0] = true); // the game's view
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                content.getWidth() - 1, content.getHeight() - 1, 0));
        assertTrue(touched[0]);
    }

    @Test
    public void releasedFloatStaysDisabledAfterFailedLogin() throws Exception {
        game.pause().stop().destroy(); // the session is released
        // refuseSignIn makes the new activity's login fail.
        GameCenterBinding.install(RuntimeEnvironment.getApplication()).refuseSignIn();
        game = Robolectric.buildActivity(LynxActivity.class).setup(); // the new login fails
        // Waits, with no time limit, until the failed login clears the touch flag.
        while (MiCommplatform.getInstance().isTouch()) {
            Thread.sleep(50);
        }
        idle(4000);
        assertEquals(STATUS.NOTHING_CAN_DO, floatView().status);
        clickFloat();
        // Two clicks, to show that neither one opens the menu.
        clickFloat();
        assertTrue(!menuShown(game.get()));
    }

    @Test
    public void serviceMessagesShowUnlessPausedAndPauseHidesFloat() throws Exception {
        Activity game = this.game.get();
        // The callback the service sends through is registered on connecting, so the connection
        // must be up first.
        SDKConnection.getInstance().awaitConnected(5000); // the SDK registers its callback on connecting
        service.send(IGameCenterSDK.CALLBACK_MESSAGE, "news", true); // through the callback the SDK registered
        idle(10);
        assertEquals("news", marquee(game).getText().toString());
        assertEquals(View.VISIBLE, redPoint().getVisibility());

        // A message sent while paused is not shown: the marquee keeps "news", the red point hides
        // and the button is detached.
        service.send(IGameCenterSDK.CALLBACK_PAUSE, null, false);
        service.send(IGameCenterSDK.CALLBACK_MESSAGE, "later", false);
        idle(10);
        assertNull(floatView().getParent());
        assertEquals("news", marquee(game).getText().toString());
        assertEquals(View.GONE, redPoint().getVisibility());

        service.send(IGameCenterSDK.CALLBACK_RESUME, null, false);
        idle(10);
        assertSame(content(game), floatView().getParent());
        service.send(IGameCenterSDK.CALLBACK_MESSAGE, "again", false);
        idle(10);
        assertEquals("again", marquee(game).getText().toString());
    }

    @Test
    public void watcherFollowsForegroundAndRedirectsDuringCrashNotice() throws Exception {
        // A status-1 crash notice makes the watcher start ForceInterceptActivity over whichever
        // activity comes to the foreground.
        MiCommplatform.crashNotice = new SdkInitResult.CrashNotice(new JSONObject("{\"status\":1}"));
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        idle(10);
        assertSame(content(other.get()), floatView().getParent());
        Intent next = shadowOf(other.get()).getNextStartedActivity();
        assertEquals(ForceInterceptActivity.class.getName(), next.getComponent().getClassName());

        game.pause().stop();
        other.pause().stop(); // the game goes to the background
        idle(10);
        // Once every activity is stopped, the button is detached.
        assertNull(floatView().getParent());

        game.destroy();
        other.destroy(); // the last activity gone: released
        // After the release, a message must neither bring the button back nor set the menu's red
        // point.
        SDKMessageManager.getInstance().onMessage(new MiMsgEntity("gone", true));
        idle(10);
        assertNull(floatView());
        assertTrue(!MenuConfig.getInstance().hasPoint());
    }
}
