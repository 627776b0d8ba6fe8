/*
 * Full-screen FrameLayout whose single child is the button, a filled oval icon with a red point in
 * the top end corner, placed by its left and top margins. DragListener moves the button by raw
 * touch deltas, snaps it to the nearer side on release and asks the state callback to schedule the
 * hide. hideToLeft and hideToRight keep a half-size offset through fill-after, and showFromLeft
 * and showFromRight animate it back. The position is clamped horizontally to the layer but only
 * from below vertically, and status chooses between the fade and a plain show.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

/**
 * The float button layer: a full-size, see-through layer over the game holding the button (icon
 * and red point). The button is dragged, snaps to an edge, hides half into the edge after a while
 * and comes back out; a click goes to the float callback only when the button may be used.
 */
public class MiFloatView extends FrameLayout {
    private static final String TAG = "MiFloatView";
    /**
     * Length of every animation the button plays.
     */
    private static final long ANIM_MS = 300L;

    public enum STATUS { NORMAL, DISABLE, NOTHING_CAN_DO, LEFT_HIDE, RIGHT_HIDE }

    /** Clicks and the end of the enable animation. */
    public interface FloatCallback {
        void onFloatClick();

        void onFloatEnabled();
    }

    /**
     * Written by the manager and the animation listeners; a drag resets it to NORMAL.
     */
    public STATUS status = STATUS.NORMAL;
    private final FloatStateCallback stateCallback;
    private final FloatCallback floatCallback;
    private final AndroidBug54971Workaround.KeyboardListener keyboardListener;
    private final FrameLayout button;
    private final ImageView iconView;
    private final View pointView;
    private final GradientDrawable icon;
    /**
     * Button side in pixels, 48 dp: for example 144 at density 3.
     */
    private final int size;
    private boolean animating;
    private int floatX;
    /**
     * The button's top-left corner in layer pixels, copied into the layout margins.
     */
    private int floatY;

