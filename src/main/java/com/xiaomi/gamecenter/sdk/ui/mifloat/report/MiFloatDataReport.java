/*
 * Sends two statistics events under the page name "float": a page view with event "float_show"
 * when the button appears and a click with event "float_menu" when the menu opens.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;

/** Statistics of the float window: the button shown, the menu opened. */
public class MiFloatDataReport {

    public static void reportFloatShown() {
        DataCollectFactory.getInstance().trackPV(
                new OneTrackEventBean.Builder().curpageName("float").curpageEventName("float_show").build());
    }

    public static void report() {
        DataCollectFactory.getInstance().trackClick(
                new OneTrackEventBean.Builder().curpageName("float").curpageEventName("float_menu").build());
    }
}
