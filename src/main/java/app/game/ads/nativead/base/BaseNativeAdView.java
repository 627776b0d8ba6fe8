/*
 * Subclasses supply the concrete layout through the abstract hooks, and the constructor calls them
 * in a fixed order: initView, then adjustLayout, then exactly one of setMediaViewParams or
 * setImageViewParams. It calls neither when the ad carries no creative. close() detaches the view
 * from whatever parent holds it.
 */
package app.game.ads.nativead.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentetor.lqyd.mi.R;

import java.util.ArrayList;
import java.util.List;

import app.game.ads.nativead.AdViewHolder;
import app.game.ads.nativead.NativeAdInfo;

/**
 * A native ad view: builds its views (initView), sizes itself (adjustLayout), then shows the
 * ad's creative, a media view or else an image; close() takes it off the screen.
 */
public abstract class BaseNativeAdView extends FrameLayout {

    protected final NativeAdInfo adInfo;
    /**
     * Views a subclass marks as clickable for the ad. This base class only creates the empty list.
     */
    protected final List<View> clickViews = new ArrayList<>();
    protected AdViewHolder.strategy viewStrategy;

    public BaseNativeAdView(Context context, NativeAdInfo adInfo) {
        super(context);
        this.adInfo = adInfo;
        // These hooks run from this superclass constructor, before any subclass field
        // initializers. Subclass fields assigned at their declaration are therefore still unset
        // while initView and the other hooks run.
        initView();
        // The boolean that adjustLayout returns is not used by the constructor.
        adjustLayout();
        if (adInfo.getMediaView() != null) {
            setMediaViewParams(adInfo.getMediaView());
        } else if (adInfo.getImage() != null) {
            setImageViewParams(adInfo.getImage());
        }
    }

    public abstract void initView();

    public abstract boolean adjustLayout();

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View mediaView);

    public abstract String getViewType();

    /** Puts the ad marker into the given logo container. */
    public void setAdLogo(LinearLayout logoContainer) {
        ImageView logo = new ImageView(getContext());
        logo.setImageResource(R.drawable.native_ad_logo);
        logoContainer.addView(logo);
    }

    public void close() {
        // When the view was never attached, the parent is null and close does nothing.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
