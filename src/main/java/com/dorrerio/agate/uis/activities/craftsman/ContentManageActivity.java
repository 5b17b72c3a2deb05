/*
 * Shows a three-tab pager for managing shared content, with tabs for the content list, thumbs
 * (likes) and comments. getData puts TabPagerEntity items with type codes 0, 1 and 2 into mItems
 * and then builds the pager. getContent turns each tab's type code into its fragment. The header's
 * right button opens ContentEditActivity.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.uis.fragments.crafstman.ContentCommentsFragment;
import com.dorrerio.agate.uis.fragments.crafstman.ContentManageFragment;
import com.dorrerio.agate.uis.fragments.crafstman.ContentThumbsFragment;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;
import com.leo.afbaselibrary.utils.ScreenUtil;

/**
 * Description : 内容管理
 */

public class ContentManageActivity extends BaseTabActivity<TabPagerEntity> {

    @BindView(R.id.pre_v_right)
    ImageView preVRight;

    @Override
    public Fragment getContent(int position) {
        // Chooses the fragment by the tab's type, not its position. For example, the second tab
        // has type 1 and gets ContentThumbsFragment. Type 0 and any unknown type fall through to
        // ContentManageFragment.
        switch (mItems.get(position).getType()) {
            case 1:
                return ContentThumbsFragment.newInstance();
            case 2:
                return ContentCommentsFragment.newInstance();
            default:
                return ContentManageFragment.newInstance();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_content_manage;
    }

    @Override
    protected void getData() {
        mItems.add(new TabPagerEntity("内容", 0));
        mItems.add(new TabPagerEntity("赞", 1));
        mItems.add(new TabPagerEntity("评论", 2));
        // A limit of 3 covers more than the two neighbours of any tab, so all three tab fragments
        // stay alive while the user switches tabs.
        mPager.setOffscreenPageLimit(3);
        // Runs after the items are added, because getContent reads mItems while the pager is
        // built.
        initPager();
    }

    @Override
    protected String getTitleText() {
        return "分享管理";
    }

    @Override
    protected void initTabView() {
        mTabLayout.setTextSize(ScreenUtil.sp2px(15));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        preVRight.setImageResource(R.drawable.ic_add_craftsman);
    }

    @OnClick(R.id.pre_v_right)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // ContentEditActivity receives this boolean under key value_1, the same key the share
        // screen uses for its entity extra.
        bundle.putBoolean("value_1", false);
        startActivity(ContentEditActivity.class, bundle);
    }
}
