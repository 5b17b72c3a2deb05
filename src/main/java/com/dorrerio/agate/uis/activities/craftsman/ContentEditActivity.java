/*
 * Drives a screen for creating or editing a content post, with a video grid, an image grid, a
 * title, a body, a navigation tag, a product list and four editable counters. Picker and chooser
 * screens return their results through onActivityResult, keyed by request codes 4001 to 4004.
 * Images are first loaded with Glide to measure their width/height ratio before they enter the
 * grid. Publishing validates the form and builds the shared params map, uploads any resource held
 * as a local path, merges the upload results back in their original order and then posts
 * everything through NetService.editContent.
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
import com.dorrerio.agate.entities.ContentManageEntity;
import com.dorrerio.agate.entities.ContentProductEntity;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.NormalOptionEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.nets.NetUpload;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.InteractiveProductAdapter;
import com.dorrerio.agate.uis.adapters.UploadImageAdapter;
import com.dorrerio.agate.uis.widgets.EditCountViewInList;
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

public class ContentEditActivity extends BaseSwipeBackActivity implements NetUpload.OnUploadCompletedListener {
    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_product_navigation)
    TextView tvProductNavigation;
    @BindView(R.id.ll_product_navigation)
    LinearLayout llProductNavigation;
    @BindView(R.id.rv_products)
    RecyclerView rvProducts;
    @BindView(R.id.ecv_browser)
    EditCountViewInList ecvBrowser;
    @BindView(R.id.ecv_thumb)
    EditCountViewInList ecvThumb;
    @BindView(R.id.ecv_share)
    EditCountViewInList ecvShare;
    @BindView(R.id.ecv_comment)
    EditCountViewInList ecvComment;

    /**
     * True when the intent's value_1 extra asks to edit an existing entity; publish sends objectId
     * only in that case.
     */
    private boolean edit;
    private ContentManageEntity contentEntity;
    private UploadImageAdapter videosAdapter;
    private UploadImageAdapter imagesAdapter;
    private InteractiveProductAdapter productsAdapter;
    private ArrayList<NormalOptionEntity> navigationOptions;
    private OptionsPickerView navigationPicker;

    /**
     * Built fresh by publish and read again by uploadSuccess after the asynchronous upload, so it
     * carries the validated form across that callback.
     */
    private HashMap<String, String> params;
    /**
     * allResources is the videos followed by the images; waitUploads is the subset with local
     * paths, in the same order, and uploadSuccess depends on that order to pair each upload result
     * with its entity.
     */
    private List<ImageEntity> waitUploads, allResources;

    @Override
    public int getContentViewId() {
        return R.layout.activity_content_edit;
    }

    @Override
    protected String getTitleText() {
        // edit and contentEntity are assigned here rather than in initViews. In publish mode a
        // missing entity is created, and a passed-in entity has its objectId cleared so it serves
        // only as a template for a new post.
        edit = getIntent().getBooleanExtra("value_1", false);
        contentEntity = getIntent().getParcelableExtra("value_2");
        if (!edit) {
            if (null == contentEntity) {
                contentEntity = new ContentManageEntity();
            }
            contentEntity.setObjectId(null);
        }
        // Picks one of two title prefixes depending on edit mode.
        return String.format("%s动态", edit ? "编辑" : "发布");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The adapters have to exist before initUi calls refreshDatas on them.
        initContentLengthIndicator();
        initVideosAdapter();
        initImagesAdapter();
        initProductAdaspter();
        initUi(contentEntity);
    }

    private void initUi(ContentManageEntity contentEntity) {
        // Resources are split by isVideo into the two grids; when the list is null, both grids
        // keep whatever they held before.
        List<ImageEntity> resources = contentEntity.getResource();
        if (null != resources) {
            List<ImageEntity> videos = new ArrayList<>(), images = new ArrayList<>();
            for (ImageEntity imageEntity : resources) {
                if (imageEntity.isVideo()) {
                    videos.add(imageEntity);
                } else {
                    images.add(imageEntity);
                }
            }
            videosAdapter.refreshDatas(videos);
            imagesAdapter.refreshDatas(images);
        }
        // A null title or body is shown as an empty field instead of being passed to setText.
        etName.setText(null == contentEntity.getTitle() ? "" : contentEntity.getTitle());
        etContent.setText(null == contentEntity.getContent() ? "" : contentEntity.getContent());
        // The chosen navigation option is stored as the view's tag and publish reads it back from
        // there, so the tag, not the displayed text, is what gets sent.
        tvProductNavigation.setTag(contentEntity.getNavigationTag());
        tvProductNavigation.setText(null == contentEntity.getNavigationTag() ? "" : contentEntity.getNavigationTag().getName());
        // Every counter gets a floor of 0 before its count is set; each count is cast to int from
        // the entity's getter.
        ecvBrowser.setMinCount(0);
        ecvThumb.setMinCount(0);
        ecvShare.setMinCount(0);
        ecvComment.setMinCount(0);

        ecvBrowser.setCurrentCount((int) contentEntity.getBrowserNum());
        ecvThumb.setCurrentCount((int) contentEntity.getThumbNum());
        ecvShare.setCurrentCount((int) contentEntity.getShareNum());
        ecvComment.setCurrentCount((int) contentEntity.getCommentNum());

        ecvBrowser.setCanEdit(true);
        ecvThumb.setCanEdit(true);
        ecvShare.setCanEdit(true);
        ecvComment.setCanEdit(true);

        productsAdapter.refreshDatas(contentEntity.getProducts());
        // The product grid is hidden whenever the adapter has no real items.
        rvProducts.setVisibility(productsAdapter.getItemRealCount() > 0 ? View.VISIBLE : View.GONE);
    }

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
                // Shows the current length against 1000; for example, 37 characters display as
                // "37/1000".
                tvLength.setText(String.format("%s/1000", s.length()));
            }
        });

    }

    private void initVideosAdapter() {
        // A three-column grid with small spacing, capped at three videos.
        rvVideos.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.spacing_small), false));
        videosAdapter = new UploadImageAdapter(this);
        videosAdapter.setMaxCount(3);
        DealScrollRecyclerView.getInstance().dealAdapter(videosAdapter, rvVideos, new FullyGridLayoutManager(this, 3));
        videosAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<ImageEntity>() {
            @Override
            public void onItemClick(View view, int position, ImageEntity customEntity, BaseAdapterWithHF<ImageEntity> adapter) {
                if (view.getId() == R.id.img_delete) {
                    videosAdapter.deleteItemData(customEntity);
                } else {
                    // A position at or beyond itemCount minus footerCount means the footer was
                    // tapped. The video picker is asked for the remaining slots, so with a cap of
                    // 3 and one video already present it allows 2. Results come back under code
                    // 4002.
                    if (position >= videosAdapter.getItemCount() - videosAdapter.getFooterCount()) {
                        PictureSelectorUtil.showVideoSelector(ContentEditActivity.this, 4002, videosAdapter.getMaxCount() - videosAdapter.getItemRealCount());
                    }

                }
            }

        });
    }

    private void initImagesAdapter() {
        rvImages.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.spacing_small), false));
        imagesAdapter = new UploadImageAdapter(this);
        // Same grid layout as the videos, but capped at twelve images.
        imagesAdapter.setMaxCount(12);
        DealScrollRecyclerView.getInstance().dealAdapter(imagesAdapter, rvImages, new FullyGridLayoutManager(this, 3));
        imagesAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<ImageEntity>() {
            @Override
            public void onItemClick(View view, int position, ImageEntity customEntity, BaseAdapterWithHF<ImageEntity> adapter) {
                if (view.getId() == R.id.img_delete) {
                    imagesAdapter.deleteItemData(customEntity);
                } else {
                    // The same footer test opens the image picker (code 4001). Tapping an existing
                    // image instead opens ImageTagActivity with the full list and the tapped
                    // position, and its result comes back under 4004.
                    if (position >= imagesAdapter.getItemCount() - imagesAdapter.getFooterCount()) {
                        PictureSelectorUtil.showPictureSelectorNoCrop(ContentEditActivity.this, 4001, imagesAdapter.getMaxCount() - imagesAdapter.getItemRealCount());
                    } else {
                        if (null != customEntity) {
                            Bundle bundle = new Bundle();
                            // The cast requires getAllDatas to return an ArrayList, since a Bundle
                            // only accepts ArrayList for parcelable lists.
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
     * A three-column product grid; its items are replaced wholesale by the chooser result under
     * code 4003.
     */
    private void initProductAdaspter() {
        rvProducts.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.spacing_small), false));
        productsAdapter = new InteractiveProductAdapter(this);
        DealScrollRecyclerView.getInstance().dealAdapter(productsAdapter, rvProducts, new FullyGridLayoutManager(this, 3));
    }

    @OnClick({R.id.ll_products, R.id.ll_product_navigation, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_products:
                Bundle bundle = new Bundle();
                // The current products are handed to ProductChooseActivity, and its returned list
                // replaces them in onActivityResult.
                bundle.putParcelableArrayList("value_1", (ArrayList<? extends Parcelable>) productsAdapter.getDatas());
                startActivityForResult(ProductChooseActivity.class, 4003, bundle);
                break;
            case R.id.ll_product_navigation:
                showNavigationPicker();
                break;
            case R.id.tv_publish:
                publish();
                break;
        }
    }

    /**
     * Checks run in order: at least one video or image, then the title, then the body, then the
     * navigation tag. Each failed check shows a toast and returns before any network work starts.
     */
    private void publish() {
        if (imagesAdapter.getItemRealCount() < 1 && videosAdapter.getItemRealCount() < 1) {
            showToast("请先选择视频或图片");
            return;
        }
        params = new HashMap<>();
        if (edit) {
            // objectId is only sent when editing; in publish mode it was cleared earlier anyway.
            params.put("objectId", String.valueOf(contentEntity.getObjectId()));
        }

        if (TextUtils.isEmpty(CommonUtil.getEditText(etName))) {
            showToast("请输入标题");
            return;
        }
        params.put("title", etName.getText().toString());
        if (TextUtils.isEmpty(CommonUtil.getEditText(etContent))) {
            showToast("请输入内容");
            return;
        }
        params.put("content", etContent.getText().toString());

        NormalOptionEntity navigationTag = (NormalOptionEntity) tvProductNavigation.getTag();
        if (null == navigationTag) {
            showToast("请选择导航标签");
            return;
        }
        params.put("navigationTagId", String.valueOf(navigationTag.getObjectId()));

        // The product ids are joined by commas; see getProductIds.
        params.put("productIds", getProductIds(productsAdapter.getDatas()));
        allResources = new ArrayList<>();
        allResources.addAll(videosAdapter.getAllDatas());
        allResources.addAll(imagesAdapter.getAllDatas());
        waitUploads = new ArrayList<>();
        for (ImageEntity entity : allResources) {
            String url = entity.getImgLink();
            // A non-empty link that does not start with "http" is treated as a local file that
            // needs uploading; remote links are reused as they are.
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                waitUploads.add(entity);
            }
        }
        // With pending local files, the upload runs first and publishing continues in
        // uploadSuccess or stops in uploadFailed. Otherwise it publishes immediately. Either way
        // the button stays disabled until a callback re-enables it.
        if (waitUploads.size() > 0) {
            showProgressDialog("资源上传中...");
            tvPublish.setEnabled(false);
            NetService.getInstance().uploadFiles(this, waitUploads, ContentEditActivity.this);
        } else {
            showProgressDialog(getString(R.string.wait));
            tvPublish.setEnabled(false);
            requestPublish(NetService.getInstance().getUploadResultString(allResources), params);
        }
    }

    /**
     * Appends each id followed by a comma and then drops the trailing comma; for example, ids 5
     * and 9 give "5,9,", which becomes "5,9". An empty list gives "".
     */
    private String getProductIds(List<ContentProductEntity> datas) {
        StringBuilder builder = new StringBuilder();
        for (ContentProductEntity contentProductEntity : datas) {
            builder.append(contentProductEntity.getObjectId());
            builder.append(",");
        }
        if (builder.length() > 1) {
            return builder.substring(0, builder.length() - 1);
        }
        return "";

    }

    /**
     * Adds the serialized resource string and the four counter values to params, then posts them.
     * On success it opens ContentShareActivity with the returned entity and finishes; on error it
     * shows the message and re-enables the button.
     */
    private void requestPublish(String results, HashMap<String, String> params) {
        params.put("resource", results);
        params.put("browserNum", String.valueOf(ecvBrowser.getCurrentCount()));
        params.put("thumbNum", String.valueOf(ecvThumb.getCurrentCount()));
        params.put("shareNum", String.valueOf(ecvShare.getCurrentCount()));
        params.put("commentNum", String.valueOf(ecvComment.getCurrentCount()));
        NetService.getInstance().editContent(params).compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<ContentManageEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                        tvPublish.setEnabled(true);
                    }

                    @Override
                    public void onNext(ContentManageEntity financeResponseEntity) {
                        showToast("发布成功");
                        hideProgress();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("value_1", financeResponseEntity);
                        startActivity(ContentShareActivity.class, bundle);
                        tvPublish.setEnabled(true);
                        finish();
                    }
                });
    }

    /**
     * The options are fetched once, on the first tap, and the built picker is cached so later taps
     * just show it. The row stays disabled while the request is in flight, which prevents a second
     * concurrent fetch.
     */
    private void showNavigationPicker() {
        if (null == navigationPicker) {
            llProductNavigation.setEnabled(false);
            NetService.getInstance().contentNavigations().compose(bindLifeCycle())
                    .subscribe(new CustomApiCallback<List<NormalOptionEntity>>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            llProductNavigation.setEnabled(true);
                        }

                        @Override
                        public void onNext(List<NormalOptionEntity> normalOptionEntities) {
                            // A null or empty list is treated as a result error by throwing
                            // ResultException from onNext, so no empty picker is built.
                            if (null == normalOptionEntities || normalOptionEntities.size() < 1) {
                                throw new ResultException(9001, "返回参数异常");
                            }
                            navigationOptions = new ArrayList<>();
                            navigationOptions.addAll(normalOptionEntities);
                            navigationPicker = new OptionsPickerView.Builder(ContentEditActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    // Ignores a selected index that falls outside the loaded
                                    // option list.
                                    if (null != navigationOptions) {
                                        if (navigationOptions.size() <= options1) {
                                            return;
                                        }
                                        NormalOptionEntity optionEntity = navigationOptions.get(options1);
                                        tvProductNavigation.setTag(optionEntity);
                                        tvProductNavigation.setText(optionEntity.getName());
                                    }
                                }
                            }).setCyclic(false, false, false)
                                    .build();
                            navigationPicker.setPicker(navigationOptions);
                            // The keyboard is closed first so that it does not cover the picker.
                            KeyBoardUtils.closeKeybord(ContentEditActivity.this);
                            navigationPicker.show();
                            llProductNavigation.setEnabled(true);
                        }
                    });
        } else {
            KeyBoardUtils.closeKeybord(ContentEditActivity.this);
            navigationPicker.show();
            llProductNavigation.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for every request code.
        if (Activity.RESULT_OK != resultCode || null == data) {
            return;
        }
        ArrayList<String> select;
        switch (requestCode) {
            case 4001:
                select = data.getStringArrayListExtra("select_result");
                // Picked images are not added directly; updateImagesSize measures them first and
                // adds them once all have reported.
                if (null != select && select.size() > 0) {
                    updateImagesSize(select);
                }
                break;
            case 4002:
                select = data.getStringArrayListExtra("select_result");
                if (null != select && select.size() > 0) {
                    List<ImageEntity> entities = new ArrayList<>();
                    for (String url : select) {
                        // Each video's ratio is measured synchronously. A ratio of 0 aborts the
                        // whole batch with a toast, so none of the selected videos are added,
                        // including those already measured.
                        float ratio = MediaUtils.getInstance().getVideoRatio(url);
                        if (0 == ratio) {
                            showToast("获取视频尺寸失败");
                            return;
                        }
                        entities.add(new ImageEntity(url, true, ratio));
                    }
                    videosAdapter.addDatas(entities);
                }
                break;
            case 4003:
                // The chooser's list replaces the products outright, and the grid's visibility is
                // recomputed from the new count.
                ArrayList<ContentProductEntity> productEntities = data.getParcelableArrayListExtra("value_1");
                productsAdapter.refreshDatas(productEntities);
                rvProducts.setVisibility(productsAdapter.getItemRealCount() > 0 ? View.VISIBLE : View.GONE);
                break;
            case 4004:
                ArrayList<ImageEntity> imageEntities = data.getParcelableArrayListExtra("value_1");
                // Only a non-empty list from the tag screen replaces the images; an empty or
                // missing list leaves them unchanged.
                if (null != imageEntities && imageEntities.size() > 0) {
                    imagesAdapter.refreshDatas(imageEntities);
                }
                break;
        }
    }

    /**
     * Collects one entity per image of the current batch across all Glide callbacks; it is cleared
     * at the start of each new batch.
     */
    private ArrayList<ImageEntity> imageRatioCacheEntities;

    private void updateImagesSize(final ArrayList<String> imagesPath) {
        if (null == imageRatioCacheEntities) {
            imageRatioCacheEntities = new ArrayList<>();
        } else {
            imageRatioCacheEntities.clear();
        }
        for (final String link : imagesPath) {
            GlideApp.with(this).asBitmap()
                    .load(String.format("file://%s", link))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // A failure is recorded with ratio 0 so the count still reaches the
                            // batch size, and onSizeReady then reports the error.
                            imageRatioCacheEntities.add(new ImageEntity(link, false, 0));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onSizeReady(imageRatioCacheEntities, imagesPath);
                                }
                            });
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide go on to deliver the bitmap to the
                            // SimpleTarget below, where the ratio is actually computed.
                            return false;
                        }
                    }).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    float width = resource.getWidth();
                    float height = resource.getHeight();
                    // A zero dimension is recorded as ratio 0 rather than dividing by it;
                    // otherwise, for example, 1080 by 1920 gives 0.5625.
                    if (0 == height || 0 == width) {
                        imageRatioCacheEntities.add(new ImageEntity(link, false, 0));
                    } else {
                        imageRatioCacheEntities.add(new ImageEntity(link, false, width / height));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ContentEditActivity.this.onSizeReady(imageRatioCacheEntities, imagesPath);
                        }
                    });
                }
            });

        }
    }

    private void onSizeReady(List<ImageEntity> ratioEntities, final List<String> imagesPath) {
        // Runs after every image but returns until all of them have reported; with 3 paths, the
        // first two calls return here.
        if (ratioEntities.size() != imagesPath.size()) {
            return;
        }
        boolean hadError = false;
        // Any ratio of 0 or below rejects the whole batch, so no image from it is added.
        for (ImageEntity ratioEntity : ratioEntities) {
            if (0 >= ratioEntity.getRatio()) {
                hadError = true;
                break;
            }
        }
        if (hadError) {
            showToast("获取图片尺寸失败");
            return;
        }
        // Callbacks can finish in any order, so entities are re-sorted to follow the picker's path
        // order. With duplicate paths, both would match the first entity found for that path.
        List<ImageEntity> entities = new ArrayList<>();
        for (String link : imagesPath) {
            for (ImageEntity entity : ratioEntities) {
                if (TextUtils.equals(entity.getImgLink(), link)) {
                    entities.add(entity);
                    break;
                }
            }
        }
        imagesAdapter.addDatas(entities);
    }

    @Override
    public void uploadFailed(ApiException e) {
        showToast(e.getDisplayMessage());
        hideProgress();
        tvPublish.setEnabled(true);
    }

    @Override
    public void uploadSuccess(List<ImageEntity> results) {
        // A missing result list, or one whose size differs from the number of files sent, is
        // treated as a failed upload.
        if (null == results || results.size() != waitUploads.size()) {
            uploadFailed(new ApiException(new ResultException(9000, "资源上传异常"), 9000));
            return;
        }
        try {
            List<ImageEntity> forRequest = new ArrayList<>();
            int index = 0;
            // Walks allResources with the same local-path test as publish, taking the next upload
            // result for each local entry. For example, [remote, local A, local B] becomes
            // [remote, results[0], results[1]].
            for (ImageEntity entity : allResources) {
                String link = entity.getImgLink();
                if (!TextUtils.isEmpty(link) && !link.startsWith("http")) {
                    forRequest.add(results.get(index));
                    index++;
                } else {
                    forRequest.add(entity);
                }
            }
            // Switches the progress dialog to the generic wait message for the publish request.
            showProgressDialog(getString(R.string.wait));
            String uploadResult = NetService.getInstance().getUploadResultString(forRequest);
            requestPublish(uploadResult, params);
        } catch (Exception e) {
            e.printStackTrace();
            uploadFailed(new ApiException(new ResultException(9000, "资源后处理异常"), 9000));
        }
    }
}
