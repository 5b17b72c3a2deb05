/*
 * Shows a paged, pull-to-refresh list of auctions with an optional banner row, ticks each
 * auction's countdown every second, and lets the user open an auction or set a reminder for it.
 * loadData fills mItems from auctionListTwo, gives each auction item a layout type and then
 * restarts the one-second countdown. The countdown lowers item times in place and calls
 * autoRefresh once a not-yet-started auction reaches zero. The autoCountDownLoading flag links the
 * two: the tick sets it before reloading and both load callbacks clear it. A reminder request
 * leads to a tip dialog whose confirm button copies an account to the clipboard and opens a second
 * dialog that can launch the WeChat app.
 */
package com.dorrerio.agate.uis.fragments.auction;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AuctionGroupEntity;
import com.dorrerio.agate.entities.AuctionItemEntity;
import com.dorrerio.agate.entities.AuctionListTwoEntity;
import com.dorrerio.agate.entities.BannerEntity;
import com.dorrerio.agate.entities.BannerHolder;
import com.dorrerio.agate.entities.WechatIdEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.user.SettingActivity;
import com.dorrerio.agate.uis.adapters.AuctionBeginAdapter;
import com.dorrerio.agate.uis.dialogs.TipDialog;
import com.dorrerio.agate.uis.dialogs.WechatDialog;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.AFUtil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as both the adapter's click callback and the WeChat dialog's listener, so list clicks and
 * the dialog's open button call straight back into this fragment.
 */
public class AuctionBeginFragment extends BaseStateRefreshLoadingFragment<Object> implements AuctionBeginAdapter.OnClickCallBack, WechatDialog.OnWeChatOpenClickListener {

    /**
     * True from the tick that requests an automatic reload until loadData's success or error
     * callback runs; stops later ticks from starting another reload while one is pending.
     */
    private boolean autoCountDownLoading;
    /**
     * The running countdown; at most one exists, because startCountDown closes the previous one
     * first.
     */
    private Subscription countDownSubscribe;
    /**
     * Shared by both showTipDialog overloads and created by whichever of them runs first.
     */
    private TipDialog<String> tipDialog;
    /**
     * Created on first use and then reused, with this fragment registered as its open listener.
     */
    private WechatDialog wechatDialog;

    /**
     * The arguments are an empty Bundle; nothing is read from them here.
     */
    public static AuctionBeginFragment newInstance() {
        Bundle bundle = new Bundle();
        AuctionBeginFragment fragment = new AuctionBeginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the dialog lazily so the listener is registered once; later calls only show it again
     * with the new account.
     */
    private void showCopyDialog(String account) {
        if(this.wechatDialog == null) {
            this.wechatDialog = new WechatDialog(getContext());
            this.wechatDialog.setOnWeChatOpenClickListener(this);
        }
        this.wechatDialog.show(account);
    }

    private void showTipDialog() {
        // Returns early when the fragment has no Context, since the dialog cannot be built without
        // one.
        if (getContext() == null) {
            return;
        }
        if (tipDialog == null) {
            tipDialog = new TipDialog<>(getContext(), null);
        }
        SpannableString spannableString = new SpannableString("设置提醒成功\n\n我们将在拍卖开始时和结束前5分钟提醒您");
        // The title is the text before the first newline and the body the text after the last one:
        // the first newline sits at index 6 and the last at 7, so the title spans 0 to 6 and the
        // body spans 7 to the end, starting on that second newline.
        int index = "设置提醒成功\n\n我们将在拍卖开始时和结束前5分钟提醒您".indexOf("\n");
        int lastIndex = "设置提醒成功\n\n我们将在拍卖开始时和结束前5分钟提醒您".lastIndexOf("\n");
        // The title gets the darker colour at 16 and the body a lighter colour at 13; the true
        // flag makes both sizes density-independent pixels.
        spannableString.setSpan(new ForegroundColorSpan(0xFF333333), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xFF4A4A4A), lastIndex, "设置提醒成功\n\n我们将在拍卖开始时和结束前5分钟提醒您".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), lastIndex, "设置提醒成功\n\n我们将在拍卖开始时和结束前5分钟提醒您".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipDialog.showEnsure(spannableString);
    }

