/*
 * Each refresh fetches VipCenterCache from NetService.vipCenter, keeps its info as centerEntity
 * and fills the header card. It then splits the data items into two three-column VipTaskAdapter
 * grids by isIsTask. Both adapters report taps to one onItemClick, which tells them apart by
 * adapter identity. tv_vip does nothing until a refresh has set centerEntity; after that it sends
 * the entity on with request code 4001.
 */
package com.dorrerio.agate.uis.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.entities.VipCenterCache;
import com.dorrerio.agate.entities.VipTaskEntity;
import com.dorrerio.agate.entities.VipCenterEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.VipTaskAdapter;
import com.dorrerio.agate.uis.dialogs.PrivilegeDialog;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Red-card centre: the user's card, the VIP tasks (each opens the screen where it is done) and the privileges
 * (shown in PrivilegeDialog). tv_vip opens VipIntroRichActivity, which reports a purchase back.
 */
public class VipCenterActivity extends BaseStateRefreshingActivity
        implements BaseAdapterWithHF.OnItemClickListener<VipTaskEntity> {
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.rv_tasks)
    RecyclerView rvTasks;
    @BindView(R.id.rv_privileges)
    RecyclerView rvPrivileges;

    /**
     * Null until the first successful refresh. It is the entity handed to VipIntroRichActivity.
     */
    private VipCenterEntity centerEntity;
    private VipTaskAdapter taskAdapter;
    private VipTaskAdapter privilegeAdapter;
    /**
     * Created on the first privilege tap and reused for later taps.
     */
    private PrivilegeDialog privilegeDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected String getTitleText() {
        return "会员中心";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        taskAdapter = new VipTaskAdapter(this);
        privilegeAdapter = new VipTaskAdapter(this);
        taskAdapter.setOnItemClickListener(this);
        privilegeAdapter.setOnItemClickListener(this);
        rvTasks.setLayoutManager(new GridLayoutManager(this, 3));
        rvPrivileges.setLayoutManager(new GridLayoutManager(this, 3));
        rvTasks.setAdapter(taskAdapter);
        rvPrivileges.setAdapter(privilegeAdapter);
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().vipCenter().compose(this.<VipCenterCache>bindLifeCycle())
                .subscribe(new CustomApiCallback<VipCenterCache>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // A failure keeps the previous card and grids on screen.
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(VipCenterCache cache) {
                        if (cache == null || cache.getInfo() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        centerEntity = cache.getInfo();
                        // A missing user is replaced by an empty UserEntity, so the header is
                        // filled from its defaults instead of failing on null.
                        UserEntity user = centerEntity.getUser() != null ? centerEntity.getUser() : new UserEntity();
                        GlideUtils.loadAvatarImage(VipCenterActivity.this, user.getHeadLink(), imgHead);
                        tvName.setText(user.getNickName());
                        // A red-card member sees the expiry date. Anyone else sees the buy text
                        // with centerEntity's price.
                        tvVip.setText(user.isRedVip()
                                ? String.format("红卡会员 有效期至%s", TimeUtil.getYMdTime(user.getRedVipEndTime()))
                                : String.format("开通红卡会员 ￥%s", CommonUtil.getMayTwoFloat(centerEntity.getPrice())));
                        // New lists are built on every refresh, so items never pile up across
                        // reloads. For example, 5 items with 3 tasks give 3 task cells and 2
                        // privilege cells. Null data empties both grids.
                        List<VipTaskEntity> tasks = new ArrayList<>();
                        List<VipTaskEntity> privileges = new ArrayList<>();
                        if (cache.getDatas() != null) {
                            for (VipTaskEntity item : cache.getDatas()) {
                                (item.isIsTask() ? tasks : privileges).add(item);
                            }
                        }
                        taskAdapter.refreshDatas(tasks);
                        privilegeAdapter.refreshDatas(privileges);
                        loadingComplete(0);
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position, VipTaskEntity item, BaseAdapterWithHF<VipTaskEntity> adapter) {
        if (item == null) {
            return;
        }
        // Identity comparison is what separates the two grids, since both share this listener.
        if (adapter == privilegeAdapter) {
            // The dialog keeps the adapter's own list, so it follows later refreshes.
            if (privilegeDialog == null) {
                privilegeDialog = new PrivilegeDialog(this, privilegeAdapter.getDatas());
            }
            // Opens the dialog at the tapped position.
            privilegeDialog.show(position);
            return;
        }
        // A task opens the screen where it is done (statuses as VipTaskAdapter names them).
        switch (item.getStatus()) {
            // Status values outside 0 to 4 match no case, and the tap does nothing.
            case 0:
                startActivity(UserProfileActivity.class);
                break;
            case 1:
                startActivity(InviteGiftsActivity.class);
                break;
            case 2:
                startActivity(SignInActivity.class);
                break;
            case 3:
                startActivity(DiscoverGuideActivity.class);
                break;
            case 4:
                startActivity(ShareGiftsActivity.class);
                break;
        }
    }

    @OnClick(R.id.tv_vip)
    public void onViewClicked() {
        // Taps before the first successful refresh are ignored, because there is no entity to pass
        // on.
        if (centerEntity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("value_1", centerEntity);
        // 4001 must equal the request code checked in onActivityResult, or a purchase will not
        // trigger a reload.
        startActivityForResult(VipIntroRichActivity.class, 4001, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VipIntroRichActivity answers RESULT_OK after a purchase: reload the card and the task states.
        if (RESULT_OK == resultCode && 4001 == requestCode) {
            autoRefresh();
        }
    }
}
