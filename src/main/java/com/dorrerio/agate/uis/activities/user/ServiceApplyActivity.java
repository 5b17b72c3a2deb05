/*
 * Collects an after-sales request for one item of an order. The user picks a service type and a
 * return reason from lists fetched on first use, writes a description, gives a contact name and
 * phone, and may attach up to three images. The chosen type and reason ids are kept as tags on
 * tvType and tvReason and read back as Long by submit and publishRequest. submit checks the form
 * and uploads pending images through NetService. uploadSuccess then merges the returned entries
 * back into adapter order, and publishRequest sends the request with the order id, commodity id
 * and quantity taken from the intent. On success it opens ApplySuccessActivity with the new record
 * id and finishes.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.NormalOptionEntity;
import com.dorrerio.agate.entities.RecordIdEntity;
import com.dorrerio.agate.entities.ServiceTypeOptionEntity;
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

/**
 * 申请售后
 */
public class ServiceApplyActivity extends BaseSwipeBackActivity implements NetUpload.OnUploadCompletedListener,
        BaseAdapterWithHF.OnItemClickListener<ImageEntity> {
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.ll_reason_root)
    LinearLayout llReasonRoot;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.pre_v_right)
    ImageView preVRight;
    /**
     * Holds the picked images plus footer positions, which onItemClick treats as the add-image
     * cell; initViews caps it at three images.
     */
    private UploadImageAdapter uploadAdapter;
    //参数
    private long orderId;
    private long commodityId;
    private int num;

    @Override
    public int getContentViewId() {
        return R.layout.activity_service_apply;
    }

    @Override
    protected String getTitleText() {
        // The three intent extras are read here; any missing one defaults to 0.
        orderId = getIntent().getLongExtra("value_1", 0);
        commodityId = getIntent().getLongExtra("value_2", 0);
        num = getIntent().getIntExtra("value_3", 0);
        return "申请售后";
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        preVRight.setVisibility(View.GONE);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        preVRight.setImageResource(R.drawable.ic_online_service);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 500; for example, 37 characters shows "37/500".
                tvLength.setText(String.format("%s/500", s.length()));
            }
        });
        // Three columns, matching the span of the FullyGridLayoutManager below.
        rvImages.addItemDecoration(new GridSpacingItemDecoration(3,
                getResources().getDimensionPixelSize(R.dimen.spacing_small), false));
        uploadAdapter = new UploadImageAdapter(this);
        uploadAdapter.setMaxCount(3);
        DealScrollRecyclerView.getInstance().dealAdapter(uploadAdapter,
                rvImages, new FullyGridLayoutManager(this, 3));
        uploadAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // 4001 is the request code onItemClick passes to the picture selector. Each
                // returned path becomes an ImageEntity appended to the adapter.
                case 4001:
                    if (data != null) {
                        List<String> pathList = data.getStringArrayListExtra("select_result");
                        if (pathList != null && pathList.size() > 0) {
                            List<ImageEntity> imageEntityList = new ArrayList<>();
                            for (String path : pathList) {
                                imageEntityList.add(new ImageEntity(path, false));
                            }
                            uploadAdapter.addDatas(imageEntityList);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, ImageEntity bean,
                            BaseAdapterWithHF<ImageEntity> adapter) {
        if (view.getId() == R.id.img_delete) {
            uploadAdapter.deleteItemData(bean);
        } else {
            // Positions at or past the real images are footer cells and open the selector for the
            // free slots. For example, with 1 image and a maximum of 3, up to 2 more can be
            // picked. A tap on an image itself does nothing here.
            if (position >= uploadAdapter.getItemCount() - uploadAdapter.getFooterCount()) {
                PictureSelectorUtil.showPictureSelectorNoCrop(ServiceApplyActivity.this,
                        4001, uploadAdapter.getMaxCount() - uploadAdapter.getItemRealCount());
            }
        }
    }

    @OnClick({R.id.pre_v_right, R.id.ll_reason, R.id.tv_submit, R.id.ll_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_right:
                break;
            case R.id.ll_reason:
                showReasonPicker();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.ll_type:
                showTypePicker();
                break;
        }
    }

    /**
     * Built after the first fetch that returns options and reused after that, so service types are
     * requested again only until such a fetch succeeds.
     */
    private OptionsPickerView typePicker;
    private List<ServiceTypeOptionEntity> typeOptions;

    /**
     * 选择售后类型
     */
    private void showTypePicker() {
        if (typePicker == null) {
            // The row is disabled while the request is running so repeated taps cannot start
            // parallel fetches; both the error path and the success path enable it again.
            llType.setEnabled(false);
            NetService.getInstance().serviceTypes().compose(this.<List<ServiceTypeOptionEntity>>bindLifeCycle())
                    .subscribe(new CustomApiCallback<List<ServiceTypeOptionEntity>>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            llType.setEnabled(true);
                        }

                        @Override
                        public void onNext(List<ServiceTypeOptionEntity> serviceTypeOptionEntities) {
                            if (serviceTypeOptionEntities != null && serviceTypeOptionEntities.size() >= 1) {
                                typeOptions = new ArrayList<>();
                                typeOptions.addAll(serviceTypeOptionEntities);
                                typePicker = new OptionsPickerView.Builder(ServiceApplyActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                        // options1 is the index picked in the first column; the
                                        // size check keeps it inside the list.
                                        if (typeOptions != null && typeOptions.size() > options1) {
                                            ServiceTypeOptionEntity selected = typeOptions.get(options1);
                                            tvType.setText(selected.getName());
                                            // The option's id becomes the tag that submit checks
                                            // and publishRequest sends.
                                            tvType.setTag(selected.getObjectId());
                                        }
                                    }
                                }).setCyclic(false, false, false).build();
                                typePicker.setPicker(typeOptions);
                                KeyBoardUtils.closeKeybord(ServiceApplyActivity.this);
                                typePicker.show();
                                llType.setEnabled(true);
                            } else {
                                // A null or empty list is thrown as ResultException 9001. No
                                // picker is built, so the next tap fetches again.
                                throw new ResultException(9001, "返回参数异常");
                            }
                        }
                    });
        } else {
            KeyBoardUtils.closeKeybord(ServiceApplyActivity.this);
            typePicker.show();
            llType.setEnabled(true);
        }
    }

    private OptionsPickerView reasonPicker;
    private List<NormalOptionEntity> reasonOptions;

    /**
     * 选择退货原因
     */
    private void showReasonPicker() {
        // Same fetch-once pattern as showTypePicker, for return reasons shown in tvReason.
        if (reasonPicker == null) {
            llReason.setEnabled(false);
            NetService.getInstance().serviceReasons().compose(this.<List<NormalOptionEntity>>bindLifeCycle())
                    .subscribe(new CustomApiCallback<List<NormalOptionEntity>>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            llReason.setEnabled(true);
                        }

                        @Override
                        public void onNext(List<NormalOptionEntity> reasonOptionEntities) {
                            if (reasonOptionEntities != null && reasonOptionEntities.size() >= 1) {
                                reasonOptions = new ArrayList<>();
                                reasonOptions.addAll(reasonOptionEntities);
                                reasonPicker = new OptionsPickerView.Builder(ServiceApplyActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                        if (reasonOptions != null && reasonOptions.size() > options1) {
                                            NormalOptionEntity selected = reasonOptions.get(options1);
                                            tvReason.setText(selected.getName());
                                            tvReason.setTag(selected.getObjectId());
                                        }
                                    }
                                }).setCyclic(false, false, false).build();
                                reasonPicker.setPicker(reasonOptions);
                                KeyBoardUtils.closeKeybord(ServiceApplyActivity.this);
                                reasonPicker.show();
                                llReason.setEnabled(true);
                            } else {
                                throw new ResultException(9001, "返回参数异常");
                            }
                        }
                    });
        } else {
            KeyBoardUtils.closeKeybord(ServiceApplyActivity.this);
            reasonPicker.show();
            llReason.setEnabled(true);
        }
    }

    /**
     * 提交售后申请
     */
    private void submit() {
        // Checks run in order and stop at the first missing field, showing a toast for it.
        Long type = (Long) tvType.getTag();
        if (type == null) {
            showToast("请选择售后类型");
            return;
        }
        Long reason = (Long) tvReason.getTag();
        // A reason is required only while its row container is visible; otherwise a null reason is
        // sent.
        if (llReasonRoot.getVisibility() == View.VISIBLE && reason == null) {
            showToast("请选择退货原因");
            return;
        }
        if (TextUtils.isEmpty(CommonUtil.getEditText(etContent))) {
            showToast("请输入问题描述");
            return;
        }
        if (TextUtils.isEmpty(CommonUtil.getEditText(etName))) {
            showToast("请输入联系人");
            return;
        }
        if (TextUtils.isEmpty(CommonUtil.getEditText(etPhone))) {
            showToast("请输入联系电话");
            return;
        }
        // There are three paths. Images returned by getUploadDatas go through uploadFiles and
        // continue in uploadSuccess. If that list is empty, the existing entries are joined
        // directly. With no images at all, null is sent.
        if (uploadAdapter.getItemRealCount() > 0) {
            List<ImageEntity> uploadEntities = uploadAdapter.getUploadDatas();
            if (uploadEntities.size() > 0) {
                showProgressDialog(getString(R.string.wait));
                NetService.getInstance().uploadFiles(this, uploadEntities, this);
            } else {
                String images = NetService.getInstance().getUploadResultString(uploadAdapter.getAllDatas());
                publishRequest(images);
            }
        } else {
            String images = null;
            publishRequest(images);
        }
    }

    /**
     * 发起服务请求
     *
     * @param images 已上传图片拼接的字符串
     */
    private void publishRequest(String images) {
        showProgressDialog(getString(R.string.wait));
        // The submit button stays disabled until the request ends, which blocks duplicate
        // applications; both outcomes enable it again.
        tvSubmit.setEnabled(false);
        NetService.getInstance().serviceApply(orderId, commodityId,
                (Long) tvType.getTag(), (Long) tvReason.getTag(),
                etContent.getText().toString(), images,
                etName.getText().toString(), etPhone.getText().toString(),
                num).compose(ServiceApplyActivity.this.<RecordIdEntity>bindLifeCycle()).subscribe(new CustomApiCallback<RecordIdEntity>() {
            @Override
            protected void onResultError(ApiException ex) {
                tvSubmit.setEnabled(true);
                hideProgress();
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(RecordIdEntity entity) {
                // A null response is thrown as ResultException 9001, so no success screen opens.
                if (entity == null) {
                    throw new ResultException(9001, "返回参数异常");
                }
                showToast("提交成功");
                Bundle bundle = new Bundle();
                // The new record id is passed to ApplySuccessActivity under "value_1".
                bundle.putLong("value_1", entity.getRecordId());
                startActivity(ApplySuccessActivity.class, bundle);
                hideProgress();
                tvSubmit.setEnabled(true);
                finish();
            }
        });
    }

    @Override
    public void uploadFailed(ApiException ex) {
        // tvSubmit is not disabled on the upload path, so after this failure the user can submit
        // again.
        hideProgress();
        showToast(ex.getDisplayMessage());
    }

    @Override
    public void uploadSuccess(List<ImageEntity> imgSrcEntities) {
        // Rebuilds the full image list in adapter order. An entry with an empty link or an http
        // link is kept as is, and every other entry is replaced by the next upload result, so
        // imgSrcEntities must follow the order of the local images. For example, [http-a, local-b,
        // local-c] with results [B, C] gives [http-a, B, C].
        List<ImageEntity> publishEntities = new ArrayList<>();
        int uploadIndex = 0;
        for (ImageEntity imageBean : uploadAdapter.getDatas()) {
            String imageUrl = imageBean.getImgLink();
            if (TextUtils.isEmpty(imageUrl) || imageUrl.startsWith("http")) {
                publishEntities.add(imageBean);
            } else {
                publishEntities.add(imgSrcEntities.get(uploadIndex++));
            }
        }
        String images = NetService.getInstance().getUploadResultString(publishEntities);
        publishRequest(images);
    }
}