    /**
     * Builds the same styled message as the no-argument version, but shows it together with an
     * account and a remind flag taken from the reminder response.
     */
    private void showTipDialog(String acuationeerAccount, boolean hasRemind) {
        if(getContext() == null) {
            return;
        }
        // The confirm listener is attached only when this method creates the shared dialog; if the
        // other overload created it first, no listener is set here.
        if (tipDialog == null) {
            tipDialog = new TipDialog<>(getContext(), null);
            tipDialog.setOnOperatClickListener(new TipDialog.OnOperatClickListener<String>() {
                @Override
                public void onCancelClick(String data) {
                    // nothing to do
                }

                @Override
                public void onEnsureClick(String data) {
                    // A null or empty account makes the confirm click do nothing.
                    if(TextUtils.isEmpty(data)) {
                        return;
                    }
                    ClipboardManager clipboardManager = (ClipboardManager)getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
                    // The clip label is the app process name; the copy and the follow-up dialog
                    // happen only when the clipboard service was returned.
                    ClipData clipData = ClipData.newPlainText(AFUtil.getAppProcessName(getContext()), data);
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(clipData);
                        showCopyDialog(data);
                    }
                }
            });
        }
        SpannableString spannableString = new SpannableString("设置提醒成功\n\n我们将在拍卖开始时和结束前5分钟提醒您");
        int index = "设置提醒成功\n\n我们将在拍卖开始时和结束前5分钟提醒您".indexOf("\n");
        int lastIndex = "设置提醒成功\n\n我们将在拍卖开始时和结束前5分钟提醒您".lastIndexOf("\n");
        spannableString.setSpan(new ForegroundColorSpan(0xFF333333), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xFF4A4A4A), lastIndex,
                "设置提醒成功\n\n我们将在拍卖开始时和结束前5分钟提醒您".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), lastIndex, "设置提醒成功\n\n我们将在拍卖开始时和结束前5分钟提醒您".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipDialog.showAuctioneerWechat(spannableString, acuationeerAccount, hasRemind);
    }

    private void startCountDown() {
        // Closing first keeps a single ticking subscription, since loadData calls this after every
        // successful page.
        closeCountDown();
        // The first tick comes after one second, then one each second; ticks arrive on the main
        // thread because they change mItems and the adapter, and bindLifeCycle ties the stream to
        // the fragment.
        countDownSubscribe = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .compose(this.<Long>bindLifeCycle()).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomApiCallback<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Each tick takes 1000 ms off each auction item's fromTime in list order,
                        // so fromTime counts down toward zero from the loaded value.
                        boolean needRefresh = false;
                        for (Object object : mItems) {
                            if (object instanceof AuctionItemEntity) {
                                ((AuctionItemEntity) object).setFromTime(((AuctionItemEntity) object).getFromTime() - 1000);
                                // an auction whose start time has passed triggers a reload
                                if (((AuctionItemEntity) object).getState() == 0 && ((AuctionItemEntity) object).getFromTime() <= 0) {
                                    // The loop stops at the first not-started item (state 0) whose
                                    // time has run out, so items after it are not lowered on that
                                    // tick.
                                    needRefresh = true;
                                    break;
                                }
                            }
                        }
                        // Redraws on every tick so the shown countdowns advance.
                        mAdapter.notifyDataSetChanged();
                        // Requests only one automatic reload per expiry: the flag stays set until
                        // a load callback clears it.
                        if (needRefresh && !autoCountDownLoading) {
                            autoCountDownLoading = true;
                            autoRefresh();
                        }
                    }

                    // Timer errors are ignored.
                    @Override
                    protected void onResultError(ApiException ex) {

                    }
                });
    }


    /**
     * Does nothing when there is no live subscription; also called from onDestroy.
     */
    protected void closeCountDown() {
        if (countDownSubscribe != null && !countDownSubscribe.isUnsubscribed()) {
            countDownSubscribe.unsubscribe();
            countDownSubscribe = null;
        }
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        // Gives the adapter the same mItems list that loadData and the countdown change in place,
        // with this fragment as the click callback.
        return new AuctionBeginAdapter(getContext(), mItems, this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_auction_overed;
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().auctionListTwo(1, page)
                .compose(this.<AuctionListTwoEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<AuctionListTwoEntity>() {
                    @Override
                    public void onNext(AuctionListTwoEntity data) {
                        // A missing body or content list raises ResultException 9001 instead of
                        // showing an empty page.
                        if (data == null || data.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        autoCountDownLoading = false;
                        // Page 1 is a full refresh: the list is cleared and a banner row, when
                        // present, goes first, so later pages append after it.
                        if (1 == page) {
                            mItems.clear();
                            List<BannerEntity> bannerEntities = data.getBanner();
                            if (bannerEntities != null && bannerEntities.size() > 0) {
                                mItems.add(new BannerHolder(bannerEntities));
                            }
                        }
                        List<AuctionGroupEntity> auctionGroupEntities = data.getContent();
                        if (auctionGroupEntities != null && auctionGroupEntities.size() > 0) {
                            for (AuctionGroupEntity auctionGroupEntity : auctionGroupEntities) {
                                List<AuctionItemEntity> auctionItemEntities = auctionGroupEntity.getAuctions();
                                if (auctionItemEntities != null && auctionItemEntities.size() > 0) {
                                    // top items get type 0, the items after them alternate between 1 and 2
                                    int sortCount = 0;
                                    // Example: items top, plain, plain, plain, top, plain give
                                    // sortCount 0,1,2,3,0,1 and show types 0,1,2,1,0,1; sortCount
                                    // restarts at 0 for each group, so a group that opens with a
                                    // plain item starts at type 1.
                                    for (int i = 0; i < auctionItemEntities.size(); i++) {
                                        AuctionItemEntity auctionItemEntity = auctionItemEntities.get(i);
                                        if (auctionItemEntity.isBeTop()) {
                                            sortCount = 0;
                                        } else {
                                            sortCount++;
                                        }
                                        auctionItemEntity.setShowType(sortCount == 0 ? 0 : (sortCount % 2 == 0 ? 2 : 1));
                                    }
                                    mItems.addAll(auctionItemEntities);
                                }
                            }
                        }
                        // Passes the total page count to the base class for load-more, then
                        // restarts the countdown for the new items.
                        loadingComplete(true, data.getTotalPages());
                        startCountDown();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // Clearing the flag here lets a later tick try another automatic reload
                        // after a failed one.
                        autoCountDownLoading = false;
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }
                });
    }

    @Override
    public void onBannerClick(BannerEntity bannerEntity) {
        JumpUtils.getInstance().jumpToBannerTarget((BaseActivity) getActivity(), bannerEntity);
    }

    @Override
    public void onDestroy() {
        // Stops the timer before the base teardown so that no tick runs after destruction.
        closeCountDown();
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
        super.onItemClick(view, holder, data, position);
        // Banner rows and other items are ignored; only auction items open the detail page,
        // passing the item's id and state.
        if (data != null && data instanceof AuctionItemEntity) {
            JumpUtils.getInstance().jumpToCanBoughtPage((BaseActivity) getActivity(), 2, ((AuctionItemEntity) data).getObjectId(), ((AuctionItemEntity) data).getState());
        }
    }

    @Override
    public void onRemindClick(AuctionItemEntity data) {
        // Asks the server to register a reminder for this auction.
        NetService.getInstance().auctionRemind(data.getObjectId())
                .compose(this.<WechatIdEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<WechatIdEntity>() {
                    @Override
                    public void onNext(WechatIdEntity data) {
                        // A null response still shows the dialog, with no account and the remind
                        // flag false.
                        showTipDialog(data != null ? data.getWechatId() : null, data != null && data.isRemind());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // Error code 8100 sends the user to the settings screen after the toast.
                        if(ex.getCode() == 8100) {
                            startActivity(SettingActivity.class);
                        }
                    }
                });
    }

    @Override
    public void onWeChatClick() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException ce) {
            showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @Override
    protected void setupRefreshAndLoadMore() {
        // Replaces the base setup so the helper can be pointed at the recycler view.
        mSwipeRefreshHelper = new SwipeRefreshHelper(mLayoutRefresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        // point the helper's private content view at the recycler view
        try {
            Field mContentViewField = mSwipeRefreshHelper.getClass().getDeclaredField("mContentView");
            mContentViewField.setAccessible(true);
            mContentViewField.set(mSwipeRefreshHelper, mRecyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts the first load, which in turn starts the countdown.
        autoRefresh();
    }
}
