/*
 * Shows the user's evaluations in two tabs, pending and done, each titled with a count. getData
 * builds the tab entries in a fixed order, index 0 of type 0 and index 1 of type 1, and
 * getContent, requestNumber and resultNumber all rely on that order. The counts start at zero and
 * are refreshed from the server on every resume after the first, when a token is present, or set
 * directly by fragments through resultNumber. A right-hand icon opens the rules page.
 */
package com.dorrerio.agate.uis.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gerry.scaledelete.ScreenUtil;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.EvaluateNumberEntity;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.AgreementActivity;
import com.dorrerio.agate.uis.fragments.user.MyEvaluatedListFragment;
import com.dorrerio.agate.uis.fragments.user.MyEvaluatingListFragment;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;

import java.util.List;

public class MyEvaluateActivity extends BaseTabActivity<TabPagerEntity> {

    /**
     * False only until the first onResume, so the count request is skipped when the activity is
     * first shown.
     */
    private boolean notFirstIn;
    @BindView(R.id.pre_v_right)
    ImageView preVRight;

    @Override
    public Fragment getContent(int position) {
        // Type 1 gives the evaluated list. Every other type, including the type 0 pending tab,
        // gives the pending list.
        int type = mItems.get(position).getType();
        switch (type) {
            case 1:
                return MyEvaluatedListFragment.newInstance(type);

            default:
                return MyEvaluatingListFragment.newInstance(type);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_evaluate_activity;
    }

    /**
     * Returns plain text with the number after the name. Example: ("待评价", "3") gives "待评价 3".
     */
    private String getNumberSpannable(String name, String number) {
        return String.format("%s %s", name, number);
    }

    @Override
    protected void getData() {
        mItems.add(new TabPagerEntity(getNumberSpannable("待评价", CommonUtil.getOneDigits(0.0)), 0));
        mItems.add(new TabPagerEntity(getNumberSpannable("已评价", CommonUtil.getOneDigits(0.0)), 1));
        // Set before initPager so both tab fragments are kept alive.
        mPager.setOffscreenPageLimit(2);
        initPager();
    }

    @Override
    protected String getTitleText() {
        return "我的评价";
    }

    @Override
    protected void initTabView() {
        mTabLayout.setTextSize(ScreenUtil.sp2px(15));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        preVRight.setImageResource(R.drawable.ic_rule_gray);
    }

    @OnClick(R.id.pre_v_right)
    public void onViewClicked() {
        // Opens the rules page with the title 评价介绍 and the value 6.
        AgreementActivity.start(this, "评价介绍", 6);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 4001 that carries data triggers a refresh.
        if (Activity.RESULT_OK == resultCode && 4001 == requestCode && data != null) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // Only the first pending-list fragment found is refreshed, and fragments of other
            // types are skipped.
            for (Fragment fragment : fragments) {
                if (fragment instanceof MyEvaluatingListFragment) {
                    ((MyEvaluatingListFragment) fragment).autoRefresh();
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Counts are fetched only on resumes after the first and only while a non-empty token
        // exists.
        if (notFirstIn) {
            if (!TextUtils.isEmpty(Net.getInstance().getToken())) {
                requestNumber();
            }
        } else {
            notFirstIn = true;
        }
        super.onResume();
    }

    public void requestNumber(){
        NetService.getInstance().evaluateNum()
                .compose(this.<EvaluateNumberEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<EvaluateNumberEntity>() {
                    @Override
                    public void onNext(EvaluateNumberEntity data) {
                        // A null body throws ResultException 9001, so neither tab title changes.
                        if (data==null){
                            throw new ResultException(9001,"返回参数异常");
                        }
                        mItems.get(0).setTitle(getNumberSpannable("待评价",CommonUtil.getOneDigits(data.getWaitEvaluate())));
                        mItems.get(1).setTitle(getNumberSpannable("已评价",CommonUtil.getOneDigits(data.getHasEvaluate())));
                        mTabLayout.notifyDataSetChanged();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    /**
     * isYes true updates the done tab at index 1, and false updates the pending tab at index 0.
     * The tab layout is then redrawn.
     */
    public void resultNumber(boolean isYes,long number){
        TabPagerEntity entity;
        String tip;
        if (isYes){
            entity = mItems.get(1);
            tip = "已评价";
        }else{
            entity = mItems.get(0);
            tip = "待评价";
        }
        entity.setTitle(getNumberSpannable(tip,CommonUtil.getOneDigits(number)));
        mTabLayout.notifyDataSetChanged();
    }
}
