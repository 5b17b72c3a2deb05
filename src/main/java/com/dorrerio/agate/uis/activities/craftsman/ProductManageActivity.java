/*
 * Shows three tabs of works: public (type 0), not public (type 1) and templates (type 2). Each tab
 * title is the tab's name followed by a count that starts at 0. getData builds the tab entries and
 * then calls initPager. getContent turns each entry into a ProductManageFragment for types 0 and
 * 1, or a TemplateManageFragmet for type 2. resultNumber later puts real counts into the matching
 * titles and redraws the tab layout. The right-hand title button opens ProductEditActivity with
 * "value_1" set to false.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.uis.adapters.UnLazyAdapter;
import com.dorrerio.agate.uis.fragments.crafstman.ProductManageFragment;
import com.dorrerio.agate.uis.fragments.crafstman.TemplateManageFragmet;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;
import com.leo.afbaselibrary.utils.ScreenUtil;

public class ProductManageActivity extends BaseTabActivity<TabPagerEntity> {

    @BindView(R.id.pre_v_right)
    ImageView preVRight;

    @Override
    public Fragment getContent(int position) {
        // The entry's type, not its position, picks the fragment, and any type other than 2 gets a
        // ProductManageFragment for that type.
        return mItems.get(position).getType() != 2 ? ProductManageFragment.newInstance(mItems.get(position).getType())
                : TemplateManageFragmet.newInstance();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_product_manage;
    }

    @Override
    protected void getData() {
        mItems.add(new TabPagerEntity(getNumberSpannable(getPagerName(0), CommonUtil.getOneDigits(0)), 0));
        mItems.add(new TabPagerEntity(getNumberSpannable(getPagerName(1), CommonUtil.getOneDigits(0)), 1));
        mItems.add(new TabPagerEntity(getNumberSpannable(getPagerName(2), CommonUtil.getOneDigits(0)), 2));
        // With exactly three pages, a limit of 3 keeps every page alive once created, so switching
        // tabs does not rebuild them.
        mPager.setOffscreenPageLimit(3);
        initPager();
    }

    @NonNull
    @Override
    protected PagerAdapter getPagerAdapter() {
        return new UnLazyAdapter<>(getSupportFragmentManager(), mItems, this);
    }

    /**
     * Maps a tab type to its name, and an unknown type yields a single space.
     */
    public String getPagerName(int status) {
        switch (status) {
            case 1:
                return "不公开";
            case 0:
                return "公开";
            case 2:
                return "模板";
            default:
                return " ";
        }
    }

    @Override
    protected String getTitleText() {
        return "作品管理";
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
        bundle.putBoolean("value_1", false);
        startActivity(ProductEditActivity.class, bundle);
    }

    private String getNumberSpannable(String sourse, String number) {
        // The count follows the name: number "3" with name "公开" gives "公开 3".
        return String.format("%s %s", sourse, number);
    }

    /**
     * Retitles every tab whose type matches: resultNumber(1, 5) gives the type-1 tab the name
     * "不公开", a space and the text getOneDigits returns for 5.
     */
    public void resultNumber(int type, long number) {
        for (int i = 0; i < mItems.size(); i++) {
            TabPagerEntity entity = mItems.get(i);
            if (entity.getType() == type) {
                entity.setTitle(getNumberSpannable(getPagerName(type), CommonUtil.getOneDigits(number)));
            }
        }
        // Only the entity titles changed, so the tab layout has to be told to redraw them.
        mTabLayout.notifyDataSetChanged();
    }
}
