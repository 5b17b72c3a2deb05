/*
 * Lets the user write an evaluation of a purchased commodity with text and up to nine images, then
 * submits it. The order id, commodity id and a type come from intent extras. Images are chosen
 * through a picture selector whose result returns as request 4001 and is appended to the upload
 * adapter. Submitting either uploads pending images first and continues in uploadSuccess, or
 * publishes directly. A successful publish returns the order id and the new evaluation's object id
 * to the caller and finishes the activity.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.EvaluateIdEntity;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.nets.NetUpload;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.UploadImageAdapter;
import com.dorrerio.agate.uis.widgets.FullyGridLayoutManager;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.GridSpacingItemDecoration;
import com.dorrerio.agate.utils.PictureSelectorUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderEvaluateActivity extends BaseSwipeBackActivity implements NetUpload.OnUploadCompletedListener, BaseAdapterWithHF.OnItemClickListener<ImageEntity> {

    /**
     * These three values default to 0 when the intent lacks the extra.
     */
    private long orderId;
    private long commodityId;
    private int type;

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private UploadImageAdapter uploadAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_evaluate;
    }

    @Override
    protected String getTitleText() {
        // The request parameters are filled in here, so they hold their intent values only after
        // the base class has asked for the title.
        orderId = getIntent().getLongExtra("value_1", 0);
        commodityId = getIntent().getLongExtra("value_2", 0);
        type = getIntent().getIntExtra("value_3", 0);
        return "发布评价";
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
                // Shows the current length against 500; this counter only displays the limit and
                // does not enforce it.
                tvLength.setText(String.format("%s/500", s.length()));
            }
        });
        rvImages.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.spacing_small), false));
        uploadAdapter = new UploadImageAdapter(this);
        uploadAdapter.setMaxCount(9);
        DealScrollRecyclerView.getInstance().dealAdapter(uploadAdapter, rvImages, new FullyGridLayoutManager(this, 3));
        uploadAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4001 must match the request code passed to the selector in onItemClick; cancelled or
        // empty results change nothing.
        if (RESULT_OK == resultCode && 4001 == requestCode && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            if (images != null && images.size() > 0) {
                List<ImageEntity> imageEntityList = new ArrayList<>();
                for (String image : images) {
                    imageEntityList.add(new ImageEntity(image, false));
                }
                uploadAdapter.addDatas(imageEntityList);
            }
        }
    }

    @Override
    public void onItemClick(View v, int position, ImageEntity data, BaseAdapterWithHF<ImageEntity> adapter) {
        // The delete icon removes its image. Any other tap at or past itemCount minus footerCount
        // hits the footer and opens the picker. For example, with 3 images and 1 footer, itemCount
        // is 4 and position 3 is the footer.
        if (v.getId() == R.id.img_delete) {
            uploadAdapter.deleteItemData(data);
        } else if (position >= (uploadAdapter.getItemCount() - uploadAdapter.getFooterCount())) {
            // Asks only for the remaining quota: with 9 allowed and 4 already chosen, the selector
            // may return 5.
            PictureSelectorUtil.showPictureSelectorNoCrop(this, 4001, uploadAdapter.getMaxCount() - uploadAdapter.getItemRealCount());
        }
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // Submission stops when the text is empty; images alone are not enough.
        if (TextUtils.isEmpty(CommonUtil.getEditText(etContent))) {
            showToast("请输入评价内容");
            return;
        }
        // Stays null when no images are attached, so the evaluation is published without links.
        String links = null;
        if (uploadAdapter.getItemRealCount() > 0) {
            List<ImageEntity> uploadDatas = uploadAdapter.getUploadDatas();
            // When getUploadDatas returns entries, they are uploaded first and this method
            // returns; publishing then continues from uploadSuccess or stops in uploadFailed.
            if (uploadDatas.size() > 0) {
                showProgressDialog(getString(R.string.wait));
                NetService.getInstance().uploadFiles(this, uploadDatas, this);
                return;
            } else {
                links = NetService.getInstance().getUploadResultString(uploadAdapter.getAllDatas());
            }
        }
        publishRequest(links);
    }

    private void publishRequest(String uploadLinks) {
        showProgressDialog(getString(R.string.wait));
        // The submit button is disabled while the request is in flight to block repeat
        // submissions; both callbacks enable it again.
        tvSubmit.setEnabled(false);
        NetService.getInstance().evaluateCommodity(commodityId, orderId, etContent.getText().toString(), uploadLinks, type).compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<EvaluateIdEntity>() {
                    @Override
                    public void onNext(EvaluateIdEntity data) {
                        // A null response is replaced with an empty entity, so getObjectId below
                        // still has an object to read.
                        EvaluateIdEntity realData = data == null ?
                                new EvaluateIdEntity() : data;
                        tvSubmit.setEnabled(true);
                        showToast("提交成功");
                        hideProgress();
                        Intent intent = new Intent();
                        // The caller reads the order id from value_1 and the new evaluation id
                        // from value_2.
                        intent.putExtra("value_1", orderId);
                        intent.putExtra("value_2", realData.getObjectId());
                        setResult(RESULT_OK, intent);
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

    @Override
    public void uploadFailed(ApiException ex) {
        // An upload failure only hides the progress dialog and shows the message; the submit
        // button stays enabled because publishRequest was never reached.
        hideProgress();
        showToast(ex.getDisplayMessage());
    }

    @Override
    public void uploadSuccess(List<ImageEntity> urlImageBeanList) {
        List<ImageEntity> dataLinks = new ArrayList<>();
        int index = 0;
        // Rebuilds the list in adapter order. Entries whose link is empty or starts with "http"
        // are kept, and each other entry is replaced by the next upload result. For example,
        // [http, local, local] becomes [entry 0, result 0, result 1], which relies on the results
        // matching the local entries in number and order.
        for (ImageEntity entity : uploadAdapter.getDatas()) {
            String imgLink = entity.getImgLink();
            if (TextUtils.isEmpty(imgLink) || imgLink.startsWith("http")) {
                dataLinks.add(entity);
            } else {
                dataLinks.add(urlImageBeanList.get(index));
                index++;
            }
        }
        publishRequest(NetService.getInstance().getUploadResultLinks(dataLinks));
    }
}
