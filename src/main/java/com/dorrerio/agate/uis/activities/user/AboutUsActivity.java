package com.dorrerio.agate.uis.activities.user;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AboutUsEnity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.utils.RichTextUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateLoadingActivity;

/**
 * "About us" (rest/static/aboutUs): the introduction and the service phone.
 */
public class AboutUsActivity extends BaseStateLoadingActivity {
    @BindView(R.id.wv_content)
    WebView wvContent;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    public int getContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected String getTitleText() {
        return "关于我们";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
        NetService.getInstance().aboutUs()
                .compose(this.<AboutUsEnity>bindLifeCycle())
                .subscribe(new CustomApiCallback<AboutUsEnity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(AboutUsEnity entity) {
                        if (entity == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        RichTextUtil.setRichText(AboutUsActivity.this, wvContent, entity.getContent(), null);
                        tvPhone.setText(String.format("客服电话：%s", entity.getPhone() == null ? "" : entity.getPhone()));
                        loadingComplete(0);
                    }
                });
    }
}
