/*
 * Main screen holding a bottom tab bar and a left drawer. The third tab and the drawer's content
 * fragment both depend on the user type from AppContent: 1 or 2 craftsman, 3 auctioneer, other
 * values a plain user tab and no drawer fragment. init requests storage permission, registers with
 * EventBus, binds the JPush registration id, builds and restores the tabs, sizes and fills the
 * drawer, opens any push message from the intent, checks for a new version, and installs an IM
 * status listener. EventBus events switch tabs or exit, open push messages and retry the push
 * binding. When the IM signature expires it fetches new credentials, saves them and logs in again.
 */
package com.dorrerio.agate.uis.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.entities.IdentifierEntity;
import com.dorrerio.agate.entities.PushMessageEntity;
import com.dorrerio.agate.entities.RegisterIdEntity;
import com.dorrerio.agate.entities.TabEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.entities.VersionEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.user.UserMessageActivity;
import com.dorrerio.agate.uis.fragments.auctioneer.AuctioneerDrawerFragment;
import com.dorrerio.agate.uis.fragments.crafstman.CraftsmanDrawerFragment;
import com.dorrerio.agate.uis.fragments.main.AuctioneerFragment;
import com.dorrerio.agate.uis.fragments.main.CraftsmanFragment;
import com.dorrerio.agate.uis.fragments.main.DiscoveryFragment;
import com.dorrerio.agate.uis.fragments.main.HomepageScorllFragment;
import com.dorrerio.agate.uis.fragments.main.UserFragment;
import com.dorrerio.agate.uis.tim.event.MessageEvent;
import com.dorrerio.agate.uis.tim.event.RefreshEvent;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.StatusBarUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.utils.download.DownloadApkUtil;
import com.leo.afbaselibrary.widgets.TabStripView;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements DrawerLayout.DrawerListener, TabStripView.OnTabSelectedListener, TIMUserStatusListener {

    @BindView(R.id.tabBar)
    TabStripView tabBar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.left_drawer_layout)
    RelativeLayout leftDrawerLayout;

    //首页的分类，因为一定存在，所以可以使用String型Tag
    private String currentTag;
    /**
     * Fragment of the selected tab, set in onTabSelected and looked up by currentTag when still
     * null; activity results and visibility are forwarded to it.
     */
    private BaseFragment currentFragment;

    /**
     * Time of the last back press on the home tab, used for the two-press exit in onBackPressed.
     */
    private long logTime;

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The grant callback is empty, so granting changes nothing here, and the rest of init does
        // not depend on it.
        checkPermission(new CheckPermListener() {
            @Override
            public void agreeAllPermission() {

            }
        }, "需要允许读写内存卡权限", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});

        StatusBarUtil.setTransparent(this, false);
        // Paired with the unregister in onDestroy; the @Subscribe methods below receive events
        // only while registered.
        EventBus.getDefault().register(this);
        initPushId();
        // The home tab's label, used as the fragment lookup tag until onTabSelected replaces it.
        currentTag = "首页";
        initTab(savedInstanceState);
        initDrawerLayout();
        // The extra is absent when the activity was not opened from a push, and dealOpenActivity
        // then ignores the null.
        dealOpenActivity((PushMessageEntity) getIntent().getParcelableExtra("pushEntity"));
        checkVersion();
        initTimStatusListener();
    }

    /**
     * Skipped when there is no login token. Uses the stored registration id, or else asks JPush
     * and stores the result; if the id is still empty, binding waits for the RegisterIdEntity
     * event, which calls this again. Both outcomes of the bind request are only logged.
     */
    private void initPushId() {
        if (TextUtils.isEmpty(Net.getInstance().getToken()))
            return;
        String pushId = DataSharedPreferences.getJPushId();
        if (TextUtils.isEmpty(pushId)) {
            pushId = JPushInterface.getRegistrationID(this);
            DataSharedPreferences.setPushRegisterId(pushId);
        }
        if (TextUtils.isEmpty(pushId)) {
            return;
        }
        NetService.getInstance().bindPushId(DataSharedPreferences.getJPushId())
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {

                    @Override
                    protected void onResultError(ApiException ex) {
                        Logger.d("JPush", "[JPush] 绑定 Registration Id 失败");
                    }

                    @Override
                    public void onNext(String data) {
                        Logger.d("JPush", "[JPush] 绑定 Registration Id 成功");
                    }
                });
    }

    /**
     * Errors are ignored; a non-null result is handed to the download utility, which decides about
     * the new version.
     */
    private void checkVersion() {
        NetService.getInstance().getLatestVersion().compose(this.<VersionEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<VersionEntity>() {
                    @Override
                    public void onResultError(ApiException ex) {

                    }

                    @Override
                    public void onNext(VersionEntity data) {
                        if (data != null)
                            DownloadApkUtil.getInstance(MainActivity.this).isDownloadNewVersion(MainActivity.this, data, false);
                    }
                });
    }

    /**
     * Push types 0, 1 and 2 open UserMessageActivity with the entity under "value_1"; other types
     * and null are ignored.
     */
    private void dealOpenActivity(PushMessageEntity pushEntity) {
        if (pushEntity == null)
            return;
        Bundle bundle = new Bundle();
        switch (pushEntity.getType()) {
            case 0:
            case 1:
            case 2:
                bundle.putParcelable("value_1", pushEntity);
                startActivity(UserMessageActivity.class, bundle);
                break;
        }
    }

    private void initDrawerLayout() {
        // The lock is set by onTabSelected, which initTab runs for the first or the restored tab:
        // unlocked only on the craftsman or auctioneer tab.
        drawerLayout.addDrawerListener(this);
        // The drawer takes 66% of the screen width, truncated: on a 1080 px screen 1080 * 0.66 =
        // 712.8 gives 712.
        ViewGroup.LayoutParams params = leftDrawerLayout.getLayoutParams();
        if (params != null) {
            params.width = (int) (ScreenUtil.getScreenWidth(MainActivity.this) * 0.66f);
        }
        // Called directly so the drawer's content fragment is added now, before the user first
        // opens the drawer.
        onDrawerOpened(drawerLayout);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Kept so each drawer fragment is added once and then only shown or hidden; after recreation
     * onDrawerOpened takes them back from the fragment manager.
     */
    private AuctioneerDrawerFragment auctioneerDrawerFragment;
    private CraftsmanDrawerFragment craftsmanDrawerFragment;

    private void initTab(Bundle savedInstanceState) {
        tabBar.addTab(HomepageScorllFragment.class, new TabStripView.TabParam(R.color.white_normal, R.drawable.ic_homepage_nor,
                R.drawable.ic_homepage_sec, "首页"));
        tabBar.addTab(DiscoveryFragment.class, new TabStripView.TabParam(R.color.white_normal, R.drawable.ic_discovery_nor,
                R.drawable.ic_discovery_sec, "发现"));
        switch (AppContent.getInstance().getMyUserType()) {
            case 1:
            case 2:
                tabBar.addTab(CraftsmanFragment.class, new TabStripView.TabParam(R.color.white_normal, R.drawable.ic_user_nor,
                        R.drawable.ic_user_sec, "匠人"));
                break;
            case 3:
                tabBar.addTab(AuctioneerFragment.class, new TabStripView.TabParam(R.color.white_normal, R.drawable.ic_user_nor,
                        R.drawable.ic_user_sec, "拍卖师"));
                break;
            default:
                tabBar.addTab(UserFragment.class, new TabStripView.TabParam(R.color.white_normal, R.drawable.ic_user_nor,
                        R.drawable.ic_user_sec, "我的"));
                break;
        }
        tabBar.setTabSelectListener(this);
        // The listener is set before restoring so the restored or first selection reaches
        // onTabSelected, which sets currentTag and the drawer lock.
        tabBar.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the selected tab's fragment, looked up by tag if it is not yet cached;
        // nothing is forwarded if no fragment is found.
        if (currentFragment == null) {
            currentFragment = tabBar.getCurrentFragment(currentTag);
        }
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // On any other tab, back returns to the home tab. On home, two presses within 2000 ms
        // exit: a press at 10000 shows the toast, one at 11500 (1500 < 2000) finishes, one at
        // 12500 instead shows the toast again and restarts the window.
        if (tabBar.getCurrentSelectedTab() != 0) {
            tabBar.setCurrentSelectedTab(0);
        } else {
            long logTimeNow = System.currentTimeMillis();
            if (logTimeNow - logTime < 2000) {
                finish();
            } else {
                showToast(String.format("再次点击退出%s", getString(R.string.app_name)));
                logTime = logTimeNow;
            }
        }
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // Runs on every drawer open. A fragment already in the drawer container, for example after
        // recreation, is adopted into the matching field so it is not added a second time. Then
        // the fragment for the user type is shown or added and the other one is hidden. For other
        // user types an empty transaction is committed.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fl_drawer_content);
        if (craftsmanDrawerFragment == null && restored instanceof CraftsmanDrawerFragment) {
            craftsmanDrawerFragment = (CraftsmanDrawerFragment) restored;
        }
        if (auctioneerDrawerFragment == null && restored instanceof AuctioneerDrawerFragment) {
            auctioneerDrawerFragment = (AuctioneerDrawerFragment) restored;
        }
        switch (AppContent.getInstance().getMyUserType()) {
            case 1:
            case 2:
                if (auctioneerDrawerFragment != null) {
                    transaction.hide(auctioneerDrawerFragment);
                }
                if (craftsmanDrawerFragment == null) {
                    craftsmanDrawerFragment = CraftsmanDrawerFragment.newInstance();
                    transaction.add(R.id.fl_drawer_content, craftsmanDrawerFragment);
                } else {
                    transaction.show(craftsmanDrawerFragment);
                }
                break;
            case 3:
                if (craftsmanDrawerFragment != null) {
                    transaction.hide(craftsmanDrawerFragment);
                }
                if (auctioneerDrawerFragment == null) {
                    auctioneerDrawerFragment = AuctioneerDrawerFragment.newInstance();
                    transaction.add(R.id.fl_drawer_content, auctioneerDrawerFragment);
                } else {
                    transaction.show(auctioneerDrawerFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onTabSelected(TabStripView.ViewHolder holder) {
        // The drawer is unlocked only on the tabs labelled for auctioneer or craftsman and is
        // locked closed on every other tab.
        currentTag = holder.tag;
        currentFragment = tabBar.getCurrentFragment(currentTag);
        if (TextUtils.equals("拍卖师", currentTag) || TextUtils.equals("匠人", currentTag)) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTab(TabEntity entity) {
        // An exit event closes the screen; any other event selects the tab at the given position.
        if (entity.isExit()) {
            finish();
        } else {
            tabBar.setCurrentSelectedTab(entity.getPos());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPush(PushMessageEntity pushEntity) {
        dealOpenActivity(pushEntity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterId(RegisterIdEntity entity) {
        // Retries the push binding once a registration id has been reported.
        initPushId();
    }

    @Override
    protected void onDestroy() {
        // Undoes the listener and EventBus registration done during init.
        drawerLayout.removeDrawerListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Marks the selected tab's fragment visible before the base resume runs, looking it up
        // first if it is not cached.
        if (currentFragment == null) {
            currentFragment = tabBar.getCurrentFragment(currentTag);
        }
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(true);
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab selection that initTab hands back to tabBar.onRestoreInstanceState after
        // recreation.
        tabBar.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A push delivered to a running instance is handled the same way as one in the launching
        // intent.
        dealOpenActivity((PushMessageEntity) intent.getParcelableExtra("pushEntity"));
    }

    /**
     * This activity becomes the IM user status listener. The config then passes through
     * RefreshEvent and MessageEvent, and the config returned by MessageEvent.init is the one given
     * to TIMManager.
     */
    private void initTimStatusListener() {
        TIMUserConfig config = new TIMUserConfig();
        config.setUserStatusListener(this);
        RefreshEvent.getInstance().init(config);
        config = MessageEvent.getInstance().init(config);
        TIMManager.getInstance().setUserConfig(config);
    }

    @Override
    public void onForceOffline() {
        Logger.d("onForceOffline");
    }

    /**
     * Without a login token, stored login info is cleared. Otherwise new IM credentials are
     * requested and a request error clears login info. A reply missing the identifier or signature
     * is thrown as a result exception with code 9000. A complete reply is saved into the stored
     * user, who is then logged in again.
     */
    @Override
    public void onUserSigExpired() {
        Logger.d("onUserSigExpired");
        if (TextUtils.isEmpty(Net.getInstance().getToken())) {
            DataSharedPreferences.clearLoginInfo();
        } else {
            NetService.getInstance().newTIMIdentifier()
                    .compose(this.<IdentifierEntity>bindLifeCycle())
                    .subscribe(new CustomApiCallback<IdentifierEntity>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            DataSharedPreferences.clearLoginInfo();    //清除登录信息
                        }

                        @Override
                        public void onNext(IdentifierEntity data) {
                            if (data == null || TextUtils.isEmpty(data.getImIdentifier()) || TextUtils.isEmpty(data.getImUserSig())) {
                                throw new ResultException(9000, "返回参数异常");
                            } else {
                                UserEntity userBean = DataSharedPreferences.getUserBean();
                                if (userBean != null) {
                                    userBean.setImIdentifier(data.getImIdentifier());
                                    userBean.setImUserSig(data.getImUserSig());
                                    DataSharedPreferences.saveUserBean(userBean);
                                    loginTim(userBean);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Sets up the SDK again before logging in. A failed login clears stored login info; a
     * successful one applies to join the group.
     */
    private void loginTim(final UserEntity currentUser) {
        CommonUtil.initTim(this, getApplicationContext());
        TIMManager.getInstance().login(currentUser.getImIdentifier(), currentUser.getImUserSig(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.d(String.format("login failed.\ncode: %s\nerrmsg: %s", code, desc));
                DataSharedPreferences.clearLoginInfo();
            }

            @Override
            public void onSuccess() {
                Logger.d("login succ");
                joinGroup();
            }
        });
    }

    /**
     * Applies to join the fixed group id with a fixed reason string; both outcomes are only
     * logged.
     */
    private void joinGroup() {
        TIMGroupManager.getInstance().applyJoinGroup("AUCTION_ROOM_CHAT", "Auction", new TIMCallBack() {//申请入群
            @Override
            public void onError(int code, String desc) {
                Logger.d(String.format("join group failed.\ncode: %s\nerrmsg: %s", code, desc));
            }

            @Override
            public void onSuccess() {
                Logger.d("join group success");
            }
        });
    }
}
