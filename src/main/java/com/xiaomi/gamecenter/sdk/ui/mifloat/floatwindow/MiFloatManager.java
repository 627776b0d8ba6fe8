/*
 * Singleton that keeps one float button view (the static mFloatView) and moves it between game
 * activities. All show, hide, edge and menu work is routed through the main-looper handler, so
 * view changes happen on the UI thread. attach tracks the foreground activity weakly, creates the
 * button on first use and posts 1004 or 1006; login events post 1008; destroy clears messages and
 * the view so the next attach starts over. Helper task classes reach the private fields through
 * the static accessors, and the running, paused and floatShowing flags decide which messages act.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuConfig;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatWindowUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import java.lang.ref.WeakReference;

/**
 * The SDK's float button over the game's foreground activity and its menu. All view work runs on
 * the main thread through the handler's messages:
 * 1000 menu open (edge timers stop), 1001 hide into the edge, 1002 close the menu,
 * 1003 idle: slide to the edge (then 1001), 1004 show the button, 1005 hide it,
 * 1006 move it to the new foreground activity, 1008 sync with the login state,
 * 1009/1010 hide at the left/right edge, 1011 come out of the edge, 1012 the guide.
 */
public class MiFloatManager {
    private static final String TAG = "MiFloatManager";
    /**
     * Created eagerly; getInstance always returns this same object.
     */
    private static final MiFloatManager INSTANCE = new MiFloatManager();
    /**
     * Static and shared by every attach. It is null before the first attach and after destroy, and
     * handle drops every message while it is null.
     */
    public static MiFloatView mFloatView;

    /** Size of the layer the button and menu live in. */
    public static class ScreenRect {
        public int width;
        public int height;
    }

    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * Bounds the button may move in; resetLayout sets them to the full screenRect.
     */
    public final FloatRect floatRect = new FloatRect();
    public final ScreenRect screenRect = new ScreenRect();
    private final FloatStateHandler stateHandler = new FloatStateHandler(this);
    /**
     * For every known code handle returns true, so the handler's own handleMessage runs only for
     * unknown codes.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this::handle);
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            // An acceleration magnitude over 2.5 g counts as a shake. At rest the magnitude is
            // about 9.8 m/s², so it takes more than about 24.5 m/s² to post a show.
            if (Math.sqrt(x * x + y * y + z * z) > 2.5f * SensorManager.GRAVITY_EARTH) {
                handler.sendEmptyMessage(1004);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    private Context context;
    /**
     * Weak, so a finished activity can be collected; getContainer returns null once it has been.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private FloatConfigListener configListener;
    /**
     * Ensures ConfigWatcher is registered with the application only once across all attaches.
     */
    private boolean configRegistered;
    /**
     * Last orientation seen; ConfigWatcher reports a rotation only when a new configuration
     * differs from it.
     */
    private int orientation;
    private View contentView;
    private View popupView;
    private View maskView;
    private View menuLayout;
    private SensorManager sensorManager;
    /**
     * True when the button has a parent and is visible, as set by syncFloatState. When it is set,
     * attach posts 1006 (move the button) instead of 1004 (show it).
     */
    private boolean floatShowing;
    /**
     * Whether the menu popup is up; hide uses it to close the popup before hiding the button.
     */
    private boolean showing;
    /**
     * Set by attach and cleared by destroy; 1004 shows nothing unless it is set.
     */
    private boolean running;
    /**
     * While set, attach posts nothing and 1004 shows nothing; a button already on screen stays.
     */
    private boolean paused;
    /**
     * Last red-point state asked for; it is applied again each time the button is attached.
     */
    private boolean point;

    public static MiFloatManager getInstance() {
        return INSTANCE;
    }

    public static String getTag() {
        return TAG;
    }

