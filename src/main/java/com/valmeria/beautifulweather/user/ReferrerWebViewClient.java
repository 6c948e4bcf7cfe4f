package com.valmeria.beautifulweather.user;

import android.graphics.Bitmap;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

// 重写WebViewClient
public final class ReferrerWebViewClient extends WebYXActivity.WebClient {
    /**
     * The qualified super call binds this client to the given activity as its enclosing instance.
     */
    public ReferrerWebViewClient(WebYXActivity activity) {
        activity.super();
    }
    /**
     * Reloads every requested URL with a Referer header holding the URL the WebView shows at the
     * moment of the request, in place of the WebView's own load.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", view.getUrl());
        view.loadUrl(url, extraHeaders);
        return true;
    }
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView webView, String s) {
    }
}
