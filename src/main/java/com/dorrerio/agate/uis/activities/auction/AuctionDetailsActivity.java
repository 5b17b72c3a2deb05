/*
 * Runs one auction's detail screen: a two-page pager (an intro page and a live scene page), a
 * bottom bar for chat text, images and bids, and an auctioneer row for pause, reopen, end, no-sale
 * and a ten-second countdown. Intent extras supply the auction id and the starting page.
 * onInfoResult then supplies the AuctionInfoEntity that gates the click handlers and decides which
 * controls show for the user's type and the auction state. Most actions are forwarded to every
 * AuctionSceneFragment the fragment manager holds, including incoming TIM group messages for the
 * same auction, a one-second poll of the auction state, and picked images once they are measured
 * and uploaded.
 */
package com.dorrerio.agate.uis.activities.auction;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.entities.AuctionInfoEntity;
import com.dorrerio.agate.entities.AuctionTimEntity;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.nets.NetUpload;
import com.dorrerio.agate.others.OnClickWithObjectListener;
import com.dorrerio.agate.uis.activities.user.OrderEditActivity;
import com.dorrerio.agate.uis.adapters.UnLazyAdapter;
import com.dorrerio.agate.uis.fragments.auction.AuctionIntroFragment;
import com.dorrerio.agate.uis.fragments.auction.AuctionSceneFragment;
import com.dorrerio.agate.uis.widgets.DecimalDigitsInputFilter;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.KeyboardChangeListener;
import com.dorrerio.agate.utils.PictureSelectorUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.utils.glide.GlideApp;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also serves as the NetUpload listener (uploadSuccess and uploadFailed after an image upload) and
 * as a TIM message listener, which is added in initViews and removed in onDestroy.
 */
