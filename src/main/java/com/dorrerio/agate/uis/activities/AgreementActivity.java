/*
 * Shows a server-provided HTML text in a WebView under a caller-given title. start packs the title
 * and an int type into the intent. getTitleText reads both back and keeps the type in a field.
 * loadData then fetches the text for that type through richText and hands it to RichTextUtil. On
 * error the server's display message is toasted and loading ends in state 3 instead of 0, and the
 * right-hand header view simply closes the screen.
 */
package com.dorrerio.agate.uis.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.utils.RichTextUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.activities.BaseStateLoadingActivity;

/**
 * A rich-text page of the server (rest/static/richText) by Constants.AgreementType.
 */
public class AgreementActivity extends BaseStateLoadingActivity {
    @BindView(R.id.pre_web_view)
    WebView preWebView;
    @BindView(R.id.pre_v_right)
    TextView preVRight;
    private int type;

    /**
     * The title travels as value_1 and the type as value_2; the two keys must match those read in
     * getTitleText.
     */
    public static void start(BaseActivity activity, String title, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("value_1", title);
        bundle.putInt("value_2", type);
        activity.startActivity(AgreementActivity.class, bundle);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected String getTitleText() {
        // The type is cached here, next to the title, so loadData can pass it to richText; a
        // missing extra gives type 0.
        type = getIntent().getIntExtra("value_2", 0);
        return getIntent().getStringExtra("value_1");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
        NetService.getInstance().richText(type)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(String html) {
                        // The page is filled before loadingComplete(0), so the content is in place
                        // when the loaded state is shown.
                        RichTextUtil.setRichText(AgreementActivity.this, preWebView, html, null);
                        loadingComplete(0);
                    }
                });
    }

    @OnClick(R.id.pre_v_right)
    public void onViewClicked() {
        finish();
    }
}