    private boolean handle(Message msg) {
        // Without a button, or without a live activity's content layer, there is nothing to act
        // on, so the message counts as handled and is dropped.
        if (mFloatView == null || getContainer(this) == null) {
            return true;
        }
        try {
            switch (msg.what) {
                case 1000:
                    // Pending slide and hide timers are dropped so the button stays out while the
                    // menu is open.
                    handler.removeMessages(1003);
                    handler.removeMessages(1001);
                    break;
                case 1001:
                    // The side is judged by the button's centre against half the layer width.
                    if (mFloatView.isOnRightSide()) {
                        mFloatView.hideToRight();
                    } else {
                        mFloatView.hideToLeft();
                    }
                    break;
                case 1002:
                    hidePopup();
                    break;
                case 1003:
                    mFloatView.moveToEdge();
                    // The hide into the edge runs 500 ms after the slide starts, and the slide
                    // animation lasts 300 ms.
                    handler.sendEmptyMessageDelayed(1001, 500L);
                    break;
                case 1004:
                    if (running && !paused) {
                        new FloatWindowShowTask(this, FloatWindowUtils.getPosition(context)).run();
                    }
                    break;
                case 1005:
                    new FloatWindowHideTask(this).run();
                    break;
                case 1006:
                    new FloatWindowAttachTask(this).run();
                    // The state handler shows the button only if the attach task gave it a parent.
                    if (mFloatView.getParent() != null) {
                        stateHandler.show();
                    }
                    break;
                case 1008:
                    stateHandler.onPause();
                    break;
                case 1009:
                    mFloatView.hideToLeft();
                    break;
                case 1010:
                    mFloatView.hideToRight();
                    break;
                case 1011:
                    stateHandler.restoreFromEdge();
                    break;
                case 1012:
                    new FloatWindowInitializer(this).run();
                    break;
                default:
                    return false;
            }
        } catch (RuntimeException e) {
            Logger.e(TAG, msg.what + " " + Logger.getStackTraceString(e));
        }
        return true;
    }

