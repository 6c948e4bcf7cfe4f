package com.valmeria.beautifulweather.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.base.BaseActivity;

import com.weather.huilong.love.R;

/**
 * A web page in the app: the title from the "web_title" extra and the page from "web_url".
 */
public class WebViewActivity extends BaseActivity {
    public WebView webView;

    @Override
    public final int getDefaultStatusMode() {
        return R.layout.activity_web_view;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final void setupViews() {
        webView = findViewById(R.id.wv_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void loadData() {
        show(getIntent().getStringExtra("web_title"), getIntent().getStringExtra("web_url"));
    }

    public final void show(String title, String url) {
        ((TextView) findViewById(R.id.tv_web_title)).setText(title);
        webView.loadUrl(url);
    }

    @Override
    public final void bindEvents() {
        findViewById(R.id.iv_web_back).setOnClickListener(v -> onBackPressed());
    }

    /** Opens a page with its title (the older screens' WebYXActivity). */
    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        context.startActivity(intent);
    }
}
