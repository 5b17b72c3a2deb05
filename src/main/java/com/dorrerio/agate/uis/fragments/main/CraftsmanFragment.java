/*
 * Dashboard tab. Each refresh shows the stored user's avatar and name, then loads a summary from
 * the server through the fragment's lifecycle binding and fills the income and order counters.
 * Success reports loadingComplete(0); an API error shows a toast and reports loadingComplete(3). A
 * refresh runs through the base refresh flow and again each time the tab becomes visible while its
 * view exists. onViewClicked routes each entry to its screen and passes any tab, id or flag in a
 * bundle under "value_1".
 */
package com.dorrerio.agate.uis.fragments.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.entities.CraftsmanMineEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.MainActivity;
import com.dorrerio.agate.uis.activities.craftsman.ContentManageActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanConversationsActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanIncomeActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanInviteActivity;
import com.dorrerio.agate.uis.activities.craftsman.FansListActivity;
import com.dorrerio.agate.uis.activities.craftsman.OrderManageActivity;
import com.dorrerio.agate.uis.activities.craftsman.ProductManageActivity;
import com.dorrerio.agate.uis.activities.craftsman.StatisticsManageActivity;
import com.dorrerio.agate.uis.activities.user.NormalMessageListActivity;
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
 * "匠人" tab of craftsmen (types 1 and 2): the counters of rest/craftsman/center/info and the entries to the
 * craftsman centre. img_info opens CraftsmanDrawerFragment's drawer in MainActivity.
 */
public class CraftsmanFragment extends BaseStateRefreshFragment {
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_today_money)
    TextView tvTodayMoney;
    @BindView(R.id.tv_paid_order)
    TextView tvPaidOrder;
    @BindView(R.id.tv_browser_product)
    TextView tvBrowserProduct;
    @BindView(R.id.tv_browser_share)
    TextView tvBrowserShare;
    @BindView(R.id.tv_wait_send)
    TextView tvWaitSend;
    @BindView(R.id.tv_wait_return)
    TextView tvWaitReturn;
    @BindView(R.id.tv_product_manage)
    TextView tvProductManage;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_craftsman;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setHeadViewPadding(getActivity(), flTitle);
        // Only product craftsmen (type 2) manage products.
        tvProductManage.setVisibility(AppContent.getInstance().isProductCraftsman() ? View.VISIBLE : View.GONE);
        super.init(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // MainActivity marks the tab visible on each resume, so the counters follow the screens opened from here.
        if (isVisibleToUser && getView() != null) {
            // getView() is null when the hint arrives before the view exists, and the bound views
            // would still be null then; each return to view reruns the whole refresh, network call
            // included.
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Read from local storage on every refresh; a missing user gives an empty name and an
        // empty avatar URL.
        UserEntity user = DataSharedPreferences.getUserBean();
        GlideUtils.loadAvatarImage(getContext(), user != null ? user.getHeadLink() : "", imgHead);
        tvName.setText(user != null ? user.getNickName() : "");
        NetService.getInstance().craftsmanMine().compose(this.<CraftsmanMineEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<CraftsmanMineEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // A failed request leaves the counter texts as they were and only shows
                        // the message.
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(CraftsmanMineEntity entity) {
                        // A null body becomes a ResultException with code 9001 instead of being
                        // dereferenced below.
                        if (entity == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // A missing income is formatted by getMayTwoFloat as 0.
                        Double money = entity.getTodayMoney();
                        tvTodayMoney.setText(String.format("今日收入 ￥%s",
                                CommonUtil.getMayTwoFloat(money != null ? money : 0)));
                        // number() turns a missing count into 0, so a null paid-order count reads
                        // "已付款订单 0".
                        tvPaidOrder.setText(String.format("已付款订单 %s", number(entity.getPaidOrder())));
                        tvBrowserProduct.setText(String.format("作品浏览 %s", number(entity.getBrowserProduct())));
                        // Share views and the unread system count are formatted as returned,
                        // without number().
                        tvBrowserShare.setText(String.format("分享浏览 %s", entity.getBrowserShare()));
                        tvWaitSend.setText(String.format("待发货(%s)", number(entity.getWaitSend())));
                        tvWaitReturn.setText(String.format("售后(%s)", number(entity.getWaitReturn())));
                        tvMessage.setText(String.format("系统消息(%s)", entity.getUnreadSystem()));
                        // Reported only after every counter text is set.
                        loadingComplete(0);
                    }
                });
    }

    /**
     * Unboxes a nullable count: null gives 0, 7 gives 7.
     */
    private static long number(Long value) {
        return value != null ? value : 0;
    }

    @OnClick({R.id.img_info, R.id.ll_user, R.id.ll_statistics, R.id.tv_income, R.id.tv_wait_send,
            R.id.tv_wait_return, R.id.tv_product_manage, R.id.tv_content_manage,
            R.id.tv_conversations, R.id.tv_fans, R.id.tv_invite, R.id.tv_message})
    public void onViewClicked(View view) {
        // Null once the fragment is detached; a late click then does nothing.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A fresh bundle for each click; only the order, fans and message branches fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.img_info:
                // Only MainActivity is asked to open the drawer; under any other host the tap does
                // nothing.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).openDrawer();
                }
                break;
            case R.id.ll_user:
                // Assumes the host is a BaseActivity, since the cast throws otherwise; the stored
                // user is passed as it is.
                JumpUtils.getInstance().jumpToPager((BaseActivity) activity, DataSharedPreferences.getUserBean());
                break;
            case R.id.ll_statistics:
                startActivity(StatisticsManageActivity.class);
                break;
            case R.id.tv_income:
                startActivity(CraftsmanIncomeActivity.class);
                break;
            // OrderManageActivity's value_1 is the tab: 待发货, 待付款, 售后, 已完成, 已关闭.
            case R.id.tv_wait_send:
            case R.id.tv_wait_return:
                // Both counters share this branch: tv_wait_return puts 2 and tv_wait_send puts 0.
                bundle.putInt("value_1", view.getId() == R.id.tv_wait_return ? 2 : 0);
                startActivity(OrderManageActivity.class, bundle);
                break;
            case R.id.tv_product_manage:
                startActivity(ProductManageActivity.class);
                break;
            case R.id.tv_content_manage:
                startActivity(ContentManageActivity.class);
                break;
            case R.id.tv_conversations:
                startActivity(CraftsmanConversationsActivity.class);
                break;
            case R.id.tv_fans:
                // The fans list opens for the logged-in user's own id.
                bundle.putLong("value_1", AppContent.getInstance().getMyUserId());
                startActivity(FansListActivity.class, bundle);
                break;
            case R.id.tv_invite:
                startActivity(CraftsmanInviteActivity.class);
                break;
            case R.id.tv_message:
                // value_1 true: the system messages.
                bundle.putBoolean("value_1", true);
                startActivity(NormalMessageListActivity.class, bundle);
                break;
        }
    }
}
