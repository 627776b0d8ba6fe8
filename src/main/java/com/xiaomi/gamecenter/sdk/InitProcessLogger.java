/*
 * Listens for the end of SDK initialisation. Finishing initialisation only writes one debug log
 * line, and the splash-end callback does nothing. The OAuth provider passed to the constructor is
 * kept in a field, but neither method here reads it.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

import stringcrypt.runtime.core.decoder.impl.PrimaryStringDecoder;

public class InitProcessLogger implements OnInitProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and never read by the methods in this class.
     */
    public final MiOauthProvider oauthProvider;

    public InitProcessLogger(MiOauthProvider miOauthProvider) {
        this.oauthProvider = miOauthProvider;
    }

    @Override // com.xiaomi.gamecenter.sdk.OnInitProcessListener
    public void finishInitProcess(List<String> list, int code) {
        // Hotfix dispatch: a loaded patch handles the call when it is supported.
        if (PatchProxy.proxy(new Object[]{list, new Integer(code)}, this, changeQuickRedirect, false, 240, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both the log tag and the message are decoded at run time on each call. The list and code
        // arguments are not used by this fallback path.
        Log.d(PrimaryStringDecoder.decode(new byte[]{}, 250), PrimaryStringDecoder.decode(new byte[]{}, 118));
    }

    @Override // com.xiaomi.gamecenter.sdk.OnInitProcessListener
    public void onMiSplashEnd() {
    }
}
