/*
 * Personal center screen: onRefresh loads a PersonalCenterEntity, keeps it in centerEntity and has
 * updateUI show the avatar, password state, phone, WeChat binding and QR code state. Clicks
 * handled by onViewClicked do nothing until that first load succeeds; after it they open other
 * screens, unbind WeChat, or start an input or picture screen. Those screens return through
 * onActivityResult under request codes 4001 and 4002, leading to requestBind or to an upload
 * followed by bindQrCode. Each successful bind or unbind calls autoRefresh, so the screen reloads
 * its state from the server, and onResume does the same on every return after the first when a
 * token is present.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.InputEntity;
import com.dorrerio.agate.entities.PersonalCenterEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.nets.NetUpload;
import com.dorrerio.agate.uis.activities.InputActivity;
import com.dorrerio.agate.uis.activities.password.ModifyPasswordActivity;
import com.dorrerio.agate.uis.activities.password.ModifyPhoneFirstActivity;
import com.dorrerio.agate.uis.activities.password.ModifyPhoneSecondActivity;
import com.dorrerio.agate.uis.activities.user.UserProfileActivity;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.PictureSelectorUtil;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CraftsmanCenterActivity extends BaseStateRefreshingActivity {
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_qr_code)
    TextView tvQrCode;
    @BindView(R.id.tv_mobile_type)
    TextView tvMobileType;
    /**
     * Null until the first successful onRefresh; onViewClicked relies on it to ignore clicks
     * before then.
     */
    private PersonalCenterEntity centerEntity;

    @Override
    public int getContentViewId() {
        return R.layout.activity_craftsman_center;
    }

    @Override
    protected String getTitleText() {
        return "个人中心";
    }

    /**
     * False on the first onResume, which only sets it and does not call autoRefresh.
     */
    private boolean notFirstIn;

    @Override
    protected void onResume() {
        if (notFirstIn) {
            // The refresh is skipped when Net holds no token, so returning without one leaves the
            // old values shown.
            if (!TextUtils.isEmpty(Net.getInstance().getToken())) {
                autoRefresh();
            }
        } else {
            notFirstIn = true;
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are ignored for both request codes.
        if (Activity.RESULT_OK != resultCode || data == null)
            return;
        switch (requestCode) {
            // 4001 is the code passed to InputActivity.start below; the entered WeChat id comes
            // back in the "value_1" extra.
            case 4001:
                String wechatId = data.getStringExtra("value_1");
                requestBind(wechatId);
                break;
            // 4002 is the code given to the picture selector; only the first picked path is
            // uploaded, and an empty selection returns without showing the progress dialog.
            case 4002:
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                if (images != null && images.size() > 0) {
                    // The dialog stays up through the upload and the bind call; every failure path
                    // hides it, and on success bindQrCode's onNext hides it.
                    showProgressDialog(getString(R.string.wait));
                    NetService.getInstance().uploadFile(this, new ImageEntity(images.get(0), false), new NetUpload.OnUploadCompletedListener() {
                        @Override
                        public void uploadFailed(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            hideProgress();
                        }

                        @Override
                        public void uploadSuccess(List<ImageEntity> images) {
                            // An upload that returns no images hides the dialog and binds nothing.
                            if (images != null && images.size() > 0) {
                                bindQrCode(images.get(0).getImgLink());
                            } else {
                                hideProgress();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Binds the link of the uploaded image and refreshes on success, so tvQrCode switches to the
     * uploaded label.
     */
    private void bindQrCode(String qrCode) {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().bindQrCode(qrCode)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                    }

                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        showToast("绑定成功");
                        autoRefresh();
                    }
                });
    }

    /**
     * Sends the id entered on the input screen; success toasts and refreshes so tvWechat shows the
     * unbind label.
     */
    private void requestBind(String wechatId) {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().blindWechat(wechatId)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                    }

                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        showToast("绑定成功");
                        autoRefresh();
                    }
                });
    }

    /**
     * Runs straight from a click with no confirmation dialog, then refreshes so tvWechat shows the
     * bind label again.
     */
    private void requestUnbind() {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().untieWechat()
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                    }

                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        showToast("解绑成功");
                        autoRefresh();
                    }
                });
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().personalCenter()
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<PersonalCenterEntity>() {
                    // The error path reports a different state code to loadingComplete than the
                    // success path does.
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(PersonalCenterEntity entity) {
                        // A null body is turned into a ResultException with code 9001 rather than
                        // reaching updateUI.
                        if (entity == null)
                            throw new ResultException(9001, "返回参数异常");
                        // Stored before the UI update so clicks from now on act on the newest
                        // values.
                        centerEntity = entity;
                        updateUI(entity);
                        loadingComplete(0);

                    }
                });
    }

    private void updateUI(PersonalCenterEntity entity) {
        GlideUtils.loadAvatarImage(this, entity.getHeadLink(), imgHead);
        // The password row is blank when a password is set and shows the not-set label otherwise.
        tvPassword.setText(entity.isSetSecurit() ? "" : "未设置");
        // The phone action label depends only on whether the mobile is empty: bind when it is,
        // modify when it is not.
        tvMobileType.setText(TextUtils.isEmpty(entity.getMobile()) ? "绑定手机" : "修改手机");
        tvPhone.setText(CommonUtil.getHideMobile(entity.getMobile()));
        tvWechat.setText(entity.isBindWechat() ? "解绑" : "去绑定");
        tvQrCode.setText(TextUtils.isEmpty(entity.getQrCode()) ? "去上传" : "已上传");
    }

    @OnClick({R.id.ll_pager, R.id.tv_info, R.id.ll_password, R.id.ll_phone,
            R.id.ll_wechat, R.id.tv_blank, R.id.ll_qr_code, R.id.tv_card})
    public void onViewClicked(View view) {
        // Clicks before the first successful load are ignored, because every branch below may read
        // centerEntity.
        if (centerEntity == null)
            return;
        Bundle bundle = new Bundle();
        Class<?> bundleTargetClass;
        switch (view.getId()) {
            case R.id.ll_pager:
                JumpUtils.getInstance().jumpToPager(this, DataSharedPreferences.getUserBean());
                break;
            case R.id.tv_info:
                startActivity(UserProfileActivity.class);
                break;
            case R.id.ll_password:
                // value_1 is the inverse of isSetSecurit, so it is true when no password is set;
                // value_2 carries the current mobile.
                bundle.putBoolean("value_1", !centerEntity.isSetSecurit());
                bundle.putString("value_2", centerEntity.getMobile());
                startActivity(ModifyPasswordActivity.class, bundle);
                break;
            case R.id.ll_phone:
                // With no mobile this opens ModifyPhoneSecondActivity with boolean true under
                // value_1; with a mobile it opens ModifyPhoneFirstActivity with the number as a
                // String under the same key, so each screen must read value_1 with the matching
                // type.
                bundleTargetClass = TextUtils.isEmpty(centerEntity.getMobile()) ? ModifyPhoneSecondActivity.class : ModifyPhoneFirstActivity.class;
                if (TextUtils.isEmpty(centerEntity.getMobile()))
                    bundle.putBoolean("value_1", true);
                else
                    bundle.putString("value_1", centerEntity.getMobile());
                startActivity(bundleTargetClass, bundle);
                break;
            case R.id.ll_wechat:
                // The same row toggles: it unbinds when WeChat is bound and opens the input screen
                // when it is not.
                if (centerEntity.isBindWechat()) {
                    requestUnbind();
                } else {
                    // The input screen is prefilled with the current WeChat id, or with an empty
                    // string when there is none.
                    InputEntity entity = new InputEntity(100, 1, "微信号",
                            String.valueOf(centerEntity.getWechatId() != null ? centerEntity.getWechatId() : ""), "请输入微信号",
                            1);
                    InputActivity.start(this, 4001, entity);
                }
                break;
            case R.id.tv_blank:
                startActivity(CraftsmanBlankActivity.class);
                break;
            case R.id.ll_qr_code:
                // The picked image returns under request code 4002 to onActivityResult.
                PictureSelectorUtil.showPictureSelector(this, 4002);
                break;
            case R.id.tv_card:
                startActivity(CraftsmanBankCardActivity.class);
                break;

        }
    }
}
