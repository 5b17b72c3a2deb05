/*
 * Wraps server HTML in a page that scales to the device width and keeps images within the view
 * width, then loads it into the given WebView. A JavaScript bridge named imageListener is
 * registered before the load. When the page finishes, a script gives each img element a click
 * handler that calls that bridge with the image's src. The call is posted to the view's thread
 * before the listener sees it, and the optional scroll view is sent back to the top on each page
 * finish.
 */
package com.dorrerio.agate.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows server HTML in a WebView, fitted to the screen width, and reports taps on its images.
 */
public class RichTextUtil {

    /**
     * Same as the full overload with no scroll view, so nothing is scrolled after loading.
     */
    public static void setRichText(Context context, WebView webView, String html, OnWebImageClickListener listener) {
        setRichText(context, null, webView, html, listener);
    }

    /** Also returns the scroll view to the top once the page has loaded and grown. */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public static void setRichText(Context context, final NestedScrollView scrollView, final WebView webView, String html,
                                   final OnWebImageClickListener listener) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void openImage(final String url) {
                // Called on the bridge thread; the listener runs on the main thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onWebImageClick(url);
                        }
                    }
                });
            }
        }, "imageListener");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs once per finished page, so only images present at that moment get a
                // handler; images added later by page scripts get none.
                view.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
                        + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.imageListener.openImage(this.src);};}})()");
                if (scrollView != null) {
                    scrollView.scrollTo(0, 0);
                }
            }
        });
        // A null html gives an empty body rather than the text "null" that string concatenation
        // would produce.
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}body{margin:0;word-wrap:break-word;}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
        // With a null base URL, relative links and image paths in the HTML are not resolved
        // against any server.
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    public interface OnWebImageClickListener {
        void onWebImageClick(String url);
    }
}
