/*
 * Shows one live auction room: a header with the auction's state, leading bidder and prices, and a
 * chat-style list of auction messages fetched from NetService in pages anchored on message IDs.
 * Every fetch goes through loadData into updateDatas, which redraws the header, merges new
 * messages into mItems by objectId and time, and moves the oldest/newest anchors that later
 * requests reuse. A 10-second poll, an end-of-auction per-second countdown poll and user actions
 * (send text, image, bid, moderate) all reload the list through loadMore. After each successful
 * server write, sendTimMessage logs into Tencent IM when needed and broadcasts a JSON custom
 * message to the "AUCTION_ROOM_CHAT" group. The host activity must be an AuctionDetailsActivity,
 * which receives header info and control clicks.
 */
package com.dorrerio.agate.uis.fragments.auction;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import animatetoast.xz.com.animatetoastlibrary.AnimateToast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.gerry.scaledelete.DeletedImageScanDialog;
import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.entities.AuctionInfoCache;
import com.dorrerio.agate.entities.AuctionInfoEntity;
import com.dorrerio.agate.entities.AuctionMessageEntity;
import com.dorrerio.agate.entities.AuctionMessageIdEntity;
import com.dorrerio.agate.entities.AuctionTimEntity;
import com.dorrerio.agate.entities.ImageScan;
import com.dorrerio.agate.entities.JumpNextAuction;
import com.dorrerio.agate.entities.OptionMoreEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.entities.WechatIdEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.others.OnClickWithObjectListener;
import com.dorrerio.agate.uis.activities.auction.AuctionActivity;
import com.dorrerio.agate.uis.activities.auction.AuctionDetailsActivity;
import com.dorrerio.agate.uis.activities.auction.PayDepositActivity;
import com.dorrerio.agate.uis.activities.password.LoginActivity;
import com.dorrerio.agate.uis.activities.user.OrderEditActivity;
import com.dorrerio.agate.uis.activities.user.OrderPayActivity;
import com.dorrerio.agate.uis.activities.user.SettingActivity;
import com.dorrerio.agate.uis.adapters.AuctionSceneAdapter;
import com.dorrerio.agate.uis.dialogs.TipDialog;
import com.dorrerio.agate.uis.dialogs.WechatDialog;
import com.dorrerio.agate.uis.windows.MoreRoundWindow;
import com.dorrerio.agate.uis.windows.MoreWindow;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.AFUtil;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Extends a refresh/load-more list fragment whose mItems list and adapter hold the messages in
 * ascending time order, oldest first, and listens for the WeChat dialog and the long-press option
 * menu.
 */
