/*
 * Reports one order to the server. It first records a count-metric event, then sends the order
 * with MiCommplatform's application and app info through ReqReportOrder. Any Throwable from either
 * step is swallowed, so a failed report never reaches the thread that runs the task.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.milink.ReqReportOrder;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import strguard.runtime.core.text.codec.ExitDialogWorker;

public class ReportOrderTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;
    /**
     * The order is fixed at construction, and each task reports exactly one order.
     */
    public final MiReportOrder order;

    public ReportOrderTask(MiCommplatform commplatform, MiReportOrder order) {
        this.commplatform = commplatform;
        this.order = order;
    }

    @Override
    public void run() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 193, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        try {
            // Tracking runs before the report, so the event is counted even when the report fails;
            // if tracking throws, the report is skipped.
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(10000).eventType(ExitDialogWorker.decode(new byte[]{}, 122)).build());
            // The static sApplication and appInfo are read when the task runs, not when it is
            // created.
            ReqReportOrder.report(MiCommplatform.sApplication, order, MiCommplatform.appInfo);
        } catch (Throwable t) {
        }
    }
}