    /** Runs the work now when on the main thread, else queues it there. */
    private void onMain(Runnable work) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            work.run();
        } else {
            handler.post(work);
        }
    }

    /** The float button follows the game's foreground activity. */
    public void attach(Activity activity) {
        // The setup below runs only when the activity changes; a repeat attach with the same
        // activity goes straight to the show step.
        if (activity != this.activity.get()) {
            this.activity = new WeakReference<>(activity);
            context = activity;
            // A full-screen view whose click closes the menu.
            contentView = new View(activity);
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            contentView.setOnClickListener(v -> hidePopup());
            configListener = new FloatConfigListener(this, activity);
            if (!configRegistered) {
                configRegistered = true;
                orientation = activity.getResources().getConfiguration().orientation;
                // Registered on the application, which outlives each activity, so this single
                // registration keeps serving later attaches.
                activity.getApplication().registerComponentCallbacks(new ConfigWatcher());
            }
            // Only width changes are reported, comparing r - l with the old or - ol; for example a
            // change from 1080 to 2340 is passed on as 2340.
            getContainer(this).addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
                if (r - l != or - ol && configListener != null) {
                    configListener.onWindowSizeChanged(r - l);
                }
            });
            if (mFloatView != null) {
                // The existing button starts taking this activity's keyboard changes.
                mFloatView.attachKeyboard(activity);
            }
        }
        running = true;
        if (mFloatView == null) {
            // Built once on the application context and reused for every later activity.
            mFloatView = new MiFloatView(activity.getApplicationContext(), stateHandler,
                    new ButtonCallback(), new KeyboardWatcher());
            mFloatView.attachKeyboard(activity);
            // builds the button in this activity once (shown, then taken away) before it shows
            new FloatManagerStarter(this).run();
        }
        if (!paused) {
            // 1006 moves a button that is already showing to this activity; 1004 shows it anew.
            handler.sendEmptyMessage(floatShowing ? 1006 : 1004);
        }
    }

    public void showFloat(Context context) {
        if (this.context == null) {
            this.context = context;
        }
        // A queued 1004 is dropped so the show below doesn't run twice.
        handler.removeMessages(1004);
        // On the main thread handle runs at once instead of waiting in the queue.
        onMain(() -> handle(Message.obtain(handler, 1004)));
    }

    public void hide() {
        // Pending hide, slide, show, move and guide messages are dropped so none of them brings
        // the button back afterwards.
        for (int what : new int[] {1001, 1003, 1004, 1006, 1012}) {
            handler.removeMessages(what);
        }
        onMain(() -> {
            // An open menu's popup is removed and the hider is run with false, where hidePopup
            // passes true.
            if (showing) {
                ViewUtils.removeFromParent(popupView);
                new FloatWindowHider(this, false).run();
            }
            handle(Message.obtain(handler, 1005));
        });
    }

    /** The SDK is released: the button goes and is made anew (disabled) on the next attach. */
    public void destroy() {
        hide();
        // Clears every remaining message and posted task on the handler.
        handler.removeCallbacksAndMessages(null);
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        running = false;
        FloatWindowUtils.setFloatEnabled(false);
        // With the static view null, handle ignores messages and the next attach builds a new
        // button.
        mFloatView = null;
        popupView = null;
        activity = new WeakReference<>(null);
    }

    public void onLoginSucceeded() {
        FloatWindowUtils.setFloatEnabled(true);
        // The enabled flag is set before 1008 is posted, so the sync runs with the new value.
        handler.sendEmptyMessage(1008);
    }

    public void onLoggedIn() {
        onLoginSucceeded();
    }

    public void onLoginFailed() {
        FloatWindowUtils.setFloatEnabled(false);
        // The slide and hide-into-edge timers stop, so the button is not moved after the login
        // failure.
        handler.removeMessages(1003);
        handler.removeMessages(1001);
        handler.sendEmptyMessage(1008);
        // Posted after 1008, so the toast task runs after the sync.
        handler.post(new FloatToastShower(this));
    }

    public void showPoint() {
        setPoint(true);
    }

    public void hidePoint() {
        setPoint(false);
    }

    private void setPoint(boolean shown) {
        // Stored first, so a button created later still gets the value through
        // onFloatViewAttached.
        point = shown;
        // The task reads point when it runs, so the last of several quick calls wins; nothing
        // happens if no button exists by then.
        handler.post(() -> {
            if (mFloatView != null) {
                mFloatView.setPoint(point);
            }
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void hidePopup() {
        ViewUtils.removeFromParent(popupView);
        new FloatWindowHider(this, true).run();
    }

    public static void showPopup(MiFloatManager m) {
        // A new panel is built on the manager's context at each call; the red dot is added only
        // when the menu config reports a point.
        FrameLayout panel = new FrameLayout(m.context);
        panel.setBackgroundColor(0xEE2B2B2B);
        if (MenuConfig.getInstance().hasPoint()) {
            View dot = new View(m.context);
            GradientDrawable red = new GradientDrawable();
            red.setShape(GradientDrawable.OVAL);
            red.setColor(Color.RED);
            dot.setBackground(red);
            // The dot is 24 by 24 pixels and is not scaled by screen density.
            panel.addView(dot, new FrameLayout.LayoutParams(24, 24, Gravity.TOP | Gravity.END));
        }
        // Kept so that hidePopup and hide can remove it later.
        m.popupView = panel;
        new FloatWindowShower(m, mFloatView, panel).run();
    }

    public static void showFloatWindow(MiFloatManager m) {
        mFloatView.setVisibility(View.VISIBLE);
        // Once the button is visible, the state handler schedules its delayed hide.
        m.stateHandler.delayHide();
    }

    /** The button usable: after a disabled spell it fades in (FloatEnableAnimationListener). */
    public static void showFloatView(MiFloatManager m) {
        mFloatView.setVisibility(View.VISIBLE);
        mFloatView.setEnabled(true);
        // Only a button in the NOTHING_CAN_DO state plays the fade; a button in any other state
        // goes straight to delayHide.
        if (mFloatView.status == MiFloatView.STATUS.NOTHING_CAN_DO) {
            mFloatView.playEnable();
        } else {
            m.stateHandler.delayHide();
        }
    }

    public static void showDisabledFloat(MiFloatManager m) {
        mFloatView.setVisibility(View.VISIBLE);
        // refresh sets alpha to 0.5 when the status is NOTHING_CAN_DO and to 1 otherwise.
        mFloatView.refresh();
    }

    /** Just put on screen: take the login state, the red point, and the guide if it is due. */
    public static void onFloatViewAttached(MiFloatManager m) {
        mFloatView.setPoint(m.point);
        m.stateHandler.onPause();
        if (FloatWindowUtils.isGuideNeeded(m.context)) {
            // The guide is posted as 1012 one second later and runs FloatWindowInitializer; hide
            // drops it if it is still pending.
            m.handler.sendEmptyMessageDelayed(1012, 1000L);
        }
    }

    public static void syncFloatState(MiFloatManager m) {
        // The button counts as showing only when it exists, has a parent and is VISIBLE, so while
        // it is INVISIBLE for the keyboard it counts as not showing.
        m.floatShowing = mFloatView != null && mFloatView.getParent() != null
                && mFloatView.getVisibility() == View.VISIBLE;
    }

    public static void updateLayout(MiFloatManager m) {
        ViewGroup container = getContainer(m);
        // A width of 0 means the layer hasn't been laid out yet, so the screen size from
        // ScreenUtils is used instead.
        boolean laidOut = container != null && container.getWidth() > 0;
        m.screenRect.width = laidOut ? container.getWidth() : ScreenUtils.getScreenWidth(m.context);
        m.screenRect.height = laidOut ? container.getHeight() : ScreenUtils.getScreenHeight(m.context);
    }

    public static void resetLayout(MiFloatManager m) {
        updateLayout(m);
        // The movement bounds become the whole layer, for example 0,0 to 1080,2340.
        m.floatRect.left = 0;
        m.floatRect.top = 0;
        m.floatRect.right = m.screenRect.width;
        m.floatRect.bottom = m.screenRect.height;
    }

    /** The button still sits in a layer the foreground activity no longer shows. */
    public static boolean needsRelayout(MiFloatManager m) {
        // When floatShowing is set mFloatView must be non-null; its parent is compared by identity
        // with the current activity's content view.
        return m.floatShowing && mFloatView.getParent() != getContainer(m);
    }

    public static void relayout(MiFloatManager m) {
        ViewUtils.removeFromParent(mFloatView);
        // Adding the button back is posted, so it stays off screen until the refresher runs.
        m.handler.post(new FloatViewRefresher(m));
    }

    public static void attachContext(MiFloatManager m, Context context) {
        m.context = context;
    }

    public static Context getContext(MiFloatManager m) {
        // Falls back to the application, so callers get a context even before any attach.
        return m.context != null ? m.context : MiCommplatform.sApplication;
    }

    public static Handler getHandler(MiFloatManager m) {
        return m.handler;
    }

    public static ViewGroup getContainer(MiFloatManager m) {
        Activity a = m.activity.get();
        // Looks up the activity's content frame; returns null once the activity has been
        // collected.
        return a == null ? null : a.findViewById(android.R.id.content);
    }

    public static ViewGroup getFloatContainer(MiFloatManager m) {
        return getContainer(m);
    }

    public static MiFloatView getFloatView(MiFloatManager m) {
        return mFloatView;
    }

    public static MiFloatPosition getFloatParams(MiFloatManager m) {
        return FloatWindowUtils.getPosition(m.context);
    }

    public static View getContentView(MiFloatManager m) {
        return m.contentView;
    }

    public static View getPopupView(MiFloatManager m) {
        return m.popupView;
    }

    public static boolean isFloatShowing(MiFloatManager m) {
        return m.floatShowing;
    }

    public static void setFloatShowing(MiFloatManager m, boolean showing) {
        m.floatShowing = showing;
    }

    public static boolean isFloatRunning(MiFloatManager m) {
        return m.running;
    }

    public static boolean isShowing(MiFloatManager m) {
        return m.showing;
    }

    public static void setShowing(MiFloatManager m, boolean showing) {
        m.showing = showing;
    }

    public static View getMaskView(MiFloatManager m) {
        return m.maskView;
    }

    public static void setMaskView(MiFloatManager m, View maskView) {
        m.maskView = maskView;
    }

    public static View getMenuLayout(MiFloatManager m) {
        return m.menuLayout;
    }

    public static void setMenuLayout(MiFloatManager m, View menuLayout) {
        m.menuLayout = menuLayout;
    }

    public static SensorManager getSensorManager(MiFloatManager m) {
        return m.sensorManager;
    }

    public static void setSensorManager(MiFloatManager m, SensorManager sensorManager) {
        m.sensorManager = sensorManager;
    }

    public static SensorEventListener getSensorListener(MiFloatManager m) {
        return m.sensorListener;
    }

    /** A click opens/closes the menu (FloatStateHandler.toggle). */
    private class ButtonCallback implements MiFloatView.FloatCallback {
        @Override
        public void onFloatClick() {
            // Each click toggles the menu open or closed through the state handler.
            stateHandler.toggle();
        }

        @Override
        public void onFloatEnabled() {
            stateHandler.delayHide();
        }
    }

    /** The button steps aside while the soft keyboard is up. */
    private class KeyboardWatcher implements AndroidBug54971Workaround.KeyboardListener {
        @Override
        public void onKeyboardShow(int keyboardHeight) {
            // INVISIBLE keeps the button's layout slot and position, so it comes back in the same
            // place.
            mFloatView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onKeyboardHide(int keyboardHeight) {
            mFloatView.setVisibility(View.VISIBLE);
        }
    }

    private class ConfigWatcher implements ComponentCallbacks {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            // A change that arrives before the first attach or after destroy is ignored.
            if (configListener == null || mFloatView == null) {
                return;
            }
            // Posted, so the listener runs on the main thread after the system call returns.
            handler.post(() -> {
                configListener.onConfigChanged(newConfig);
                if (newConfig.orientation != orientation) {
                    orientation = newConfig.orientation;
                    Activity a = activity.get();
                    configListener.onOrientationChanged(
                            a == null ? Surface.ROTATION_0 : a.getWindowManager().getDefaultDisplay().getRotation());
                }
            });
        }

        @Override
        public void onLowMemory() {
        }
    }
}
