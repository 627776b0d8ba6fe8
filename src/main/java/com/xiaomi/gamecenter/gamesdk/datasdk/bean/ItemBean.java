package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

/**
 * One item of a list an event reports (sent as its text form).
 */
public class ItemBean {
}
