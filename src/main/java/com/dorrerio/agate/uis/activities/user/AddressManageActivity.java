/*
 * Lists the user's saved addresses and lets them edit, delete, mark one as default, or add a new
 * one. When the boolean extra "value_1" is true, tapping a row returns that address to the caller
 * instead. The base refreshing activity calls loadData, which fills mItems, and the adapter from
 * getAdapter renders mItems. Each network callback changes mItems in place and then calls
 * notifyDataSetChanged. Editing and adding both start AddressEditActivity with request code 4001,
 * and any RESULT_OK that comes back triggers autoRefresh, which reloads the list from the server.
 */
package com.dorrerio.agate.uis.activities.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AddressItemEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class AddressManageActivity extends BaseStateRefreshingLoadingActivity<AddressItemEntity> {
    @BindView(R.id.pre_v_right)
    TextView preVRight;

    /**
     * Set only inside getTitleText from the "value_1" extra, so it stays false until the base
     * class has asked for the title. onItemClick reads it to decide whether a tap returns a
     * result.
     */
    private boolean isChooseAddress;

    @Override
    public int getContentViewId() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected String getTitleText() {
        isChooseAddress = getIntent().getBooleanExtra("value_1", false);
        if(isChooseAddress) {
            return "选择地址";
        } else {
            return "我的地址";
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        this.preVRight.setText("添加新地址");
    }

    @Override
    protected void setDivider() {
        // Rows are separated by a 10 dp band in the background colour rather than a thin line.
        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.background)
                .size(ScreenUtil.dp2px(10))
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected MultiItemTypeAdapter<AddressItemEntity> getAdapter() {
        return new BaseAdapter<AddressItemEntity>(this, R.layout.activity_address_manage_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, AddressItemEntity entity, int position) {
                holder.setTextNotHide(R.id.tv_name, entity.getNickName());
                holder.setTextNotHide(R.id.tv_phone, CommonUtil.getHideMobile(entity.getPhone()));
                // Region and street are joined with two spaces, so region "X" and address "Y"
                // display as "X  Y".
                holder.setTextNotHide(R.id.tv_address, String.format("%s  %s", entity.getRegionName(), entity.getAddress()));
                // The default badge, the check state and the label of the set-default control all
                // follow isDefault, so they change together whenever the row is rebound.
                holder.setVisible(R.id.tv_default, entity.isDefault());
                holder.setChecked(R.id.ctv_set_defult, entity.isDefault());
                holder.setTextNotHide(R.id.ctv_set_defult, entity.isDefault() ? "默认地址" : "设为默认");
                // One listener holds this row's entity and is shared by the edit, delete and
                // set-default views. It dispatches on the clicked view's id and takes the address
                // from objects[0] rather than from a position.
                OnClickWithObjects click =  new OnClickWithObjects(entity) {
                    @Override
                    public void onClick(View view, Object[] objects) {
                        AddressItemEntity Entity = (AddressItemEntity) objects[0];
                        if(Entity != null) {
                            switch (view.getId()) {
                                case R.id.tv_edit:
                                    onEditClick(Entity);
                                    break;
                                case R.id.tv_delete:
                                    onDeleteClick(Entity);
                                    break;
                                case R.id.ctv_set_defult:
                                    onDefultClick(Entity);
                                    break;
                            }
                        }
                    }
                };
                holder.setOnClickListener(R.id.tv_edit, click);
                holder.setOnClickListener(R.id.tv_delete, click);
                holder.setOnClickListener(R.id.ctv_set_defult, click);
            }
        };
    }

    /**
     * Does nothing when the address is already the default, so repeated taps send no request. On
     * success it clears the flag on every loaded address and then sets it on this one, without a
     * reload. For example, with A as the default and B tapped, A ends false and B ends true.
     */
    private void onDefultClick(final AddressItemEntity Entity) {
        if(!Entity.isDefault()) {
            showProgressDialog(getString(R.string.wait));
            NetService.getInstance().addressDefault(Entity.getObjectId())
                    .compose(bindLifeCycle())
                    .subscribe(new CustomApiCallback<String>() {
                        @Override
                        public void onNext(String s) {
                            for(AddressItemEntity entity : mItems) {
                                entity.setDefault(false);
                            }
                            Entity.setDefault(true);
                            mAdapter.notifyDataSetChanged();
                            hideProgress();
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            hideProgress();
                        }
                    });
        }
    }

    /**
     * Only the positive button of the confirmation dialog sends the delete; the negative button
     * just closes the dialog.
     */
    private void onDeleteClick(final AddressItemEntity Entity) {
        if(Entity == null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认要删除本地址吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestDelete(Entity);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The whole address is passed as a Parcelable under "value_1". Request code 4001 is the same
     * one the add button uses, and onActivityResult does not tell the two apart.
     */
    private void onEditClick(AddressItemEntity Entity) {
        if(Entity != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("value_1", Entity);
            startActivityForResult(AddressEditActivity.class, 4001, bundle);
        }
    }

    /**
     * The address leaves the local list only after the server confirms. Removal relies on the
     * entity's equals, and the contains check makes an entry that is already gone a no-op.
     */
    private void requestDelete(final AddressItemEntity Entity) {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().addressDelete(Entity.getObjectId())
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String s) {
                        if(mItems.contains(Entity)) {
                            mItems.remove(Entity);
                        }
                        mAdapter.notifyDataSetChanged();
                        hideProgress();
                        showToast("删除成功");
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                    }
                });
    }

    /**
     * The address list comes in one request whatever the page is. Page 1 clears the old rows
     * first, so a refresh replaces the list rather than appending to it, and the page count
     * reported is always 1.
     */
    @Override
    protected void loadData(final int page) {
        NetService.getInstance().addressList()
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<List<AddressItemEntity>>() {
                    @Override
                    public void onNext(List<AddressItemEntity> data) {
                        // A null list counts as a failure: it throws ResultException with code
                        // 9001 instead of showing an empty list.
                        if(data == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        if(1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(data);
                        loadingComplete(true, 1);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 1);
                    }
                });
    }

    /**
     * Any RESULT_OK reloads the whole list, whatever the request code, so a new or edited address
     * shows the server's values.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            autoRefresh();
        }
    }

    /**
     * In choose mode the tapped address goes back under "value_1" with RESULT_OK and the screen
     * closes. Otherwise a row tap adds nothing beyond the base behaviour.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, AddressItemEntity entity, int position) {
        super.onItemClick(view, holder, entity, position);
        if(isChooseAddress) {
            Intent intent = new Intent();
            intent.putExtra("value_1", entity);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The header's right-hand text opens the edit screen with no address, using the same request
     * code as editing.
     */
    @OnClick(R.id.pre_v_right)
    public void onViewClicked() {
        startActivityForResult(AddressEditActivity.class, 4001);
    }
}
