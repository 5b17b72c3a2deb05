/*
 * Shows a paged list of one user's fans, each row with avatar and nickname, and opens a fan's page
 * on tap. loadData fetches one page for userId. Page 1 replaces mItems and later pages append to
 * it, and loadingComplete reports the outcome with the total page count. initState then chooses
 * between the list, the empty placeholder and the error view from that outcome and the current
 * page.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dorrerio.agate.R;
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

public class FansListActivity extends BaseStateRefreshingLoadingActivity<UserEntity> {

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * The user whose fans are listed. It is read from the intent extra value_1 in getTitleText,
     * defaults to 0 when absent, and is passed to every page request.
     */
    private long userId;

    @Override
    protected String getTitleText() {
        // Assigned here as a side effect, so the title must be requested before the first loadData
        // for the right user to be queried.
        userId = getIntent().getLongExtra("value_1", 0);
        return "我的粉丝";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_fans_list;
    }

    @Override
    protected MultiItemTypeAdapter<UserEntity> getAdapter() {
        // Rows use the activity_craftsman_fans_item layout and are bound over mItems, which
        // loadData fills.
        return new BaseAdapter<UserEntity>(this, R.layout.activity_craftsman_fans_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, UserEntity entity, int position) {
                holder.setAvatarImage(R.id.img_head, entity.getHeadLink());
                holder.setTextNotHide(R.id.tv_name, entity.getNickName());
            }
        };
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
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, UserEntity o, int position) {
        super.onItemClick(view, viewHolder, o, position);
        // A null item is ignored; otherwise the tapped user is handed to JumpUtils to open their
        // page.
        if (o != null) {
            JumpUtils.getInstance().jumpToPager(this, o);
        }
    }

    @Override
    protected void initState(boolean state) {
        if (state) {
            // On success the empty placeholder appears only when page 1 came back with no items;
            // an empty later page keeps the list visible.
            llEmpty.setVisibility(mCurrPage == 1 && mItems.size() == 0 ? View.VISIBLE : View.GONE);
            stateLayout.showContentView();
        } else {
            // On failure the error view is shown only for the first page; a failed later page
            // leaves the rows already loaded in place.
            if (mCurrPage == 1) {
                stateLayout.showErrorView(getString(R.string.error));
            }
        }
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance()
                .craftsmanFansList(userId, page)
                .compose(this.<PageListEntity<UserEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<UserEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<UserEntity> entity) {
                        // A null body or null content throws ResultException 9001 before mItems is
                        // touched, so the list is never partly updated.
                        if (entity == null || entity.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Example: page 1 with 10 users clears the list and leaves 10; page 2 with
                        // 10 more gives 20.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(entity.getContent());
                        // The total page count from the response goes to loadingComplete together
                        // with the success flag.
                        loadingComplete(true, entity.getTotalPages());
                    }
                });
    }
}
