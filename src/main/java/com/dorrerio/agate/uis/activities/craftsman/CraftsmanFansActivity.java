/*
 * Lists the fans of one user page by page and lets the viewer follow that user. userId comes from
 * the "value_1" intent extra, defaulting to 0, and each loadData call fetches one page of
 * UserEntity items from NetService. Page 1 replaces the list and later pages are appended.
 * initState shows an empty panel or an error view only for the first page. onResume switches the
 * title, empty-state text and follow button depending on whether userId is the current user. A
 * successful follow request triggers a full refresh.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.utils.JumpUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class CraftsmanFansActivity extends BaseStateRefreshingLoadingActivity<UserEntity> {
    @BindView(R.id.tv_empty_tip_text)
    TextView tvEmptyTipText;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    /**
     * Whose fans are listed; used by loadData, the follow request and the is-myself check in
     * onResume.
     */
    private long userId;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @Override
    protected MultiItemTypeAdapter<UserEntity> getAdapter() {
        return new BaseAdapter<UserEntity>(this, R.layout.activity_craftsman_fans_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, UserEntity item, int position) {
                holder.setAvatarImage(R.id.img_head, item.getHeadLink());
                holder.setTextNotHide(R.id.tv_name, item.getNickName());
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_craftsman_fans;
    }

    @Override
    protected String getTitleText() {
        // userId is only assigned here, so code that runs before the base class asks for the title
        // sees 0.
        userId = getIntent().getLongExtra("value_1", 0);
        return "粉丝";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        tvAttention.setSelected(true);
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().craftsmanFansList(userId, page)
                .compose(this.<PageListEntity<UserEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<UserEntity>>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        showToast(e.getDisplayMessage());
                        // A failed request reports a page count of 100000.
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<UserEntity> listEntity) {
                        // A null page or null content is rejected with ResultException code 9001
                        // instead of being added.
                        if (listEntity == null || listEntity.getContent() == null)
                            throw new ResultException(9001, "返回参数异常");
                        // Page 1 starts a fresh list, so a refresh drops old rows; later pages
                        // append to what is loaded.
                        if (1 == page) mItems.clear();
                        mItems.addAll(listEntity.getContent());
                        // The server's total page count is passed on so the base class can tell
                        // when there are more pages.
                        loadingComplete(true, listEntity.getTotalPages());
                    }
                });
    }

    @Override
    protected void initState(boolean isSuccess) {
        if (isSuccess) {
            // The empty panel appears only when page 1 came back with no users; later pages never
            // show it.
            llEmpty.setVisibility(mCurrPage == 1 && mItems.size() == 0 ? View.VISIBLE : View.GONE);
            stateLayout.showContentView();
        } else {
            // A failure on a later page keeps the rows already shown instead of replacing them
            // with the error view.
            if (mCurrPage == 1) stateLayout.showErrorView(getString(R.string.error));
        }
    }

    @Override
    protected void setDivider() {
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.black_divider)
                .marginResId(R.dimen.spacing_default)
                .sizeResId(R.dimen.spacing_divider)
                .build());
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder viewHolder, UserEntity item, int position) {
        super.onItemClick(v, viewHolder, item, position);
        // Opens the tapped fan's page; null items are ignored.
        if (item != null) JumpUtils.getInstance().jumpToPager(this, item);
    }

    @OnClick(R.id.tv_attention)
    public void onViewClicked() {
        // Disabled while the follow request runs so it cannot be sent twice; only the error path
        // enables it again.
        tvAttention.setEnabled(false);
        NetService.getInstance().attention(userId, true).compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        showToast(e.getDisplayMessage());
                        tvAttention.setEnabled(true);
                    }

                    @Override
                    public void onNext(String s) {
                        // On success the list is reloaded, so it includes the new fan.
                        autoRefresh();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume. When viewing one's own fans the follow button is hidden, and
        // the title and empty text use the first-person wording.
        boolean isMySelf = AppContent.getInstance().isMySelf(userId);
        tvAttention.setVisibility(isMySelf ? View.GONE : View.VISIBLE);
        tvTitle.setText(isMySelf ? "我的粉丝" : "TA的粉丝");
        tvEmptyTipText.setText(isMySelf ? "还没有粉丝哦" : "TA当前没有粉丝哦");
    }
}
