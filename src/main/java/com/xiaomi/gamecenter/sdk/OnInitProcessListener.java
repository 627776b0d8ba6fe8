/*
 * MiOauthProvider installs an InitProcessLogger as this listener; the init result and the splash
 * end arrive as separate calls.
 */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

/**
 * Told when the SDK's init has run (with what it reports and its code), and when the splash ends.
 */
public interface OnInitProcessListener {
    void finishInitProcess(List<String> list, int code);

    void onMiSplashEnd();
}
