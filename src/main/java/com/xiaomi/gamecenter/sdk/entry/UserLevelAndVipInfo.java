package com.xiaomi.gamecenter.sdk.entry;

/** The logged-in user's level and vip state as the float window shows it (none known until fetched). */
public class UserLevelAndVipInfo {
}
