/*
 * Lets the user pick one or more product tags from a list fetched over the network and returns the
 * picks to the caller. The starting selection arrives as a parcelable list under "value_1" and is
 * held in choosed. loadData flags each fetched tag that matches a remembered pick, and row clicks
 * toggle the flag on the entity. The confirm button collects the flagged entities and returns them
 * under the same key with RESULT_OK. The entities in mItems are the only record of the current
 * selection.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.NormalOptionEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProductTagChooseActivity extends BaseStateRefreshingLoadingActivity<NormalOptionEntity> {

    @BindView(R.id.pre_v_right)
    TextView preVRight;

    /**
     * Picks to restore after a load: the caller's list at first, then a snapshot of the current
     * picks taken by onfresh on later refreshes.
     */
    private List<NormalOptionEntity> choosed;

    @Override
    protected MultiItemTypeAdapter<NormalOptionEntity> getAdapter() {
        return new BaseAdapter<NormalOptionEntity>(this, R.layout.activity_product_tag_choose_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, NormalOptionEntity item, int position) {
                holder.setTextNotHide(R.id.tv_name, item.getName());
                // The selected state of tv_name mirrors the entity, so toggling isChoosed and
                // redrawing the row is enough to change its look.
                holder.setSelected(R.id.tv_name, item.isChoosed());
            }
        };
    }

    /**
     * Gathers flagged entities in list order; the result is empty when nothing is flagged or
     * nothing has loaded yet.
     */
    public ArrayList<NormalOptionEntity> getChoosedItems() {
        ArrayList<NormalOptionEntity> result = new ArrayList<>();
        for (NormalOptionEntity item : mItems) {
            if (item.isChoosed()) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_product_tag_choose;
    }

    @Override
    protected String getTitleText() {
        // choosed is filled only here and in onfresh, and loadData's matching reads it; a missing
        // extra becomes an empty list, which leaves every tag unselected.
        choosed = getIntent().getParcelableArrayListExtra("value_1");
        if (choosed == null) {
            choosed = new ArrayList<>();
        }
        return "选择标签";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        preVRight.setText("确定");
    }

    @Override
    protected void loadData(int loadWhat) {
        NetService.getInstance().productTags()
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<List<NormalOptionEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 1);
                    }

                    @Override
                    public void onNext(List<NormalOptionEntity> normalOptionEntities) {
                        if (normalOptionEntities == null) {
                            throw new ResultException(9000, "返回参数异常");
                        }
                        // A fetched tag is flagged when its objectId equals that of any remembered
                        // pick, and the inner break stops at the first match. For example, with
                        // picks {A, C} and fetched tags A, B, C, only A and C arrive flagged.
                        for (NormalOptionEntity item : normalOptionEntities) {
                            for (NormalOptionEntity chosedItem : choosed) {
                                if (item.getObjectId().equals(chosedItem.getObjectId())) {
                                    item.setChoosed(true);
                                    break;
                                }
                            }
                        }
                        mItems.clear();
                        mItems.addAll(normalOptionEntities);
                        loadingComplete(true, 1);
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, NormalOptionEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        if (item != null) {
            // Flips the pick on the entity itself and redraws just this row; getChoosedItems later
            // reads these flags.
            item.setChoosed(!item.isChoosed());
            mAdapter.notifyItemChanged(position);
        }
    }

    @OnClick(R.id.pre_v_right)
    public void onViewClicked() {
        ArrayList<NormalOptionEntity> choosedItems = getChoosedItems();
        if (choosedItems.size() < 1) {
            showToast("至少需要选择一个标签");
            return;
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("value_1", choosedItems);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * False until the first onfresh call, which must keep the caller's selection rather than
     * overwrite it with the still-empty list.
     */
    private boolean notFirstIn;
    @Override
    public void onfresh() {
        // Keep the current selection across later refreshes
        if (notFirstIn) {
            // Snapshot of the current picks, taken before the reload replaces mItems, so toggles
            // made since the last load survive it.
            choosed = getChoosedItems();
        } else {
            notFirstIn = true;
        }
        super.onfresh();
    }

    @Override
    protected void setDivider() {
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.spacing_divider)
                .drawable(R.drawable.white_margin_sixteen_divider)
                .build());
    }
}
