/*
 * Wraps a WebView that fills a FrameLayout, and keeps its own list of the pages opened through
 * loadUrl. BackKeyListener uses canGoBack, the history and loadHistoryUrl to step back, and calls
 * close to detach the view and destroy it. Pages shown from history are not added again, so the
 * list only grows through loadUrl.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's web view: a WebView whose back key ({@link BackKeyListener}) walks back through the pages opened
 * here, then through the WebView's own history, and closes the view when there is nothing left.
 */
public class SdkWebView extends FrameLayout {
    /** Pages opened through {@link #loadUrl(String)}, oldest first; the last is the current one. */
    public final History history = new History();
    private final WebView webView;

    public SdkWebView(Context context) {
        super(context);
        webView = new WebView(context);
        // The listener is set on the inner WebView, so it gets back presses that are sent to that
        // WebView.
        webView.setOnKeyListener(new BackKeyListener(this));
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Opens a page and records it in the back history. */
    public void loadUrl(String url) {
        history.urls.add(url);
        webView.loadUrl(url);
    }

    /** Whether the back key has anywhere to go back to. */
    static boolean canGoBack(SdkWebView view) {
        // After loading A and then B the list holds two pages, so this is true even when the
        // WebView's own history is empty.
        return view.history.urls.size() > 1 || view.webView.canGoBack();
    }

    /** Shows a page taken from the back history. */
    public void loadHistoryUrl(String url) {
        // Not recorded, so going back from A, B, C leaves the list as A, B and shows B without
        // adding it again.
        webView.loadUrl(url);
    }

    /** Closes the view: leaves its parent and releases the WebView. */
    public void close(String reason) {
        Logger.d(Logger.TAG, "web view closed " + reason);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        // The WebView is taken out of the layout before it is destroyed, and it must not be used
        // after close.
        removeView(webView);
        webView.destroy();
    }

    public WebView getWebView() {
        return webView;
    }

    public static class History {
        final List<String> urls = new ArrayList<>();

        /** Drops the current page and gives the one before it, or null when there is none. */
        public String gobackHistory() {
            // With only A recorded nothing is removed and null is returned, so the first page is
            // kept; with A, B, C the page C is dropped and B is returned.
            if (urls.size() < 2) {
                return null;
            }
            urls.remove(urls.size() - 1);
            return urls.get(urls.size() - 1);
        }
    }
}
