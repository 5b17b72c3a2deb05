/*
 * Web page screen opened with a title and url in its extras. It enables JavaScript, file access,
 * DOM storage and geolocation, exposes a JsAndroid bridge named "Android" to page scripts, keeps
 * link navigation inside the view, and colours the status bar.
 */
package com.dorrerio.agate.uis.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.others.JsAndroid;
import com.dorrerio.agate.utils.StatusBarUtil;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.activities.BaseHtmlActivity;
import com.leo.afbaselibrary.widgets.WebView4Scroll;

public class ConsultActivity extends BaseHtmlActivity {

    @Override
    protected BaseHtmlActivity.OnLoadUrl getOnLoadUrl() {
        // Gives the same false answer for every url, so no link gets special handling.
        return new OnLoadUrl() {
            @Override
            public boolean onLoadUrl(String url) {
                return false;
            }
        };
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initWebView() {
        mWebView = (WebView4Scroll) getView(R.id.pre_web_view);
        mWebView.setSwipeRefreshLayout(mLayoutRefresh);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Pages loaded here can call JsAndroid's exposed methods through window.Android.
        mWebView.addJavascriptInterface(new JsAndroid(this),"Android");
        mWebView.setWebViewClient(new AFWebViewClient(getOnLoadUrl()));// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
        // Runs after the client and bridge are set, so the first load already has both.
        autoRefresh();
    }

    /**
     * The "title" key is read back by getTitleText when the screen opens.
     */
    public static void start(BaseActivity activity, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        activity.startActivity(ConsultActivity.class, bundle);
    }

    @Override
    public int getContentViewId() {
        StatusBarUtil.setColor(this, 0xFF0194FF,0);
        return R.layout.activity_consult;
    }
}
