/*
 * Shows one paged tab of craftsman search results in a list with horizontal dividers. The keyword
 * arrives as an argument, is read in init, and feeds every loadData(page) call; onParamsChange
 * replaces it and starts a refresh. An inline BaseAdapter draws each row from the result and its
 * nested user, and a tap opens that user's page.
 */
package com.dorrerio.agate.uis.fragments.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CraftsmanSearchEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.others.OnParamsChangeInterface;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * 搜索工匠界面
 */
public class SearchCraftsmanFragment extends BaseStateRefreshLoadingFragment<CraftsmanSearchEntity> implements OnParamsChangeInterface, LazyFragmentPagerAdapter.Laziable {

    public static SearchCraftsmanFragment newInstance(String keyWord) {

        Bundle args = new Bundle();
        args.putString("value_1", keyWord);
        SearchCraftsmanFragment fragment = new SearchCraftsmanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String keyWord;

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_craftsman;
    }

    @Override
    protected MultiItemTypeAdapter<CraftsmanSearchEntity> getAdapter() {
        return new BaseAdapter<CraftsmanSearchEntity>(getContext(), R.layout.fragment_search_craftsman_item, mItems) {
            @Override
            protected void convert(CommonHolder helper, CraftsmanSearchEntity item, int position) {
                // A result without a user is drawn with an empty UserEntity, so the lookups below
                // never dereference a null user.
                UserEntity user = item.getUser() != null ? item.getUser() : new UserEntity();
                helper.setAvatarImage(R.id.img_head, user.getHeadLink());
                helper.setTextNotHide(R.id.tv_name, user.getNickName());
                // praiseRate is scaled by 100 before formatting, so a rate of 0.5 is passed on as
                // 50. tv_fans shows this rating, while tv_attention shows the fan count.
                helper.setTextNotHide(R.id.tv_fans, String.format("好评率%s", CommonUtil.getMayTwoFloat(item.getPraiseRate() * 100)));
                helper.setTextNotHide(R.id.tv_attention, String.valueOf(item.getFansNum()));
                // The like view in this item layout is hidden on every row.
                helper.setVisible(R.id.tv_thumb_up, false);
                // An empty or null intro is replaced by a fixed placeholder after the same prefix.
                helper.setTextNotHide(R.id.tv_intro, String.format("个人简介：%s",
                        TextUtils.isEmpty(user.getIntro()) ? "无" : user.getIntro()));
            }
        };
    }

    @Override
    protected void setDivider() {
        // Without a context the divider is skipped.
        if (getContext() != null) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(R.color.black_divider).marginResId(R.dimen.spacing_default).sizeResId(R.dimen.spacing_divider).build());
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The keyword is copied out before super.init so it is set before the base class's init
        // runs.
        if (getArguments() != null) {
            keyWord = getArguments().getString("value_1");
        }
        super.init(savedInstanceState);
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().serarchCraftsman(keyWord, page)
                .compose(this.<PageListEntity<CraftsmanSearchEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<CraftsmanSearchEntity>>() {

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // Errors end the load as failed and leave the current items untouched.
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<CraftsmanSearchEntity> craftsmanSearchEntityPageListEntity) {
                        // A null body or content list becomes a ResultException with code 9001
                        // before any item is touched.
                        if (craftsmanSearchEntityPageListEntity == null || craftsmanSearchEntityPageListEntity.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the list; later pages append to it.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(craftsmanSearchEntityPageListEntity.getContent());
                        loadingComplete(true, craftsmanSearchEntityPageListEntity.getTotalPages());
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, CraftsmanSearchEntity craftsmanSearchEntity, int position) {
        super.onItemClick(view, holder, craftsmanSearchEntity, position);
        // Only results with a user can be opened. The user entity is handed to jumpToPager, and
        // the host must be a BaseActivity.
        if (craftsmanSearchEntity != null && craftsmanSearchEntity.getUser() != null) {
            JumpUtils.getInstance().jumpToPager((BaseActivity) getActivity(), craftsmanSearchEntity.getUser());
        }
    }

    @Override
    public void onParamsChange(Object... params) {
        // Expects the new keyword as the first argument; autoRefresh starts a new load with it.
        keyWord = (String) params[0];
        autoRefresh();
    }
}