public class AuctionSceneFragment extends BaseStateRefreshLoadingFragment<AuctionMessageEntity> implements WechatDialog.OnWeChatOpenClickListener, MoreWindow.OnOptionClickListener<AuctionMessageEntity> {

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.imgRedVip)
    ImageView imgRedVip;
    @BindView(R.id.ll_current_user)
    View llCurrentUser;
    @BindView(R.id.tv_current_price_name)
    TextView tvCurrentPriceName;
    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @BindView(R.id.tv_bid_top)
    TextView tvBidTop;
    @BindView(R.id.tv_top_price)
    TextView tvTopPrice;
    @BindView(R.id.ll_top_price)
    LinearLayout llTopPrice;
    @BindView(R.id.tv_end_price)
    TextView tvEndPrice;
    @BindView(R.id.ll_finish)
    LinearLayout llFinish;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.ll_underway)
    LinearLayout llUnderway;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_auction_control)
    TextView tvAuctionControl;
    @BindView(R.id.tv_abortive)
    TextView tvAbortive;
    @BindView(R.id.tv_bargain)
    TextView tvBargain;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.v_remind)
    View vRemind;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.ll_remind)
    LinearLayout llRemind;
    @BindView(R.id.tv_control_state)
    TextView tvControlState;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.tv_empty_tip)
    TextView tvEmptyTip;

    /**
     * Auction whose header and messages are loaded; read from the "value_1" argument and sent with
     * every request.
     */
    private long auctionId;
    /**
     * Latest auction header returned by the server, replaced on each successful load; null until
     * the first response arrives, so methods that read it assume a load has finished.
     */
    private AuctionInfoEntity infoEntity;
    /**
     * Ten-second polling subscription, running between onResume and onPause.
     */
    private Subscription autoSubscribe;
    /**
     * Per-second reload subscription started near the end of a running auction; null or
     * unsubscribed when idle, which is how updateHeadUi decides whether to start it.
     */
    private Subscription countDownSubscribe;
    private Subscription nextSubscribe;
    /**
     * Set by the poll before it calls loadMore and cleared when that load succeeds or fails, so at
     * most one poll-triggered request is in flight at a time.
     */
    private boolean autoLoading;
    /**
     * Set after the user sends a message or bid so the next load that brings a newer message
     * scrolls to the end even if the list was not at the bottom.
     */
    private boolean toBottom;
    /**
     * Time and ID bounds of the messages held so far; Long.MAX_VALUE and 0 mean nothing is loaded,
     * so the first non-empty response always sets both bounds.
     */
    private long oldestMessageTime = Long.MAX_VALUE;
    private long newestMessageTime;
    /**
     * Anchor for paging back through history; null until the first message arrives, in which case
     * the server receives a null anchor.
     */
    private Long oldestMessageId;
    /**
     * Anchor for fetching messages newer than those shown; while it is null, the first page is
     * requested like a history page.
     */
    private Long newestMessageId;
    private TipDialog<String> tipDialog;
    private List<AuctionMessageEntity> firsPageDatas = new ArrayList<>();
    /**
     * Counts countdown ticks; the countdown stops itself after 60 of them.
     */
    private int countNumber;
    private WechatDialog wechatDialog;
    /**
     * Set by the "value_2" argument; when true, init shows a top toast saying the screen jumped to
     * the latest auction.
     */
    private boolean showFromLast;
    /**
     * Keeps the won-order prompt to one showing per fragment instance.
     */
    private boolean orderTiped;
    /**
     * Allows showNextAuction to schedule a jump; set whenever the header reports state 1 and
     * cleared once an order exists or the jump fires.
     */
    private boolean canNext = false;
    /**
     * Blocks a second jump from being scheduled while one is pending; cleared only if the delayed
     * jump fails.
     */
    private boolean isJump = false;

    /**
     * Reads the arguments written by newInstance before the base class initialises, then wires the
     * list's touch and scroll listeners.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            auctionId = getArguments().getLong("value_1");
            showFromLast = getArguments().getBoolean("value_2");
        }
        super.init(savedInstanceState);
        initRecyclerView();
        if (showFromLast) {
            showAnimToast("已自动跳转至最新的拍卖");
        }
    }

    private void initRecyclerView() {
        // Any touch on the list asks the host activity to hide the keyboard; returning false lets
        // the list still scroll and handle clicks.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getActivity() != null) {
                    ((AuctionDetailsActivity) getActivity()).closeKeybord();
                }
                return false;
            }
        });
        // Keeps the jump-to-bottom button in step with the scroll position: hidden when the last
        // item is fully visible, shown otherwise. isRecyclerBottom relies on this visibility as
        // its only record of whether the user is at the end.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // True only when the final adapter position is completely on screen; a partly
                // visible last message counts as not at the bottom.
                boolean last = manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1;
                if (last && tvBottom.getVisibility() == View.VISIBLE) {
                    tvBottom.setVisibility(View.GONE);
                } else if (!last && tvBottom.getVisibility() == View.GONE) {
                    tvBottom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Used by updateDatas to tell whether the first message is on screen when it sizes the list.
     */
    private int findFirstVisiablePositon() {
        return ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /**
     * Schedules a move to the next auction 10 seconds after this one ends, by starting a new
     * AuctionDetailsActivity and finishing the current one. The toast is shown only when no
     * earlier jump is pending, so a repeat call after a failed jump swaps in the new target
     * without a second toast.
     */
    public void showNextAuction(long nextId, boolean fromAuctioneer) {
        if (canNext && !isJump) {
            isJump = true;
            if (nextSubscribe != null && !nextSubscribe.isUnsubscribed()) {
                nextSubscribe.unsubscribe();
            } else {
                showAnimToast("当前拍卖已结束，即将自动跳转到下一个拍卖");
            }
            // The delayed Observable is bound to the fragment lifecycle, so leaving the screen
            // within the 10 seconds drops the jump.
            nextSubscribe = Observable.just(new JumpNextAuction(nextId, fromAuctioneer)).subscribeOn(Schedulers.newThread()).delay(10, TimeUnit.SECONDS)
                    .compose(this.<JumpNextAuction>bindLifeCycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomApiCallback<JumpNextAuction>() {
                        @Override
                        public void onNext(JumpNextAuction jumpAuction) {
                            // Clears canNext so later header loads cannot schedule another jump
                            // while this one is starting the next screen.
                            canNext = false;
                            Bundle bundle = new Bundle();
                            bundle.putLong("value_1", jumpAuction.getNextAuctionId());
                            bundle.putBoolean("value_2", jumpAuction.isFromAutioneer());
                            // Passes the next auction's ID and the from-auctioneer flag to the new
                            // screen under the same argument keys it reads.
                            bundle.putBoolean("value_5", true);
                            startActivity(AuctionDetailsActivity.class, bundle);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            isJump = false;
                        }
                    });
        }
    }

    /**
     * Starts a reload every second, with the first one after counDownTime milliseconds, replacing
     * any countdown already running. Example: updateHeadUi passes remaining 30000 ms minus 12000,
     * so reloads begin after 18 s and stop after 60 ticks, about a minute later.
     */
    public void countDownFresh(long counDownTime) {
        // A remaining time already below the 12-second offset gives a negative delay; it is
        // clamped so reloads start at once.
        if (counDownTime < 0) {
            counDownTime = 0;
        }
        closeCountDown();
        countNumber = 0;
        countDownSubscribe = Observable.interval(counDownTime, 1000L, TimeUnit.MILLISECONDS).compose(this.<Long>bindLifeCycle())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomApiCallback<Long>() {
                    @Override
                    public void onNext(Long values) {
                        countNumber++;
                        loadMore();
                        // The tick count covers failed ticks as well, since onResultError also
                        // increments it.
                        if (countNumber == 60) {
                            closeCountDown();
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        countNumber++;
                    }
                });
    }

    public void setCountDownText(String msg) {
        tvCountDown.setText(msg);
    }

    public void setCountDownSelected(boolean show) {
        tvCountDown.setSelected(show);
    }


    /**
     * Also called when the header shows a finished auction and from onDestroy; nulling the field
     * lets updateHeadUi start a fresh countdown later.
     */
    protected void closeCountDown() {
        if (countDownSubscribe != null && !countDownSubscribe.isUnsubscribed()) {
            countDownSubscribe.unsubscribe();
            countDownSubscribe = null;
        }
    }

    /**
     * Packs the auction ID and the show-from-last flag under the "value_1"/"value_2" keys that
     * init reads back.
     */
    public static AuctionSceneFragment newInstance(long auctionId, boolean showFromLast) {
        Bundle args = new Bundle();
        args.putLong("value_1", auctionId);
        args.putBoolean("value_2", showFromLast);
        AuctionSceneFragment fragment = new AuctionSceneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * First load shows the state layout's progress view, then requests the newest page.
     */
    @Override
    public void autoLoading() {
        stateLayout.showProgressView(getString(R.string.loading));
        loadMore();
    }

    @Override
    public void autoRefresh() {
        // Delays the reload by 100 ms through the list's message queue rather than loading right
        // away.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore();
            }
        }, 100L);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_auction_scene;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    /**
     * Resets both anchors and time bounds so the next request is sent without a newest anchor, and
     * the response is merged as if no messages were held.
     */
    public void loadClear() {
        newestMessageId = null;
        oldestMessageId = null;
        newestMessageTime = 0;
        oldestMessageTime = Long.MAX_VALUE;
        this.loadMore();
    }

    /**
     * In this fragment loadMore does not page forward: it resets to page 1 and fetches messages
     * newer than newestMessageId, or the latest page when nothing has been loaded.
     */
    @Override
    public void loadMore() {
        mCurrPage = 1;
        loadData(mCurrPage);
    }

    /**
     * The pull gesture pages back through history: each call raises the page number and loadData
     * then anchors on oldestMessageId.
     */
    @Override
    public void onfresh() {
        loadData(++mCurrPage);
    }

    /**
     * Chooses the anchor and direction: on page 1 with a known newest message it sends
     * newestMessageId with direction 0; in every other case it sends oldestMessageId, possibly
     * null, with direction 1. Example: page 1 after messages loaded gives (newestId, 0); page 3
     * gives (oldestId, 1).
     */
    @Override
    protected void loadData(int page) {
        NetService.getInstance().auctionInfo(auctionId, page == 1 && newestMessageId != null ? newestMessageId : oldestMessageId,
                page == 1 && newestMessageId != null ? 0 : 1, page)
                .compose(this.<AuctionInfoCache>bindLifeCycle()).subscribe(new CustomApiCallback<AuctionInfoCache>() {
            @Override
            public void onNext(AuctionInfoCache auctionInfoCache) {
                // A missing messages block is turned into a ResultException, which is expected to
                // reach onResultError so the load is treated as failed.
                if (auctionInfoCache.getMessages() == null || auctionInfoCache.getMessages().getContent() == null) {
                    throw new ResultException(9001, "返回参数异常");
                }
                updateDatas(auctionInfoCache);
            }

            @Override
            protected void onResultError(ApiException ex) {
                // Clears the poll guard on failure too; otherwise the 10-second poll would never
                // load again after one error.
                autoLoading = false;
                showToast(ex.getDisplayMessage());
                loadingComplete(false, 100000);
            }
        });
    }

    /**
     * Merges one response into the screen: header first, then messages, scroll, list sizing, the
     * host activity callback, the order prompt and the empty-state text. Synchronized so
     * overlapping loads do not interleave their changes to mItems and the anchor fields.
     */
    private synchronized void updateDatas(AuctionInfoCache auctionInfoCache) {
        autoLoading = false;
        // Runs first because it throws when the auction block is missing, which stops the merge
        // before mItems is touched.
        updateHeadUi(auctionInfoCache);
        // A type-1 response with no anchor ID is treated as a full first page, so the held
        // messages are dropped and replaced.
        if (auctionInfoCache.getType() == 1 && auctionInfoCache.getMessageId() == null) {
            mItems.clear();
        }
        List<AuctionMessageEntity> infos = auctionInfoCache.getMessages().getContent();
        // Read before adding, because new rows can move the last item off screen and show the
        // bottom button, which would make a user who was at the end look scrolled up.
        boolean wasAtBottom = isRecyclerBottom();
        // A type-0 response is appended after the held messages; any other type is inserted at the
        // top as older history.
        addDatas(infos, mItems, auctionInfoCache.getType() == 0);
        boolean scrolled = updateLimitMsgInfo(mItems);
        // Scrolls only when the newest time advanced, and then only if the user had just sent
        // something or was already at the end, so reading older messages is not interrupted by
        // incoming ones.
        if (scrolled && (toBottom || wasAtBottom)) {
            scrollToBottom();
            toBottom = false;
        }

        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // When the list is empty or its first item is visible the view wraps its content;
            // otherwise it fills the parent.
            layoutParams.height = (mItems.size() <= 0 || findFirstVisiablePositon() == 0) ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            mRecyclerView.setLayoutParams(layoutParams);
        }

        if (getActivity() != null) {
            ((AuctionDetailsActivity) getActivity()).onInfoResult(infoEntity);
        }
        showOrderTip(auctionInfoCache.getAuction());
        // Announces that there is no more data only when a history (non-zero type) request
        // returned nothing while messages are already shown.
        if (auctionInfoCache.getType() > 0 && mItems.size() > 0 && infos.size() < 1) {
            showToast("没有更多数据了...");
        }
        // With no messages, the empty tip text is picked from the auction state; states 2 and 3
        // share the same text and unknown states fall to the default.
        if (mItems.size() < 1) {
            tvEmptyTip.setVisibility(View.VISIBLE);
            switch (auctionInfoCache.getAuction().getState()) {
                case 0:
                    tvEmptyTip.setText("拍卖未开始");
                    break;
                case 1:
                    tvEmptyTip.setText("暂无消息记录");
                    break;
                case 2:
                    tvEmptyTip.setText("没有消息记录");
                    break;
                case 3:
                    tvEmptyTip.setText("没有消息记录");
                    break;
                case 4:
                    tvEmptyTip.setText("拍卖已暂停");
                    break;
                default:
                    tvEmptyTip.setText("暂无数据");
                    break;
            }
        } else {
            tvEmptyTip.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the time bounds using the first and last items of the list, which holds only when the
     * list is kept in ascending time order. Example: held times 100..500 and newestMessageTime 400
     * set newest to 500 with its ID and return true; oldest stays unless the first time is below
     * the stored one.
     */
    private boolean updateLimitMsgInfo(List<AuctionMessageEntity> data) {
        if (data != null && data.size() > 0) {
            boolean addNew = false;
            AuctionMessageEntity entity = data.get(data.size() - 1);
            if (entity.getTime() > newestMessageTime) {
                newestMessageTime = entity.getTime();
                newestMessageId = entity.getObjectId();
                addNew = true;
            }
            entity = data.get(0);
            if (entity.getTime() < oldestMessageTime) {
                oldestMessageTime = entity.getTime();
                oldestMessageId = entity.getObjectId();
            }
            return addNew;
        }
        return false;
    }

    /**
     * Refreshes the header and remind button from the auction block and starts or stops the
     * countdown; a missing block throws before any view changes.
     */
    private void updateHeadUi(AuctionInfoCache auctionInfoCache) {
        if (auctionInfoCache.getAuction() == null) {
            throw new ResultException(9001, "返回参数异常");
        }
        infoEntity = auctionInfoCache.getAuction();
        tvRemind.setText(infoEntity.isRemind() ? "已设置提醒" : "提醒结拍");
        // Grey text when a reminder is set, red when it is not.
        tvRemind.setTextColor(infoEntity.isRemind() ? 0xFF999999 : 0xFFD60000);
        // Starts the countdown only for state 1 with under 45 s left and none running. Example:
        // 40000 ms left starts reloads after 28000 ms.
        if (infoEntity.getState() == 1 && infoEntity.getRemainTime() < 45000 && (countDownSubscribe == null || countDownSubscribe.isUnsubscribed())) {
            countDownFresh(infoEntity.getRemainTime() - 12000);
        }
        // The remind button and its divider are hidden for states 2 and 3, whose header shows the
        // finished panel.
        boolean showRemind = infoEntity.getState() == 2 || infoEntity.getState() == 3;
        llRemind.setVisibility(showRemind ? View.GONE : View.VISIBLE);
        vRemind.setVisibility(showRemind ? View.GONE : View.VISIBLE);
        UserEntity userEntity = infoEntity.getCurrentUser();


        if (infoEntity.getState() == 1) {
            canNext = true;
        }
        if (userEntity != null && userEntity.isRedVip()) {
            imgRedVip.setVisibility(View.VISIBLE);
        } else {
            imgRedVip.setVisibility(View.GONE);
        }
        // States 1 and 4 show the in-progress layout with the leader or an empty-bidder text;
        // states 2 and 3 show the final price panel and return early; other states hide the
        // current-user row.
        switch (infoEntity.getState()) {
            case 1:
            case 4:
                tvState.setText("[ 领先 ]");
                if (userEntity == null) {
                    imgHead.setVisibility(View.GONE);
                    tvName.setText("还没有人出价");
                    tvState.setVisibility(View.INVISIBLE);
                } else {
                    imgHead.setVisibility(View.VISIBLE);
                    GlideUtils.loadAvatarImage(getContext(), userEntity.getHeadLink(), imgHead);
                    tvName.setText(userEntity.getNickName());
                    tvState.setVisibility(View.VISIBLE);
                }
                // A current price of 0 or less means no bid yet, so the start price is shown under
                // the other label.
                tvCurrentPriceName.setText(infoEntity.getCurrentPrice() > 0 ? "当前价：" : "起拍价：");
                tvCurrentPrice.setText(CommonUtil.getMayTwoFloat(infoEntity.getCurrentPrice() > 0 ? infoEntity.getCurrentPrice() : infoEntity.getStartPrice()));
                tvTopPrice.setText(CommonUtil.getMayTwoFloat(infoEntity.getTopPrice()));
                // The top-bid button shows only for the red-VIP user type; onResume re-applies the
                // same rule.
                tvBidTop.setVisibility(AppContent.getInstance().isRedVipUserType() ? View.VISIBLE : View.GONE);
                llTopPrice.setVisibility(infoEntity.getTopPrice() > 0 ? View.VISIBLE : View.GONE);
                break;
            case 2:
            case 3:
                closeCountDown();
                if (userEntity == null) {
                    imgHead.setVisibility(View.GONE);
                    tvName.setText("没有人出价");
                    tvState.setText("[ 流拍 ]");
                } else {
                    imgHead.setVisibility(View.VISIBLE);
                    GlideUtils.loadAvatarImage(getContext(), userEntity.getHeadLink(), imgHead);
                    tvName.setText(userEntity.getNickName());
                    tvState.setText("[ 竞拍成功 ]");
                }
                tvState.setVisibility(View.VISIBLE);
                tvEndPrice.setText(CommonUtil.getMayTwoFloat(infoEntity.getCurrentPrice()));
                llFinish.setVisibility(View.VISIBLE);
                llUnderway.setVisibility(View.GONE);
                // Returns so the shared lines below, which hide the finished panel and show the
                // running panel, are skipped for finished auctions.
                return;
            default:
                llCurrentUser.setVisibility(View.GONE);
                tvCurrentPriceName.setText(infoEntity.getCurrentPrice() > 0 ? "当前价：" : "起拍价：");
                tvCurrentPrice.setText(CommonUtil.getMayTwoFloat(infoEntity.getCurrentPrice() > 0 ? infoEntity.getCurrentPrice() : infoEntity.getStartPrice()));
                tvBidTop.setVisibility(View.GONE);
                tvTopPrice.setText(CommonUtil.getMayTwoFloat(infoEntity.getTopPrice()));
                llTopPrice.setVisibility(infoEntity.getTopPrice() > 0 ? View.VISIBLE : View.GONE);
                break;
        }
        llFinish.setVisibility(View.GONE);
        llUnderway.setVisibility(View.VISIBLE);
    }

    /**
     * Filters out incoming messages whose objectId matches one already in mItems, sorts the rest
     * by time, and appends or prepends them. Prepending notifies the adapter of the inserted
     * range; when messages were already held it then finishes the refresh via
     * refreshOnNewMesssagesAdd instead of loadingComplete.
     */
    public void addDatas(List<AuctionMessageEntity> datas, List<AuctionMessageEntity> results, boolean isPullUp) {
        boolean hasDatas = results.size() > 0;
        List<AuctionMessageEntity> newDatas = new ArrayList<>();
        for (AuctionMessageEntity messageEntity : datas) {
            boolean isAdd = true;
            for (AuctionMessageEntity messageEntity1 : mItems) {
                if (messageEntity.getObjectId() == messageEntity1.getObjectId()) {
                    isAdd = false;
                    break;
                }
            }
            if (isAdd) {
                newDatas.add(messageEntity);
            }
        }
        // Orders by the sign of the time difference so a batch that arrives unordered is ascending
        // before it joins the list.
        Collections.sort(newDatas, new Comparator<AuctionMessageEntity>() {
            @Override
            public int compare(AuctionMessageEntity o1, AuctionMessageEntity o2) {
                long v = o1.getTime() - o2.getTime();
                if (v > 0) {
                    return 1;
                } else if (v < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        if (isPullUp) {
            results.addAll(newDatas);
        } else {
            results.addAll(0, newDatas);
            if (newDatas.size() > 0) {
                // Inserting at the top only notifies the adapter of the new range, so rows already
                // on screen are not rebound.
                mAdapter.notifyItemRangeInsertedHF(0, newDatas.size());
                if (hasDatas) {
                    // Passing a page count of 1 means load-more is turned off after a history page
                    // that was merged into existing messages.
                    refreshOnNewMesssagesAdd(true, 1);
                    return;
                }
            }
        }
        // Reached on appends, on the first fill of an empty list, and when a history page added
        // nothing.
        loadingComplete(true, 1);
    }

    @Override
    protected RecyclerView.Adapter dealAnimationAdapter(RecyclerView.Adapter mAdapter) {
        return mAdapter;
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    /**
     * The adapter shares mItems, so every change made to that list here must be followed by an
     * adapter notification.
     */
    @Override
    protected MultiItemTypeAdapter<AuctionMessageEntity> getAdapter() {
        return new AuctionSceneAdapter(getContext(), mItems);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        manager.setAutoMeasureEnabled(true);
        // Stacking from the end keeps the newest messages, which are last in mItems, at the bottom
        // of the view.
        manager.setStackFromEnd(true);
        return manager;
    }

    /**
     * Waits 100 ms so newly added rows are laid out, and skips the scroll if the user is dragging
     * or a fling is still running.
     */
    public void scrollToBottom() {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mItems.size() > 0 && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    mRecyclerView.smoothScrollToPosition(mItems.size() - 1);
                }
            }
        }, 100L);
    }

    /**
     * Relies on the scroll listener, which hides the bottom button only when the last item is
     * fully visible.
     */
    private boolean isRecyclerBottom() {
        return tvBottom.getVisibility() == View.GONE;
    }

    /**
     * Ends a refresh and sets load-more from the result: a failed load rolls back the page number
     * raised by onfresh, and load-more stays on only while mCurrPage is below pageCount.
     */
    private void refreshOnNewMesssagesAdd(boolean initSuccess, int pageCount) {
        initState(initSuccess);
        if (!initSuccess && mCurrPage > 1) {
            mCurrPage--;
        }
        mSwipeRefreshHelper.refreshComplete();
        mSwipeRefreshHelper.setLoadMoreEnable(initSuccess && mCurrPage < pageCount);
        if (mSwipeRefreshHelper.isLoadMoreEnable()) {
            mSwipeRefreshHelper.loadMoreComplete(true);
        }
    }


    /**
     * Builds the swipe helper on mLayoutRefresh with this fragment handling both gestures,
     * redirects the helper to the list view, then issues the first load.
     */
    @Override
    protected void setupRefreshAndLoadMore() {
        mSwipeRefreshHelper = new SwipeRefreshHelper(mLayoutRefresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        // point the helper's private content view at the recycler view
        try {
            Field field = mSwipeRefreshHelper.getClass().getDeclaredField("mContentView");
            field.setAccessible(true);
            field.set(mSwipeRefreshHelper, mRecyclerView);
        } catch (Exception e) {
            // If the field cannot be found or set, the error is only printed and setup continues.
            e.printStackTrace();
        }
        loadMore();
    }

    /**
     * Stops both polls before the base class tears down the view they update.
     */
    @Override
    public void onDestroy() {
        closeAutoTask();
        closeCountDown();
        super.onDestroy();
    }

    /**
     * Polling stops whenever the fragment is paused and restarts in onResume; the countdown is
     * left to the lifecycle binding.
     */
    @Override
    public void onPause() {
        closeAutoTask();
        super.onPause();
    }

    private void closeAutoTask() {
        if (autoSubscribe != null && !autoSubscribe.isUnsubscribed()) {
            autoSubscribe.unsubscribe();
            autoSubscribe = null;
        }
    }

    /**
     * Re-applies the top-bid button rule on every resume, then restarts polling.
     */
    @Override
    public void onResume() {
        tvBidTop.setVisibility(AppContent.getInstance().isRedVipUserType() ? View.VISIBLE : View.GONE);
        super.onResume();
        startAutoTask();
    }

    /**
     * Polls every 10 s, with the first tick after 10 s, replacing any earlier poll; a tick is
     * skipped while the previous poll-triggered load has not finished.
     */
    private void startAutoTask() {
        closeAutoTask();
        autoSubscribe = Observable.interval(10000, 10000L, TimeUnit.MILLISECONDS).compose(this.<Long>bindLifeCycle())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomApiCallback<Long>() {
                    @Override
                    public void onNext(Long values) {
                        if (!autoLoading) {
                            autoLoading = true;
                            loadMore();
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                    }
                });
    }


    @OnClick({R.id.tv_bid_top, R.id.tv_bottom, R.id.tv_others, R.id.tv_remind})
    public void onViewClicked(View view) {
        // Routes the four header buttons: remind, open the auction list with "value_1" = 1, jump
        // to the bottom, or open the host's top-bid dialog.
        switch (view.getId()) {
            case R.id.tv_remind:
                remindAuction();
                break;
            case R.id.tv_others:
                Bundle bundle = new Bundle();
                bundle.putInt("value_1", 1);  //跳转到其他拍卖
                startActivity(AuctionActivity.class, bundle);
                break;
            case R.id.tv_bottom:
                scrollToBottom();
                break;
            case R.id.tv_bid_top:
                FragmentActivity currentActivity = getActivity();
                if (currentActivity instanceof AuctionDetailsActivity) {
                    ((AuctionDetailsActivity) currentActivity).showTopDialog();
                }
                break;
        }
    }

    /**
     * Asks the server to set a reminder and shows the confirmation dialog with the returned WeChat
     * ID, if any.
     */
    private void remindAuction() {
        NetService.getInstance().auctionRemind(auctionId).compose(this.<WechatIdEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<WechatIdEntity>() {
                    @Override
                    public void onNext(WechatIdEntity remindId) {
                        // The dialog text is picked from infoEntity.isRemind() before the next
                        // line sets it, so the first success reads as newly set and later ones as
                        // already set.
                        showTipDialog(remindId != null ? remindId.getWechatId() : null, remindId != null && remindId.isRemind());
                        infoEntity.setRemind(true);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // Error 8100 additionally opens the settings screen after the error toast.
                        if (ex.getCode() == 8100) {
                            startActivity(SettingActivity.class);
                        }
                    }
                });
    }

    /**
     * Shows the remind dialog; the ensure button copies the WeChat ID to the clipboard and then
     * offers to open WeChat. The dialog and its listener are created once and reused.
     */
    private void showTipDialog(String wechatId, boolean hasRemind) {
        if (getContext() == null) {
            return;
        }
        if (tipDialog == null) {
            tipDialog = new TipDialog<>(getContext(), null);
            tipDialog.setOnOperatClickListener(new TipDialog.OnOperatClickListener<String>() {
                @Override
                public void onCancelClick(String data) {
                }

                @Override
                public void onEnsureClick(String data) {
                    if (!TextUtils.isEmpty(data)) {
                        // An empty ID skips the copy; the clipboard entry is labelled with the
                        // app's process name.
                        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData myClip = ClipData.newPlainText(AFUtil.getAppProcessName(getContext()), data);
                        if (cm != null) {
                            cm.setPrimaryClip(myClip);
                            showCopyDialog(data);
                        }
                    }
                }
            });
        }
        String tip = infoEntity.isRemind() ? "您已经设置过提醒了\n\n我们将在拍卖开始时和结束前5分钟提醒您" : "设置提醒成功\n\n我们将在拍卖开始时和结束前5分钟提醒您";
        SpannableString string = new SpannableString(tip);
        // The tip contains exactly two line breaks, so the first index ends the heading and the
        // last starts the detail line. Example: heading "设置提醒成功" spans 0..6 at 16 dp, and the
        // detail from the second break to the end at 13 dp.
        int idx = tip.indexOf("\n");
        int idx2 = tip.lastIndexOf("\n");
        string.setSpan(new ForegroundColorSpan(0xFF333333), 0, idx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new AbsoluteSizeSpan(16, true), 0, idx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(0xFF4A4A4A), idx2, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new AbsoluteSizeSpan(13, true), idx2, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipDialog.showAuctioneerWechat(string, wechatId, hasRemind);
    }

    /**
     * The WeChat dialog is built once with this fragment as its open listener.
     */
    private void showCopyDialog(String wxid) {
        if (wechatDialog == null) {
            wechatDialog = new WechatDialog(getContext());
            wechatDialog.setOnWeChatOpenClickListener(this);
        }
        wechatDialog.show(wxid);
    }

    /**
     * Opens the launcher activity of the com.tencent.mm package in a new task; when it is not
     * installed the ActivityNotFoundException leads to a toast instead of a crash.
     */
    @Override
    public void onWeChatClick() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * Auction controls for the host activity: the first button toggles the control row and its
     * label, the others forward their view IDs.
     */
    @OnClick({R.id.tv_abortive, R.id.tv_bargain, R.id.tv_count_down, R.id.tv_auction_control, R.id.tv_control_state})
    public void onControlClicked(View view) {
        FragmentActivity activity = getActivity();
        // Does nothing unless the host is an AuctionDetailsActivity, since every branch but the
        // toggle calls into it.
        if (activity == null || !(activity instanceof AuctionDetailsActivity)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_auction_control:
                llControl.setVisibility(llControl.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                tvAuctionControl.setText(llControl.getVisibility() == View.GONE ? "拍卖操作" : "收起操作");
                break;
            case R.id.tv_abortive:
                ((AuctionDetailsActivity) activity).onControlClick(R.id.tv_abortive);
                break;
            case R.id.tv_bargain:
                ((AuctionDetailsActivity) activity).onControlClick(R.id.tv_bargain);
                break;
            case R.id.tv_count_down:
                ((AuctionDetailsActivity) activity).onControlClick(R.id.tv_count_down);
                break;
            case R.id.tv_control_state:
                ((AuctionDetailsActivity) activity).onControlClick(R.id.tv_state);
                break;
        }
    }

    /**
     * Posts an image message, then broadcasts it over IM with type 100 and reloads with toBottom
     * set so the sender sees it. The send button stays disabled while the request runs and is
     * re-enabled on both outcomes.
     */
    public void onSendImageClick(String imgLink, float ratio, TextView btnSend) {
        if (btnSend != null) {
            btnSend.setEnabled(false);
        }
        NetService.getInstance().auctionImageMessage(auctionId, imgLink, ratio)
                .compose(this.<AuctionMessageIdEntity>bindLifeCycle()).subscribe(new CustomApiCallback<AuctionMessageIdEntity>() {
            @Override
            public void onNext(AuctionMessageIdEntity entity) {
                sendTimMessage(100, entity.getMessageId());
                if (btnSend != null) {
                    btnSend.setEnabled(true);
                }
                toBottom = true;
                loadMore();
                hideProgress();
            }

            @Override
            protected void onResultError(ApiException ex) {
                if (btnSend != null) {
                    btnSend.setEnabled(true);
                }
                showToast(ex.getDisplayMessage());
                hideProgress();
            }
        });
    }

    /**
     * Posts a text message and broadcasts it with the caller's type. On success it reloads with
     * toBottom set, clears the input, moves the cursor to its end and hides the keyboard.
     */
    public void onSendClick(String content, int type, EditText etContent, TextView btnSend) {
        if (btnSend != null) {
            btnSend.setEnabled(false);
        }
        NetService.getInstance().auctionMessage(auctionId, content).compose(this.<AuctionMessageIdEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<AuctionMessageIdEntity>() {
                    @Override
                    public void onNext(AuctionMessageIdEntity entity) {
                        sendTimMessage(type, entity.getMessageId());
                        if (btnSend != null) {
                            btnSend.setEnabled(true);
                        }
                        toBottom = true;
                        loadMore();
                        if (etContent != null) {
                            etContent.setText("");
                            etContent.setSelection(etContent.getText().length());
                            if (getActivity() != null) {
                                ((AuctionDetailsActivity) getActivity()).closeKeybord();
                            }
                        }
                        hideProgress();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        if (btnSend != null) {
                            btnSend.setEnabled(true);
                        }
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                    }
                });
    }

    /**
     * Places a bid at the given price behind a progress dialog and broadcasts it as IM type 1.
     * btnSend and etPrice are used without null checks, unlike the other send methods, so callers
     * must pass both.
     */
    public void onBidClick(EditText etPrice, double price, boolean hasBargain, TextView btnSend) {
        btnSend.setEnabled(false);
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().auctionBid(auctionId, price).compose(this.<AuctionMessageIdEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<AuctionMessageIdEntity>() {
                    @Override
                    public void onNext(AuctionMessageIdEntity entity) {
                        btnSend.setEnabled(true);
                        sendTimMessage(1, entity.getMessageId());
                        toBottom = true;
                        loadMore();
                        etPrice.setText("");
                        etPrice.setSelection(etPrice.getText().length());

                        if (getActivity() != null) {
                            ((AuctionDetailsActivity) getActivity()).closeKeybord();
                        }
                        hideProgress();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        btnSend.setEnabled(true);
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                        // Error 8100 opens the deposit payment screen with this auction's ID,
                        // deposit amount and title.
                        if (ex.getCode() == 8100) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("value_1", infoEntity.getObjectId());
                            bundle.putDouble("value_2", infoEntity.getDeposit());
                            bundle.putString("value_3", infoEntity.getTitle());
                            startActivity(PayDepositActivity.class, bundle);
                        }
                        // Error 8006 reloads the list so the header shows the server's current
                        // prices.
                        if (ex.getCode() == 8006) {
                            loadMore();
                        }
                    }
                });
    }

    /**
     * Maps a menu entry by its display name to a moderation code after a confirmation dialog:
     * delete is 0, this-session ban is 1, permanent ban is 2; unknown names are ignored.
     */
    @Override
    public void OnOptionClick(final AuctionMessageEntity entity, OptionMoreEntity optionEntity) {
        switch (optionEntity.getName()) {
            case "删除发言":
                showTipDialog("您确认要删除本条发言吗？", new OnClickWithObjectListener<AuctionMessageEntity>(entity) {
                    @Override
                    public void onClick(DialogInterface dialog, int witch, AuctionMessageEntity data) {
                        requestAuctioneerOperate(data, 0);
                    }
                });
                break;
            case "本场禁言":
                showTipDialog("您确认要禁止该用户本场发言吗？", new OnClickWithObjectListener<AuctionMessageEntity>(entity) {
                    @Override
                    public void onClick(DialogInterface dialog, int witch, AuctionMessageEntity data) {
                        requestAuctioneerOperate(data, 1);
                    }
                });
                break;
            case "永久禁言":
                showTipDialog("您确认要将该用户永久禁言发言吗？", new OnClickWithObjectListener<AuctionMessageEntity>(entity) {
                    @Override
                    public void onClick(DialogInterface dialog, int witch, AuctionMessageEntity data) {
                        requestAuctioneerOperate(data, 2);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Long-press menu entries and window, built on first use and reused.
     */
    private List<OptionMoreEntity> options;
    private MoreRoundWindow<AuctionMessageEntity> morePop;

    /**
     * Opens the moderation menu beside a message, only delete and permanent ban being listed. Own
     * messages get the menu 100 dp to the left, others at the view's right edge; needTop moves it
     * above the message near the screen bottom.
     */
    private void showBannedDialog(View parentView, AuctionMessageEntity entity) {
        if (morePop == null) {
            morePop = new MoreRoundWindow<>(getContext(), this);
        }
        if (options == null) {
            options = new ArrayList<>();
            options.add(new OptionMoreEntity("删除发言"));
            options.add(new OptionMoreEntity("永久禁言"));
        }
        boolean needTop = needTop(parentView);
        morePop.show(parentView, entity.isFromMyself() ? -ScreenUtil.dp2px(100) : parentView.getWidth(), needTop ? -(parentView.getHeight() + ScreenUtil.dp2px(81)) : 0, entity, options);
    }

    /**
     * True when less than 124 dp remains between the view's top and the screen's bottom. Example:
     * 1920 px screen, view top at 1700 px, 124 dp = 372 px at density 3, so 220 < 372 and the menu
     * opens upward.
     */
    private boolean needTop(View parentView) {
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        int dp = ScreenUtil.dp2px(124);
        return ScreenUtil.getScreenHeight(getContext()) - location[1] < dp;
    }

    /**
     * Sends a moderation request for the message and its author. On success it reloads, drops a
     * deleted message locally at once, and broadcasts IM type 1001 for delete or operate + 2 for
     * bans (1 gives 3, 2 gives 4) with message ID 0.
     */
    private void requestAuctioneerOperate(AuctionMessageEntity entity, final int operate) {
        NetService.getInstance().auctionBanned(auctionId, entity.getObjectId(), operate, entity.getFrom().getObjectId())
                .compose(this.<String>bindLifeCycle()).subscribe(new CustomApiCallback<String>() {
            @Override
            public void onNext(String data) {
                showToast("操作成功");
                loadMore();
                if (operate == 0) {
                    if (mItems.contains(entity)) {
                        mItems.remove(entity);
                    }
                }
                mAdapter.notifyDataSetChanged();
                sendTimMessage(operate == 0 ? 1001 : (operate + 2), 0);
            }

            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
            }
        });
    }

    /**
     * Plain confirmation dialog; only the positive button runs the listener, and nothing is shown
     * once the fragment is detached.
     */
    private void showTipDialog(String tip, DialogInterface.OnClickListener listener) {
        if (getContext() != null) {
            new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(tip)
                    .setPositiveButton("确定", listener).setNegativeButton("取消", null).show();
        }
    }

    /**
     * Any order on the auction blocks the auto-jump, and on the first order seen by this fragment
     * prompts the user to fill it in or, if filled with status 0, to pay it.
     */
    private void showOrderTip(AuctionInfoEntity auctionInfoEntity) {
        AuctionInfoEntity.OrderBean order = auctionInfoEntity.getOrder();
        if (order == null) {
            return;
        }
        canNext = false;
        if (!orderTiped) {
            if (!order.isOrderWrited()) {
                showWriteDialog(auctionInfoEntity);
            } else if (order.getOrderStatus() == 0) {
                showToPayDialog(auctionInfoEntity);
            }
            orderTiped = true;
        }
    }

    /**
     * Offers to open the order editor with the order ID, the auction ID as a string and the fixed
     * extras "1" and 2; the negative button only closes the dialog.
     */
    private void showWriteDialog(final AuctionInfoEntity auctionInfo) {
        if (getContext() != null) {
            new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(String.format("您已成功拍得%s,需要补全收货地址以及支付订单。如不填写将无法获得拍品！您也可稍后去我的-我的拍卖-竞拍成功处理。现在要去填写订单吗？", auctionInfo.getTitle()))
                    .setPositiveButton("填写订单", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AuctionInfoEntity.OrderBean order = auctionInfo.getOrder();
                            Bundle bundle = new Bundle();
                            bundle.putLong("value_1", order.getOrderId());
                            bundle.putString("value_2", String.valueOf(auctionInfo.getObjectId()));
                            bundle.putString("value_3", "1");
                            bundle.putInt("value_4", 2);
                            startActivity(OrderEditActivity.class, bundle);
                        }
                    }).setNegativeButton("稍后处理", null).show();
        }
    }

    /**
     * Offers to open the payment screen for the auction's order ID.
     */
    private void showToPayDialog(final AuctionInfoEntity auctionInfo) {
        if (getContext() != null) {
            new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(String.format("您已成功拍得%s,需要去支付订单。如不支付将无法获得拍品！您也可稍后去我的-待支付页面处理。现在要去支付订单吗？", auctionInfo.getTitle()))
                    .setPositiveButton("支付订单", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("value_1", auctionInfo.getOrder().getOrderId());
                            startActivity(OrderPayActivity.class, bundle);
                        }
                    }).setNegativeButton("稍后处理", null).show();
        }
    }

    /**
     * Entry point for IM broadcasts after a successful server write. Without a stored user it
     * opens login and drops the message; if IM is logged in as the same identifier it sends at
     * once, otherwise it logs in first.
     */
    private void sendTimMessage(final int type, final long messageId) {
        final UserEntity userEntity = DataSharedPreferences.getUserBean();
        if (userEntity == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("value_1", true);
            startActivity(LoginActivity.class, bundle);
        } else {
            String loginId = TIMManager.getInstance().getLoginUser();
            String userId = userEntity.getImIdentifier();
            // A null IM login or a different identifier both take the login path, so a stale
            // session from another account is replaced.
            if (loginId != null && TextUtils.equals(loginId, userId)) {
                toSendTimMessage(type, messageId, userEntity);
            } else {
                toLoginTim(type, messageId, userEntity);
            }
        }
    }

    /**
     * Initialises IM with the host activity and logs in with the stored identifier and signature;
     * a failed login is only logged and the message is not sent.
     */
    private void toLoginTim(final int type, final long messageId, final UserEntity userEntity) {
        CommonUtil.initTim(getActivity(), getActivity().getApplicationContext());
        if (userEntity != null) {
            TIMManager.getInstance().login(userEntity.getImIdentifier(), userEntity.getImUserSig(), new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    Logger.d(String.format("TIM login failed.\ncode: %s\nerrmsg: %s", code, desc));
                }

                @Override
                public void onSuccess() {
                    Logger.d("TIM login succ");
                    joinGroup(type, messageId, userEntity);
                }
            });
        }
    }

    /**
     * Joins the auction group and sends the message whether the join succeeds or fails, since the
     * join may fail for reasons that still allow sending.
     */
    private void joinGroup(final int type, final long messageId, final UserEntity userEntity) {
        TIMGroupManager.getInstance().applyJoinGroup("AUCTION_ROOM_CHAT", "Auction", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.d(String.format("join group failed.\ncode: %s\nerrmsg: %s", code, desc));
                toSendTimMessage(type, messageId, userEntity);
            }

            @Override
            public void onSuccess() {
                Logger.d("join group succ");
                toSendTimMessage(type, messageId, userEntity);
            }
        });
    }

    /**
     * Wraps the action in a JSON payload with platform, app version, auction, type, sender
     * details, server message ID and the local time. It is sent as UTF-8 bytes in a custom element
     * to the group conversation; results are only logged.
     */
    private void toSendTimMessage(int type, long messageId, UserEntity entity) {
        AuctionTimEntity timEntity = new AuctionTimEntity();
        timEntity.setPlatform("Android");
        timEntity.setAppVersion(AFUtil.getVersion(getContext()));
        timEntity.setAuctionId(auctionId);
        timEntity.setType(type);
        timEntity.setHeadLink(entity != null ? entity.getHeadLink() : "");
        timEntity.setNickName(entity != null ? entity.getNickName() : "");
        timEntity.setUserId(entity != null ? entity.getObjectId() : 0L);
        timEntity.setMessageId(messageId);
        timEntity.setTime(System.currentTimeMillis());
        try {
            JSON.toJSONString(timEntity);
            byte[] data = JSON.toJSONString(timEntity).getBytes("UTF-8");
            TIMCustomElem customElem = new TIMCustomElem();
            customElem.setData(data);
            customElem.setDesc("com.dorrerio.agate.auction.custom");
            TIMMessage message = new TIMMessage();
            // The element is added to the message first; a non-zero result means it was not added,
            // so nothing is sent.
            if (message.addElement(customElem) == 0) {
                TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, "AUCTION_ROOM_CHAT");
                conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int i, String s) {
                        Logger.d(String.format("send message failed. code: %s errmsg: %s", i, s));
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        Logger.d("SendMsg ok");
                    }
                });
            } else {
                Logger.d("addElement failed");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * A tap on an avatar opens the sender's page only for auctioneer or craftsman users; a tap on
     * a message image opens the viewer using the message text as the image link.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, AuctionMessageEntity messageEntity, int position) {
        super.onItemClick(view, holder, messageEntity, position);
        if (messageEntity != null && view.getId() == R.id.img_head) {
            if (messageEntity.getFrom() != null && (AppContent.getInstance().isAuctioneer() || AppContent.getInstance().isCraftsman())) {
                JumpUtils.getInstance().jumpToPager((BaseActivity) getActivity(), messageEntity.getFrom());
            }
        }
        if (messageEntity != null && view.getId() == R.id.img_image) {
            new DeletedImageScanDialog(getContext(), new ImageScan(messageEntity.getText(), false), null).showOne();
        }
    }

    /**
     * Only auctioneers get the moderation menu, anchored on the message's content frame when the
     * row has one; the base class result is still returned.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final AuctionMessageEntity messageEntity, int position) {
        if (AppContent.getInstance().isAuctioneer()) {
            View backView = view.findViewById(R.id.fl_content);
            showBannedDialog((backView == null ? view : backView), messageEntity);
        }
        return super.onItemLongClick(view, holder, messageEntity, position);
    }

    /**
     * Shows a black animated toast at the top of llRoot, 48 dp tall with 14 sp text; skipped once
     * the fragment is detached.
     */
    private void showAnimToast(String msg) {
        if (getContext() == null) {
            return;
        }
        AnimateToast.makeToast(getActivity(), msg, ContextCompat.getColor(getContext(), R.color.black_normal), -1)
                .setHeightAndTextSize(ScreenUtil.dp2px(48), ScreenUtil.sp2px(14)).showTop(llRoot);
    }

    /**
     * Shows the auctioneer controls for the given state: abortive and bargain for states 1 and 4,
     * countdown only for state 1. The pause button reads "resume" when the state is 4 or the
     * loaded auction is paused, so infoEntity must already be loaded.
     */
    public void updateInputState(int auctionGroup, int auctionState) {
        boolean open = auctionState == 1 || auctionState == 4;
        tvControlState.setVisibility(View.VISIBLE);
        tvControlState.setText((auctionState == 4 || infoEntity.isPaused()) ? "重新开启" : "暂停拍卖");
        tvAbortive.setVisibility(open ? View.VISIBLE : View.GONE);
        tvBargain.setVisibility(open ? View.VISIBLE : View.GONE);
        tvCountDown.setVisibility(auctionState == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the control toggle only for user type 3 whose loaded auction reports them as its
     * auctioneer; it returns early before the first load.
     */
    public void updateOperatesState() {
        if (infoEntity == null) {
            return;
        }
        boolean canControl = false;
        switch (AppContent.getInstance().getMyUserType()) {
            case 3:
                if (infoEntity != null && infoEntity.isBeAuctionner()) {
                    canControl = true;
                }
                break;
            default:
                canControl = false;
                break;
        }
        tvAuctionControl.setVisibility(canControl ? View.VISIBLE : View.GONE);
    }
}
