/*
 * Looks up a ViewGroup by its tag in the window of whichever activity ContextHolder reports as
 * current. One shared instance serves all callers.
 */
package app.game.ads.layout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.game.support.env.context.ContextHolder;

/** Finds a container of the current activity's screen by the tag it carries. */
public class ViewFinder {

    private static final ViewFinder INSTANCE = new ViewFinder();

    public static ViewFinder getInstance() {
        return INSTANCE;
    }

    public ViewGroup findViewGroup(String tag) {
        Activity activity = ContextHolder.getInstance().getCurrentActivity();
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        // The search starts at the decor view, so a tagged view anywhere in the window can match.
        // A match that is a plain View, and not a ViewGroup, gives null just as no match does.
        View view = activity.getWindow().getDecorView().findViewWithTag(tag);
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }
}
