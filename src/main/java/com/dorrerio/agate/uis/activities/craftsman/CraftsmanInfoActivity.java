/*
 * Shows another craftsman's profile. The basic fields come from the launching intent, and the
 * rich-text introduction comes from the server. getTitleText reads the user id and a UserBean from
 * the extras. onRefresh requests the introduction by that id. On success it fills name, sex, hobby
 * and intro from the bean, and hands the HTML introduction to RichTextUtil to render in the
 * WebView inside the scroll view. Images tapped in that content come back through onWebImageClick
 * and open in a DeletedImageScanDialog.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.v4.widget.NestedScrollView;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.gerry.scaledelete.DeletedImageScanDialog;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CraftsmanIntroductionEntity;
import com.dorrerio.agate.entities.CraftsmanPagerEntity;
import com.dorrerio.agate.entities.ImageScan;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.RichTextUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;

public class CraftsmanInfoActivity extends BaseStateRefreshingActivity implements RichTextUtil.OnWebImageClickListener {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_hobby)
    TextView tvHobby;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.wv_intro)
    WebView wvIntro;
    @BindView(R.id.nsv)
    NestedScrollView nsv;

    /**
     * Stays 0 when the intent has no "value_1" extra, because the field itself is the fallback.
     */
    private long userId;
    private CraftsmanPagerEntity.UserBean userBean;

    @Override
    public int getContentViewId() {
        return R.layout.activity_craftsman_info;
    }

    @Override
    protected String getTitleText() {
        // The extras are read here, and onRefresh depends on userId and userBean. So this must run
        // before the first refresh.
        userId = getIntent().getLongExtra("value_1", userId);
        userBean = getIntent().getParcelableExtra("value_2");
        // A missing bean is replaced with an empty one so the getters used in onNext never run on
        // null.
        if (userBean == null) {
            userBean = new CraftsmanPagerEntity.UserBean();
        }
        return "Ta的信息";
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().craftsmanIntroduction(userId)
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<CraftsmanIntroductionEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(CraftsmanIntroductionEntity entity) {
                        // The profile text fields come from the intent bean, not the response.
                        // Only the introduction is taken from the server, and a null response
                        // passes null to RichTextUtil.
                        tvName.setText(userBean.getNickName());
                        tvSex.setText(CommonUtil.sexChar2Str(userBean.getSex()));
                        tvHobby.setText(userBean.getHobby());
                        tvIntro.setText(userBean.getIntro());
                        RichTextUtil.setRichText(CraftsmanInfoActivity.this, nsv, wvIntro, entity != null ? entity.getIntroduction() : null, CraftsmanInfoActivity.this);
                        loadingComplete(0);
                    }
                });
    }

    @Override
    public void onWebImageClick(String url) {
        ImageScan imageScan = new ImageScan(url, false);
        new DeletedImageScanDialog(this, imageScan, null).show();
    }
}
