/*
 * Handles the physical back key for an SdkWebView. On a back key-down it closes the view when
 * there is nowhere to go back to. Otherwise it steps back through the view's own recorded pages
 * first and then through the WebView's own history. Every other key, and the key-up, is left
 * unhandled.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.shared.lib.text.codec.ResourceLookup;
import app.shared.lib.text.codec.StringDecoder;

public class BackKeyListener implements View.OnKeyListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final SdkWebView webView;

    public BackKeyListener(SdkWebView webView) {
        this.webView = webView;
    }

    /**
     * 监听物理返回键
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // PatchProxy may take over the call; when it reports the call as supported, its boolean is
        // returned and nothing below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 2019, new Class[]{View.class, int.class, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) return ((Boolean) result.result).booleanValue();
        // Only the down event acts, so one press steps back once, not twice; the matching up event
        // returns false.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // With at most one recorded page and no WebView history, the view is closed and the
            // key is consumed.
            if (!SdkWebView.canGoBack(webView)) {
                Logger.e(StringDecoder.decode(new byte[0], 160));
                webView.close(ResourceLookup.decode(new byte[0], 247));
                return true;
            }
            Logger.e(StringDecoder.decode(new byte[0], 39), StringDecoder.decode(new byte[0], 185));
            Logger.e(ResourceLookup.decode(new byte[0], 216));
            // The recorded list is stepped back first; a null or empty result falls through to the
            // WebView's own history.
            String lastBackUrl = webView.history.gobackHistory();
            Logger.e(StringDecoder.decode(new byte[0], 51) + lastBackUrl);
            if (!TextUtils.isEmpty(lastBackUrl)) {
                webView.loadHistoryUrl(lastBackUrl);
                return true;
            }
            // Reached when the list is down to one page but the WebView still has history, such as
            // links followed inside that page.
            if (webView.getWebView().canGoBack()) {
                webView.getWebView().goBack();
                return true;
            }
        }
        return false;
    }
}
