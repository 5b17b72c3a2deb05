/*
 * Backs the auctioneer's side drawer, which shows the current user's avatar and nickname, opens
 * settings and logs out. onResume reloads the user from DataSharedPreferences on every resume. The
 * generated binding class routes clicks on the settings and logout views to onViewClicked. Logout
 * calls the server, and then, whether the call succeeds or fails, closes the drawer, clears the
 * stored login, opens the login screen and finishes other activities.
 */
package com.dorrerio.agate.uis.fragments.auctioneer;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.MainActivity;
import com.dorrerio.agate.uis.activities.password.LoginActivity;
import com.dorrerio.agate.uis.activities.user.SettingActivity;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.utils.ActivityUtil;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.umeng.analytics.MobclickAgent;

public class AuctioneerDrawerFragment extends BaseFragment {
    public static AuctioneerDrawerFragment newInstance() {
        Bundle args = new Bundle();
        AuctioneerDrawerFragment fragment = new AuctioneerDrawerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.img_cover)
    ImageView imgCover;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_auctioneer_drawer;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Returning true consumes every touch that reaches the root, so taps on empty drawer space
        // are not passed on.
        llRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        // With no stored user, the avatar is loaded from an empty link and the name is left blank.
        UserEntity userBean = DataSharedPreferences.getUserBean();
        GlideUtils.loadAvatarImage(getContext(), userBean != null ? userBean.getHeadLink() : "", imgCover);
        tvName.setText(userBean != null ? userBean.getNickName() : "");
        super.onResume();
    }

    @OnClick({R.id.tv_setting, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_setting:
                Bundle bundle = new Bundle();
                // Settings gets value_1 set to false, and the drawer closes after the activity is
                // started.
                bundle.putBoolean("value_1", false);
                startActivity(SettingActivity.class, bundle);
                closeDrawer();
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    private void closeDrawer() {
        FragmentActivity activity = getActivity();
        // The drawer is closed only when the host is a MainActivity; under any other host nothing
        // happens.
        if (activity != null && activity instanceof MainActivity) {
            ((MainActivity) activity).closeDrawer();
        }
    }

    private void logout() {
        showProgressDialog(getString(R.string.wait));
        // The logout view stays disabled while the request is pending, so a second tap cannot send
        // another logout.
        tvLogout.setEnabled(false);
        NetService.getInstance().logout().compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // The error path repeats the success steps exactly, so a failed server
                        // logout still signs the user out locally.
                        closeDrawer();
                        DataSharedPreferences.clearLoginInfo();
                        tvLogout.setEnabled(true);
                        AuctioneerDrawerFragment.this.hideProgress();
                        // The login screen is started before ActivityUtil.finishAllNotLogin runs.
                        AuctioneerDrawerFragment.this.startActivity(LoginActivity.class);
                        ActivityUtil.finishAllNotLogin();
                        MobclickAgent.onProfileSignOff();
                    }

                    @Override
                    public void onNext(String s) {
                        closeDrawer();
                        DataSharedPreferences.clearLoginInfo();
                        tvLogout.setEnabled(true);
                        AuctioneerDrawerFragment.this.hideProgress();
                        AuctioneerDrawerFragment.this.startActivity(LoginActivity.class);
                        ActivityUtil.finishAllNotLogin();
                        MobclickAgent.onProfileSignOff();
                    }
                });
    }
}