public class AuctionDetailsActivity extends BaseTabActivity<TabPagerEntity> implements NetUpload.OnUploadCompletedListener, TIMMessageListener {
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.img_clear_content)
    ImageView imgClearContent;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.v_text_line)
    View vTextLine;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.img_add_price)
    ImageView imgAddPrice;
    @BindView(R.id.tv_bid)
    TextView tvBid;
    @BindView(R.id.ll_bid)
    LinearLayout llBid;
    @BindView(R.id.v_bid_line)
    View vBidLine;
    @BindView(R.id.tv_top_bid)
    TextView tvTopBid;
    @BindView(R.id.v_bid)
    View vBid;
    @BindView(R.id.rl_operate)
    RelativeLayout rlOperate;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_abortive)
    TextView tvAbortive;
    @BindView(R.id.tv_bargain)
    TextView tvBargain;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.pre_v_right)
    ImageView preVRight;
    @BindView(R.id.ll_vip_tip)
    LinearLayout llVipTip;

    /**
     * Id of the auction shown, read from the "value_1" extra (0 when absent). It is used to build
     * both pages and to drop TIM messages for other auctions.
     */
    private long auctionId;
    /**
     * Passed unchanged to AuctionSceneFragment.showNextAuction when a message announces a next
     * auction.
     */
    private boolean fromAuctioneerCenter;
    /**
     * Null until onInfoResult runs. While it is null, onViewClicked and onControlClick do nothing
     * and updateOperatesState only forwards to the scene fragments.
     */
    private AuctionInfoEntity infoEntity;
    private Subscription countDownSubscribe;
    /**
     * Subscription of the ten-second countdown; onNext checks that it is still active before
     * sending a tick.
     */
    private Subscription tenSubscribe;
    /**
     * Seconds left in the ten-second countdown, counting down from 10; the countdown closes once
     * this drops below 0.
     */
    private int ten;
    /**
     * Focus flags for the comment and price fields; updateKeyboardShow uses them to choose how far
     * to shift the bottom bar.
     */
    private boolean contentFocus;
    private boolean priceFocus;
    /**
     * Last keyboard state reported by KeyboardChangeListener, so focus changes only move the bar
     * while the keyboard is up.
     */
    private boolean isShowKeyboard;
    private KeyboardChangeListener keyboardChangeListener;
    /**
     * Receives one ImageEntity per picked path as each load finishes; it is emptied at the start
     * of every pick.
     */
    private List<ImageEntity> imageRatioCacheEntities;
    /**
     * In-flight guards for the finish, open and stop requests. Each is set before its request and
     * reset in both callbacks, so further confirmations are ignored while a request is pending.
     */
    private boolean isFinishing;
    private boolean isOpenning;
    private boolean isStopping;
    /**
     * Page to open on, from the "value_3" extra (1 when absent); any nonzero value selects the
     * scene page.
     */
    private int showPage;

    @Override
    public int getContentViewId() {
        return R.layout.activity_auction_details;
    }

    @Override
    protected void getData() {
        // getContent switches on tab types 0 and 1, so this order puts the intro page at position
        // 0 and the scene page at position 1.
        mItems.add(new TabPagerEntity("拍品介绍", 0));
        mItems.add(new TabPagerEntity("拍卖现场", 1));
        initPager();
        // Depends on getTitleText having already read showPage; if it were still 0, the intro page
        // would open.
        mPager.setCurrentItem(showPage != 0 ? 1 : 0);
    }

    @Override
    @NonNull
    protected PagerAdapter getPagerAdapter() {
        return new UnLazyAdapter<>(getSupportFragmentManager(), mItems, this);
    }

    @Override
    public Fragment getContent(int position) {
        // Chooses by tab type rather than position; any type other than 1 yields the intro
        // fragment.
        switch (mItems.get(position).getType()) {
            case 1:
                // The "value_5" boolean extra is handed to the scene fragment, false when absent.
                return AuctionSceneFragment.newInstance(auctionId, getIntent().getBooleanExtra("value_5", false));
            case 0:
            default:
                return AuctionIntroFragment.newInstance(auctionId);
        }
    }

    @Override
    protected String getTitleText() {
        // Besides returning the title, this reads the intent extras into the fields that getData,
        // getContent and the message handlers rely on.
        auctionId = getIntent().getLongExtra("value_1", 0);
        fromAuctioneerCenter = getIntent().getBooleanExtra("value_2", false);
        showPage = getIntent().getIntExtra("value_3", 1);
        return "拍卖详情";
    }

    @Override
    protected void initTabView() {
        mTabLayout.setTextSize(ScreenUtil.sp2px(16));
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        // Starts a TIM login or group join; the message listener registered on the next line is
        // removed again in onDestroy.
        timInit();
        TIMManager.getInstance().addMessageListener(this);
        // The poll ticks every second from now on, but refreshAuctionState skips all work until
        // onInfoResult has set infoEntity.
        startCountDown();
        // Limits the price field to two decimal places.
        etPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                contentFocus = hasFocus;
                // Recomputes the padding only while the keyboard is up; while it is down the
                // padding stays at 0.
                if (isShowKeyboard)
                    updateKeyboardShow();
            }
        });
        etPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                priceFocus = hasFocus;
                if (isShowKeyboard)
                    updateKeyboardShow();
            }
        });
        keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Both branches scroll each scene fragment to its bottom. Showing the keyboard
                // also shifts the bar; hiding it resets the bar's padding to 0.
                isShowKeyboard = isShow;
                if (isShow) {
                    updateKeyboardShow();
                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    if (fragments != null && fragments.size() > 0)
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof AuctionSceneFragment)
                                ((AuctionSceneFragment) fragment).scrollToBottom();
                        }
                } else {
                    rlOperate.setPadding(0, 0, 0, 0);
                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    if (fragments != null && fragments.size() > 0)
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof AuctionSceneFragment)
                                ((AuctionSceneFragment) fragment).scrollToBottom();
                        }
                }
            }
        });
    }

    /**
     * Computes a negative bottom padding for the operate bar from the visible rows. With the
     * comment field focused it subtracts 48dp each for the bid row and the control row; with the
     * price field focused, only for the control row. In every case it subtracts another 48dp when
     * the VIP tip shows. Example: comment focused, bid and control rows visible, tip hidden gives
     * -96dp.
     */
    private void updateKeyboardShow() {
        int sign = 0;
        if (contentFocus)
            sign -= (llBid.getVisibility() == View.GONE ? 0 : ScreenUtil.dp2px(48)) +
                    (llControl.getVisibility() == View.GONE ? 0 : ScreenUtil.dp2px(48));
        else if (priceFocus)
            sign -= (llControl.getVisibility() == View.GONE ? 0 : ScreenUtil.dp2px(48));
        sign -= (llVipTip.getVisibility() == View.GONE ? 0 : ScreenUtil.dp2px(48));
        rlOperate.setPadding(0, 0, 0, sign);
    }

    public void closeKeybord() {
    }

    @OnClick({R.id.tv_image, R.id.tv_send, R.id.tv_bid, R.id.img_add_price, R.id.img_clear_content, R.id.tv_top_bid, R.id.v_bid})
    public void onViewClicked(View view) {
        // Every button here needs infoEntity, so taps before onInfoResult are ignored.
        if (infoEntity == null)
            return;
        // Failing branches set this, and it is shown as a single toast at the end; branches that
        // return early skip that toast.
        String err = null;
        switch (view.getId()) {
            case R.id.tv_image:
                // Opens the picker for a single image under request code 4001, which
                // onActivityResult matches.
                PictureSelectorUtil.showPictureSelectorNoCrop(this, 4001, 1);
                break;
            case R.id.tv_send:
                if (TextUtils.isEmpty(CommonUtil.getEditText(etContent))) {
                    err = "请输入您的评论";
                    break;
                } else
                    sendTextMessage(etContent.getText().toString(), 0, etContent, tvSend);
                break;
            case R.id.img_add_price:
                if (infoEntity != null) {
                    try {
                        // The base price is the entered value when positive, else the current
                        // price when positive, else the start price; one step is then added.
                        // Example: empty field, current price 0, start 100, step 10 shows 110.
                        // Unparsable text lands in the catch and shows the price toast.
                        double price = !TextUtils.isEmpty(CommonUtil.getEditText(etPrice)) && Double.parseDouble(CommonUtil.getEditText(etPrice)) > 0 ?
                                Double.parseDouble(CommonUtil.getEditText(etPrice)) : infoEntity.getCurrentPrice() > 0 ? infoEntity.getCurrentPrice() : infoEntity.getStartPrice();
                        price += infoEntity.getStepPrice();
                        etPrice.setText(CommonUtil.getMayTwoFloat(price));
                        // Moves the cursor to the end of the new text.
                        etPrice.setSelection(etPrice.getText().length());
                    } catch (NumberFormatException e) {
                        err = "请输入正确的价格";
                    }
                }
                break;
            case R.id.img_clear_content:
                etContent.setText("");
                etContent.setSelection(etContent.getText().length());
                break;
            case R.id.tv_bid:
                try {
                    // Text that cannot be parsed goes to the catch below and shows the
                    // invalid-price toast. A parsed value of 0 or less shows the enter-your-bid
                    // toast instead.
                    double price = Double.parseDouble(CommonUtil.getEditText(etPrice));
                    if (!TextUtils.isEmpty(CommonUtil.getEditText(etPrice)) && price > 0) {
                        price = Double.parseDouble(CommonUtil.getEditText(etPrice));
                        // A top price of 0 means none is set. Otherwise a bid at or above it opens
                        // the top-price dialog instead of bidding. Example: top price 5000 and bid
                        // 5000 opens the dialog.
                        if (infoEntity.getTopPrice() > 0 && price >= infoEntity.getTopPrice())
                            showTopDialog();
                        else {
                            List<Fragment> fragments = getSupportFragmentManager().getFragments();
                            if (fragments != null && fragments.size() > 0)
                                for (Fragment fragment : fragments) {
                                    if (fragment instanceof AuctionSceneFragment)
                                        ((AuctionSceneFragment) fragment).onBidClick(etPrice, price, false, tvBid);
                                }
                        }
                        // Returns so the err toast at the end is skipped; every outcome here has
                        // already been handled.
                        return;
                    } else {
                        showToast("请输入您的出价");
                        return;
                    }
                } catch (NumberFormatException e) {
                    err = "请输入正确的价格";
                    break;
                }
            case R.id.tv_top_bid:
                // Always switches to page 0, whatever label updateInputState has given this view.
                mPager.setCurrentItem(0);
                break;
            case R.id.v_bid:
                // vBid only shows away from the scene page, and tapping it switches to page 1.
                if (mPager.getCurrentItem() != 1)
                    mPager.setCurrentItem(1);
                break;
        }
        if (err != null)
            showToast(err);
    }

    /**
     * The price in the message comes from tvTopBid's tag, which onInfoResult sets to the top price
     * before any click can reach here. Confirming opens OrderEditActivity with the auction id as a
     * string under "value_2", "1" under "value_3" and 2 under "value_4".
     */
    public void showTopDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(String.format("拍品%s封顶价为%s元，确定以封顶价出价吗?", infoEntity.getTitle(), CommonUtil.getMayTwoFloat((double) (tvTopBid.getTag()))))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("value_2", String.valueOf(auctionId));
                        bundle.putString("value_3", "1");
                        bundle.putInt("value_4", 2);
                        startActivity(OrderEditActivity.class, bundle);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Forwards the click to each AuctionIntroFragment's onShareCommonClick.
     */
    @OnClick(2131231276)
    public void onViewClicked() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0)
            for (Fragment fragment : fragments) {
                if (fragment instanceof AuctionIntroFragment)
                    ((AuctionIntroFragment) fragment).onShareCommonClick();
            }
    }

    /**
     * Hands the clicked id to onControlClick, which does the work.
     */
    @OnClick({R.id.tv_state, R.id.tv_count_down, R.id.tv_abortive, R.id.tv_bargain})
    public void onControlClicked(View view) {
        onControlClick(view.getId());
    }

    /**
     * Forwards a chat message and its link type to each scene fragment. The countdown and
     * status-change paths pass null for the field and button because no input view is involved.
     */
    private void sendTextMessage(String message, int linkType, EditText editText, TextView textView) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0)
            for (Fragment fragment : fragments) {
                if (fragment instanceof AuctionSceneFragment)
                    ((AuctionSceneFragment) fragment).onSendClick(message, linkType, editText, textView);
            }
    }

    /**
     * Sends an uploaded image's link and width-to-height ratio through the scene fragment, with
     * tvImage as the button.
     */
    private void sendImageMessage(String imgLink, float ratio) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0)
            for (Fragment fragment : fragments) {
                if (fragment instanceof AuctionSceneFragment)
                    ((AuctionSceneFragment) fragment).onSendImageClick(imgLink, ratio, tvImage);
            }
    }

    /**
     * Builds an AuctionTimEntity for this auction from the stored user's avatar, nickname and id
     * (empty strings and 0 when no user is stored). It serializes the entity as UTF-8 JSON into a
     * custom element and sends it to the "AUCTION_ROOM_CHAT" group conversation. onNewMessages
     * reads elements of this shape. Send results are only logged.
     */
    private void sendTimMessage(int type, long messageId) {
        AuctionTimEntity timEntity = new AuctionTimEntity();
        timEntity.setAuctionId(auctionId);
        timEntity.setType(type);
        UserEntity userEntity = DataSharedPreferences.getUserBean();
        timEntity.setHeadLink(userEntity != null ? userEntity.getHeadLink() : "");
        timEntity.setNickName(userEntity != null ? userEntity.getNickName() : "");
        timEntity.setUserId(userEntity != null ? userEntity.getObjectId() : 0L);
        timEntity.setMessageId(messageId);
        timEntity.setTime(System.currentTimeMillis());
        try {
            byte[] data = JSON.toJSONString(timEntity).getBytes("UTF-8");
            TIMCustomElem customElem = new TIMCustomElem();
            customElem.setData(data);
            customElem.setDesc("com.dorrerio.agate.auction.custom");
            TIMMessage msg = new TIMMessage();
            // A nonzero return means the element was not added, so nothing is sent.
            if (msg.addElement(customElem) != 0) {
                Logger.d("addElement failed");
                return;
            }
            TIMManager.getInstance().getConversation(TIMConversationType.Group, "AUCTION_ROOM_CHAT")
                    .sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onError(int code, String desc) {
                            Logger.d(String.format("send message failed. code: %s errmsg: %s", code, desc));
                        }

                        @Override
                        public void onSuccess(TIMMessage timMessage) {
                            Logger.d("SendMsg ok");
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4001:
                if (Activity.RESULT_OK == resultCode && data != null) {
                    // "select_result" holds the picked file paths; a missing or empty list is
                    // ignored.
                    ArrayList<String> mImagesPath = data.getStringArrayListExtra("select_result");
                    if (mImagesPath != null && mImagesPath.size() > 0)
                        updateImagesSize(mImagesPath);
                }
                break;
        }
    }

    /**
     * Loads each picked file as a bitmap to measure it, because both the upload and the image
     * message need the width-to-height ratio. Each completion, success or failure, adds one entry
     * and posts onSizeReady, which acts only once every path has an entry. Example: a 1600x1200
     * image gets ratio 1.333; a failed load gets 0.
     */
    private void updateImagesSize(ArrayList<String> mImagesPath) {
        if (imageRatioCacheEntities == null)
            imageRatioCacheEntities = new ArrayList<>();
        else
            imageRatioCacheEntities.clear();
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
                            // Returning false leaves Glide's normal failure handling for the
                            // target in place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets the bitmap reach the SimpleTarget below, where
                            // the ratio is computed.
                            return false;
                        }
                    })
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            float w = resource.getWidth(), h = resource.getHeight();
                            // A zero side would give a ratio of 0 or infinity, so 0 is stored and
                            // later treated as a failure.
                            if (h == 0 || w == 0) {
                                imageRatioCacheEntities.add(new ImageEntity(link, false, 0f));
                            } else {
                                imageRatioCacheEntities.add(new ImageEntity(link, false, w / h));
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
     * Returns until the number of measured entries equals the number of picked paths. If any entry
     * has a ratio of 0 or less, it stops with a toast. Entries are then put back in picked-path
     * order, since loads can finish in any order, and only the first one is uploaded, with this
     * activity as the listener.
     */
    private void onSizeReady(List<ImageEntity> entities, List<String> links) {
        if (entities.size() != links.size())
            return;
        boolean hasError = false;
        for (ImageEntity entity : entities) {
            if (entity.getRatio() <= 0) {
                hasError = true;
                break;
            }
        }
        if (hasError) {
            showToast("获取图片尺寸失败");
            return;
        }
        List<ImageEntity> cacheEntities = new ArrayList<>();
        for (String link : links)
            for (ImageEntity entity : entities) {
                if (TextUtils.equals(entity.getImgLink(), link)) {
                    cacheEntities.add(entity);
                    break;
                }
            }
        showProgressDialog("图片上传中...");
        NetService.getInstance().uploadFile(this, cacheEntities.get(0), this);
    }

    @Override
    public void uploadSuccess(List<ImageEntity> result) {
        // A null or empty result counts as a failure; otherwise only the first returned image is
        // sent.
        if (result == null || result.size() < 1) {
            showToast("图片上传失败");
            hideProgress();
            return;
        }
        hideProgress();
        ImageEntity entity = result.get(0);
        sendImageMessage(entity.getImgLink(), entity.getRatio());
    }

    @Override
    public void uploadFailed(ApiException e) {
        showToast("图片上传失败");
        hideProgress();
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Before onInfoResult, a page change only does the base class's work.
        if (infoEntity != null) {
            updateInputState(position, infoEntity.getState());
        }
    }

    /**
     * Position 1 is the scene page: chat, image, clear and the top-bid link work only there.
     * States 1 and 4 count as operable, and price entry, bid and add-price need both the scene
     * page and an operable state. The state button reads reopen for state 4 or a paused auction,
     * else pause. No-sale and end show only when operable, and the countdown only in state 1. The
     * method ends by forwarding to the scene fragments and rerunning updateOperatesState.
     */
    private void updateInputState(int position, int state) {
        boolean enable = position == 1;
        boolean canOperator = state == 1 || state == 4;
        etContent.setEnabled(enable);
        tvSend.setEnabled(enable);
        tvImage.setEnabled(enable);
        imgClearContent.setEnabled(enable);
        etPrice.setEnabled(canOperator && enable);
        tvBid.setEnabled(canOperator && enable);
        tvTopBid.setEnabled(enable);
        tvTopBid.setText(enable ? "作品详情" : "拍卖现场");
        imgAddPrice.setEnabled(canOperator && enable);
        tvState.setVisibility(View.VISIBLE);
        tvState.setText(state == 4 || infoEntity.isPaused() ? "重新开启" : "暂停拍卖");
        tvAbortive.setVisibility(canOperator ? View.VISIBLE : View.GONE);
        tvBargain.setVisibility(canOperator ? View.VISIBLE : View.GONE);
        tvCountDown.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        vBid.setVisibility(enable ? View.GONE : View.VISIBLE);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0)
            for (Fragment fragment : fragments) {
                if (fragment instanceof AuctionSceneFragment)
                    ((AuctionSceneFragment) fragment).updateInputState(position, state);
            }
        updateOperatesState();
    }

    @Override
    protected void onResume() {
        // Recomputes control visibility from AppContent's user type and VIP flag on each resume.
        updateOperatesState();
        super.onResume();
    }

    /**
     * Stores the auction info and derives UI from it. The price hint shows the minimum step,
     * tvBid's tag holds the step, and tvTopBid's tag holds the top price that showTopDialog reads.
     * Inputs are then set for the current page.
     */
    public void onInfoResult(AuctionInfoEntity infoEntity) {
        this.infoEntity = infoEntity;
        etPrice.setHint(String.format("最低加价￥%s", CommonUtil.getMayTwoFloat(this.infoEntity.getStepPrice())));
        tvBid.setTag(this.infoEntity.getStepPrice());
        tvTopBid.setTag(this.infoEntity.getTopPrice());
        updateInputState(mPager.getCurrentItem(), this.infoEntity.getState());
    }

    /**
     * Scene fragments are updated first, even without infoEntity. The rest depends on AppContent's
     * user type. Types 1 and 2 hide the image button and all bid rows. Type 3 shows the image
     * button and adds the bid divider only when isBeAuctionner is true. Type 0 and any other value
     * show text chat, unless the item needs red VIP and the user lacks it, in which case the VIP
     * tip shows instead; their bid row shows only in state 1 with no payment needed. llText is
     * changed only in that last branch.
     */
    private void updateOperatesState() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0)
            for (Fragment fragment : fragments) {
                if (fragment instanceof AuctionSceneFragment)
                    ((AuctionSceneFragment) fragment).updateOperatesState();
            }
        if (infoEntity == null)
            return;
        boolean businessEstablished = infoEntity.getState() == 1;
        boolean needPay = false;
        switch (AppContent.getInstance().getMyUserType()) {
            case 1:
            case 2:
                tvImage.setVisibility(View.GONE);
                vBidLine.setVisibility(View.GONE);
                llBid.setVisibility(View.GONE);
                llVipTip.setVisibility(View.GONE);
                break;
            case 3:
                tvImage.setVisibility(View.VISIBLE);
                if (infoEntity != null && infoEntity.isBeAuctionner()) {
                    vBidLine.setVisibility(View.VISIBLE);
                    llBid.setVisibility(View.GONE);
                    llVipTip.setVisibility(View.GONE);
                } else {
                    vBidLine.setVisibility(View.GONE);
                    llBid.setVisibility(View.GONE);
                    llVipTip.setVisibility(View.GONE);
                }
                break;
            case 0:
            default:
                needPay = infoEntity.isRedVip() && !AppContent.getInstance().isRedVip();
                llText.setVisibility(needPay ? View.GONE : View.VISIBLE);
                tvImage.setVisibility(View.GONE);
                vBidLine.setVisibility(businessEstablished && !needPay ? View.VISIBLE : View.GONE);
                llBid.setVisibility(businessEstablished && !needPay ? View.VISIBLE : View.GONE);
                llVipTip.setVisibility(needPay ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * Keeps only messages for this auction and reloads the scene fragments on the UI thread, so it
     * may be called from any thread.
     */
    public void onNewMessageReceived(AuctionTimEntity timEntity) {
        if (timEntity == null || auctionId != timEntity.getAuctionId())
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshSceneFragment();
            }
        });
    }

    /**
     * Asks each scene fragment to load more messages; both onNewMessageReceived and
     * refreshAuctionState use this.
     */
    private void refreshSceneFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0)
            for (Fragment fragment : fragments) {
                if (fragment instanceof AuctionSceneFragment)
                    ((AuctionSceneFragment) fragment).loadMore();
            }
    }

    /**
     * Polls once a second, with the first tick after one second, and closes any earlier poll first
     * so only one runs. The interval is bound with bindLifeCycle and delivered on the main thread;
     * its errors are ignored.
     */
    private void startCountDown() {
        closeCountDown();
        countDownSubscribe = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .compose(this.<Long>bindLifeCycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomApiCallback<Long>() {
                    @Override
                    protected void onResultError(ApiException ex) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        refreshAuctionState();
                    }
                });
    }

    protected void closeCountDown() {
        if (countDownSubscribe != null && !countDownSubscribe.isUnsubscribed()) {
            countDownSubscribe.unsubscribe();
            countDownSubscribe = null;
        }
    }

    /**
     * Skips a poll tick while the previous auctionInfo request is still pending; it is reset in
     * both callbacks.
     */
    private boolean stateLoading;

    /**
     * Reloads the scene fragments only when the server's state differs from the state held in
     * infoEntity.
     */
    private void refreshAuctionState() {
        if (infoEntity != null && !stateLoading) {
            stateLoading = true;
            NetService.getInstance().auctionInfo(infoEntity.getObjectId())
                    .compose(this.<AuctionInfoEntity>bindLifeCycle())
                    .subscribe(new CustomApiCallback<AuctionInfoEntity>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            stateLoading = false;
                        }

                        @Override
                        public void onNext(AuctionInfoEntity auctionInfoEntity) {
                            if (infoEntity != null && infoEntity.getState() != auctionInfoEntity.getState())
                                refreshSceneFragment();
                            stateLoading = false;
                        }
                    });
        }
    }

    /**
     * The no-sale button passes status 1 to finishAuction and the end button passes 0. The state
     * button reopens when the state is 4 or the auction is paused, and pauses otherwise.
     */
    public void onControlClick(int viewId) {
        if (infoEntity == null)
            return;
        switch (viewId) {
            case R.id.tv_abortive:
                finishAuction(infoEntity, 1, "确定要流拍吗？");
                break;
            case R.id.tv_bargain:
                finishAuction(infoEntity, 0, "确定要结束拍卖吗？");
                break;
            case R.id.tv_count_down:
                tenCountDown();
                break;
            case R.id.tv_state:
                if (infoEntity.getState() == 4 || infoEntity.isPaused())
                    onOpenClick(infoEntity);
                else
                    onStopClick(infoEntity);
                break;
        }
    }

    /**
     * A second tap cancels the countdown. Starting first resets any earlier countdown, marks the
     * button here and in each scene fragment, and sends a start message, then sends the current
     * count once a second, all with link type 10. Trace: ten starts at 10; tick 1 sends "10" and
     * leaves 9; tick 11 sends "0", ten becomes -1 and the countdown closes, so 11 numbers go out
     * over 11 seconds.
     */
    private void tenCountDown() {
        if (tvCountDown.isSelected()) {
            closeTenCountDown();
        } else {
            closeTenCountDown();
            tvCountDown.setSelected(true);
            tvCountDown.setText("取消计时");
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0)
                for (Fragment fragment : fragments) {
                    if (fragment instanceof AuctionSceneFragment) {
                        ((AuctionSceneFragment) fragment).setCountDownSelected(true);
                        ((AuctionSceneFragment) fragment).setCountDownText("取消计时");
                    }
                }
            sendTextMessage("开始倒计时", 10, null, null);
            ten = 10;
            tenSubscribe = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                    .compose(this.<Long>bindLifeCycle())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomApiCallback<Long>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            closeTenCountDown();
                        }

                        @Override
                        public void onNext(Long aLong) {
                            // Skips the send if the countdown was cancelled between ticks.
                            if (tenSubscribe != null && !tenSubscribe.isUnsubscribed()) {
                                sendTextMessage(String.valueOf(ten), 10, null, null);
                            }
                            ten--;
                            if (ten < 0)
                                closeTenCountDown();
                        }
                    });
        }
    }

    /**
     * Resets the button's label and selection here and in the scene fragments even when no
     * countdown is running, so it also serves as the cancel and error path.
     */
    protected void closeTenCountDown() {
        if (tenSubscribe != null && !tenSubscribe.isUnsubscribed()) {
            tenSubscribe.unsubscribe();
            tenSubscribe = null;
        }
        tvCountDown.setSelected(false);
        tvCountDown.setText("倒数10秒");
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0)
            for (Fragment fragment : fragments) {
                if (fragment instanceof AuctionSceneFragment) {
                    ((AuctionSceneFragment) fragment).setCountDownSelected(false);
                    ((AuctionSceneFragment) fragment).setCountDownText("倒数10秒");
                }
            }
    }

    /**
     * Only an auction in state 1 can be ended; any other state returns without a dialog. The
     * request runs only after confirmation.
     */
    private void finishAuction(final AuctionInfoEntity infoEntity, final int status, String message) {
        if (infoEntity.getState() != 1)
            return;
        showTipDialog(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestFinish(infoEntity, status);
            }
        });
    }

    /**
     * On success, a null winner means the item went unsold, and a no-sale message with link type 7
     * goes out. Otherwise a congratulation naming the winner goes out with link type 8.
     */
    private void requestFinish(final AuctionInfoEntity infoEntity, final int status) {
        if (!isFinishing) {
            isFinishing = true;
            NetService.getInstance().auctionFinish(infoEntity.getObjectId(), status)
                    .compose(bindLifeCycle())
                    .subscribe(new CustomApiCallback<UserEntity>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            isFinishing = false;
                        }

                        @Override
                        public void onNext(UserEntity userEntity) {
                            showToast("操作成功");
                            sendTextMessage(userEntity == null ? String.format("很遗憾，拍品 %s 流拍", infoEntity.getTitle()) :
                                            String.format("恭喜 %s 成功拍得 %s", userEntity.getNickName(), infoEntity.getTitle()),
                                    userEntity == null ? 7 : 8,
                                    null, null);
                            isFinishing = false;
                        }
                    });
        }
    }

    /**
     * The entity travels through OnClickWithObjectListener and reaches requestOpen as the extra
     * argument.
     */
    public void onOpenClick(final AuctionInfoEntity infoEntity) {
        showTipDialog("确定要开启拍卖吗？", new OnClickWithObjectListener<AuctionInfoEntity>(infoEntity) {
            @Override
            public void onClick(DialogInterface dialog, int which, AuctionInfoEntity extra) {
                requestOpen(extra);
            }
        });
    }

    /**
     * auctionSpeak with true reopens the auction, and success announces the reopening with link
     * type 6. isOpenning blocks a second request until this one finishes.
     */
    private void requestOpen(final AuctionInfoEntity infoEntity) {
        if (!isOpenning) {
            isOpenning = true;
            NetService.getInstance().auctionSpeak(infoEntity.getObjectId(), true)
                    .compose(bindLifeCycle())
                    .subscribe(new CustomApiCallback<String>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            isOpenning = false;
                        }

                        @Override
                        public void onNext(String userEntity) {
                            showToast("开启成功");
                            sendTextMessage(String.format("拍品 %s 重新开启", infoEntity.getTitle()), 6, null, null);
                            isOpenning = false;
                        }
                    });
        }
    }

    public void onStopClick(final AuctionInfoEntity infoEntity) {
        showTipDialog("确定要暂停进行中的拍卖吗？", new OnClickWithObjectListener<AuctionInfoEntity>(infoEntity) {
            @Override
            public void onClick(DialogInterface dialog, int which, AuctionInfoEntity extra) {
                requestStop(extra);
            }
        });
    }

    /**
     * auctionSpeak with false pauses the auction, and success announces the pause with link type
     * 5.
     */
    private void requestStop(final AuctionInfoEntity infoEntity) {
        if (!isStopping) {
            isStopping = true;
            NetService.getInstance().auctionSpeak(infoEntity.getObjectId(), false)
                    .compose(bindLifeCycle())
                    .subscribe(new CustomApiCallback<String>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            isStopping = false;
                        }

                        @Override
                        public void onNext(String userEntity) {
                            showToast("暂停成功");
                            sendTextMessage(String.format("拍品 %s 暂停拍卖", infoEntity.getTitle()), 5, null, null);
                            isStopping = false;
                        }
                    });
        }
    }

    /**
     * Shared confirm dialog: the positive button runs the listener, and the negative button only
     * closes it.
     */
    private void showTipDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage msg : list) {
            long elements = msg.getElementCount();
            for (int i = 0; i < elements; i++) {
                TIMElem elem = msg.getElement(i);
                if (elem instanceof TIMCustomElem) {
                    TIMCustomElem customElem = (TIMCustomElem) elem;
                    String dataStr = null;
                    try {
                        dataStr = new String(customElem.getData(), "UTF-8");
                        Logger.i(dataStr);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(dataStr)) {
                        AuctionTimEntity timEntity = null;
                        try {
                            timEntity = JSON.parseObject(dataStr, AuctionTimEntity.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (timEntity != null && timEntity.getAuctionId() == auctionId) {
                            // A next-auction id equal to this auction's own id is ignored.
                            if (timEntity.getNextAuctionId() != null && timEntity.getNextAuctionId() > 0) {
                                if (auctionId != timEntity.getNextAuctionId()) {
                                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                                    if (fragments != null && fragments.size() > 0)
                                        for (Fragment fragment : fragments) {
                                            if (fragment instanceof AuctionSceneFragment)
                                                ((AuctionSceneFragment) fragment).showNextAuction(timEntity.getNextAuctionId(), fromAuctioneerCenter);
                                        }
                                }
                            } else if (timEntity.isRefresh()) {
                                Logger.i(dataStr);
                                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                                if (fragments != null && fragments.size() > 0)
                                    for (Fragment fragment : fragments) {
                                        if (fragment instanceof AuctionSceneFragment)
                                            ((AuctionSceneFragment) fragment).countDownFresh(0);
                                    }
                            } else {
                                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                                if (fragments != null && fragments.size() > 0)
                                    for (Fragment fragment : fragments) {
                                        if (fragment instanceof AuctionSceneFragment) {
                                            // type 1001 clears the message list
                                            if (timEntity.getType() != 1001)
                                                ((AuctionSceneFragment) fragment).loadMore();
                                            else
                                                ((AuctionSceneFragment) fragment).loadClear();
                                        }
                                    }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Stops the state poll and detaches the listeners added in initViews.
        closeCountDown();
        TIMManager.getInstance().removeMessageListener(this);
        if (keyboardChangeListener != null)
            keyboardChangeListener.destroy();
        super.onDestroy();
    }

    /**
     * Does nothing when no user is stored. If TIM has no session, or one for another identifier,
     * it logs in first and joinGroup runs from the login callback; a matching session joins right
     * away.
     */
    private void timInit() {
        UserEntity userEntity = DataSharedPreferences.getUserBean();
        if (userEntity != null) {
            String loginUserId = TIMManager.getInstance().getLoginUser();
            String accountId = userEntity.getImIdentifier();
            if (loginUserId == null || !TextUtils.equals(loginUserId, accountId)) {
                toLoginTim(userEntity);
            } else {
                joinGroup();
            }
        }
    }

    private void toLoginTim(UserEntity userEntity) {
        // CommonUtil.initTim runs before the login call.
        CommonUtil.initTim(this, getApplicationContext());
        if (userEntity != null) {
            // 登录
            TIMManager.getInstance().login(
                    // 用户 id
                    userEntity.getImIdentifier(),
                    // 签名
                    userEntity.getImUserSig(),
                    new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            Logger.d(String.format("TIM login failed.\ncode: %s\nerrmsg: %s", code, desc));
                        }

                        @Override
                        public void onSuccess() {
                            Logger.d("TIM login succ");
                            joinGroup();
                        }
                    });
        }
    }

    /**
     * Joins the same "AUCTION_ROOM_CHAT" group that sendTimMessage targets. Results are only
     * logged, and nothing is retried.
     */
    private void joinGroup() {
        TIMGroupManager.getInstance().applyJoinGroup("AUCTION_ROOM_CHAT", "Auction", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Logger.d(String.format("join group failed.\ncode: %s\nerrmsg: %s", i, s));
            }

            @Override
            public void onSuccess() {
                Logger.d("join group succ");
            }
        });
    }
}
