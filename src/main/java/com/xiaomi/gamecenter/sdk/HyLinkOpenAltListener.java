/*
 * Click handler for the connect-failed dialog's second button. It records a tracking event and
 * opens a link built by HyUtils, and shows a short toast instead when no app can handle the link.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import u6b1au8070u6b1au7e92u8070.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8;

public class HyLinkOpenAltListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used to build the link suffix, to resolve and start the activity, and to show the toast.
     */
    public final Context context;
    public final AntiDialogController controller;

    /**
     * @param controller 对话框控制器
     * @param context 上下文
     */
    public HyLinkOpenAltListener(final AntiDialogController controller, final Context context) {
        this.controller = controller;
        this.context=context;
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 305, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Event 2206 is recorded on every click, before it is known whether the link can open.
        OneTrackNumBean bean = new OneTrackNumBean.Builder().num(2206).build();
        DataCollectFactory.getInstance().trackNum(bean);
        Intent intent = new Intent(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 90), Uri.parse(HyUtils.uriPrefix + HyUtils.getUriSuffix(context)));
        // The context may not be an Activity, and starting an activity from any other context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking for a handler first avoids ActivityNotFoundException when no installed app
        // accepts the intent.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 34), Toast.LENGTH_SHORT).show();
        }
    }
}