    public MiFloatView(Context context, FloatStateCallback stateCallback, FloatCallback floatCallback,
            AndroidBug54971Workaround.KeyboardListener keyboardListener) {
        super(context);
        this.stateCallback = stateCallback;
        this.floatCallback = floatCallback;
        this.keyboardListener = keyboardListener;
        size = (int) (48 * context.getResources().getDisplayMetrics().density);
        icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(0xFFFF6700);
        iconView = new ImageView(context);
        iconView.setImageDrawable(icon);
        pointView = new View(context);
        GradientDrawable point = new GradientDrawable();
        point.setShape(GradientDrawable.OVAL);
        point.setColor(Color.RED);
        pointView.setBackground(point);
        pointView.setVisibility(GONE);
        button = new FrameLayout(context);
        button.addView(iconView, new LayoutParams(size, size));
        // The point is a quarter of the button's size: 36 px when the size is 144.
        button.addView(pointView, new LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.END));
        // The click listener wraps this view; DragListener decides when performClick reaches it.
        button.setOnClickListener(new FloatClickListener(this));
        button.setOnTouchListener(new DragListener());
        addView(button, new LayoutParams(size, size));
    }

    public static String getLogTag() {
        return TAG;
    }

    public static FloatCallback getFloatCallback(MiFloatView view) {
        return view.floatCallback;
    }

    public static boolean isAnimating(MiFloatView view) {
        return view.animating;
    }

    public static void setAnimating(MiFloatView view, boolean animating) {
        view.animating = animating;
    }

    public static AndroidBug54971Workaround.KeyboardListener getKeyboardListener(MiFloatView view) {
        return view.keyboardListener;
    }

    public static ImageView getIconView(MiFloatView view) {
        return view.iconView;
    }

    /** Keyboard changes of this activity reach the float through FloatKeyboardListener. */
    public void attachKeyboard(Activity activity) {
        AndroidBug54971Workaround.assistActivity(activity, new FloatKeyboardListener(this));
    }

    public void bind(MiFloatPosition position) {
        updatePosition(position.getX(), position.getY());
    }

    public void updatePosition(int x, int y) {
        // x is clamped to 0 through layerWidth - size, so a width of 1080 and a size of 144 allow
        // 0 to 936; y is only kept non-negative.
        floatX = Math.max(0, Math.min(x, layerWidth() - size));
        floatY = Math.max(0, y);
        LayoutParams lp = (LayoutParams) button.getLayoutParams();
        lp.leftMargin = floatX;
        lp.topMargin = floatY;
        button.setLayoutParams(lp);
    }

    private int layerWidth() {
        // Before layout the width is 0, so the screen width is used instead.
        return getWidth() > 0 ? getWidth() : ScreenUtils.getScreenWidth(getContext());
    }

    public int getFloatX() {
        return floatX;
    }

    public int getFloatY() {
        return floatY;
    }

    public int getFloatWidth() {
        return size;
    }

    public boolean isOnRightSide() {
        // Centre test: with a width of 1080 and a size of 144, x = 470 gives 542 > 540, so the
        // button is on the right side.
        return floatX + size / 2 > layerWidth() / 2;
    }

    public boolean isAtLeftEdge() {
        return floatX <= 0;
    }

    public boolean isAtRightEdge() {
        // With a width of 1080 and a size of 144, x = 936 is at the right edge.
        return floatX + size >= layerWidth();
    }

    /** Back to the usable state: out of the edge. */
    public void resetStatus() {
        // Clearing the animation drops a kept half-hidden translation.
        button.clearAnimation();
        status = STATUS.NORMAL;
    }

    /** Fresh state for a new showing. */
    public void resetState() {
        resetStatus();
        animating = false;
        setAlpha(1f);
        iconView.setImageDrawable(icon);
    }

    /** Before the menu opens: the button comes fully out. */
    public void prepare() {
        // Only a button hidden into an edge is reset; other states are left as they are.
        if (status == STATUS.LEFT_HIDE || status == STATUS.RIGHT_HIDE) {
            resetStatus();
            iconView.setImageDrawable(icon);
        }
    }

    public void updateDimensions() {
        // Clamps the current position again against the present layer width, as after a size
        // change.
        updatePosition(floatX, floatY);
    }

    public void refresh() {
        setAlpha(status == STATUS.NOTHING_CAN_DO ? 0.5f : 1f);
    }

    public void setPoint(boolean shown) {
        pointView.setVisibility(shown ? VISIBLE : GONE);
    }

    /** After the menu closes the button waits to go back into the edge. */
    public void collapse() {
        stateCallback.delayHide();
    }

    /** Slides the button to the nearer side edge and saves where it is. */
    public void moveToEdge() {
        int from = floatX;
        // The position changes first; the animation then starts at the old offset, from - floatX,
        // and ends at 0, so the button glides from where it was.
        updatePosition(isOnRightSide() ? layerWidth() - size : 0, floatY);
        // The state callback is told the new, snapped position.
        stateCallback.updatePosition(floatX, floatY);
        animate(new TranslateAnimation(from - floatX, 0, 0, 0), new NormalAnimationListener(this), false);
    }

    public void hideToLeft() {
        // Shifts the button half its size to the left and, with fill-after, stays there; the
        // layout margins don't change.
        animate(new TranslateAnimation(0, -size / 2f, 0, 0), new LeftHideAnimationListener(this), true);
    }

    public void hideToRight() {
        animate(new TranslateAnimation(0, size / 2f, 0, 0), new RightHideAnimationListener(this), true);
    }

    public void showFromLeft() {
        iconView.setImageDrawable(icon);
        // Starts at the half-hidden offset without fill-after and ends at the real position.
        animate(new TranslateAnimation(-size / 2f, 0, 0, 0), new RestoreAnimationListener(this), false);
    }

    public void showFromRight() {
        iconView.setImageDrawable(icon);
        animate(new TranslateAnimation(size / 2f, 0, 0, 0), new RestoreAnimationListener(this), false);
    }

    /** The button fades in from disabled to usable (login succeeded). */
    public void playEnable() {
        // The view's alpha is set to 1 so the animation alone drives the fade up from 0.5.
        setAlpha(1f);
        animate(new AlphaAnimation(0.5f, 1f), new FloatEnableAnimationListener(this), false);
    }

    private void animate(Animation animation, Animation.AnimationListener listener, boolean keep) {
        animation.setDuration(ANIM_MS);
        // keep true holds the end frame, as the hides use; false returns the button to its layout
        // position when the animation ends.
        animation.setFillAfter(keep);
        animation.setAnimationListener(listener);
        button.startAnimation(animation);
    }

    /** Drags the button; a touch that doesn't move is a click. */
    private class DragListener implements OnTouchListener {
        /**
         * Touch slop in pixels for this device.
         */
        private final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used so the deltas stay correct while the button
                    // itself moves.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = floatX;
                    startY = floatY;
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Movement beyond the slop turns the gesture into a drag once; resetStatus
                    // clears any half-hidden translation.
                    if (!dragging && Math.hypot(dx, dy) > slop) {
                        dragging = true;
                        resetStatus();
                    }
                    if (dragging) {
                        // The new position is the start plus the total delta, clamped by
                        // updatePosition.
                        updatePosition(startX + (int) dx, startY + (int) dy);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        moveToEdge();
                        stateCallback.delayHide();
                    } else {
                        // Without a drag, performClick fires the FloatClickListener.
                        v.performClick();
                    }
                    return true;
                default:
                    // Every other event is consumed too; ACTION_CANCEL lands here, so a cancelled
                    // drag leaves the button where it is, with no snap.
                    return true;
            }
        }
    }
}
