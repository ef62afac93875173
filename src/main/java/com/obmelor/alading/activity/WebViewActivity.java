/*
 * Shows the help page in a WebView bound from the activity_web_view layout. initViews sets the
 * title, enables scripts, keeps navigation inside the view and then loads help_url.
 */
package com.obmelor.alading.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.obmelor.alading.R;

/**
 * 帮助页：在页内打开帮助地址（字符串资源 help_url）。
 */
public class WebViewActivity extends BaseDxActivity {
    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViews() {
        setTitleText(getString(R.string.help_title));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, links the page follows load in this WebView instead of being
        // handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        // Loading comes last, so the settings above already apply to the first page.
        mWebView.loadUrl(getString(R.string.help_url));
    }
}
