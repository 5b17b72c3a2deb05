/*
 * Collects feedback: the user picks a type, writes text and attaches images, then submits. The
 * type list is fetched from the server on the first tap and then kept in a picker that is reused.
 * Submit checks the input first. If any attached images still need uploading, it uploads them and
 * resumes in uploadSuccess, which merges the returned links back in list order before
 * publishRequest posts the feedback. The chosen type id travels in tvType's tag, from the picker
 * callback to submit and publishRequest.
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

public class FeedbackActivity extends BaseSwipeBackActivity implements NetUpload.OnUploadCompletedListener,
        BaseAdapterWithHF.OnItemClickListener<ImageEntity> {
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private UploadImageAdapter uploadAdapter;
    /**
     * Null until the first successful type load. showTypePicker uses this to decide whether to
     * fetch from the server or just show the existing picker.
     */
    private OptionsPickerView typePicker;
    /**
     * The options that the picker indexes into; options1 in the select callback is a position in
     * this list.
     */
    private List<NormalOptionEntity> typeOptions;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected String getTitleText() {
        return "意见反馈";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only shows the count, for example "37/100". Nothing in this watcher stops input
                // beyond 100 characters.
                tvLength.setText(String.format("%s/100", s.length()));
            }
        });

        // Three columns, the same as the span count of the FullyGridLayoutManager on the next
        // line.
        rvImages.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.spacing_small), false));
        uploadAdapter = new UploadImageAdapter(this);
        DealScrollRecyclerView.getInstance().dealAdapter(uploadAdapter, rvImages, new FullyGridLayoutManager(this, 3));
        uploadAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4001: request code used when opening the picture selector
        if (RESULT_OK == resultCode && 4001 == requestCode && null != data) {
            ArrayList<String> selects = data.getStringArrayListExtra("select_result");
            // An empty or missing selection is ignored. Each chosen path is added as a new
            // ImageEntity after the existing ones.
            if (null != selects && selects.size() > 0) {
                List<ImageEntity> images = new ArrayList<>();
                for (String select : selects) {
                    images.add(new ImageEntity(select, false));
                }
                uploadAdapter.addDatas(images);
            }
        }
    }

    @Override
    public void onItemClick(View view, int i, ImageEntity item, BaseAdapterWithHF<ImageEntity> adapter) {
        if (view.getId() == R.id.img_delete) {
            uploadAdapter.deleteItemData(item);
        } else if (i >= uploadAdapter.getItemCount() - uploadAdapter.getFooterCount()) {
            PictureSelectorUtil.showPictureSelectorNoCrop(this,
                    4001, uploadAdapter.getMaxCount() - uploadAdapter.getItemRealCount());
        }
    }

    @OnClick({R.id.ll_type, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_type:
                showTypePicker();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void showTypePicker() {
        if (null == typePicker) {
            // Disabled while the options load so repeated taps cannot start a second request. The
            // success and error paths both enable it again.
            llType.setEnabled(false);
            NetService.getInstance().feedbackType()
                    .compose(bindLifeCycle())
                    .subscribe(new CustomApiCallback<List<NormalOptionEntity>>() {
                        @Override
                        public void onNext(List<NormalOptionEntity> normalOptionEntities) {
                            // A null or empty list is rejected by throwing, rather than building a
                            // picker with nothing in it.
                            if (null == normalOptionEntities || normalOptionEntities.size() < 1)
                                throw new ResultException(9001, "返回参数异常,没有选项可供选择");
                            typeOptions = new ArrayList<>();
                            typeOptions.addAll(normalOptionEntities);
                            typePicker = new OptionsPickerView.Builder(FeedbackActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                    if (null == typeOptions) return;
                                    // Guards against a selected index that is outside the option
                                    // list.
                                    if (typeOptions.size() <= options1) return;
                                    NormalOptionEntity option = typeOptions.get(options1);
                                    tvType.setText(option.getName());
                                    // The tag holds the chosen type id. submit treats a null tag
                                    // as "no type chosen yet", and publishRequest casts it back to
                                    // Long.
                                    tvType.setTag(option.getObjectId());
                                }
                            }).setCyclic(false, false, false)
                                    .build();
                            typePicker.setPicker(typeOptions);
                            KeyBoardUtils.closeKeybord(FeedbackActivity.this);
                            typePicker.show();
                            llType.setEnabled(true);
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            llType.setEnabled(true);
                            showToast(ex.getDisplayMessage());
                        }
                    });
        } else {
            KeyBoardUtils.closeKeybord(this);
            typePicker.show();
            llType.setEnabled(true);
        }
    }

    private void submit() {
        // Checks run in order: type first, then content. Only the first problem found is shown.
        if (null == tvType.getTag())
            showToast("请选择反馈类型");
        else if (TextUtils.isEmpty(CommonUtil.getEditText(etContent)))
            showToast("请输入反馈内容");
        else {
            String photos = null;
            // photos stays null when no images are attached. When images are attached but none
            // need uploading, the adapter's existing data is turned straight into the photos
            // string.
            if (uploadAdapter.getItemRealCount() > 0) {
                List<ImageEntity> datas = uploadAdapter.getUploadDatas();
                if (datas.size() > 0) {
                    showProgressDialog(getString(R.string.wait));
                    NetService.getInstance().uploadFiles(this, datas, this);
                    // Submission resumes asynchronously in uploadSuccess or uploadFailed, not
                    // here.
                    return;
                }
                photos = NetService.getInstance().getUploadResultString(uploadAdapter.getAllDatas());
            }
            publishRequest(photos);
        }
    }

    @Override
    public void uploadSuccess(List<ImageEntity> resultDatas) {
        List<ImageEntity> entities = new ArrayList<>();
        int resultIndex = 0;
        for (ImageEntity entity : uploadAdapter.getDatas()) {
            // Entries with an empty link or a link starting with "http" are kept as they are. Each
            // other entry is replaced by the next upload result, so the results must come back in
            // the same order as those entries. Example: [remote a, local b, local c] with results
            // [B, C] becomes [a, B, C].
            if (TextUtils.isEmpty(entity.getImgLink()) || entity.getImgLink().startsWith("http"))
                entities.add(entity);
            else {
                entities.add(resultDatas.get(resultIndex));
                resultIndex++;
            }
        }
        publishRequest(NetService.getInstance().getUploadResultLinks(entities));
    }

    @Override
    public void uploadFailed(ApiException e) {
        // Hides the dialog that submit showed before the upload. The submit button was never
        // disabled on this path, so the user can retry.
        hideProgress();
        showToast(e.getDisplayMessage());
    }

    private void publishRequest(String photos) {
        showProgressDialog(getString(R.string.wait));
        // The button stays disabled while the request runs, and is enabled again in both callbacks
        // so a failed submit can be retried.
        tvSubmit.setEnabled(false);
        NetService.getInstance().feedback(etContent.getText().toString(),
                (Long) tvType.getTag(), photos)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String s) {
                        tvSubmit.setEnabled(true);
                        showToast("提交成功");
                        hideProgress();
                        // On success the screen closes, so the entered text and images are not
                        // kept.
                        finish();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        tvSubmit.setEnabled(true);
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }
                });
    }
}
