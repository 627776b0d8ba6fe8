/*
 * Builds a landscape banner for a native ad. initView inflates the layout, caches its child views,
 * registers the media and logo containers with a strategy object and wires the close button.
 * setImageViewParams and setMediaViewParams add ad content to the ratio container that initView
 * found, so they need initView to have run first. adjustLayout sizes the banner and may widen a
 * parent container found through ViewFinder, keeping the old width in savedWidth; close puts that
 * width back, so it restores anything only after adjustLayout has widened the container.
 */
package app.game.ads.nativead.banner;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ttyldd.RatioLayout;
import com.zentetor.lqyd.mi.R;

import app.game.ads.layout.ViewFinder;
import app.game.ads.nativead.AdViewHolder.strategy;
import app.game.ads.nativead.NativeAdInfo;
import app.game.ads.nativead.base.BaseNativeAdView;
import app.game.support.util.display.DisplayUtils;
import app.shared.lib.text.codec.ResourceLookup;
import app.shared.lib.text.codec.StringDecoder;

public class BannerAdView extends BaseNativeAdView {

    public View rootView;
    public ImageView closeView;
    public RatioLayout adView;
    /**
     * Holds the container's width from before adjustLayout widened it; zero means there is nothing
     * to restore, and close checks for that.
     */
    public int savedWidth;
    public ImageView gifView;

    public BannerAdView(Context context, NativeAdInfo adInfo) {
        super(context, adInfo);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageBitmap(bitmap);
        // A wrap-content width with the parent's height lets FIT_CENTER scale the bitmap to the
        // banner's height.
        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        adView.addView(view, imageViewParams);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams mediaViewParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        adView.addView(mediaView, mediaViewParams);
    }

    // Sizes the banner by style and widens the container when needed; close() restores the saved width.
    @Override
    public boolean adjustLayout() {
        float baseSize;
        int style = adInfo.getStyle();
        // Style 7 uses 80dp and style 8 uses 100dp, and each also sets the close button's height;
        // any other style uses 50dp and leaves the close button alone. At density 2, style 7 gives
        // 160px, a close height of 40px and a banner of 960x160.
        switch (style) {
            case 7:
                baseSize = 80f;
                int width7 = DisplayUtils.dpToPx(getContext(), baseSize);
                ViewGroup.LayoutParams params7 = closeView.getLayoutParams();
                params7.height = width7 / 4;
                closeView.setLayoutParams(params7);
                break;
            case 8:
                baseSize = 100f;
                int width8 = DisplayUtils.dpToPx(getContext(), baseSize);
                ViewGroup.LayoutParams params8 = closeView.getLayoutParams();
                params8.height = width8 / 5;
                closeView.setLayoutParams(params8);
                break;
            default:
                baseSize = 50f;
        }
        int width = DisplayUtils.dpToPx(getContext(), baseSize);
        // The banner is always six times as wide as it is tall; at density 2 the default style
        // gives 600x100.
        int finalWidth = width * 6;
        FrameLayout.LayoutParams baseViewParams = new FrameLayout.LayoutParams(
                finalWidth, width
        );
        baseViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(baseViewParams);
        ViewGroup.LayoutParams gifParams = gifView.getLayoutParams();
        gifParams.width = finalWidth;
        gifParams.height = width;
        gifView.setLayoutParams(gifParams);
        ViewGroup container = ViewFinder.getInstance().findViewGroup(StringDecoder.decode(new byte[]{}, 100));
        if (container != null) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            int currentWidth = params.width;
            // A MATCH_PARENT or WRAP_CONTENT width is negative, so any such container is widened,
            // and savedWidth then holds that constant for close to restore.
            if (finalWidth > currentWidth) {
                savedWidth = currentWidth;
                params.width = finalWidth;
                container.setLayoutParams(params);
            }
        }
        return true;
    }

    @Override
    public String getViewType() {
        return ResourceLookup.decode(new byte[]{}, 153);
    }

 

    @Override
    public void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.sz, null);
        addView(rootView);
        adView = rootView.findViewById(R.id.v49);
        closeView = rootView.findViewById(R.id.l5g);
        LinearLayout logoView = rootView.findViewById(R.id.kmf);
        gifView = rootView.findViewById(R.id.ywx);
        strategy adStrategy = new strategy(rootView);
        adStrategy.setMediaContainerId(R.id.v49);
        adStrategy.setLogoContainerId(R.id.kmf);
        viewStrategy = adStrategy;
        adView.setRatio(1.6f);
        adView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Glide loads the drawable asynchronously, so it can animate when it is a GIF.
        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(gifView);
        setAdLogo(logoView);
        // Both the whole banner and the media container count as click targets for the ad.
        clickViews.add(rootView);
        clickViews.add(adView);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    @Override
    public void close() {
        ViewGroup container = ViewFinder.getInstance().findViewGroup(ResourceLookup.decode(new byte[0], 182));
        // A zero savedWidth means adjustLayout never widened the container, so nothing is written
        // back.
        if (container != null && savedWidth != 0) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.width = savedWidth;
            container.setLayoutParams(params);
        }
        super.close();
    }
}
