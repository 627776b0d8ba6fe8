/*
 * Turns each notice-dialog callback into statistics reports through DataCollectFactory. Every
 * callback sends a click bean whose page id is the notice config id. Click, check, toggle and
 * expose also send a numeric bean whose step is that id. DialogUtils.getNoticeType picks the
 * number: types 0, 1 and 2 give 200/210/220 for click, 201/211/221 for check and 202/212/222 for
 * toggle, while expose always sends 2020. Each method builds and sends its beans within the call
 * and keeps no state between callbacks.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeListener;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import u6b1au8070u6b1au7e92u8070.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8;
import u6b1au8070u6b1au7e92u8070.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2;

public class NoticeTracker implements NoticeListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Stored from the constructor; no callback here reads it.
   */
  public final MiCommplatform commplatform;

  public NoticeTracker(MiCommplatform commplatform) {
    this.commplatform = commplatform;
  }

  @Override
  public void onNoticeClick(NoticeConfig config) {
    // Each callback passes its own index (204 to 210) to PatchProxy; a patch that reports
    // isSupported replaces the method body.
    if (PatchProxy.proxy(new Object[] {config}, this, changeQuickRedirect, false, 205, new Class[] {NoticeConfig.class}, void.class).isSupported) {
      return;
    }
    final int type = DialogUtils.getNoticeType(config);
    Logger.d(MiCommplatform.TAG, u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 3) + config);
    // Called before either bean is built. Among these callbacks, only the click path calls it.
    ReportData.startEvent();
    final String event;
    final int num;
    switch (type) {
      case 0:
        event = u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 192);
        num = 200;
        break;
      case 1:
        event = u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 121);
        num = 210;
        break;
      case 2:
        event = u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 59);
        num = 220;
        break;
      // An unknown type is still reported, not skipped. For example, type -1 sends a click bean
      // with a null event name and a numeric bean with num -1.
      default:
        event = null;
        num = -1;
    }
    final OneTrackEventBean bean = new OneTrackEventBean.Builder()
        .curpageName(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 189))
        .curpageId(config.getId())
        .curpageEventName(event)
        .build();
    DataCollectFactory.getInstance().trackClick(bean);
    final OneTrackNumBean bean1 = new OneTrackNumBean.Builder()
        .num(num)
        .step(config.getId())
        .build();
    // The numeric bean is sent whatever the type, unlike the other callbacks, which guard it with
    // type > -1.
    DataCollectFactory.getInstance().trackNum(bean1);

  }

  @Override
  public void onNoticeCheckChanged(NoticeConfig config, boolean isChecked) {
    if (PatchProxy.proxy(new Object[] {config, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 204, new Class[] {NoticeConfig.class, boolean.class}, void.class).isSupported) {
      return;
    }
    // 1.点击事件上报
    OneTrackEventBean.Builder builder;
    String eventName;
    // The checked state picks both the page name and the event name, so checking and unchecking
    // are reported as separate events for the same config id.
    if (isChecked) {
      builder = new OneTrackEventBean.Builder()
          .curpageName(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 246)).curpageId(config.getId());
      eventName = u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 227);
    } else {
      builder = new OneTrackEventBean.Builder()
          .curpageName(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 113)).curpageId(config.getId());
      eventName = u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 234);
    }
    OneTrackEventBean bean = builder
        .curpageEventName(eventName)
        .build();
    // This click bean is sent before the type lookup, so it goes out even for notices of unknown
    // type.
    DataCollectFactory.getInstance().trackClick(bean);

    final int type = DialogUtils.getNoticeType(config);
    // A type of -1 skips only the numeric report. A type above 2 passes this test but matches no
    // case, so num stays -1 and is still sent.
    if (type > -1) {
      int num = -1;
      // The cases are listed 0, 2, 1, but each maps on its own: type 1 gives 211 and type 2 gives
      // 221.
      switch (type) {
        case 0:
          num = 201;
          break;
        case 2:
          num = 221;
          break;
        case 1:
          num = 211;
          break;
      }
      // 2.数值上报
      OneTrackNumBean bean1 = new OneTrackNumBean.Builder()
          .num(num)
          .step(config.getId())
          .build();
      DataCollectFactory.getInstance().trackNum(bean1);
    }
  }

  @Override
  public void onNoticeExpose(NoticeConfig config) {
    if (PatchProxy.proxy(new Object[] {config}, this, changeQuickRedirect, false, 206, new Class[] {NoticeConfig.class}, void.class).isSupported) {
      return;
    }
    // 点击事件上报
    final OneTrackEventBean bean = new OneTrackEventBean.Builder()
        .curpageName(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 115))
        .curpageId(config.getId())
        .curpageEventName(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 70))
        .build();
    DataCollectFactory.getInstance().trackClick(bean);

    final int type = DialogUtils.getNoticeType(config);
    if (type > -1) {
      // 数值上报
      final int num = 2020;
      final OneTrackNumBean bean1 = new OneTrackNumBean.Builder()
          .num(num)
          .step(config.getId())
          .build();
      DataCollectFactory.getInstance().trackNum(bean1);
    }
  }

  @Override
  public void onNoticeToggle(NoticeConfig config, boolean isChecked) {
    if (PatchProxy.proxy(new Object[] {config, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 207, new Class[] {NoticeConfig.class, boolean.class}, void.class).isSupported) {
      return;
    }
    OneTrackEventBean.Builder builder;
    String eventName;
    // Same pattern as the check callback, but the page and event names chosen here mark a toggle
    // rather than a check.
    if (isChecked) {
      builder = new OneTrackEventBean.Builder()
          .curpageName(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 168)).curpageId(config.getId());
      eventName = u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 222);
    } else {
      builder = new OneTrackEventBean.Builder()
          .curpageName(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 23)).curpageId(config.getId());
      eventName = u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 238);
    }
    // 点击事件上报
    OneTrackEventBean bean = builder
        .curpageEventName(eventName)
        .build();
    DataCollectFactory.getInstance().trackClick(bean);

    final int type = DialogUtils.getNoticeType(config);
    if (type > -1) {
      int num = -1;
      // Traced: type 0 gives 202 and type 2 gives 222. Any other non-negative type leaves -1,
      // which is still reported.
      switch (type) {
        case 0:
          num = 202;
          break;
        case 1:
          num = 212;
          break;
        case 2:
          num = 222;
          break;
      }
      // 数值上报
      final OneTrackNumBean bean1 = new OneTrackNumBean.Builder()
          .num(num)
          .step(config.getId())
          .build();
      DataCollectFactory.getInstance().trackNum(bean1);
    }

  }

  @Override
  public void onNoticeShow(NoticeConfig config) {
    if (PatchProxy.proxy(new Object[] {config}, this, changeQuickRedirect, false, 208, new Class[] {NoticeConfig.class}, void.class).isSupported) {
      return;
    }
    // 点击事件上报
    OneTrackEventBean bean = new OneTrackEventBean.Builder()
        .curpageName(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 83))
        .curpageId(config.getId())
        .build();
    DataCollectFactory.getInstance().trackClick(bean);
  }

  @Override
  public void onNoticeDismiss(NoticeConfig config) {
    if (PatchProxy.proxy(new Object[] {config}, this, changeQuickRedirect, false, 209, new Class[] {NoticeConfig.class}, void.class).isSupported) {
      return;
    }
    // 点击事件上报
    OneTrackEventBean bean = new OneTrackEventBean.Builder()
        .curpageName(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 208))
        .curpageId(config.getId())
        .build();
    // Differs from show and cancel only in the page name string passed to the builder.
    DataCollectFactory.getInstance().trackClick(bean);
  }

  @Override
  public void onNoticeCancel(NoticeConfig config) {
    if (PatchProxy.proxy(new Object[] {config}, this, changeQuickRedirect, false, 210, new Class[] {NoticeConfig.class}, void.class).isSupported) {
      return;
    }
    // 点击事件上报
    OneTrackEventBean bean = new OneTrackEventBean.Builder()
        .curpageName(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[] {}, 202))
        .curpageId(config.getId())
        .build();
    // Unlike dismiss, this is a separate callback with its own patch index (210), though its
    // report has the same shape.
    DataCollectFactory.getInstance().trackClick(bean);
  }
}
