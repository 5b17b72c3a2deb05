/*
 * Extends the refresh screen with a WebView: initViews sets it up and starts a refresh, onRefresh
 * loads or reloads the url extra, and each finished page ends the refresh. Clicked links are
 * offered to getOnLoadUrl first and otherwise load in the same view. Back walks through the page
 * history before leaving the screen.
 */
package com.leo.afbaselibrary.uis.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.widgets.WebView4Scroll;

/**
 * A titled web page (pre_web_view in pre_refresh) showing the extra "url"; links open in the same view.
 */
public abstract class BaseHtmlActivity extends BaseRefreshActivity {
    protected WebView4Scroll mWebView;

    protected abstract OnLoadUrl getOnLoadUrl();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        mWebView = (WebView4Scroll) getView(R.id.pre_web_view);
        mWebView.setSwipeRefreshLayout(mLayoutRefresh);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        mWebView.setWebViewClient(new AFWebViewClient(getOnLoadUrl()));
        autoRefresh();
    }

    @Override
    public void onRefresh() {
        String url = getIntent().getStringExtra("url");
        // Without a url, the refresh ends at once and nothing loads.
        if (url == null) {
            refreshComplete();
        } else if (!url.equals(mWebView.getUrl())) {
            mWebView.loadUrl(url);
        } else {
            mWebView.reload();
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

    public interface OnLoadUrl {
        /** true when the url was handled, false to load it in the view */
        boolean onLoadUrl(String url);
    }

    public class AFWebViewClient extends WebViewClient {
        private final OnLoadUrl onLoadUrl;

        public AFWebViewClient(OnLoadUrl onLoadUrl) {
            this.onLoadUrl = onLoadUrl;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A handler returning true stops the load here; with a null handler every link loads
            // in this view.
            if (onLoadUrl == null || !onLoadUrl.onLoadUrl(url)) {
                view.loadUrl(url);
            }
            // Always true, because the view is told to load the url itself when it should.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Each finished page, including followed links and reloads, calls refreshComplete.
            refreshComplete();
        }
    }
}
