/*
 * Shows the user profile fetched from the server and lets each field be edited, sending every
 * change as a single key/value update. loadData fetches the profile, stores it through
 * DataSharedPreferences and fills the views with showUserInfo. A click opens an image selector,
 * the sex picker, the birth date dialog or InputActivity. Results from the selector and from
 * InputActivity come back through onActivityResult, matched by the request codes below; images are
 * uploaded first so that only their returned link is saved. Every edit ends in modify, which maps
 * a view id to a server field name through getKey and redisplays the user the server returns.
 */
package com.dorrerio.agate.uis.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.InputEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.nets.NetUpload;
import com.dorrerio.agate.uis.activities.InputActivity;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.PictureSelectorUtil;
import com.dorrerio.agate.utils.TimeUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateLoadingActivity;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserProfileActivity extends BaseStateLoadingActivity {
    @BindView(R.id.img_background)
    ImageView imgBackground;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_hobby)
    TextView tvHobby;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_get_point)
    TextView tvGetPoint;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_become_vip)
    TextView tvBecomeVip;
    @BindView(R.id.tv_background)
    TextView tvBackground;
    @BindView(R.id.tv_head)
    TextView tvHead;


    /**
     * Request codes passed to the image selector and InputActivity and matched again in
     * onActivityResult. They are compile-time constants, so they can be switch labels. They are
     * separate from the view ids that modify and getKey use to pick a field.
     */
    private final int headCode = 1;
    private final int backgroundCode = 2;
    private final int nickCode = 3;
    private final int hobbyCode = 4;
    private final int signCode = 5;

    /**
     * Built lazily together with sexPicker. Its order is the picker's option order, so an index
     * from the picker indexes this list.
     */
    private List<String> sexOptions = null;

    /**
     * Both dialogs are created on first use and reused on later opens.
     */
    private DatePickerDialog dateDialog;
    private OptionsPickerView sexPicker;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_profile;
    }

    @Override
    protected String getTitleText() {
        return "个人信息";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
        // Called by the base loading activity to fill the screen. It is also the only place the
        // full profile is fetched.
        getProfile();
    }

    @OnClick({R.id.tv_background, R.id.ll_head, R.id.ll_nick, R.id.ll_sex, R.id.ll_birth, R.id.ll_hobby, R.id.ll_sign})
    public void onViewClicked(View view) {
        // type and entity stay 0 and null only on paths that return early, so InputActivity is
        // started only for the nick, hobby and sign rows.
        int type = 0;
        InputEntity entity = null;
        switch (view.getId()) {
            case R.id.tv_background:
                // The background image is picked without cropping, the head image with cropping,
                // each tagged with its own request code.
                PictureSelectorUtil.showPictureSelectorNoCrop(this, backgroundCode);
                return;
            case R.id.ll_head:
                PictureSelectorUtil.showPictureSelector(this, headCode);
                return;
            case R.id.ll_nick:
                type = nickCode;
                // Each text row opens InputActivity prefilled with the text currently shown. The
                // edited value comes back in onActivityResult under "value_1".
                entity = new InputEntity(12, InputType.TYPE_CLASS_TEXT, "昵称",
                        tvNick.getText().toString(), "请输入昵称", EditorInfo.IME_ACTION_NONE);
                break;
            case R.id.ll_sex:
                showSexPicker();
                return;
            case R.id.ll_birth:
                showBirthDialog();
                return;
            case R.id.ll_hobby:
                type = hobbyCode;
                entity = new InputEntity(30, InputType.TYPE_CLASS_TEXT, "爱好",
                        tvHobby.getText().toString(), "请输入爱好", EditorInfo.IME_ACTION_NONE);
                break;
            case R.id.ll_sign:
                type = signCode;
                // The signature is the only field entered as multi-line text, with a done action
                // on the keyboard.
                entity = new InputEntity(300, InputType.TYPE_TEXT_FLAG_MULTI_LINE, "个性签名",
                        tvSign.getText().toString(), "请输入个性签名", EditorInfo.IME_ACTION_DONE);
                break;
            default:
                return;
        }
        InputActivity.start(UserProfileActivity.this, type, entity);
    }

    public void getProfile() {
        NetService.getInstance().getProfile(null).compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<UserEntity>() {
                    @Override
                    public void onNext(UserEntity entity) {
                        // A missing body is turned into a ResultException instead of reaching
                        // showUserInfo, which would dereference it.
                        if (entity == null) {
                            throw new ResultException(9000, "空指针");
                        }
                        // The profile is cached before it is displayed. Success and error report
                        // different codes to loadingComplete.
                        DataSharedPreferences.saveUserBean(entity);
                        loadingComplete(0);
                        showUserInfo(entity);
                    }

                    @Override
                    protected void onResultError(ApiException exception) {
                        loadingComplete(3);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case headCode:
                    // Only the first selected path is uploaded. An empty or missing selection does
                    // nothing and shows no progress dialog.
                    ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");
                    if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
                        // This progress dialog is hidden here on failure or on an empty upload
                        // result. On success, modify shows its own dialog and hides it when the
                        // update finishes.
                        showProgressDialog(getString(R.string.wait));
                        NetService.getInstance().uploadFile(this, new ImageEntity(stringArrayListExtra.get(0), false), new NetUpload.OnUploadCompletedListener() {
                            @Override
                            public void uploadFailed(ApiException exception) {
                                showToast(exception.getDisplayMessage());
                                hideProgress();
                            }

                            @Override
                            public void uploadSuccess(List<ImageEntity> beans) {
                                if (beans != null && beans.size() > 0) {
                                    // The uploaded image's link, not the local file path, is saved
                                    // as the head.
                                    modify(R.id.ll_head, beans.get(0).getImgLink());
                                } else {
                                    hideProgress();
                                }
                            }
                        });
                    }
                    break;
                case backgroundCode:
                    ArrayList<String> stringArrayListExtra2 = data.getStringArrayListExtra("select_result");
                    if (stringArrayListExtra2 != null && stringArrayListExtra2.size() > 0) {
                        showProgressDialog(getString(R.string.wait));
                        NetService.getInstance().uploadFile(this, new ImageEntity(stringArrayListExtra2.get(0), false), new NetUpload.OnUploadCompletedListener() {
                            @Override
                            public void uploadFailed(ApiException exception) {
                                showToast(exception.getDisplayMessage());
                                hideProgress();
                            }

                            @Override
                            public void uploadSuccess(List<ImageEntity> beans) {
                                if (beans != null && beans.size() > 0) {
                                    // Same flow for the background, keyed by the img_background
                                    // id, which getKey maps to "background".
                                    modify(R.id.img_background, beans.get(0).getImgLink());
                                } else {
                                    hideProgress();
                                }
                            }
                        });
                    }
                    break;
                case nickCode:
                    // Text results carry the new value under "value_1"; modify drops it if it is
                    // empty.
                    modify(R.id.ll_nick, data.getStringExtra("value_1"));
                    break;
                case hobbyCode:
                    modify(R.id.ll_hobby, data.getStringExtra("value_1"));
                    break;
                case signCode:
                    modify(R.id.ll_sign, data.getStringExtra("value_1"));
                    break;
            }
        }
    }

    /**
     * type is a view id translated by getKey, where an unknown id gives an empty key, and content
     * is the new value. Null or empty content returns before any dialog or request, so a field
     * cannot be cleared to empty this way.
     */
    private void modify(int type, String content) {
        if (TextUtils.isEmpty(content)) return;
        Map<String, String> map = new HashMap<>();
        map.put(getKey(type), content);
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().modifyProfile(map)
                .compose(this.<UserEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<UserEntity>() {
                    @Override
                    public void onNext(UserEntity bean) {
                        hideProgress();
                        // The returned user replaces both the cache and the display, so a value
                        // shown early, such as the sex label, ends up as whatever the server
                        // stored.
                        if (bean != null) {
                            DataSharedPreferences.saveUserBean(bean);
                            showUserInfo(bean);
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                    }
                });
    }

    /**
     * Null strings show as empty, and a birth value of 0 means unset and also shows as empty.
     * Formatting uses the library's TimeUtil, written out in full because the imported TimeUtil is
     * the app's own class, used for parsing in showBirthDialog.
     */
    private void showUserInfo(UserEntity bean) {
        GlideUtils.loadImage(this, bean.getBackground(), imgBackground
                , R.drawable.img_loading, R.drawable.bg_user_head);
        GlideUtils.loadAvatarImage(this, bean.getHeadLink(), imgHead);
        tvId.setText(bean.getuId() != null ? bean.getuId() : "");
        tvNick.setText(bean.getNickName() != null ? bean.getNickName() : "");
        tvSex.setText(CommonUtil.sexChar2Str(bean.getSex()));
        tvBirth.setText(bean.getBirth() != 0 ? com.leo.afbaselibrary.utils.TimeUtil.getYMdTime(bean.getBirth()) : "");
        tvHobby.setText(bean.getHobby() != null ? bean.getHobby() : "");
        tvSign.setText(bean.getSign() != null ? bean.getSign() : "");
    }

    public String getKey(int type) {
        switch (type) {
            case R.id.img_background:
                return "background";
            case R.id.ll_head:
                return "headLink";
            case R.id.ll_nick:
                return "nickName";
            case R.id.ll_sex:
                return "sex";
            case R.id.ll_birth:
                return "birth";
            case R.id.ll_hobby:
                return "hobby";
            case R.id.ll_sign:
                return "sign";
        }
        return "";
    }

    private void showBirthDialog() {
        // The dialog is built once, starting on today's date. Later opens reuse that instance
        // instead of starting at the stored birth date.
        if (dateDialog == null) {
            Calendar calendar = Calendar.getInstance();
            dateDialog = DatePickerDialog.newInstance(
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                            // monthOfYear is zero-based, so January arrives as 0 and is written as
                            // 1 in the year-month-day string. That string is parsed to a long, and
                            // the long is sent as its decimal text.
                            long time = TimeUtil.getLongTime(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            modify(R.id.ll_birth, String.valueOf(time));
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
            );
        }
        dateDialog.show(getFragmentManager(), "Datepickerdialog_start");
    }

    private void showSexPicker() {
        // Rebuilt when either piece is missing. The initial selection comes from tvSex's text only
        // at build time.
        if (sexPicker == null || sexOptions == null) {
            sexOptions = new ArrayList<>();
            sexOptions.add("男");
            sexOptions.add("女");
            sexOptions.add("保密");
            sexPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    if (sexOptions == null) return;
                    // Guards against an index outside the three options.
                    if (sexOptions.size() <= options1) return;
                    String str = sexOptions.get(options1);
                    // The label is shown at once, then converted to the server's sex code and
                    // sent. The response then redisplays the value the server stored.
                    tvSex.setText(str);
                    String sexStr = CommonUtil.sexStr2Char(str);
                    modify(R.id.ll_sex, sexStr);
                }
            })
                    .setSelectOptions(CommonUtil.sexPositon(CommonUtil.getEditText(tvSex)))
                    .setCyclic(false, false, false)
                    .build();
        }
        // The options are set again on every show, including the first.
        sexPicker.setPicker(sexOptions);
        sexPicker.show();
    }

    @Override
    protected void onResume() {
        // User type 0 shows the become-VIP and get-points entries and hides the line; any other
        // type hides both and shows the line. This runs on every resume, so the entries follow the
        // current type each time the screen returns.
        if (AppContent.getInstance().getMyUserType() == 0) {
            tvBecomeVip.setVisibility(View.VISIBLE);
            tvGetPoint.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.GONE);
        } else {
            tvBecomeVip.setVisibility(View.GONE);
            tvGetPoint.setVisibility(View.GONE);
            vLine.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }
}
