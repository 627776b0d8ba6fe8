/*
 * The constructor inflates the layout and adds it at the top left of the activity's content frame
 * right away, so the icon shows as soon as it is created. setPosition moves it by margins, and
 * clicks are taken on the image view only, not on the whole layout.
 */
package gamesdk.base.common;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * An icon floating over the game: the layout is inflated and laid over the activity's content,
 * at a position in pixels from its top left corner; a click on its image view reaches the
 * listener.
 */
public class FloatIcon {
    private final View view;
    private final View image;

    public FloatIcon(Context context, int layoutId, int imageViewId) {
        view = LayoutInflater.from(context).inflate(layoutId, null);
        image = view.findViewById(imageViewId);
        // The context must be an Activity, or this cast throws ClassCastException.
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    public void setPosition(int x, int y) {
        // These are the FrameLayout params given at construction, so the cast holds;
        // setPosition(40, 120) puts the icon 40 px from the left and 120 px from the top.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        image.setOnClickListener(listener);
    }
}
