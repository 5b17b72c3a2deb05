/*
 * Lists one craftsman's products of a given type page by page, and hands the tapped product back
 * to ChatProductActivity as an activity result. newInstance stores type and craftsmanId as
 * arguments, and init reads them into fields before the base init runs. loadData passes those
 * fields to productManages and fills mItems, which the adapter renders. Each page also reports its
 * total element count to the host activity. A tap copies the product into a ChatProductEntity,
 * sets it as the result and finishes the host.
 */
package com.dorrerio.agate.uis.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gerry.scaledelete.ScreenUtil;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ChatProductEntity;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.ProductManageEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.ChatProductActivity;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class ChatProductFragment extends BaseStateRefreshLoadingFragment<ProductManageEntity> implements LazyFragmentPagerAdapter.Laziable {
    /**
     * Passed unchanged to productManages and to resultNumber, so the host can tell which list a
     * count belongs to.
     */
    private int type;
    private long craftsmanId;

    /**
     * The keys value_1 and value_2 must match the ones init reads, or both fields fall back to 0.
     */
    public static ChatProductFragment newInstance(int type, long craftsmanId) {
        Bundle args = new Bundle();
        args.putInt("value_1", type);
        args.putLong("value_2", craftsmanId);
        ChatProductFragment fragment = new ChatProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<ProductManageEntity> getAdapter() {
        return new BaseAdapter<ProductManageEntity>(getContext(), R.layout.fragment_chat_list_item, mItems) {
            @Override
            protected void convert(CommonHolder viewHolder, ProductManageEntity item, int position) {
                // The first resource serves as the cover. It is null when the resource list is
                // null or empty, and the video flag is then false.
                ImageEntity imageEntity = item.getResource() != null && item.getResource().size() > 0 ? item.getResource().get(0) : null;
                viewHolder.setAgateImage(R.id.img_cover, imageEntity != null ? imageEntity.getImgLink() : null, imageEntity != null && imageEntity.isVideo());
                viewHolder.setTextNotHide(R.id.tv_name, item.getTitle());
                viewHolder.setTextNotHide(R.id.tv_price, CommonUtil.getMayTwoFloat(item.getPrice()));

            }
        };
    }

    @Override
    protected void setDivider() {
        // getContext returns null while the fragment is detached, and in that case no divider is
        // added.
        if (getContext() != null) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(R.color.background)
                    .size(ScreenUtil.dp2px(10))
                    .build());

        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_chat_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Without arguments, type and craftsmanId keep their default of 0.
        if (getArguments() != null) {
            type = getArguments().getInt("value_1", 0);
            craftsmanId = getArguments().getLong("value_2", 0);
        }
        // The fields are assigned before super.init, so anything the base init triggers, including
        // a loadData call, already sees them.
        super.init(savedInstanceState);
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().productManages(type, craftsmanId, page)
                .compose(this.<PageListEntity<ProductManageEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<ProductManageEntity>>() {
                    @Override
                    public void onNext(PageListEntity<ProductManageEntity> entity) {
                        // A missing body or content list is reported as a result error with code
                        // 9000 rather than treated as an empty page.
                        if (entity == null || entity.getContent() == null)
                            throw new ResultException(9000, "返回参数异常");
                        // Page 1 is a refresh and replaces the list, while later pages append. For
                        // example, 10 items on page 1 followed by 10 on page 2 give 20, and a new
                        // page 1 drops back to that page's items.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(entity.getContent());
                        // The total page count lets the base class decide whether another page can
                        // be requested.
                        loadingComplete(true, entity.getTotalPages());
                        // Reports the total element count for this type to the host activity after
                        // each page.
                        if (getActivity() != null) {
                            ((ChatProductActivity) getActivity()).resultNumber(type, entity.getTotalElements());
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, ProductManageEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        // A null item is ignored, and a result is only set when the host is a ChatProductActivity.
        if (item != null) {
            Activity activity = getActivity();
            if (activity instanceof ChatProductActivity) {
                ChatProductEntity productEntity = new ChatProductEntity();
                // The cover and video flag follow the same first-resource rule as the list row, so
                // the result matches what was shown.
                ImageEntity imageEntity = item.getResource() != null && item.getResource().size() > 0 ? item.getResource().get(0) : null;
                productEntity.setCover(imageEntity != null ? imageEntity.getImgLink() : null);
                productEntity.setVideo(imageEntity != null && imageEntity.isVideo());
                productEntity.setTitle(item.getTitle());
                productEntity.setPrice(item.getPrice());
                productEntity.setVipPrice(item.getVipPrice());
                productEntity.setObjectId(item.getObjectId());
                Intent intent = new Intent();
                // The entity is returned under value_1 with RESULT_OK, and finish delivers it to
                // whichever screen started the host for a result.
                intent.putExtra("value_1", productEntity);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }
}
