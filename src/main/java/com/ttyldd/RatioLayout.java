/*
 * Overrides measurement to fix one dimension from the other before FrameLayout measures its
 * children. Setting the ratio or the orientation requests a new layout, so a change takes effect
 * on the next pass.
 */
package com.ttyldd;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that keeps width:height at its ratio. Orientation 0 (landscape, as
 * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE): the width follows the height; otherwise the
 * height follows the width.
 */
public class RatioLayout extends FrameLayout {

    /**
     * Width divided by height. The default 0, or any negative value, turns the ratio off, and the
     * frame then measures as a normal FrameLayout.
     */
    private float ratio;
    /**
     * Defaults to 0, which equals SCREEN_ORIENTATION_LANDSCAPE. An unset frame therefore derives
     * its width from its height.
     */
    private int screenOrientation;

    public RatioLayout(Context context) {
        super(context);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setScreenOrientation(int orientation) {
        this.screenOrientation = orientation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                int height = View.MeasureSpec.getSize(heightMeasureSpec);
                // Only the incoming height's size is read, whatever its mode. For example, ratio
                // 1.5 with a height of 400 px gives an exact width of 600.
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                        (int) (height * ratio), View.MeasureSpec.EXACTLY);
            } else {
                int width = View.MeasureSpec.getSize(widthMeasureSpec);
                // The int cast truncates: a width of 1000 and a ratio of 1.5 give 666.67, so the
                // exact height becomes 666.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                        (int) (width / ratio), View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
