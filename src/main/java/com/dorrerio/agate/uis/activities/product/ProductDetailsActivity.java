/*
 * Shows one product's detail page. The product id comes from the launching intent, and onRefresh
 * fetches the product's details and fills in the banner pager, prices, tags, author card,
 * rich-text intro, evaluation list and related-works grid. The result is kept in detailsEntity,
 * and onViewClicked ignores taps until it is set. The scroll listener fades the title bar from
 * transparent to opaque while the banner scrolls away, using limitedY, which is derived from the
 * minRatio set on each load. Share-dialog callbacks ask for storage permission, draw a cover or a
 * long-page image, save it to a file and preview it. A successful common share is reported to the
 * server and raises the displayed share count.
 */
package com.dorrerio.agate.uis.activities.product;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gerry.scaledelete.DeletedImageScanDialog;
import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.entities.CommentEntity;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.ImageScan;
import com.dorrerio.agate.entities.NormalDiscoverEntity;
import com.dorrerio.agate.entities.ProductDetailsEntity;
import com.dorrerio.agate.entities.ShareLinkEntity;
import com.dorrerio.agate.entities.TimUserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.evaluation.EvaluationDetailsActivity;
import com.dorrerio.agate.uis.activities.user.OrderEditActivity;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.NormalAdapter;
import com.dorrerio.agate.uis.adapters.ProductEvaluationAdapter;
import com.dorrerio.agate.uis.adapters.UniversalBannerPagerAdapter;
import com.dorrerio.agate.uis.dialogs.AgateShareDialog;
import com.dorrerio.agate.uis.dialogs.CustomShareDialog;
import com.dorrerio.agate.uis.dialogs.ImagePreviewDialog;
import com.dorrerio.agate.uis.widgets.CustomFlowLayout;
import com.dorrerio.agate.uis.widgets.FullyLinearLayoutManager;
import com.dorrerio.agate.uis.widgets.FullyStaggeredGridLayoutManager;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.RichTextUtil;
import com.dorrerio.agate.utils.StatusBarUtil;
import com.dorrerio.agate.utils.UniversalUtils;
import com.dorrerio.agate.utils.ViewBitmapUtils;
import com.dorrerio.library.social.BaseSharePramsProvider;
import com.dorrerio.library.social.ShareEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.List;

/**
 * Receives callbacks from three sources: banner clicks from UniversalBannerPagerAdapter, cover and
 * long-image share choices from CustomShareDialog, and image taps inside the rich-text intro from
 * RichTextUtil.
 */
