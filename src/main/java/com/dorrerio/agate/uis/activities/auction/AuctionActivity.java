/*
 * Three-tab auction screen: getData fills mItems with tab entities whose type field picks the
 * fragment in getContent, and the pager opens on the tab index in the "value_1" extra. On each
 * resume with a non-empty token, it requests NetService.mine and shows the returned auction count
 * as a badge on tvAuctionNumber. A loading flag stops a second request from starting while one is
 * pending. The header's right-hand view opens MyAuctionActivity.
 */
package com.dorrerio.agate.uis.activities.auction;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.MineEntity;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.adapters.UnLazyAdapter;
import com.dorrerio.agate.uis.fragments.auction.AuctionBeginFragment;
import com.dorrerio.agate.uis.fragments.auction.AuctionOveredFragment;
import com.dorrerio.agate.uis.fragments.auction.AuctionTodayFragment;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;
import com.leo.afbaselibrary.utils.ScreenUtil;

public class AuctionActivity extends BaseTabActivity<TabPagerEntity> {

    @BindView(R.id.tv_auction_number)
    TextView tvAuctionNumber;
    /**
     * True from issuing the mine request until its onNext or onResultError callback runs.
     */
    private boolean loading;

    @Override
    public Fragment getContent(int position) {
        // The fragment is chosen by type, not position. With the order set in getData, position 0
        // has type 0 and takes the default branch (ended auctions), 1 gives today's auctions and 2
        // the upcoming ones.
        TabPagerEntity item = mItems.get(position);
        switch (item.getType()) {
            case 1:
                return AuctionTodayFragment.newInstance();
            case 2:
                return AuctionBeginFragment.newInstance();
            default:
                return AuctionOveredFragment.newInstance();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_auction;
    }

    @Override
    protected void getData() {
        mItems.add(new TabPagerEntity("已结束", 0));
        mItems.add(new TabPagerEntity("今日拍卖", 1));
        mItems.add(new TabPagerEntity("即将开始", 2));
        // The limit is far above the three pages, so every tab's fragment stays alive once it has
        // been created.
        mPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        initPager();
        // "value_1" is a tab index (0 ended, 1 today, 2 upcoming) and defaults to 0 when absent.
        mPager.setCurrentItem(getIntent().getIntExtra("value_1", 0));
    }

    @NonNull
    @Override
    protected PagerAdapter getPagerAdapter() {
        return new UnLazyAdapter<>(getSupportFragmentManager(), mItems, this);
    }

    @Override
    protected String getTitleText() {
        return "拍卖";
    }

    @Override
    protected void initTabView() {
        mTabLayout.setTextSize(ScreenUtil.sp2px(15));
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the badge is refreshed after returning from other screens such
        // as MyAuctionActivity.
        requestAuctionNumber();
        super.onResume();
    }

    private void requestAuctionNumber(){
        // The call is skipped when a request is pending or there is no token, and the badge then
        // keeps its previous state.
        if (!loading && !TextUtils.isEmpty(Net.getInstance().getToken())){
            loading = true;
            NetService.getInstance().mine()
                    .compose(bindLifeCycle())
                    .subscribe(new CustomApiCallback<MineEntity>() {
                        @Override
                        public void onNext(MineEntity mine) {
                            if (mine == null){
                                throw new ResultException(9001, "返回参数异常");
                            }
                            updateUnreadNumer(mine.getAuctionNum());
                            loading = false;
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            loading = false;
                        }
                    });
        }
    }

    private void updateUnreadNumer(Long reminds){
        // Badge rule: null or below 1 hides it; 1 to 99 shows the number, so 42 shows "42"; 100 or
        // more shows the number_max string.
        if (reminds == null || reminds < 1){
            tvAuctionNumber.setText("");
            tvAuctionNumber.setVisibility(View.GONE);
        }else {
            if (reminds < 100){
                tvAuctionNumber.setText(String.valueOf(reminds));
            }else {
                tvAuctionNumber.setText(R.string.number_max);
            }
            tvAuctionNumber.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.pre_v_right)
    public void onViewClicked() {
        startActivity(MyAuctionActivity.class);
    }

    /**
     * Public so that code holding this activity can switch tabs by index.
     */
    public void setCurrentPage(int position) {
        mPager.setCurrentItem(position);
    }
}
