/*
 * Opens a single screen whose WebView loads ApiConfig.privacyLink with JavaScript and
 * script-opened windows enabled. WebViewLinkClient handles link navigation.
 */
package com.norbera.videoringtone.SplashExit;

import base.BaseActivity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.handlers.WebViewLinkClient;
import com.norbera.videoringtone.R;
import config.ApiConfig;

public class WebActivity extends BaseActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_app_open);

        webView = findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebViewLinkClient(this));

        webView.loadUrl(ApiConfig.privacyLink);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly rather than stepping through the WebView's page history.
        finish();
    }
}
