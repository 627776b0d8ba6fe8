/*
 * Checks how BannerAdView sizes itself and its container for each style, and how closing restores
 * the container. setUp registers the activity with ContextHolder and installs a 100 × 100 px
 * FrameLayout tagged so the banner can find it, and show adds a banner of a given style to that
 * frame. Expected sizes follow from a per-style dp base (80 dp for style 7, 100 dp for style 8, 50
 * dp for style 1), with the width always six times the base.
 */
package app.game.ads.nativead.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.game.ads.nativead.NativeAdInfo;
import app.game.support.env.context.ContextHolder;
import app.game.support.util.display.DisplayUtils;
import app.shared.lib.text.codec.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class BannerAdViewTest {

    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ContextHolder must hold the activity before any banner is built.
        ContextHolder.getInstance().init(activity);
        container = new FrameLayout(activity);
        // the name the banner looks its container up by
        container.setTag(StringDecoder.decode(new byte[]{}, 100));
        activity.setContentView(container, new ViewGroup.LayoutParams(100, 100));
    }

    private BannerAdView show(int style) {
        NativeAdInfo info = new NativeAdInfo();
        info.setStyle(style);
        BannerAdView banner = new BannerAdView(activity, info);
        container.addView(banner);
        return banner;
    }

    @Test
    public void style7BannerWidensNarrowContainerAndCloseRestoresIt() {
        BannerAdView banner = show(7);
        // With a base of 80 px, the close view is 20 px high and the banner is 480 × 80, and the
        // 100 px container is widened to 480.
        int base = DisplayUtils.dpToPx(activity, 80f);
        assertEquals(base / 4, banner.closeView.getLayoutParams().height);
        assertEquals(6 * base, banner.getLayoutParams().width);
        assertEquals(base, banner.getLayoutParams().height);
        assertEquals(6 * base, container.getLayoutParams().width);

        banner.closeView.performClick();
        // Closing puts back the width recorded before widening (100 px) and removes the banner
        // from its parent.
        assertEquals(100, container.getLayoutParams().width);
        assertNull(banner.getParent());
    }

    @Test
    public void otherStylesUseTheirBasesAndLeaveAWideContainer() {
        // A container already wider than six times any base is left at its own width.
        container.getLayoutParams().width = 100000;
        BannerAdView banner = show(8);
        int base = DisplayUtils.dpToPx(activity, 100f);
        assertEquals(base / 5, banner.closeView.getLayoutParams().height);
        assertEquals(6 * base, banner.getLayoutParams().width);

        // The second banner goes into the same container; with a 50 px base its gif view is 300 ×
        // 50, and this style's close view wraps its content.
        banner = show(1);
        base = DisplayUtils.dpToPx(activity, 50f);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, banner.closeView.getLayoutParams().height);
        assertEquals(base, banner.gifView.getLayoutParams().height);
        assertEquals(6 * base, banner.gifView.getLayoutParams().width);
        assertEquals(100000, container.getLayoutParams().width);
    }

    @Test
    public void closeRestoresAMatchParentContainer() {
        // The saved width is the layout parameter itself, so MATCH_PARENT (-1) comes back as
        // MATCH_PARENT, not as a measured size.
        container.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        show(1).close();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().width);
    }
}
