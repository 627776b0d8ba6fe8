/*
 * Runs one fault-notice check for the stored app info. It wraps the info in a MiAppEntry and asks
 * the server for fault info through MessageRequest_GetFaultNotice. When a fault is returned with
 * code 0, it opens ViewFaultNoticeActivity, passing the fault info and the app entry as intent
 * extras. Otherwise it hands over to NoticeManager's ordinary notice request, with a
 * FaultNoticeRequestListener to log the outcome. Any exception in these steps is caught and
 * logged, so run never propagates one to the thread or executor running it.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Intent;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetFaultNotice;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;

import u6b1au8070u6b1au7e92u8070.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8;
import u6b1au8070u6b1au7e92u8070.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2;

public class FaultNoticeTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
  public final MiCommplatform commplatform;
  public final MiAppInfo appInfo;

  public FaultNoticeTask(MiCommplatform commplatform, MiAppInfo info) {
    this.commplatform = commplatform;
    this.appInfo = info;
  }

  @Override
  public void run() {
    // A patch that reports isSupported replaces the whole run body, so no request is made.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    try {
      // The same entry goes both into the request and into the activity extras, so both describe
      // one app.
      final MiAppEntry appEntry = new MiAppEntry(appInfo);
      MessageRequest_GetFaultNotice faultNoticeRequest = new MessageRequest_GetFaultNotice(MiCommplatform.getApplicationContext(), appEntry);
      // request() returns the FaultInfo directly, so this thread waits for the server reply before
      // deciding what to show.
      FaultInfo faultInfo = faultNoticeRequest.request();
      Logger.d(MiCommplatform.TAG, u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 152) + faultInfo);
      // 没有可展示的故障信息时改为请求公告
      if (faultInfo == null || faultInfo.getCode() != 0) {
        // A null result and any non-zero code both take this branch. For example, code 1 triggers
        // the notice request instead of the fault screen. The return keeps the activity from also
        // starting.
        NoticeManager.getInstance().request(MiCommplatform.sApplication, new FaultNoticeRequestListener(this));
        return;
      }
      Intent intent = new Intent(MiAntiSDK.getContext(), ViewFaultNoticeActivity.class);
      // Android needs this flag to start an activity from a context that is not an Activity.
      // Without it, startActivity would throw and the catch below would only log it.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 235), faultInfo);
      intent.putExtra(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 133), appEntry);
      MiAntiSDK.getContext().startActivity(intent);
    } catch (Exception e) {
      // Only the message is logged, and it may be null; the stack trace is dropped.
      Logger.e(MiCommplatform.TAG, e.getMessage());
    }

  }
}
