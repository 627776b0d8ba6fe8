/*
 * An immutable holder for one tab id, which DataSDK writes into a report's tabId field.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

/**
 * A page (tab) the current trace passed through.
 */
public class PageBean {
    private final String tabId;

    public PageBean(String tabId) {
        this.tabId = tabId;
    }

    public String getTabId() {
        return tabId;
    }
}
