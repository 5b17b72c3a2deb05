/*
 * Shows a paged invite list headed by a cover image, two labels and a totals item, and lets the
 * user share an invite. loadData fetches each page; page 1 rebuilds the header rows and captures
 * the share data that onInviteClick later hands to a share dialog built on first use. A dismissal
 * reported as successful calls onCommonShareSuccess, which reports the share to the server.
 * Tapping the totals row opens InviteDetailsActivity, and the right toolbar icon opens an
 * agreement page.
 */
package com.dorrerio.agate.uis.activities.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.InviteDataEnity;
import com.dorrerio.agate.entities.InviteGiftsTotalEntity;
import com.dorrerio.agate.entities.InviteHeadImgHolder;
import com.dorrerio.agate.entities.InviteShareEntity;
import com.dorrerio.agate.entities.InviteUserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.AgreementActivity;
import com.dorrerio.agate.uis.adapters.InviteGiftsAdapter;
import com.dorrerio.agate.uis.dialogs.AgateShareDialog;
import com.dorrerio.library.social.BaseSharePramsProvider;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.orhanobut.logger.Logger;

/**
 * <p>
 * 邀请有礼
 */
public class InviteGiftsActivity extends BaseStateRefreshingLoadingActivity<Object> implements InviteGiftsAdapter.OnClickListener {
    @BindView(R.id.pre_v_right)
    ImageView preVRight;
    /**
     * Share title, content, link and logo taken from the page-1 totals; it stays null until the
     * first page loads, and until then onInviteClick does nothing.
     */
    protected InviteShareEntity inviteShareEntity;

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        // The adapter gets mItems, a mixed list of a header holder, label strings, the totals
        // entity and user entities, and this activity as its invite-click listener.
        return new InviteGiftsAdapter(this, mItems, this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_invite_gifts;
    }

    @Override
    protected String getTitleText() {
        return "邀请有礼";
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Replaces the right toolbar icon; its clicks go to onViewClicked.
        preVRight.setImageResource(R.drawable.ic_rule_gray);
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().inviteRecords(page).compose(this.<InviteDataEnity>bindLifeCycle())
                .subscribe(new CustomApiCallback<InviteDataEnity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(InviteDataEnity inviteEntity) {
                        PageListEntity<InviteUserEntity> inviteUserEntityPageListEntity = inviteEntity.getUsers();
                        // A missing user page or content list throws a ResultException with code
                        // 9001 instead of touching mItems.
                        if (inviteUserEntityPageListEntity == null || inviteUserEntityPageListEntity.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        } else {
                            // Only the first page resets the list: it clears mItems and rebuilds
                            // the header in the order cover, first label, totals, then the second
                            // label only when this page has users. Later pages only append users.
                            if (1 == page) {
                                InviteGiftsTotalEntity total = inviteEntity.getTotal();
                                if (total == null) {
                                    // Page 1 also needs the totals, since the share data and the
                                    // header come from them.
                                    throw new ResultException(9001, "返回参数异常");
                                }
                                inviteShareEntity = new InviteShareEntity(total.getShareTitle(), total.getShareContent(), total.getShareLink(), total.getLogo());
                                mItems.clear();
                                mItems.add(new InviteHeadImgHolder(total.getCover()));
                                mItems.add("我的邀请战绩");
                                mItems.add(total);
                                if (inviteUserEntityPageListEntity.getContent().size() > 0) {
                                    mItems.add("邀请记录");
                                }
                            }
                            mItems.addAll(inviteUserEntityPageListEntity.getContent());
                            // Passes success and the server's total page count to the base class.
                            loadingComplete(true, inviteUserEntityPageListEntity.getTotalPages());
                        }
                    }
                });
    }

    /**
     * Built on the first invite tap that has share data and reused after that;
     * baseSharePramsProvider is the provider it was built with.
     */
    private AgateShareDialog shareDialog;
    private BaseSharePramsProvider<InviteShareEntity> baseSharePramsProvider;

    @Override
    public void onInviteClick() {
        // Before page 1 arrives there is nothing to share, so the tap is ignored.
        if (this.inviteShareEntity == null) {
            return;
        }
        if (shareDialog == null) {
            baseSharePramsProvider = new BaseSharePramsProvider<InviteShareEntity>(this);
            shareDialog = new AgateShareDialog(this, baseSharePramsProvider);
            shareDialog.setOnShareDismissListener(new AgateShareDialog.OnShareDismissListener() {
                @Override
                public void onShareSuccess() {

                }

                @Override
                public void onDismiss(boolean shareSuccess) {
                    // Only a dismissal flagged as successful reports the share; onShareSuccess
                    // does nothing.
                    if (shareSuccess) {
                        onCommonShareSuccess();
                    }
                }
            });
        }
        // The provider is updated on every tap, so a reused dialog shares the data from the latest
        // page-1 load.
        baseSharePramsProvider.setShareEntity(inviteShareEntity);
        shareDialog.show();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
        super.onItemClick(view, holder, o, position);
        if (o != null) {
            // Only the totals row navigates; the cover, labels and user rows get just the base
            // handling.
            if (o instanceof InviteGiftsTotalEntity) {
                startActivity(InviteDetailsActivity.class);
            }
        }
    }

    /**
     * Tells the server a share happened; both outcomes are only logged, so the user sees nothing
     * either way.
     */
    private void onCommonShareSuccess() {
        NetService.getInstance().inviteSuccess().compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {

                    @Override
                    protected void onResultError(ApiException ex) {
                        Logger.i("rest/user/inviteSuccess failed");
                    }

                    @Override
                    public void onNext(String s) {
                        Logger.i("rest/user/inviteSuccess success");
                    }
                });
    }

    @OnClick(R.id.pre_v_right)
    public void onViewClicked() {
        // Opens AgreementActivity with a fixed title and the type value 7.
        AgreementActivity.start(this, "邀请互相关注规则介绍", 7);
    }
}
