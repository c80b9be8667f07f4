/*
 * Shows a web page in a full-screen WebView: openBrowser packs the URL as the intent data plus a
 * caller tag, and onCreate builds the WebView, applies an optional title and loads that URL. Back
 * steps through the page history before leaving, and the WebView is destroyed together with the
 * activity.
 */
package com.nortaria.sjgj.gui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortaria.sjgj.base.util.LocalUtils;

/**
 * A WebView screen: loads the intent's data URI; "title" names the screen, "from" tells the caller.
 */
public class BrowserActivity extends AppCompatActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_FROM = "from";

    private WebView mWebView;

    /**
     * Puts no title extra, so screens opened this way keep the default title.
     */
    public static void openBrowser(Context context, String url, String from) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra(EXTRA_FROM, from);
        LocalUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            mWebView.loadUrl(uri.toString());
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