public class ProductDetailsActivity extends BaseStateRefreshingActivity implements UniversalBannerPagerAdapter.OnPagerClickListener, CustomShareDialog.OnCustomShareClickListener, RichTextUtil.OnWebImageClickListener {
    @BindView(R.id.ll_share_view)
    LinearLayout llShareView;
    @BindView(R.id.pfl_banner)
    ProportionFrameLayout pflBanner;
    @BindView(R.id.vp_banner)
    ViewPager vpBanner;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.ll_image_type)
    LinearLayout llImageType;
    @BindView(R.id.tv_type_image)
    TextView tvTypeImage;
    @BindView(R.id.tv_type_video)
    TextView tvTypeVideo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_normal_price)
    TextView tvNormalPrice;
    @BindView(R.id.ll_vip_price)
    LinearLayout llVipPrice;
    @BindView(R.id.tv_vip_price)
    TextView tvVipPrice;
    @BindView(R.id.cfl_tag)
    CustomFlowLayout cflTag;
    @BindView(R.id.img_author_head)
    ImageView imgAuthorHead;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.img_craftsman_head)
    ImageView imgCraftsmanHead;
    @BindView(R.id.tv_cragtsman_name)
    TextView tvCragtsmanName;
    @BindView(R.id.tv_cragtsman_title)
    TextView tvCragtsmanTitle;
    @BindView(R.id.tv_cragtsman_number)
    TextView tvCragtsmanNumber;
    @BindView(R.id.tv_share_num)
    TextView tvShareNum;
    @BindView(R.id.wv_intro)
    WebView wvIntro;
    @BindView(R.id.rv_evaluate)
    RecyclerView rvEvaluate;
    @BindView(R.id.ll_evaluate)
    LinearLayout llEvaluate;
    @BindView(R.id.rv_production)
    RecyclerView rvProduction;
    @BindView(R.id.ll_production)
    LinearLayout llProduction;
    @BindView(R.id.tv_bought)
    TextView tvBought;
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.pre_v_right)
    ImageView preVRight;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_thumb_num)
    TextView tvThumbNum;

    /**
     * Set from the intent extra "value_1" in getTitleText, and 0 when that extra is missing. It is
     * used for the details, add-to-cart and share-link requests, for banner clicks and as the
     * product id passed to evaluation details.
     */
    private long productId;
    /**
     * Updates the page indicator text and the image/video type switch when the user changes banner
     * page. onRefresh registers it only when it first creates bannerAdapter, so bannerAdapter is
     * never null inside it.
     */
    private ViewPager.OnPageChangeListener bannerPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            UniversalUtils.getInstance().updateIndicatorText(tvIndicator, i, bannerAdapter.getCount());
            UniversalUtils.getInstance().updateType(tvTypeVideo, tvTypeImage, llImageType, vpBanner.getCurrentItem(), bannerAdapter);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
    /**
     * Created on the first successful load. Later loads only swap its data, so the pager and its
     * listeners are wired up once.
     */
    private UniversalBannerPagerAdapter bannerAdapter;
    /**
     * Proportion of the banner frame, taken from UniversalUtils.getMinRatio over the banner images
     * on each load. The screen width divided by it gives the banner height used for limitedY.
     */
    private float minRatio;
    /**
     * Scroll offset at which the title bar becomes fully opaque. A value of 0 means not yet
     * computed; it is computed on the first scroll event and then kept for the rest of the
     * activity's life.
     */
    private float limitedY;
    /**
     * Latest successful details response. It stays null until the first load, and onViewClicked
     * returns early while it is null.
     */
    private ProductDetailsEntity detailsEntity;
    /**
     * Filled by onShareRewardClick by assigning detailsEntity itself. The share title, content and
     * link it receives are therefore written into the same order object that detailsEntity holds.
     */
    private ProductDetailsEntity shareDetailsEntity;
    private ProductEvaluationAdapter evaluationAdapter;
    private NormalAdapter normalAdapter;
    /**
     * Created together with baseSharePramsProvider, once, in showShareDialog. The provider's share
     * entity is replaced before every show.
     */
    private CustomShareDialog customShareDialog;
    private BaseSharePramsProvider<ShareEntity> baseSharePramsProvider;
    /**
     * Created on the first preview and reused for every later cover or long-image preview.
     */
    private ImagePreviewDialog imagePreviewDialog;

    @Override
    public int getContentViewId() {
        // Makes the status bar transparent so the banner can sit under it. The title bar is pushed
        // back down by setHeadViewPadding in initViews.
        StatusBarUtil.setTransparent(this, false);
        return R.layout.activity_product_details;
    }

    @Override
    protected String getTitleText() {
        // The product id is read here, alongside the title, and every request then takes it from
        // the field.
        productId = getIntent().getLongExtra("value_1", 0);
        return "作品详情";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        StatusBarUtil.setHeadViewPadding(this, flTitle);
        // Sets the same look as the scrollY == 0 state of the scroll listener: a faint dark back
        // arrow, and a white share icon on a translucent dark circle.
        preVBack.setImageDrawable(getBackDrawable(0x30000000, R.drawable.icon_back_tint));
        preVRight.setImageDrawable(getBackDrawable(Color.WHITE, R.drawable.ic_product_share));
        preVRight.setBackgroundDrawable(getBackgroundDrawable(0x4D000000));
        initScrollView();
    }

    private void initScrollView() {
        // Drives the title bar through three states: transparent at the top, a gradual fade while
        // the banner scrolls out, and solid white with black icons once scrollY reaches limitedY.
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // limitedY is the banner height (screen width / minRatio) minus the 48dp title bar
                // and the status bar, floored at the title height. Example: width 1080, minRatio
                // 1.0, 48dp = 144px and status bar 72px gives 1080 - 144 - 72 = 864.
                if (limitedY == 0) {
                    float titleHeight = ScreenUtil.dp2px(48);
                    limitedY = (ScreenUtil.getScreenWidth(ProductDetailsActivity.this) / minRatio) - titleHeight - StatusBarUtil.getStatusBarHeight(ProductDetailsActivity.this);
                    if (limitedY < titleHeight) {
                        limitedY = titleHeight;
                    }
                }
                if (scrollY == 0) {
                    preVBack.setImageDrawable(getBackDrawable(0x30000000, R.drawable.icon_back_tint));
                    preVRight.setImageDrawable(getBackDrawable(Color.WHITE, R.drawable.ic_product_share));
                    preVRight.setBackgroundDrawable(getBackgroundDrawable(0x4D000000));
                    flTitle.setBackgroundColor(0x00ffffff);
                    tvTitle.setTextColor(Color.TRANSPARENT);
                    vLine.setBackgroundColor(0xeeeeee);
                } else if (scrollY < limitedY) {
                    float up = limitedY - scrollY;
                    int alpha = (int) (255f - (up / limitedY) * 255f);
                    preVBack.setImageDrawable(getBackDrawable(Color.argb(alpha < 48 ? 48 : alpha, 0, 0, 0), R.drawable.icon_back_tint));
                    preVRight.setImageDrawable(getBackDrawable(Color.argb(255, 255 - alpha, 255 - alpha, 255 - alpha), R.drawable.ic_product_share));
                    preVRight.setBackgroundDrawable(getBackgroundDrawable(Color.argb(alpha < 0x4d ? (0x4d - alpha) : 0, 0, 0, 0)));
                    flTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    tvTitle.setTextColor(Color.argb(alpha, 0, 0, 0));
                    vLine.setBackgroundColor(Color.argb(alpha, 238, 238, 238));
                } else {
                    preVBack.setImageDrawable(getBackDrawable(Color.BLACK, R.drawable.icon_back_tint));
                    preVRight.setImageDrawable(getBackDrawable(Color.BLACK, R.drawable.ic_product_share));
                    preVRight.setBackgroundDrawable(getBackgroundDrawable(Color.TRANSPARENT));
                    flTitle.setBackgroundColor(Color.WHITE);
                    tvTitle.setTextColor(Color.BLACK);
                    vLine.setBackgroundColor(0xffeeeeee);
                }
            }
        });
    }

    /**
     * Returns null when the resource cannot be loaded. The tinted drawable returned is the wrapped
     * one from the first load. The second load only has the tint list cleared on its unwrapped
     * form.
     */
    private Drawable getBackDrawable(int tint, int imageResId) {
        Drawable backDrawable = ContextCompat.getDrawable(this, imageResId);
        Drawable back;
        if (backDrawable != null) {
            back = DrawableCompat.wrap(backDrawable);
            DrawableCompat.setTint(back, tint);
        } else {
            back = null;
        }
        backDrawable = ContextCompat.getDrawable(this, imageResId);
        if (backDrawable != null) {
            Drawable unwrapped = DrawableCompat.unwrap(backDrawable);
            DrawableCompat.setTintList(unwrapped, null);
        }
        return back;
    }

    /**
     * Builds an oval filled with the given ARGB color; the share icon's circle fades by passing
     * colors with a lower alpha.
     */
    private Drawable getBackgroundDrawable(int tint) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(tint);
        gradientDrawable.setShape(GradientDrawable.OVAL);
        return gradientDrawable;
    }

    @Override
    public void onUniversalBannerClick(int type, ImageEntity imageEntity) {
        // Passes the product id, the fixed type 1 and the full image list, so the handler can open
        // the whole gallery rather than just the tapped item.
        UniversalUtils.getInstance().onUniversalBannerClick(this, this.productId, 1, type, imageEntity, bannerAdapter.getImageEntities());
    }

    @Override
    public void onBannerTagClick(Long id, String tag) {
        UniversalUtils.getInstance().onBannerTagClick(this, id, tag);
    }

    @Override
    public void onRefresh() {
        // On a request error, shows the server's message and ends loading with state 3. On
        // success, renders the page and ends loading with state 0.
        NetService.getInstance().productDetails(productId)
                .compose(this.<ProductDetailsEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<ProductDetailsEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(ProductDetailsEntity detailsEntity) {
                        // Every later step dereferences user and order, so a response missing
                        // either is rejected with ResultException code 9001 before any field is
                        // stored or rendered.
                        if (detailsEntity == null || detailsEntity.getUser() == null || detailsEntity.getOrder() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        ProductDetailsActivity.this.detailsEntity = detailsEntity;
                        if (tvTitle != null) {
                            String title = detailsEntity.getOrder().getTitle();
                            // The title-bar text is shortened only above 10 characters. A
                            // 12-character title passes its first 9 characters to the title_length
                            // format, while a 10-character title is shown in full. tvName below
                            // always gets the full title.
                            if (!TextUtils.isEmpty(title) && title.length() > 10) {
                                title = getString(R.string.title_length, title.substring(0, 9));
                            }
                            tvTitle.setText(title);
                        }
                        updateUserInfo(detailsEntity.getUser());
                        List<ImageEntity> banner = ProductDetailsActivity.this.detailsEntity.getBanner();
                        // The banner frame is hidden for a null or empty list, but minRatio is
                        // still computed and applied.
                        pflBanner.setVisibility(banner != null && banner.size() > 0 ? View.VISIBLE : View.GONE);
                        minRatio = UniversalUtils.getInstance().getMinRatio(banner);
                        pflBanner.setProporty(minRatio);
                        // On the first load the adapter is created and both the click listener and
                        // the page listener are attached. On later loads only the image list is
                        // replaced and the pager is notified.
                        if (bannerAdapter == null) {
                            bannerAdapter = new UniversalBannerPagerAdapter(ProductDetailsActivity.this, banner);
                            bannerAdapter.setOnPagerClickListener(ProductDetailsActivity.this);
                            vpBanner.setAdapter(bannerAdapter);
                            vpBanner.addOnPageChangeListener(bannerPageListener);
                        } else {
                            bannerAdapter.setBannerEntities(banner);
                            bannerAdapter.notifyDataSetChanged();
                            if (vpBanner.getAdapter() != null) {
                                vpBanner.getAdapter().notifyDataSetChanged();
                            }
                        }
                        // Called directly because onPageSelected does not run for the current page
                        // when data is first set or refreshed.
                        UniversalUtils.getInstance().updateIndicatorText(tvIndicator, vpBanner.getCurrentItem(), bannerAdapter.getCount());
                        UniversalUtils.getInstance().updateType(tvTypeVideo, tvTypeImage, llImageType, vpBanner.getCurrentItem(), bannerAdapter);
                        ProductDetailsEntity.OrderBean orderBean = detailsEntity.getOrder();
                        tvName.setText(orderBean.getTitle());
                        tvNormalPrice.setText(CommonUtil.getMayTwoFloat(orderBean.getPrice()));
                        tvVipPrice.setText(CommonUtil.getMayTwoFloat(orderBean.getVipPrice()));
                        // The VIP price row is shown only for a VIP price above 0; the normal
                        // price is always set.
                        llVipPrice.setVisibility(orderBean.getVipPrice() > 0 ? View.VISIBLE : View.GONE);
                        updateTagsUi(orderBean.getTags());
                        tvShareNum.setText(String.valueOf(orderBean.getShareNum()));
                        // The intro HTML goes into the WebView, and taps on its images come back
                        // through onWebImageClick.
                        RichTextUtil.setRichText(ProductDetailsActivity.this, wvIntro, orderBean.getDetail(), ProductDetailsActivity.this);
                        // Created once. A tap on a comment opens EvaluationDetailsActivity with
                        // the comment's object id in "value_1", type 1 in "value_2" and this
                        // product's id in "value_3".
                        if (evaluationAdapter == null) {
                            evaluationAdapter = new ProductEvaluationAdapter(ProductDetailsActivity.this);
                            DealScrollRecyclerView.getInstance().dealAdapter(evaluationAdapter, rvEvaluate, new FullyLinearLayoutManager(ProductDetailsActivity.this));
                            evaluationAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<CommentEntity>() {
                                @Override
                                public void onItemClick(View view, int position, CommentEntity item, BaseAdapterWithHF<CommentEntity> adapter) {
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("value_1", item.getObjectId());
                                    bundle.putInt("value_2", 1);
                                    bundle.putLong("value_3", productId);
                                    startActivity(EvaluationDetailsActivity.class, bundle);
                                }
                            });
                        }
                        evaluationAdapter.refreshDatas(ProductDetailsActivity.this.detailsEntity.getComment());
                        // The evaluation section is hidden when the refreshed list has no real
                        // items, so an empty list leaves no empty header.
                        llEvaluate.setVisibility(evaluationAdapter.getItemRealCount() > 0 ? View.VISIBLE : View.GONE);
                        if (normalAdapter == null) {
                            // Related works use a two-column vertical staggered grid. Item taps go
                            // through onRelationClick, which routes by the item's type and object
                            // id.
                            StaggeredGridLayoutManager layoutManager = new FullyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                            normalAdapter = new NormalAdapter(ProductDetailsActivity.this);
                            normalAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<NormalDiscoverEntity>() {
                                @Override
                                public void onItemClick(View view, int position, NormalDiscoverEntity item, BaseAdapterWithHF<NormalDiscoverEntity> adapter) {
                                    onRelationClick(item);
                                }
                            });
                            DealScrollRecyclerView.getInstance().dealAdapter(normalAdapter, rvProduction, layoutManager);
                        }
                        normalAdapter.refreshDatas(ProductDetailsActivity.this.detailsEntity.getOthers());
                        // Like the evaluation section, the related-works block is shown only when
                        // there is at least one item. loadingComplete(0) comes last, after every
                        // section is filled.
                        llProduction.setVisibility(normalAdapter.getItemRealCount() > 0 ? View.VISIBLE : View.GONE);
                        loadingComplete(0);
                    }
                });
    }

    private void onRelationClick(NormalDiscoverEntity normalDiscoverEntity) {
        JumpUtils.getInstance().jumpToDiscover(this, normalDiscoverEntity.getType(), normalDiscoverEntity.getObjectId());
    }

    private void updateTagsUi(List<String> tags) {
        // Clears the old chips first so a refresh does not duplicate tags. A null list leaves the
        // flow layout empty.
        cflTag.removeAllViews();
        if (tags != null) {
            for (String tag : tags) {
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.product_tag, cflTag, false);
                textView.setText(tag);
                cflTag.addView(textView);
            }
        }
    }

    /**
     * The same user appears both in the author row and in the craftsman card, so both avatars and
     * names come from one UserBean. attentionUser calls this again after a follow toggle so the
     * button text and selected state follow isAttention.
     */
    private void updateUserInfo(ProductDetailsEntity.UserBean userBean) {
        GlideUtils.loadAvatarImage(this, userBean.getHeadLink(), imgAuthorHead);
        GlideUtils.loadAvatarImage(this, userBean.getHeadLink(), imgCraftsmanHead);
        tvAuthorName.setText(userBean.getNickName());
        tvCragtsmanName.setText(userBean.getNickName());
        tvAttention.setSelected(userBean.isAttention());
        tvAttention.setText(userBean.isAttention() ? "已关注" : "关注");
        tvCragtsmanTitle.setText(userBean.getIntro());
        // The counts fill the format slots in the order content count, works count, fans count.
        tvCragtsmanNumber.setText(String.format("内容 %s 作品 %s 粉丝 %s", userBean.getContentCount(), userBean.getWorksNum(), userBean.getFansNum()));
    }

    @Override
    protected void onResume() {
        // Checked on every resume, so the bottom operation bar follows the current user type. It
        // is hidden for types 1, 2 and 3 and visible for any other value, including 0 and -1.
        int userType = AppContent.getInstance().getMyUserType();
        llOperate.setVisibility(userType == 2 || userType == 1 || userType == 3 ? View.GONE : View.VISIBLE);
        super.onResume();
    }

    @OnClick({R.id.pre_v_right, R.id.ll_author, R.id.ll_craftsman, R.id.tv_contact, R.id.tv_attention, R.id.tv_bought, R.id.tv_add_cart})
    public void onViewClicked(View view) {
        // All buttons need the loaded user and order, so taps before the first successful load do
        // nothing.
        if (detailsEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.pre_v_right:
                onShareCommonClick();
                break;
            case R.id.ll_author:
            case R.id.ll_craftsman:
                JumpUtils.getInstance().jumpToPager(this, detailsEntity.getUser().getType(), detailsEntity.getUser().getObjectId());
                break;
            case R.id.tv_contact:
                // Opens the consult chat first, then records the consult on the server. The user
                // is non-null here because onNext rejects responses without one.
                JumpUtils.getInstance().jumpToConsultCraftsmanActivity(this, getTimUser(detailsEntity.getUser()));
                addProductConsult(detailsEntity.getOrder().getObjectId());
                break;
            case R.id.tv_attention:
                attentionUser(detailsEntity.getUser());
                break;
            case R.id.tv_bought:
                productBought();
                break;
            case R.id.tv_add_cart:
                addToCart();
                break;
        }
    }

    /**
     * Only logs the outcome, and never shows anything to the user.
     */
    @Deprecated
    private void addProductConsultNumer(long objectId) {
        NetService.getInstance().addProductConsult(objectId).compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        Logger.e(String.format("rest/craftsman/procud/addConsult failed %s", ex.getDisplayMessage()));
                    }

                    @Override
                    public void onNext(String s) {
                        Logger.i("rest/craftsman/procud/addConsult success");
                    }
                });
    }

    /**
     * Adds the current productId to the cart and reports both success and failure with a toast.
     */
    private void addToCart() {
        NetService.getInstance().addToCart(productId)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        showToast("已成功加入购物车");
                    }
                });
    }

    /**
     * Failures are only logged, so a failed count update does not interrupt the chat that was just
     * opened.
     */
    private void addProductConsult(long objectId) {
        NetService.getInstance().addUserConsult(objectId)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        Logger.e(String.format("rest/product/addUserConsult failed %s", ex.getDisplayMessage()));
                    }

                    @Override
                    public void onNext(String s) {
                        Logger.i("rest/product/addUserConsult success");
                    }
                });
    }

    /**
     * User type -1 is sent to login. Any type other than 0 gets a refusal toast, so only type 0
     * reaches the stock check.
     */
    private void productBought() {
        if (AppContent.getInstance().getMyUserType() == -1) {
            JumpUtils.getInstance().jumpToLoginBecauseError(this);
            return;
        }

        if (AppContent.getInstance().getMyUserType() != 0) {
            showToast("匠人/拍卖师不能购买商品");
            return;
        }

        // The button stays disabled while the check runs so repeated taps cannot start several
        // checks. It is re-enabled on error, or 100 ms after OrderEditActivity is started.
        tvBought.setEnabled(false);
        // The order's object id and a quantity of 1 are both sent as strings. The same values go
        // to OrderEditActivity as "value_2" and "value_3", with "value_4" set to 1.
        NetService.getInstance().productsCheck(String.valueOf(detailsEntity.getOrder().getObjectId()), String.valueOf(1))
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        tvBought.setEnabled(true);
                    }

                    @Override
                    public void onNext(String serverTime) {
                        Bundle bundle = new Bundle();
                        bundle.putString("value_2", String.valueOf(detailsEntity.getOrder().getObjectId()));
                        bundle.putString("value_3", String.valueOf(1));
                        bundle.putInt("value_4", 1);
                        startActivity(OrderEditActivity.class, bundle);
                        tvBought.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvBought.setEnabled(true);
                            }
                        }, 100);
                    }
                });

    }

    /**
     * Returns null for a null user. The only caller passes the loaded user, which onNext has
     * already checked.
     */
    private TimUserEntity getTimUser(ProductDetailsEntity.UserBean userBean) {
        if (userBean != null) {
            return JumpUtils.getInstance().getTimUser(userBean.getObjectId(), userBean.getHeadLink(), userBean.getNickName(), userBean.getType(), userBean.getImIdentifier());
        }
        return null;
    }

    /**
     * Requests the opposite of the current follow state. The local flag is changed and redrawn
     * only after the server accepts. userBean is detailsEntity's own user object, so the new state
     * lasts until the next refresh replaces it.
     */
    private void attentionUser(final ProductDetailsEntity.UserBean userBean) {
        final boolean attention = !userBean.isAttention();
        NetService.getInstance().attention(userBean.getObjectId(), attention)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        userBean.setAttention(attention);
                        updateUserInfo(userBean);
                    }
                });
    }

    @Override
    public void onCoverShareClick(ShareEntity shareEntity) {
        // The cast holds because showShareDialog only ever sets a ProductDetailsEntity on the
        // share provider. The cover is built only after both storage permissions are granted.
        ProductDetailsEntity detailsEntity = (ProductDetailsEntity) shareEntity;
        String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void agreeAllPermission() {
                createCover(detailsEntity);
            }
        }, "需要允许读写内存卡权限以保存图片", perms);
    }

    /**
     * Only the first banner item is used for the cover. Without any banner item the progress
     * dialog is closed again straight away.
     */
    private void createCover(final ProductDetailsEntity entity) {
        showProgressDialog(getString(R.string.wait));
        List<ImageEntity> banner = entity.getBanner();
        if (banner == null || banner.size() < 1) {
            showToast("没有封面图可以分享");
            hideProgress();
        } else {
            ImageEntity imageEntity = banner.get(0);
            GlideUtils.BitmapReadyCallBack bitmapReadyCallBack = new GlideUtils.BitmapReadyCallBack() {
                @Override
                public void onBitmapReady(final Drawable drawable, final int width, final int height) {
                    // Both callbacks go through runOnUiThread, so the cover drawing, toasts and
                    // progress handling run on the main thread whichever thread Glide calls back
                    // on.
                    ProductDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onCoverReady(drawable, width, height, entity);
                        }
                    });
                }

                @Override
                public void onExceptoin(Exception e) {
                    ProductDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("生成封面失败");
                            hideProgress();
                        }
                    });
                }
            };
            GlideUtils.loadAgateDrawable(this, imageEntity.getImgLink(), imageEntity.isVideo(), bitmapReadyCallBack);
        }
    }

    private void onCoverReady(Drawable drawable, int width, int height, ProductDetailsEntity entity) {
        // The share count printed on the cover is read from tvShareNum, so it includes any
        // increments made since the last load.
        Bitmap bitmap = ViewBitmapUtils.createBitmapCover(this, drawable, width, height, entity.getOrder().getTitle(), String.format("%s次分享", tvShareNum.getText().toString()), entity.getOrder().getShareLink());
        // The file is saved under the "product"/"cover" labels and this order's id. The preview
        // opens only if the file exists, and the progress dialog is closed on every path.
        File file = ViewBitmapUtils.saveShareBitmap(this, bitmap, "product", "cover", entity.getOrder().getObjectId());
        if (file.exists()) {
            showImagePreviewDialog(file, bitmap.getWidth(), bitmap.getHeight());
        } else {
            showToast("生成封面失败");
        }
        hideProgress();
    }

    @Override
    public void onPiiicShareClick(ShareEntity shareEntity) {
        ProductDetailsEntity detailsEntity = (ProductDetailsEntity) shareEntity;
        String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void agreeAllPermission() {
                // The progress dialog is shown first. The capture then runs 200 ms later, posted
                // on a view, so it still runs on the main thread.
                showProgressDialog(getString(R.string.wait));
                preVBack.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        createPiiic(detailsEntity);
                    }
                }, 200);
            }
        }, "需要允许读写内存卡权限以保存图片", perms);
    }

    private void createPiiic(ProductDetailsEntity entity) {
        // Scrolls to the top and selects the first banner page without animation, so the captured
        // share view always starts from the top and the first image.
        nsv.scrollTo(0, 0);
        if (bannerAdapter != null && bannerAdapter.getCount() > 0) {
            vpBanner.setCurrentItem(0, false);
        }
        Bitmap sourceBitmap = ViewBitmapUtils.createBitmapOnHide(llShareView, ScreenUtil.dp2px(10));
        File file = null;
        Bitmap piiicBitmap = null;
        if (sourceBitmap != null) {
            piiicBitmap = ViewBitmapUtils.createBitmapPiiic(this, sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), entity.getOrder().getTitle(), String.format("%s次分享", tvShareNum.getText().toString()), entity.getOrder().getShareLink());
            file = ViewBitmapUtils.saveShareBitmap(this, piiicBitmap, "product", "piiic", entity.getOrder().getObjectId());
        }
        // Any failed step, whether no source bitmap, no composed bitmap or no saved file, ends in
        // the same failure toast. The progress dialog is closed on every path.
        if (piiicBitmap != null && file != null && file.exists()) {
            showImagePreviewDialog(file, piiicBitmap.getWidth(), piiicBitmap.getHeight());
        } else {
            showToast("生成长图失败");
        }
        hideProgress();
    }

    private void showImagePreviewDialog(File file, int width, int height) {
        if (imagePreviewDialog == null) {
            imagePreviewDialog = new ImagePreviewDialog(this);
        }
        // The file and the bitmap's pixel size are passed so the dialog can show the saved image
        // at its own proportions.
        imagePreviewDialog.showImage(file, width, height);
    }

    private void onShareCommonClick() {
        if (detailsEntity == null) {
            return;
        }
        showShareDialog(detailsEntity);
    }

    private void showShareDialog(ProductDetailsEntity shareEntity) {
        // The dialog and its provider are built once. The dismiss listener reports a share using
        // the detailsEntity field, not the shareEntity argument.
        if (shareEntity == null) {
            return;
        }
        if (customShareDialog == null) {
            baseSharePramsProvider = new BaseSharePramsProvider<>(this);
            customShareDialog = new CustomShareDialog(this, baseSharePramsProvider, this);
            customShareDialog.setOnShareDismissListener(new AgateShareDialog.OnShareDismissListener() {
                @Override
                public void onShareSuccess() {

                }

                @Override
                public void onDismiss(boolean isShare) {
                    // Only a dismiss that reports a completed share triggers the share request.
                    // onShareSuccess is left empty.
                    if (isShare) {
                        onCommonShareSuccess(detailsEntity);
                    }
                }
            });
        }
        // Replaced on every show, so reopening the dialog always shares the entity passed in this
        // call.
        baseSharePramsProvider.setShareEntity(shareEntity);
        customShareDialog.show();
    }

    private void onCommonShareSuccess(ProductDetailsEntity detailsEntity) {
        // Reports the share with type 1. On success the displayed count is raised by one instead
        // of reloading the page. For example "12" becomes "13", and any text that is not an
        // integer becomes "1".
        NetService.getInstance().addShare(detailsEntity.getOrder().getObjectId(), 1)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            int count = Integer.parseInt(tvShareNum.getText().toString()) + 1;
                            tvShareNum.setText(String.valueOf(count));
                        } catch (Exception ex) {
                            tvShareNum.setText("1");
                        }
                    }
                });
    }

    private void onShareRewardClick() {
        // The first call fetches the share link (productId, type 0), copies its title, content and
        // link into the order, and caches the result. It opens the dialog only if the dialog has
        // never been created. Later calls skip the request and show the cached entity.
        if (shareDetailsEntity == null) {
            NetService.getInstance().getShareLink(productId, 0)
                    .compose(this.<ShareLinkEntity>bindLifeCycle())
                    .subscribe(new CustomApiCallback<ShareLinkEntity>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }

                        @Override
                        public void onNext(ShareLinkEntity shareLinkEntity) {
                            shareDetailsEntity = detailsEntity;
                            shareDetailsEntity.getOrder().setShareTitle(shareLinkEntity.getShareTitle());
                            shareDetailsEntity.getOrder().setShareContent(shareLinkEntity.getShareContent());
                            shareDetailsEntity.getOrder().setShareLink(shareLinkEntity.getShareLink());

                            if (customShareDialog == null) {
                                showShareDialog(shareDetailsEntity);
                            }
                        }
                    });
        } else {
            showShareDialog(shareDetailsEntity);
        }
    }

    @Override
    public void onWebImageClick(String url) {
        // Opens the tapped intro image by URL in a DeletedImageScanDialog, passing false and no
        // listener.
        new DeletedImageScanDialog(this, new ImageScan(url, false), null).show();
    }
}
