/*
 * Pairs an ad's root view with the ids of the containers inside it that receive the media and the
 * logo.
 */
package app.game.ads.nativead;

import android.view.View;

/** Holds where in an ad view the network's media and logo go. */
public class AdViewHolder {

    public static class strategy {

        public final View rootView;
        /**
         * Both ids stay 0 until their setters run. They are public fields, so callers may also
         * assign them directly.
         */
        public int mediaContainerId;
        public int logoContainerId;

        public strategy(View rootView) {
            this.rootView = rootView;
        }

        public void setMediaContainerId(int id) {
            mediaContainerId = id;
        }

        public void setLogoContainerId(int id) {
            logoContainerId = id;
        }
    }
}
