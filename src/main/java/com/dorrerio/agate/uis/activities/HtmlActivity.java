/*
 * Minimal web page screen: the title comes from the "title" extra, start packs a title and url
 * into the extras, and loading is left to the base class.
 */
package com.dorrerio.agate.uis.activities;

import android.os.Bundle;

import com.dorrerio.agate.R;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.activities.BaseHtmlActivity;

public class HtmlActivity extends BaseHtmlActivity {

    @Override
    protected OnLoadUrl getOnLoadUrl() {
        // Gives the same false answer for every url, so no address is singled out.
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

    public static void start(BaseActivity activity, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        activity.startActivity(HtmlActivity.class, bundle);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_html;
    }
}
