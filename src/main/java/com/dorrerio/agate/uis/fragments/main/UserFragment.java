/*
 * Shows the account tab for buyers and visitors. onRefresh loads the service-centre questions and,
 * for a logged-in user, the mine counters; showMine writes a MineEntity into the bound views and
 * keeps it in the mine field for later taps. Visitor status is decided each time from whether the
 * Net token is empty, so logging in or out takes effect on the next refresh or tap without any
 * other state. Every tap goes through onViewClicked, which lets settings and consult through for
 * anyone and sends visitors to login before the other entries. The view fields are filled by
 * UserFragment_ViewBinding and are null until it has run.
 */
package com.dorrerio.agate.uis.fragments.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.entities.MineEntity;
import com.dorrerio.agate.entities.NormalOptionEntity;
import com.dorrerio.agate.entities.ServiceCenterEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.ConsultActivity;
import com.dorrerio.agate.uis.activities.auction.MyAuctionActivity;
import com.dorrerio.agate.uis.activities.crowdfunding.MyCrowdfundingActivity;
import com.dorrerio.agate.uis.activities.product.CartActivity;
import com.dorrerio.agate.uis.activities.user.CraftsmanApplyActivity;
import com.dorrerio.agate.uis.activities.user.InviteGiftsActivity;
import com.dorrerio.agate.uis.activities.user.MyAfterSalesActivity;
import com.dorrerio.agate.uis.activities.user.MyAttentionActivity;
import com.dorrerio.agate.uis.activities.user.MyCollectActivity;
import com.dorrerio.agate.uis.activities.user.MyCouponsActivity;
import com.dorrerio.agate.uis.activities.user.MyDepositActivity;
import com.dorrerio.agate.uis.activities.user.MyEvaluateActivity;
import com.dorrerio.agate.uis.activities.user.MyOrderActivity;
import com.dorrerio.agate.uis.activities.user.MyPointsActivity;
import com.dorrerio.agate.uis.activities.user.MyShareActivity;
import com.dorrerio.agate.uis.activities.user.ServiceQuestionActivity;
import com.dorrerio.agate.uis.activities.user.SettingActivity;
import com.dorrerio.agate.uis.activities.user.SignInActivity;
import com.dorrerio.agate.uis.activities.user.UserMessageActivity;
import com.dorrerio.agate.uis.activities.user.UserProfileActivity;
import com.dorrerio.agate.uis.activities.user.VipCenterActivity;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.agate.utils.StatusBarUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshFragment;
import com.leo.afbaselibrary.utils.GlideUtils;

/**
 * "我的" tab of buyers and visitors: the user and the counters of rest/user/mine, the entries to the "my …"
 * screens and the customer-service centre. A visitor is sent to login by every entry that needs an account.
 */
