/*
 * Screen for creating, copying or editing a product listing: it loads the passed product into form
 * fields, collects videos, images, tags, freight and navigation choices, and submits everything
 * through NetService. Form state lives partly in fields and partly in view tags: tvFreight,
 * tvProductTag and tvProductNavigation keep their chosen entities as tags, and publish reads them
 * back. Picked media come back through onActivityResult, and images are measured before they join
 * the grid. Publishing first uploads any local media, then merges the returned entries with the
 * already remote ones in their original order and sends one edit request.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.FreightItemEntity;
import com.dorrerio.agate.entities.FreshProductManage;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.NormalOptionEntity;
import com.dorrerio.agate.entities.ProductManageEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.nets.NetUpload;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.UploadImageAdapter;
import com.dorrerio.agate.uis.widgets.DecimalDigitsInputFilter;
import com.dorrerio.agate.uis.widgets.FullyGridLayoutManager;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.GridSpacingItemDecoration;
import com.dorrerio.agate.utils.KeyBoardUtils;
import com.dorrerio.agate.utils.MediaUtils;
import com.dorrerio.agate.utils.PictureSelectorUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductEditActivity extends BaseSwipeBackActivity implements NetUpload.OnUploadCompletedListener {

    /**
     * True when an existing product is being edited. It decides the title, whether the template
     * toggle is shown and whether publish sends an objectId.
     */
    protected boolean edit;
    /**
     * Product shown in the form. When not editing, it is always non-null after getTitleText and
     * has no objectId, so submitting creates a new product.
     */
    protected ProductManageEntity productEntity;
    /**
     * Set when the screen was opened to copy a product; like edit, it hides the template toggle.
     */
    protected boolean copyProduct;

    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_vip_price)
    EditText etVipPrice;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.ll_freight)
    LinearLayout llFreight;
    @BindView(R.id.tv_product_tag)
    TextView tvProductTag;
    @BindView(R.id.tv_product_navigation)
    TextView tvProductNavigation;
    @BindView(R.id.ll_product_navigation)
    LinearLayout llProductNavigation;
    @BindView(R.id.tv_template)
    TextView tvTemplate;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_publish)
    TextView tvPublish;

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_product;
    }

    /**
     * Reads the three intent extras before the title is built; initViews and publish rely on the
     * fields set here.
     */
    @Override
    protected String getTitleText() {
        edit = getIntent().getBooleanExtra("value_1", false);
        productEntity = getIntent().getParcelableExtra("value_2");
        // Outside edit mode an incoming product only seeds the form. Clearing its objectId keeps a
        // copy from pointing at the original, and a missing extra yields an empty product.
        if (!edit) {
            if (productEntity == null) {
                productEntity = new ProductManageEntity();
            }
            productEntity.setObjectId(null);
        }
        copyProduct = getIntent().getBooleanExtra("value_3", false);
        return getTextTitle();
    }

    /**
     * Chooses the edit or publish wording for the title from the edit flag.
     */
    protected String getTextTitle() {
        return String.format("%s商品", edit ? "编辑" : "发布");
    }

    /**
     * The adapters must exist before initUi runs, because initUi fills them with the product's
     * resources and immediately triggers the freight request.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The template toggle is offered only for a brand-new product, not when editing or
        // copying.
        tvTemplate.setVisibility(edit || copyProduct ? View.GONE : View.VISIBLE);
        initPriceDigits();
        initContentLengthIndicator();

        initVideosAdapter();
        initImagesAdapter();
        initUi(productEntity);
    }

    /**
     * Limits both price fields to two digits after the decimal point, matching the two-decimal
     * format used when the product's prices are shown and sent.
     */
    private void initPriceDigits() {
        etPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        etVipPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
    }

    /**
     * Keeps the counter under the description in step with its text, shown against a fixed total
     * of 1000, such as 37/1000. The counter updates only on text changes, including the setText
     * call in initUi.
     */
    private void initContentLengthIndicator() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvLength.setText(String.format("%s/1000", s.length()));
            }
        });
    }

    /**
     * Grid of selected videos, capped at three entries.
     */
    protected UploadImageAdapter videosAdapter;

    /**
     * Builds a three-column video grid. A tap on the delete icon removes that item, and a tap on
     * the trailing add cell opens the video picker. Video items have no preview action.
     */
    private void initVideosAdapter() {
        rvVideos.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.spacing_small), false));
        videosAdapter = new UploadImageAdapter(this);
        videosAdapter.setMaxCount(3);
        DealScrollRecyclerView.getInstance().dealAdapter(videosAdapter, rvVideos, new FullyGridLayoutManager(this, 3));
        videosAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<ImageEntity>() {
            @Override
            public void onItemClick(View view, int position, ImageEntity data, BaseAdapterWithHF<ImageEntity> adapter) {
                if (view.getId() == R.id.img_delete) {
                    videosAdapter.deleteItemData(data);
                } else {
                    // Positions at or beyond itemCount minus footerCount fall on the add cell
                    // after the data. For example, with 2 videos and 1 footer, itemCount is 3 and
                    // position 2 opens the picker.
                    if (position >= videosAdapter.getItemCount() - videosAdapter.getFooterCount()) {
                        // Requests only the remaining capacity. With a max of 3 and 1 video
                        // already present, at most 2 more can be picked. The result comes back as
                        // request code 4002.
                        PictureSelectorUtil.showVideoSelector(ProductEditActivity.this, 4002, videosAdapter.getMaxCount() - videosAdapter.getItemRealCount());
                    }
                }
            }
        });
    }

    /**
     * Grid of selected images, capped at twelve entries.
     */
    protected UploadImageAdapter imagesAdapter;

    /**
     * Copies the product into the form. Resources are split by their video flag into the two
     * grids, and prices are shown only when they are set and positive, so a zero price leaves the
     * field empty.
     */
    private void initUi(ProductManageEntity productEntity) {
        List<ImageEntity> resources = productEntity.getResource();
        // When the product has no resource list, both grids keep whatever they already hold
        // instead of being refreshed.
        if (resources != null) {
            List<ImageEntity> videos = new ArrayList<>();
            List<ImageEntity> images = new ArrayList<>();
            for (ImageEntity resource : resources) {
                if (resource.isVideo()) {
                    videos.add(resource);
                } else {
                    images.add(resource);
                }
            }
            videosAdapter.refreshDatas(videos);
            imagesAdapter.refreshDatas(images);
        }

        tvOpen.setSelected(productEntity.isOpen());
        etName.setText(productEntity.getTitle() != null ? productEntity.getTitle() : "");
        etContent.setText(productEntity.getContent() != null ? productEntity.getContent() : "");

        etPrice.setText(productEntity.getPrice() != null && productEntity.getPrice() > 0 ? CommonUtil.getMayTwoFloat(productEntity.getPrice()) : "");
        etVipPrice.setText(productEntity.getVipPrice() != null && productEntity.getVipPrice() > 0 ? CommonUtil.getMayTwoFloat(productEntity.getVipPrice()) : "");

        // The freight entity is kept as the view's tag because publish reads the selection from
        // there. showFreightPicker(true) then loads the options and fills in a free option only if
        // this tag is still null.
        tvFreight.setTag(productEntity.getFreight());
        tvFreight.setText(productEntity.getFreight() != null ? productEntity.getFreight().getName() : "");
        showFreightPicker(true);

        // Tags are stored as a list in the tag, and the visible text is derived from that list by
        // getProductTagText.
        tvProductTag.setTag(productEntity.getProductTags());
        tvProductTag.setText(getProductTagText());

        tvProductNavigation.setTag(productEntity.getNavigationTag());
        tvProductNavigation.setText(productEntity.getNavigationTag() != null ? productEntity.getNavigationTag().getName() : "");
    }

    /**
     * Same grid setup as the videos, but with twelve slots. Tapping an existing image opens
     * ImageTagActivity with the whole list and the tapped index, and the edited list comes back as
     * request code 4004.
     */
    private void initImagesAdapter() {
        rvImages.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.spacing_small), false));
        imagesAdapter = new UploadImageAdapter(this);
        imagesAdapter.setMaxCount(12);
        DealScrollRecyclerView.getInstance().dealAdapter(imagesAdapter, rvImages, new FullyGridLayoutManager(this, 3));
        imagesAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<ImageEntity>() {
            @Override
            public void onItemClick(View view, int position, ImageEntity data, BaseAdapterWithHF<ImageEntity> adapter) {
                if (view.getId() == R.id.img_delete) {
                    imagesAdapter.deleteItemData(data);
                } else {
                    if (position >= imagesAdapter.getItemCount() - imagesAdapter.getFooterCount()) {
                        // Images use the picker without cropping and ask only for the free slots.
                        // For example, 12 minus 5 existing allows 7 more. Results arrive as
                        // request code 4001.
                        PictureSelectorUtil.showPictureSelectorNoCrop(ProductEditActivity.this, 4001, imagesAdapter.getMaxCount() - imagesAdapter.getItemRealCount());
                    } else {
                        if (null != data) {
                            Bundle bundle = new Bundle();
                            // The list is cast to ArrayList so it can go into the bundle as a
                            // parcelable list; the adapter's getAllDatas must return an ArrayList
                            // for this cast to hold.
                            bundle.putParcelableArrayList("value_1", (ArrayList<? extends Parcelable>) imagesAdapter.getAllDatas());
                            bundle.putInt("value_2", position);
                            startActivityForResult(ImageTagActivity.class, 4004, bundle);
                        }
                    }
                }
            }
        });
    }

    /**
     * Handles the results of the four pickers started here: 4001 images, 4002 videos, 4003 product
     * tags, 4004 edited images. Cancelled or data-less results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && data != null) {
            switch (requestCode) {
                case 4001:
                    ArrayList<String> mImagesPath = data.getStringArrayListExtra("select_result");
                    if (mImagesPath != null && mImagesPath.size() > 0) {
                        // Picked images are not added directly. They are first decoded to measure
                        // their aspect ratio, and updateImagesSize adds them once every path has
                        // been measured.
                        updateImagesSize(mImagesPath);
                    }
                    break;
                case 4002:
                    ArrayList<String> mVideosPath = data.getStringArrayListExtra("select_result");
                    if (mVideosPath != null && mVideosPath.size() > 0) {
                        List<ImageEntity> imageEntities = new ArrayList<>();
                        for (String s : mVideosPath) {
                            // Each video needs a non-zero aspect ratio. When any one fails, the
                            // method returns at once with a toast, so none of the picked videos
                            // are added, not even the ones measured before it.
                            float ration = MediaUtils.getInstance().getVideoRatio(s);
                            if (ration == 0) {
                                showToast("获取视频尺寸失败");
                                return;
                            }
                            imageEntities.add(new ImageEntity(s, true, ration));
                        }
                        videosAdapter.addDatas(imageEntities);
                    }
                    break;
                case 4004:
                    // The returned list replaces the whole image grid, including order and any tag
                    // edits. An empty or missing list leaves the grid unchanged.
                    ArrayList<ImageEntity> imageEntities = data.getParcelableArrayListExtra("value_1");
                    if (imageEntities != null && imageEntities.size() > 0) {
                        imagesAdapter.refreshDatas(imageEntities);
                    }
                    break;
                case 4003:
                    // The chosen tags overwrite the previous selection even when the list is null,
                    // in which case the tag text becomes empty.
                    ArrayList<NormalOptionEntity> tags = data.getParcelableArrayListExtra("value_1");
                    tvProductTag.setTag(tags);
                    tvProductTag.setText(getProductTagText());
                    break;
            }
        }
    }

    /**
     * All resources in grid order, videos first then images. uploadSuccess reuses this list to put
     * uploaded results back in place.
     */
    protected List<ImageEntity> allResources;
    /**
     * Subset of allResources whose link is local, in the same relative order. uploadSuccess relies
     * on this order matching the upload results.
     */
    protected List<ImageEntity> waitUploads;
    /**
     * Request parameters built by publish and completed by requestPublish after any uploads
     * finish.
     */
    protected HashMap<String, String> params;

    /**
     * Validates the form in a fixed order and stops at the first problem with a toast: media,
     * content, title, prices, freight, navigation. Because of that order, the user sees only one
     * message per tap.
     */
    private void publish() {
        if (imagesAdapter.getItemRealCount() < 1 && videosAdapter.getItemRealCount() < 1) {
            showToast("请先选择视频或图片");
            return;
        }
        params = new HashMap<>();
        if (edit) {
            params.put("objectId", String.valueOf(productEntity.getObjectId()));
        }
        params.put("open", String.valueOf(tvOpen.isSelected()));
        if (TextUtils.isEmpty(CommonUtil.getEditText(etContent))) {
            showToast("请输入内容");
            return;
        }
        params.put("content", etContent.getText().toString());
        if (TextUtils.isEmpty(CommonUtil.getEditText(etName))) {
            showToast("请输入标题");
            return;
        }
        params.put("title", etName.getText().toString());
        // An empty or unparsable price stays null and is simply omitted. Only a positive price is
        // sent, formatted by getMayTwoFloat.
        Double price = null;
        try {
            price = Double.parseDouble(CommonUtil.getEditText(etPrice));
        } catch (NumberFormatException e) {

        }
        if (price != null && price > 0) {
            params.put("price", CommonUtil.getMayTwoFloat(price));
        }

        Double vipPrice = null;
        try {
            vipPrice = Double.parseDouble(CommonUtil.getEditText(etVipPrice));
        } catch (NumberFormatException e) {

        }
        // A member price needs a positive base price and must not exceed it. For example, price 10
        // with member price 12 is rejected, while 10 and 8 sends both.
        if (vipPrice != null && vipPrice > 0) {
            if (price == null || price <= 0) {
                showToast("请输入原价");
                return;
            }
            if (vipPrice > price) {
                showToast("会员价应该小于等于原价");
                return;
            }
            params.put("vipPrice", CommonUtil.getMayTwoFloat(vipPrice));
        }

        FreightItemEntity freightItemEntity = (FreightItemEntity) tvFreight.getTag();
        if (freightItemEntity == null) {
            showToast("请选择邮费");
            return;
        }
        params.put("freightId", String.valueOf(freightItemEntity.getObjectId()));

        // Tags are optional; an empty selection sends an empty productTagIds value.
        String tags = getProductTagIds();
        params.put("productTagIds", tags);

        NormalOptionEntity navigationEntity = (NormalOptionEntity) tvProductNavigation.getTag();
        if (navigationEntity == null) {
            showToast("请选择导航标签");
            return;
        }
        params.put("navigationTagId", String.valueOf(navigationEntity.getObjectId()));

        params.put("template", String.valueOf(tvTemplate.isSelected()));

        // Links not starting with http are treated as local files that still need uploading. For
        // example, [local video, remote image, local image] yields two uploads.
        allResources = new ArrayList<>();
        allResources.addAll(videosAdapter.getAllDatas());
        allResources.addAll(imagesAdapter.getAllDatas());
        waitUploads = new ArrayList<>();
        for (ImageEntity allResource : allResources) {
            String link = allResource.getImgLink();
            if (!TextUtils.isEmpty(link) && !link.startsWith("http")) {
                waitUploads.add(allResource);
            }
        }
        if (waitUploads.size() > 0) {
            showProgressDialog("资源上传中...");
            // The publish button stays disabled until the upload or publish callbacks re-enable
            // it, which blocks duplicate submissions while a request is in flight.
            tvPublish.setEnabled(false);
            NetService.getInstance().uploadFiles(this, waitUploads, this);
        } else {
            showProgressDialog(getString(R.string.wait));
            tvPublish.setEnabled(false);
            // With nothing local to upload, the existing resources are serialized and published
            // directly.
            requestPublish(NetService.getInstance().getUploadResultString(allResources), params);
        }
    }

    /**
     * Adds the serialized resources to the collected parameters and sends the edit request. On
     * success it posts a FreshProductManage event, opens the share screen with the returned
     * product and closes this screen. On error it restores the button.
     */
    protected void requestPublish(String allResources, HashMap<String, String> params) {
        params.put("resource", allResources);
        NetService.getInstance().editProduct(params).compose(this.<ProductManageEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<ProductManageEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                        tvPublish.setEnabled(true);
                    }

                    @Override
                    public void onNext(ProductManageEntity entity) {
                        showToast("发布成功");
                        hideProgress();
                        EventBus.getDefault().post(new FreshProductManage());
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("value_1", entity);
                        startActivity(ProductShareActivity.class, bundle);
                        tvPublish.setEnabled(true);
                        finish();
                    }
                });
    }

    /**
     * Shared failure path for uploads and their post-processing: it shows the message, hides
     * progress and re-enables publishing.
     */
    @Override
    public void uploadFailed(ApiException ex) {
        showToast(ex.getDisplayMessage());
        hideProgress();
        tvPublish.setEnabled(true);
    }

    /**
     * Rebuilds the full resource list by walking allResources with the same local-link test used
     * in publish, taking upload results in sequence for local entries. For example, [local A,
     * remote B, local C] with results [a, c] becomes [a, B, c]. A count mismatch is treated as a
     * failure, since the positions could not be matched.
     */
    @Override
    public void uploadSuccess(List<ImageEntity> resultResources) {
        if (resultResources == null || resultResources.size() != waitUploads.size()) {
            uploadFailed(new ApiException(new ResultException(9000, "资源上传异常"), 9000));
            return;
        }
        try {
            List<ImageEntity> allResult = new ArrayList<>();
            int index = 0;
            for (ImageEntity allResource : allResources) {
                String link = allResource.getImgLink();
                if (!TextUtils.isEmpty(link) && !link.startsWith("http")) {
                    allResult.add(resultResources.get(index));
                    index++;
                } else {
                    allResult.add(allResource);
                }
            }
            showProgressDialog(getString(R.string.wait));
            requestPublish(NetService.getInstance().getUploadResultString(allResult), params);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception while merging or starting the request is reported through the same
            // failure path, so the button is re-enabled.
            ApiException apiException = new ApiException(new ResultException(9000, "资源后处理异常"), 9000);
            uploadFailed(apiException);
        }
    }

    /**
     * tv_open and tv_template act as toggles through their selected state, which publish reads as
     * the open and template flags.
     */
    @OnClick({R.id.ll_freight, R.id.tv_publish, R.id.tv_open, R.id.tv_template,
            R.id.ll_product_tag, R.id.ll_product_navigation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_open:
            case R.id.tv_template:
                view.setSelected(!view.isSelected());
                break;
            case R.id.ll_freight:
                showFreightPicker(false);
                break;
            case R.id.tv_publish:
                publish();
                break;
            case R.id.ll_product_tag:
                // Passes the current tag selection, if any, so the chooser can start from it; the
                // result comes back as 4003.
                Bundle bundle = new Bundle();
                if (tvProductTag.getTag() != null) {
                    bundle.putParcelableArrayList("value_1", (ArrayList<? extends Parcelable>) tvProductTag.getTag());
                }
                startActivityForResult(ProductTagChooseActivity.class, 4003, bundle);
                break;
            case R.id.ll_product_navigation:
                showNavigationPicker();
                break;
            default:
        }
    }

    /**
     * Returns the first freight option whose sum is zero or less, or null when the options are not
     * loaded or none is free.
     */
    private FreightItemEntity getFreeFreight() {
        if (freightOptions != null) {
            for (FreightItemEntity freightItemEntity : freightOptions) {
                if (freightItemEntity.getSum() <= 0) {
                    return freightItemEntity;
                }
            }
        }
        return null;
    }

    /**
     * Freight options loaded once from the server; indexes into this list match the picker
     * positions.
     */
    protected ArrayList<FreightItemEntity> freightOptions;
    /**
     * Built lazily on the first successful freight request; while it is null, every call requests
     * the options again.
     */
    protected OptionsPickerView freightPicker;

    /**
     * With init true, it only makes sure the options are loaded and preselects a free option when
     * none is chosen. With init false, it also hides the keyboard and shows the picker. The row is
     * disabled while the request is pending, which prevents repeated taps from starting parallel
     * requests.
     */
    private void showFreightPicker(boolean init) {
        if (this.freightPicker == null) {
            llFreight.setEnabled(false);
            NetService.getInstance().productFreights()
                    .compose(this.<List<FreightItemEntity>>bindLifeCycle())
                    .subscribe(new CustomApiCallback<List<FreightItemEntity>>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            llFreight.setEnabled(true);
                        }

                        @Override
                        public void onNext(List<FreightItemEntity> freightItemEntities) {
                            if (freightItemEntities == null || freightItemEntities.size() < 1) {
                                // An empty option list is treated as an error instead of building
                                // a picker with nothing to select.
                                throw new ResultException(9001, "返回参数异常");
                            }
                            freightOptions = new ArrayList<>();
                            freightOptions.addAll(freightItemEntities);

                            freightPicker = new OptionsPickerView.Builder(ProductEditActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    // Guards the picker index against a missing or shorter option
                                    // list before reading the chosen entry.
                                    if (freightOptions == null) {
                                        return;
                                    }
                                    if (freightOptions.size() <= options1) {
                                        return;
                                    }
                                    FreightItemEntity item = freightOptions.get(options1);
                                    tvFreight.setTag(item);
                                    tvFreight.setText(item.getStringName());
                                }
                            }).setCyclic(false, false, false).build();
                            freightPicker.setPicker(freightOptions);
                            llFreight.setEnabled(true);
                            if (init) {
                                FreightItemEntity freeFreight = getFreeFreight();
                                // Only fills in the free option when nothing was chosen yet, so a
                                // freight loaded from the product in initUi is kept.
                                if (freeFreight != null && tvFreight.getTag() == null) {
                                    tvFreight.setTag(freeFreight);
                                    tvFreight.setText(freeFreight.getStringName());
                                }
                            } else {
                                KeyBoardUtils.closeKeybord((Activity) ProductEditActivity.this);
                                freightPicker.show();
                            }

                        }
                    });
        } else {
            llFreight.setEnabled(true);
            if (init) {
                FreightItemEntity freeFreight = getFreeFreight();
                if (freeFreight != null && tvFreight.getTag() == null) {
                    tvFreight.setTag(freeFreight);
                    tvFreight.setText(freeFreight.getStringName());
                }
            } else {
                KeyBoardUtils.closeKeybord((Activity) ProductEditActivity.this);
                freightPicker.show();
            }
        }
    }

    /**
     * Navigation options loaded once; picker positions index into this list.
     */
    protected ArrayList<NormalOptionEntity> navigationOptions;
    protected OptionsPickerView navigationPicker;

    /**
     * Loads navigation options on first use, disabling the row during the request, then always
     * shows the picker. Unlike freight, there is no silent preselection mode.
     */
    private void showNavigationPicker() {
        if (this.navigationPicker == null) {
            llProductNavigation.setEnabled(false);
            NetService.getInstance().productNavigations()
                    .compose(this.<List<NormalOptionEntity>>bindLifeCycle())
                    .subscribe(new CustomApiCallback<List<NormalOptionEntity>>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            llProductNavigation.setEnabled(true);
                        }

                        @Override
                        public void onNext(List<NormalOptionEntity> navigationEntities) {
                            // Same handling as freight: an empty list counts as an error and no
                            // picker is built.
                            if (navigationEntities == null || navigationEntities.size() < 1) {
                                throw new ResultException(9001, "返回参数异常");
                            }
                            navigationOptions = new ArrayList<>();
                            navigationOptions.addAll(navigationEntities);

                            navigationPicker = new OptionsPickerView.Builder(ProductEditActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    if (navigationOptions == null) {
                                        return;
                                    }
                                    if (navigationOptions.size() <= options1) {
                                        return;
                                    }
                                    NormalOptionEntity item = navigationOptions.get(options1);
                                    tvProductNavigation.setTag(item);
                                    tvProductNavigation.setText(item.getName());
                                }
                            }).setCyclic(false, false, false).build();
                            navigationPicker.setPicker(navigationOptions);
                            KeyBoardUtils.closeKeybord((Activity) ProductEditActivity.this);
                            navigationPicker.show();
                            llProductNavigation.setEnabled(true);
                        }
                    });
        } else {
            KeyBoardUtils.closeKeybord((Activity) ProductEditActivity.this);
            navigationPicker.show();
            llProductNavigation.setEnabled(true);
        }
    }

    /**
     * Collects measured entries for the current batch of picked images; it is cleared at the start
     * of each batch.
     */
    protected ArrayList<ImageEntity> imageRatioCacheEntities;

    /**
     * Decodes each picked file as a bitmap to get its width-to-height ratio. A failed decode or a
     * zero dimension is recorded as ratio 0. Every callback hands the partial list to onSizeReady
     * on the UI thread, and that method waits until all paths are covered.
     */
    private void updateImagesSize(final ArrayList<String> mImagesPath) {
        if (imageRatioCacheEntities == null) {
            imageRatioCacheEntities = new ArrayList<>();
        } else {
            imageRatioCacheEntities.clear();
        }
        for (final String link : mImagesPath) {
            GlideApp.with(this).asBitmap()
                    .load(String.format("file://%s", link))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            imageRatioCacheEntities.add(new ImageEntity(link, false, 0f));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onSizeReady(imageRatioCacheEntities, mImagesPath);
                                }
                            });
                            // Returning false lets Glide continue its normal failure handling; the
                            // ratio-0 entry is how this batch learns of the failure.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Ratio is width over height. For example, a 1080 by 1920 image gives
                            // 0.5625, and a zero dimension is stored as 0 so onSizeReady rejects
                            // the batch.
                            float width = resource.getWidth();
                            float height = resource.getHeight();
                            if (height == 0 || width == 0) {
                                imageRatioCacheEntities.add(new ImageEntity(link, false, 0f));
                            } else {
                                imageRatioCacheEntities.add(new ImageEntity(link, false, width / height));
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onSizeReady(imageRatioCacheEntities, mImagesPath);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Acts only when every picked path has an entry, which happens on the last callback. If any
     * ratio is zero or less, the whole batch is rejected with a toast; otherwise the entries are
     * added in the order they were picked.
     */
    private void onSizeReady(List<ImageEntity> cachesRatios, List<String> currentImgs) {
        if (cachesRatios.size() != currentImgs.size()) {
            return;
        }
        boolean error = false;
        for (ImageEntity temp : cachesRatios) {
            if (temp.getRatio() <= 0) {
                error = true;
                break;
            }
        }
        if (error) {
            showToast("获取图片尺寸失败");
        } else {
            // Callbacks finish in any order, so entries are matched back to the selection order by
            // link. For example, picks [p1, p2] measured as [p2, p1] are added as [p1, p2].
            List<ImageEntity> ties = new ArrayList<>();
            for (String image : currentImgs) {
                for (ImageEntity cache : cachesRatios) {
                    if (TextUtils.equals(cache.getImgLink(), image)) {
                        ties.add(cache);
                        break;
                    }
                }
            }
            imagesAdapter.addDatas(ties);
        }
    }

    /**
     * Joins the selected tags' objectIds with commas and drops the trailing comma. For example,
     * ids 3 and 7 give "3,7", and no tags give an empty string.
     */
    public String getProductTagIds() {
        StringBuilder tags = new StringBuilder();
        ArrayList<NormalOptionEntity> tagEntities = (ArrayList<NormalOptionEntity>) tvProductTag.getTag();
        if (tagEntities != null) {
            for (NormalOptionEntity tagEntity : tagEntities) {
                tags.append(tagEntity.getObjectId()).append(",");
            }
        }
        // Any non-empty result ends with a comma and is at least two characters long, so this
        // trims exactly that comma.
        if (tags.length() > 1) {
            return tags.substring(0, tags.length() - 1);
        }
        return "";
    }

    /**
     * Same joining as getProductTagIds but with tag names, for the text shown in the tag row.
     */
    public String getProductTagText() {
        StringBuilder tags = new StringBuilder();
        ArrayList<NormalOptionEntity> tagEntities = (ArrayList<NormalOptionEntity>) tvProductTag.getTag();
        if (tagEntities != null) {
            for (NormalOptionEntity tagEntity : tagEntities) {
                tags.append(tagEntity.getName()).append(",");
            }
        }
        if (tags.length() > 1) {
            return tags.substring(0, tags.length() - 1);
        }
        return "";
    }
}
