/*
 * Receives the result of the notice request that FaultNoticeTask starts when it has no fault to
 * show. Its only effect is a debug log line, which on failure also carries the error text.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.RequestListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import u6b1au8070u6b1au7e92u8070.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8;

/**
 * @description 公告请求状态回调
 */
public class FaultNoticeRequestListener extends RequestListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Kept from the constructor; neither callback reads it.
   */
  public final FaultNoticeTask task;

  public FaultNoticeRequestListener(FaultNoticeTask task) {
    this.task = task;
  }

  @Override
  public void onSuccess() {
    // If PatchProxy reports that a patch handled this call (isSupported), the method returns at
    // once and skips its own logging.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 212, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    Logger.d(MiCommplatform.TAG, u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 117));
  }

  @Override
  public void onFailure(String error) {
    if (PatchProxy.proxy(new Object[] {error}, this, changeQuickRedirect, false, 213, new Class[] {String.class}, Void.TYPE).isSupported) {
      return;
    }
    // String concatenation turns a null error into the text "null", so a missing message still
    // logs.
    Logger.d(MiCommplatform.TAG, u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 25) + error);
  }
}
