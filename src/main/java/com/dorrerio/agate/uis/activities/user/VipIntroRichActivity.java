/*
 * Shows the membership introduction as rich text in a WebView and offers a button that opens
 * VipBoughtActivity. onRefresh fetches the content through NetService, hands it to RichTextUtil
 * with this activity as the image-click listener, and reports the load outcome to the base class.
 * The VipCenterEntity received in the intent is passed on unchanged to the purchase screen. A
 * successful purchase result closes this screen with RESULT_OK as well.
 */
package com.dorrerio.agate.uis.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gerry.scaledelete.DeletedImageScanDialog;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ImageScan;
import com.dorrerio.agate.entities.VipCenterEntity;
import com.dorrerio.agate.entities.VipIntroEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.utils.RichTextUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;

public class VipIntroRichActivity extends BaseStateRefreshingActivity implements RichTextUtil.OnWebImageClickListener {

    @BindView(R.id.wv_intro)
    WebView wvIntro;

    /**
     * Read from the "value_1" extra when the title is requested and forwarded under the same key
     * when the purchase button is clicked; it is null if the caller sent no such extra.
     */
    private VipCenterEntity centerEntity;

    @Override
    public int getContentViewId() {
        return R.layout.activity_vip_intro_rich;
    }

    @Override
    protected String getTitleText() {
        centerEntity = getIntent().getParcelableExtra("value_1");
        return "会员介绍";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the 4001 request started in onViewClicked is passed on; any
        // other result leaves this screen open.
        if (RESULT_OK == resultCode && 4001 == requestCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().vipQuestiones().compose(bindLifeCycle()).subscribe(new CustomApiCallback<VipIntroEntity>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                loadingComplete(3);
            }

            @Override
            public void onNext(VipIntroEntity entity) {
                if (entity == null) {
                    // A null body is thrown as an error rather than rendered, so
                    // loadingComplete(0) is not reached.
                    throw new ResultException(9001, "返回参数异常");
                }
                RichTextUtil.setRichText(VipIntroRichActivity.this, wvIntro, entity.getContent(), VipIntroRichActivity.this);
                loadingComplete(0);
            }
        });
    }

    @OnClick(R.id.tv_vip)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("value_1", centerEntity);
        startActivityForResult(VipBoughtActivity.class, 4001, bundle);
    }

    @Override
    public void onWebImageClick(String url) {
        new DeletedImageScanDialog(this, new ImageScan(url, false), null).show();
    }
}
