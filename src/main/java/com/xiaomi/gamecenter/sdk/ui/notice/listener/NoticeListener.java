/*
 * Seven callbacks, each given the NoticeConfig of the dialog concerned; DialogUtils calls them
 * from the dialog's own listeners on the main thread.
 */
package com.xiaomi.gamecenter.sdk.ui.notice.listener;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

/**
 * Told what happens to a notice dialog and what the player does in it.
 */
public interface NoticeListener {
    void onNoticeClick(NoticeConfig config);

    /**
     * isChecked is the box's new state, already saved.
     */
    void onNoticeCheckChanged(NoticeConfig config, boolean isChecked);

    void onNoticeExpose(NoticeConfig config);

    void onNoticeToggle(NoticeConfig config, boolean isChecked);

    void onNoticeShow(NoticeConfig config);

    void onNoticeDismiss(NoticeConfig config);

    void onNoticeCancel(NoticeConfig config);
}