public class UserFragment extends BaseStateRefreshFragment {
    /**
     * Also gets the status-bar padding in init, and opens the profile screen when tapped.
     */
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_order_all)
    TextView tvOrderAll;
    @BindView(R.id.tv_wait_pay)
    TextView tvWaitPay;
    @BindView(R.id.tv_not_send)
    TextView tvNotSend;
    @BindView(R.id.tv_wait_get)
    TextView tvWaitGet;
    @BindView(R.id.tv_wait_comment)
    TextView tvWaitComment;
    @BindView(R.id.tv_cart)
    TextView tvCart;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_auction)
    TextView tvAuction;
    @BindView(R.id.tv_crowdfunding)
    TextView tvCrowdfunding;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.ll_questions)
    LinearLayout llQuestions;
    @BindView(R.id.tv_service_phone)
    TextView tvServicePhone;

    /**
     * Starts as an empty entity, so the apply check in onViewClicked has a value before the first
     * load; each showMine replaces it.
     */
    private MineEntity mine = new MineEntity();

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_user;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Runs before super.init, so the header already has its status-bar padding when the base
        // class continues its initialisation.
        StatusBarUtil.setHeadViewPadding(getActivity(), llHead);
        super.init(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The getView() check skips calls made before the view exists, when the bound fields are
        // still null and onRefresh would fail on them.
        super.setUserVisibleHint(isVisibleToUser);
        // MainActivity marks the tab visible on each resume, so the counters follow the screens opened from here.
        if (isVisibleToUser && getView() != null) {
            onRefresh();
        }
    }

    private boolean isVisitor() {
        // TextUtils.isEmpty is true for both a null and an empty token, so either one counts as a
        // visitor.
        return TextUtils.isEmpty(Net.getInstance().getToken());
    }

    @Override
    public void onRefresh() {
        // Runs for visitors too, and alongside the mine request rather than after it.
        loadServiceCenter();
        if (isVisitor()) {
            // An empty entity replaces whatever a previous login left in the views, so a visitor
            // sees no figures from an old account.
            showMine(new MineEntity());
            loadingComplete(0);
            return;
        }
        NetService.getInstance().mine().compose(this.<MineEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<MineEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // On error the views keep their previous values; only the toast and the
                        // loading state change.
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(MineEntity entity) {
                        if (entity == null) {
                            // Thrown inside onNext so the subscriber's error path handles it and
                            // showMine never receives null.
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // The stored user keeps the red-card state that prices and red-card-only items check.
                        UserEntity user = DataSharedPreferences.getUserBean();
                        // The stored user is rewritten only when the flag differs, which avoids a
                        // save on every refresh; when no user is stored, nothing is written.
                        if (user != null && user.isRedVip() != entity.isRedVip()) {
                            user.setRedVip(entity.isRedVip());
                            DataSharedPreferences.saveUserBean(user);
                        }
                        showMine(entity);
                        loadingComplete(0);
                    }
                });
    }

    private void showMine(MineEntity entity) {
        // Kept so onViewClicked can read the application status without another request.
        mine = entity;
        GlideUtils.loadAvatarImage(getContext(), entity.getHeadLink(), imgHead);
        // For visitors the name row becomes the login prompt, decided by the token rather than by
        // the entity.
        tvName.setText(isVisitor() ? "登录/注册" : entity.getNickName());
        tvVip.setText(entity.isRedVip() ? "红卡会员" : "开通红卡会员");
        tvMessage.setText(count("消息", entity.getUnredMessageNum()));
        tvOrderAll.setText(count("我的订单", entity.getMyOrderNum()));
        tvWaitPay.setText(count("待付款", entity.getWaitPayNum()));
        tvNotSend.setText(count("待发货", entity.getNotSendNum()));
        tvWaitGet.setText(count("待收货", entity.getWaitGetNum()));
        tvWaitComment.setText(count("待评价", entity.getWaitCommentNum()));
        tvCart.setText(count("购物车", entity.getShopCarNum()));
        tvCoupon.setText(count("优惠券", entity.getCoupon()));
        // Unlike the count rows, points and deposit always show their number, even when it is
        // zero.
        tvPoints.setText(String.format("积分 %s", CommonUtil.getMayTwoFloat(entity.getIntegral())));
        tvDeposit.setText(String.format("保证金 ￥%s", CommonUtil.getMayTwoFloat(entity.getBond())));
        tvAuction.setText(count("我的拍卖", entity.getAuctionNum()));
        tvCrowdfunding.setText(count("我的团购", entity.getCrowdFundNum()));
        tvAttention.setText(count("我的关注", entity.getCollectNum()));
        // applyStatus 1: the craftsman application waits for review.
        tvApply.setText(entity.getApplyStatus() == 1 ? "匠人申请审核中" : "申请成为匠人");
    }

    private static String count(String name, long number) {
        // count("待付款", 3) gives "待付款(3)"; count("待付款", 0) and any negative number give the bare
        // label "待付款".
        return number > 0 ? String.format("%s(%s)", name, number) : name;
    }

    /**
     * The question categories (a category opens ServiceQuestionActivity) and the service phone.
     */
    private void loadServiceCenter() {
        NetService.getInstance().serviceCenterQuestions().compose(this.<ServiceCenterEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<ServiceCenterEntity>() {
                    // Errors are ignored, so a failed load leaves the earlier rows and phone text
                    // in place.
                    @Override
                    protected void onResultError(ApiException ex) {
                    }

                    @Override
                    public void onNext(ServiceCenterEntity entity) {
                        // The rows are cleared before the null check, so repeated refreshes never
                        // stack duplicate rows and a null answer leaves the list empty.
                        llQuestions.removeAllViews();
                        if (entity == null) {
                            return;
                        }
                        if (entity.getQuestiones() != null) {
                            for (final NormalOptionEntity option : entity.getQuestiones()) {
                                // The layout's root has to be a TextView or this cast fails;
                                // attachToRoot is false because addView below adds the row.
                                TextView row = (TextView) LayoutInflater.from(getContext())
                                        .inflate(R.layout.fragment_user_question, llQuestions, false);
                                row.setText(option.getName());
                                row.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        // The captured option travels as a Parcelable under
                                        // value_1.
                                        bundle.putParcelable("value_1", option);
                                        startActivity(ServiceQuestionActivity.class, bundle);
                                    }
                                });
                                llQuestions.addView(row);
                            }
                        }
                        if (entity.getAboutUs() != null) {
                            // Updated only when aboutUs is present; otherwise the previous phone
                            // text stays.
                            tvServicePhone.setText(String.format("客服电话 %s", entity.getAboutUs().getPhone()));
                        }
                    }
                });
    }

    @OnClick({R.id.ll_head, R.id.tv_vip, R.id.tv_message, R.id.tv_order_all, R.id.tv_wait_pay, R.id.tv_not_send,
            R.id.tv_wait_get, R.id.tv_wait_comment, R.id.tv_after_sales, R.id.tv_cart, R.id.tv_coupon, R.id.tv_points,
            R.id.tv_sign_in, R.id.tv_deposit, R.id.tv_auction, R.id.tv_crowdfunding, R.id.tv_collect, R.id.tv_attention,
            R.id.tv_invite, R.id.tv_share, R.id.tv_apply, R.id.tv_setting, R.id.tv_consult})
    public void onViewClicked(View view) {
        BaseActivity activity = (BaseActivity) getActivity();
        // getActivity() is null once the fragment is detached, and taps are then ignored.
        if (activity == null) {
            return;
        }
        switch (view.getId()) {
            // Settings and consult are handled before the visitor check, so both work without an
            // account.
            case R.id.tv_setting:
                startActivity(SettingActivity.class);
                return;
            case R.id.tv_consult:
                // The customer-service page of the backend.
                ConsultActivity.start(activity, "在线客服",
                        System.getProperty("agate.baseUrl", "http://app.example/") + "consult.html");
                return;
        }
        // Every entry below needs an account, so a visitor is sent to login instead.
        if (isVisitor()) {
            JumpUtils.getInstance().jumpToLoginBecauseError(activity);
            return;
        }
        // Only the order cases put anything into this bundle.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_head:
                startActivity(UserProfileActivity.class);
                break;
            case R.id.tv_vip:
                startActivity(VipCenterActivity.class);
                break;
            case R.id.tv_message:
                startActivity(UserMessageActivity.class);
                break;
            // MyOrderActivity's value_1 is the tab: 全部, 待付款, 待发货, 待收货, 已完成.
            case R.id.tv_order_all:
            case R.id.tv_wait_pay:
            case R.id.tv_not_send:
            case R.id.tv_wait_get:
                // Traced through the chain, tv_wait_pay gives 1, tv_not_send 2, tv_wait_get 3, and
                // tv_order_all falls through to 0.
                int tab = view.getId() == R.id.tv_wait_pay ? 1 : view.getId() == R.id.tv_not_send ? 2
                        : view.getId() == R.id.tv_wait_get ? 3 : 0;
                bundle.putInt("value_1", tab);
                startActivity(MyOrderActivity.class, bundle);
                break;
            case R.id.tv_wait_comment:
                startActivity(MyEvaluateActivity.class);
                break;
            case R.id.tv_after_sales:
                startActivity(MyAfterSalesActivity.class);
                break;
            case R.id.tv_cart:
                startActivity(CartActivity.class);
                break;
            case R.id.tv_coupon:
                startActivity(MyCouponsActivity.class);
                break;
            case R.id.tv_points:
                startActivity(MyPointsActivity.class);
                break;
            case R.id.tv_sign_in:
                startActivity(SignInActivity.class);
                break;
            case R.id.tv_deposit:
                startActivity(MyDepositActivity.class);
                break;
            case R.id.tv_auction:
                startActivity(MyAuctionActivity.class);
                break;
            case R.id.tv_crowdfunding:
                startActivity(MyCrowdfundingActivity.class);
                break;
            case R.id.tv_collect:
                startActivity(MyCollectActivity.class);
                break;
            case R.id.tv_attention:
                startActivity(MyAttentionActivity.class);
                break;
            case R.id.tv_invite:
                startActivity(InviteGiftsActivity.class);
                break;
            case R.id.tv_share:
                startActivity(MyShareActivity.class);
                break;
            case R.id.tv_apply:
                // Reads the status from the last showMine; before the first load it is the value
                // held by the initial empty entity.
                if (mine.getApplyStatus() == 1) {
                    showToast("您的申请正在审核中");
                } else {
                    startActivity(CraftsmanApplyActivity.class);
                }
                break;
        }
    }
}
