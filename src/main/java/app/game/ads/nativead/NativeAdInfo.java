/*
 * A plain mutable holder filled through setters. BaseNativeAdView reads it once in its
 * constructor, preferring the media view and using the image only when the media view is null.
 */
package app.game.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

/** What the ad network handed over for one native ad: its display style and its creative. */
public class NativeAdInfo {

    /**
     * Stays 0 when never set. Its values are interpreted by whoever reads it, not here.
     */
    private int style;
    private Bitmap image;
    private View mediaView;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public View getMediaView() {
        return mediaView;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }
}
