/*
 * Side drawer for the signed-in craftsman that shows the stored avatar and nickname, with rows
 * that open the craftsman center, open settings, or log out. The profile and settings rows each
 * launch their screen and then ask a MainActivity host to close the drawer. Logout calls the
 * server, and whether the call succeeds or fails it clears the stored login data, opens
 * LoginActivity and calls ActivityUtil.finishAllNotLogin.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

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
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanCenterActivity;
import com.dorrerio.agate.uis.activities.password.LoginActivity;
import com.dorrerio.agate.uis.activities.user.SettingActivity;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.utils.ActivityUtil;
import com.leo.afbaselibrary.utils.GlideUtils;

public class CraftsmanDrawerFragment extends BaseFragment {
    @BindView(R.id.img_cover)
    ImageView imgCover;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_profile)
    TextView tvProfile;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Takes no parameters; the empty Bundle only means getArguments returns a non-null value.
     */
    public static CraftsmanDrawerFragment newInstance() {
        Bundle args = new Bundle();

        CraftsmanDrawerFragment fragment = new CraftsmanDrawerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(CraftsmanDrawerFragment.this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_craftsman_drawer;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Returning true consumes every touch on the drawer's root, so touches on its empty area
        // are not passed on to the views beneath it.
        llRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        // The user is read again on every resume, so profile changes made in other screens appear
        // when the drawer is shown again. With no stored user, the avatar gets an empty link and
        // the name is blank.
        UserEntity userEntity = DataSharedPreferences.getUserBean();
        GlideUtils.loadAvatarImage(getContext(), userEntity != null ? userEntity.getHeadLink() : "", imgCover);
        tvName.setText(userEntity != null ? userEntity.getNickName() : "");
        super.onResume();
    }

    @OnClick({R.id.tv_profile, R.id.tv_setting, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_profile:
                startActivity(CraftsmanCenterActivity.class);
                closeDrawer();
                break;
            case R.id.tv_setting:
                Bundle bundle = new Bundle();
                // The settings screen is opened with value_1 set to false.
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
        // Only a MainActivity host is asked to close the drawer; any other host is left as it is.
        if (activity != null && activity instanceof MainActivity) {
            ((MainActivity) activity).closeDrawer();
        }
    }

    private void logout() {
        showProgressDialog(getString(R.string.wait));
        // Disabling the logout row and showing the progress dialog keeps a second logout request
        // from starting while the first is still pending.
        tvLogout.setEnabled(false);
        NetService.getInstance().logout().compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // A failed server logout still signs the user out locally, with the same
                        // steps as success: close the drawer, clear the stored login info,
                        // re-enable the row, hide the progress dialog, open the login screen and
                        // call finishAllNotLogin.
                        closeDrawer();
                        DataSharedPreferences.clearLoginInfo();
                        tvLogout.setEnabled(true);
                        hideProgress();
                        startActivity(LoginActivity.class);
                        ActivityUtil.finishAllNotLogin();
                    }

                    @Override
                    public void onNext(String s) {
                        closeDrawer();
                        DataSharedPreferences.clearLoginInfo();
                        tvLogout.setEnabled(true);
                        hideProgress();
                        startActivity(LoginActivity.class);
                        ActivityUtil.finishAllNotLogin();
                    }
                });
    }
}
