/*
 * Collects a craftsman application made of a type chosen from a server-loaded picker, a reason
 * whose length is shown against 500, a mobile number and an image grid capped with
 * setMaxCount(12). Submitting validates the fields. It then either uploads the adapter's pending
 * images first and continues in uploadSuccess, or goes straight to publishRequest, which sends the
 * application and closes the screen on success. The chosen type's id is kept as the tag of tvType,
 * which serves both as the validation check and as the value sent. Picked images arrive through
 * onActivityResult under request code 4001.
 */
package com.dorrerio.agate.uis.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.NormalOptionEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.nets.NetUpload;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.UploadImageAdapter;
import com.dorrerio.agate.uis.widgets.FullyGridLayoutManager;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.GridSpacingItemDecoration;
import com.dorrerio.agate.utils.KeyBoardUtils;
import com.dorrerio.agate.utils.PictureSelectorUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class CraftsmanApplyActivity extends BaseSwipeBackActivity implements NetUpload.OnUploadCompletedListener, BaseAdapterWithHF.OnItemClickListener<ImageEntity> {

    @BindView(R.id.pre_v_right)
    TextView preVRight;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;

    /**
     * Holds both freshly picked local paths and already uploaded entries. uploadSuccess tells them
     * apart by whether the link starts with http.
     */
    private UploadImageAdapter uploadAdapter;
    /**
     * Kept alongside typePicker so the select callback can map the chosen index back to an entity.
     * Both are created together on the first successful load.
     */
    private List<NormalOptionEntity> typeOptions;
    private OptionsPickerView typePicker;

    @Override
    public int getContentViewId() {
        return R.layout.activity_craftsman_apply;
    }

    @Override
    protected String getTitleText() {
        return "申请成为匠人";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        preVRight.setText("提交");
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 500; for example, 42 typed characters display
                // as 42/500.
                tvLength.setText(String.format("%s/500", s.length()));
            }
        });
        rvImages.addItemDecoration(new GridSpacingItemDecoration(3, getResources().
                getDimensionPixelSize(R.dimen.spacing_small), false));
        uploadAdapter = new UploadImageAdapter(this);
        uploadAdapter.setMaxCount(12);
        // The 3-column FullyGridLayoutManager matches the 3-column spacing decoration added above.
        DealScrollRecyclerView.getInstance().dealAdapter(uploadAdapter, rvImages, new FullyGridLayoutManager(this, 3));
        uploadAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the selector launched with code 4001 are handled. Each returned path
        // becomes an ImageEntity flagged false and is appended to the grid.
        if (RESULT_OK == resultCode && 4001 == requestCode) {
            if (null != data) {
                ArrayList<String> pics = data.getStringArrayListExtra("select_result");
                if (null != pics && pics.size() > 0) {
                    List<ImageEntity> images = new ArrayList<>();
                    for (String pic : pics) {
                        images.add(new ImageEntity(pic, false));
                    }
                    uploadAdapter.addDatas(images);
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, ImageEntity data, BaseAdapterWithHF<ImageEntity> adapter) {
        switch (view.getId()) {
            case R.id.img_delete:
                uploadAdapter.deleteItemData(data);
                break;
            default:
                // a click on the footer opens the picture selector
                if (position >= uploadAdapter.getItemCount() - uploadAdapter.getFooterCount()) {
                    // Footer positions come after all item positions. With 4 images and one
                    // footer, getItemCount is 5 and only position 4 passes the check. The selector
                    // is then passed the remaining room, here 12 − 4 = 8.
                    PictureSelectorUtil.showPictureSelectorNoCrop(this, 4001,
                            uploadAdapter.getMaxCount() - uploadAdapter.getItemRealCount());
                }
                break;
        }
    }

    @Override
    public void uploadSuccess(List<ImageEntity> result) {
        // Rebuilds the full list in display order. Entries with an empty link are kept as they
        // are, just like remote ones. For [remote, local1, local2] with results [r0, r1], the list
        // sent is [remote, r0, r1]. The result list therefore has to follow the order of the local
        // entries and match their count.
        List<ImageEntity> datas = uploadAdapter.getDatas();
        List<ImageEntity> uploadDatas = new ArrayList<>();
        int position = 0;
        for (ImageEntity entity : datas) {
            String imgLink = entity.getImgLink();
            // local images are replaced by their upload results in order
            if (!TextUtils.isEmpty(imgLink) && !imgLink.startsWith("http")) {
                uploadDatas.add(result.get(position));
                position++;
            } else {
                uploadDatas.add(entity);
            }
        }
        publishRequest(NetService.getInstance().getUploadResultLinks(uploadDatas));
    }

    @Override
    public void uploadFailed(ApiException e) {
        // Only the progress dialog is dismissed. The submit button is disabled only inside
        // publishRequest, which this path never reaches.
        hideProgress();
        showToast(e.getDisplayMessage());
    }

    private void publishRequest(String images) {
        showProgressDialog(getString(R.string.wait));
        // The submit button stays disabled while the request is in flight and is re-enabled on
        // both error and success, so a second submission cannot start meanwhile.
        preVRight.setEnabled(false);
        // The tvType tag is cast to Long, so it must hold the getObjectId value set in
        // onOptionsSelect; submit has already checked it is not null. The reason is read straight
        // from getText, while the mobile number goes through CommonUtil.getEditText.
        NetService.getInstance().applyCraftsman((Long) tvType.getTag(), etContent.getText().toString(), CommonUtil.getEditText(etMobile), images)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException exception) {
                        preVRight.setEnabled(true);
                        hideProgress();
                        showToast(exception.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String o) {
                        showToast("提交成功");
                        hideProgress();
                        preVRight.setEnabled(true);
                        CraftsmanApplyActivity.this.finish();
                    }
                });
    }

    private void showTypePicker() {
        // The picker is built on the first tap once the type list loads, and later taps reuse it
        // without another request. llType is disabled during the load so repeated taps do not
        // start parallel requests, and it is re-enabled on success or error.
        if (typePicker == null) {
            llType.setEnabled(false);
            NetService.getInstance().craftsmanTypeList()
                    .compose(this.<List<NormalOptionEntity>>bindLifeCycle())
                    .subscribe(new CustomApiCallback<List<NormalOptionEntity>>() {
                        @Override
                        public void onNext(List<NormalOptionEntity> data) {
                            if (data == null || data.size() < 1) {
                                // A null or empty list throws before typePicker is assigned, so
                                // the picker stays null and no half-built picker is kept.
                                throw new ResultException(9001, "返回参数异常");
                            }
                            typeOptions = new ArrayList<>();
                            typeOptions.addAll(data);
                            typePicker = new OptionsPickerView.Builder(CraftsmanApplyActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                    if (typeOptions != null) {
                                        // Ignores an index past the loaded list. Otherwise it
                                        // shows the name and stores the object id as the tag that
                                        // submit and publishRequest read.
                                        if (typeOptions.size() <= options1) {
                                            return;
                                        }
                                        NormalOptionEntity entity = typeOptions.get(options1);
                                        tvType.setText(entity.getName());
                                        tvType.setTag(entity.getObjectId());
                                    }
                                }
                            }).setCyclic(false, false, false)
                                    .build();
                            typePicker.setPicker(typeOptions);
                            // The keyboard is closed before the picker is shown, both on first
                            // build and on reuse.
                            KeyBoardUtils.closeKeybord(CraftsmanApplyActivity.this);
                            typePicker.show();
                            llType.setEnabled(true);
                        }

                        @Override
                        protected void onResultError(ApiException exception) {
                            showToast(exception.getDisplayMessage());
                            llType.setEnabled(true);
                        }
                    });
        } else {
            KeyBoardUtils.closeKeybord(CraftsmanApplyActivity.this);
            typePicker.show();
            llType.setEnabled(true);
        }
    }

    private void submit() {
        // The checks run in the order type, reason, mobile, and only the first failure is shown.
        String error = null;
        if (tvType.getTag() == null) {
            error = "请选择匠人类型";
        } else if (TextUtils.isEmpty(CommonUtil.getEditText(etContent))) {
            error = "请输入申请理由";
        } else if (TextUtils.isEmpty(CommonUtil.getEditText(etMobile))) {
            error = "请输入手机号";
        }

        if (!TextUtils.isEmpty(error)) {
            showToast(error);
            return;
        }

        // images stays null when the grid is empty, and publishRequest then sends null. If
        // getUploadDatas returns entries, they are uploaded with this activity as listener, and
        // submission resumes in uploadSuccess or stops in uploadFailed. Otherwise the adapter's
        // existing entries are joined and sent directly.
        String images = null;
        if (uploadAdapter.getItemRealCount() > 0) {
            List<ImageEntity> imageList = uploadAdapter.getUploadDatas();
            if (imageList.size() > 0) {
                showProgressDialog(getString(R.string.wait));
                NetService.getInstance().uploadFiles(this, imageList, this);
                return;
            }
            images = NetService.getInstance().getUploadResultString(uploadAdapter.getAllDatas());
        }
        publishRequest(images);
    }

    @OnClick({R.id.pre_v_right, R.id.ll_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_right:
                submit();
                break;
            case R.id.ll_type:
                showTypePicker();
                break;
        }
    }
}
