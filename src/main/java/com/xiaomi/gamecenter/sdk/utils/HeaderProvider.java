/*
 * Lets the data SDK ask for fresh report headers, and passes each refresh request straight to
 * ReportData.initHeader.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/** Gives the data SDK ReportData's per-report header values (time, network, fuid, SDK type). */
class HeaderProvider implements DataSDK.HeaderCallback {
    @Override
    public void refreshHeader() {
        ReportData.initHeader();
    }
}
