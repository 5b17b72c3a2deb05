/*
 * Shows the details of one exchange item: a banner of its pictures with a page indicator and type
 * labels, then title, description, points cost, price, and an HTML introduction in a WebView. init
 * reads the id from "value_1", and each onRefresh fetches the details and refills every view. The
 * banner adapter built on the first successful response is kept and fed new pictures on later
 * refreshes. bannerPageListener keeps the indicator and type labels in step with the visible page.
 * Taps on banner pictures, banner tags and images inside the intro are handed to the viewers or to
 * UniversalUtils.
 */
package com.dorrerio.agate.uis.fragments.exchange;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gerry.scaledelete.DeletedImageScanDialog;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ExchangeDetailsEntity;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.ImageScan;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.adapters.UniversalBannerPagerAdapter;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.agate.utils.RichTextUtil;
import com.dorrerio.agate.utils.UniversalUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshFragment;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter;

import java.util.List;

public class ExchangeIntroFragment extends BaseStateRefreshFragment implements UniversalBannerPagerAdapter.OnPagerClickListener, RichTextUtil.OnWebImageClickListener, LazyFragmentPagerAdapter.Laziable {

    /**
     * These view fields are filled by ExchangeIntroFragment_ViewBinding from the inflated layout
     * and are null again after its unbind.
     */
    @BindView(R.id.vp_banner)
    ViewPager vpBanner;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.tv_type_video)
    TextView tvTypeVideo;
    @BindView(R.id.tv_type_image)
    TextView tvTypeImage;
    @BindView(R.id.ll_image_type)
    LinearLayout llImageType;
    @BindView(R.id.pfl_banner)
    ProportionFrameLayout pflBanner;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.wv_intro)
    WebView wvIntro;
    @BindView(R.id.img_vip_price)
    ImageView imgVipPrice;
    @BindView(R.id.tv_vip_price)
    TextView tvVipPrice;
    @BindView(R.id.tv_normal_price)
    TextView tvNormalPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    /**
     * Null until the first successful refresh. The page listener and the banner click handler are
     * only wired up after it exists, so they can use it without a null check.
     */
    private UniversalBannerPagerAdapter bannerAdapter;
    /**
     * Id of the exchange item; stays 0 when no arguments were set.
     */
    private long exchangeId;

    public static ExchangeIntroFragment newInstance(long exchangeId) {
        Bundle args = new Bundle();
        args.putLong("value_1", exchangeId);
        ExchangeIntroFragment fragment = new ExchangeIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_exchange_intro;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Read before super.init, so the id is set before the base setup runs.
        if (getArguments() != null) {
            exchangeId = getArguments().getLong("value_1");
        }
        super.init(savedInstanceState);
    }

    @Override
    public void onBannerTagClick(Long id, String classifyName) {
        // Casts the host activity to BaseActivity, so the fragment must be hosted by one.
        UniversalUtils.getInstance().onBannerTagClick((BaseActivity) getActivity(), id, classifyName);
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().exchangeDetails(exchangeId)
                .compose(this.<ExchangeDetailsEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<ExchangeDetailsEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(ExchangeDetailsEntity entity) {
                        // A null response raises a ResultException with code 9000 instead of
                        // filling the views.
                        if (entity == null) {
                            throw new ResultException(9000, "返回参数异常");
                        }
                        List<ImageEntity> images = entity.getPictures();
                        // The banner area is hidden when there are no pictures, but the adapter is
                        // still created or updated with the same list.
                        pflBanner.setVisibility(images != null && images.size() > 0 ? View.VISIBLE : View.GONE);
                        // The frame's proportion comes from the minimum ratio UniversalUtils
                        // computes over the pictures.
                        float minRatio = UniversalUtils.getInstance().getMinRatio(images);
                        pflBanner.setProporty(minRatio);
                        // On the first success the adapter is created, this fragment becomes its
                        // click listener, and the page listener is added once. Later refreshes
                        // only swap the pictures and notify both the adapter and the pager's
                        // adapter, so no second listener is ever added.
                        if (bannerAdapter == null) {
                            bannerAdapter = new UniversalBannerPagerAdapter(getContext(), images);
                            bannerAdapter.setOnPagerClickListener(ExchangeIntroFragment.this);
                            vpBanner.setAdapter(bannerAdapter);
                            vpBanner.addOnPageChangeListener(bannerPageListener);
                        } else {
                            bannerAdapter.setBannerEntities(images);
                            bannerAdapter.notifyDataSetChanged();
                            if (vpBanner.getAdapter() != null) {
                                vpBanner.getAdapter().notifyDataSetChanged();
                            }
                        }

                        // Set here for the current page, because the page listener only reacts
                        // when the page changes.
                        UniversalUtils.getInstance().updateIndicatorText(tvIndicator, vpBanner.getCurrentItem(), bannerAdapter.getCount());
                        UniversalUtils.getInstance().updateType(tvTypeVideo, tvTypeImage, llImageType, vpBanner.getCurrentItem(), bannerAdapter);

                        tvName.setText(entity.getTitle());
                        tvDes.setText(entity.getDesc());
                        // Points are formatted through getMayTwoFloat and followed by the points
                        // suffix.
                        tvPoints.setText(String.format("%s积分", CommonUtil.getMayTwoFloat(entity.getPoints())));
                        // Without a VIP price, only the plain price is shown, with a leading "+"
                        // and a yuan sign. With one, the VIP price goes in llPrice and the normal
                        // price is struck through. The normal price is only shown when it is
                        // strictly greater: price 20 with VIP 15 shows both, while 15 with 15
                        // hides the normal price.
                        if (entity.getVipPrice() == null) {
                            tvPrice.setVisibility(View.VISIBLE);
                            llPrice.setVisibility(View.GONE);
                            tvPrice.setText(String.format("+%s￥", CommonUtil.getMayTwoFloat(entity.getPrice())));
                        } else {
                            tvPrice.setVisibility(View.GONE);
                            llPrice.setVisibility(View.VISIBLE);
                            tvVipPrice.setText(String.format("+%s", CommonUtil.getMayTwoFloat(entity.getVipPrice())));
                            setPriceDeleteLine(tvNormalPrice, CommonUtil.getMayTwoFloat(entity.getPrice()), true);
                            tvNormalPrice.setVisibility(entity.getPrice() > entity.getVipPrice() ? View.VISIBLE : View.GONE);
                        }
                        // Renders the intro HTML into the WebView with this fragment as the
                        // listener for taps on its images.
                        RichTextUtil.setRichText(getContext(), wvIntro, entity.getIntro(), ExchangeIntroFragment.this);
                        // Reports a successful load; the error path passes 3 instead.
                        loadingComplete(0);
                    }
                });
    }

    @Override
    public void onUniversalBannerClick(int position, ImageEntity imageEntity) {
        // Passes the exchange id, the fixed value 5, the tapped position and the full picture list
        // of the current adapter.
        UniversalUtils.getInstance().onUniversalBannerClick((BaseActivity) getActivity(), exchangeId, 5, position, imageEntity, bannerAdapter.getImageEntities());
    }

    @Override
    public void onWebImageClick(String imageUrl) {
        // Opens a single-image viewer for the tapped intro image URL.
        new DeletedImageScanDialog(getContext(), new ImageScan(imageUrl, false), null).show();
    }

    /**
     * Only onPageSelected does work; the other two callbacks are left empty.
     */
    private ViewPager.OnPageChangeListener bannerPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The indicator uses the selected position, and the type labels read the pager's
            // current item.
            UniversalUtils.getInstance().updateIndicatorText(tvIndicator, position, bannerAdapter.getCount());
            UniversalUtils.getInstance().updateType(tvTypeVideo, tvTypeImage, llImageType, vpBanner.getCurrentItem(), bannerAdapter);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Sets a price label with a yuan-sign prefix. A null or empty price clears the text instead.
     * With delete true, "20" is shown as "￥20" with a line drawn through it.
     */
    public void setPriceDeleteLine(TextView textView, String price, boolean delete) {
        if (TextUtils.isEmpty(price)) {
            textView.setText("");
        } else {
            SpannableString spannableString = new SpannableString(String.format("￥%s", price));
            if (delete) {
                // strike through the whole text, currency sign included
                spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableString);
        }
    }
}
