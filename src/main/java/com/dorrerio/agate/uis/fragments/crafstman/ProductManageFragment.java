/*
 * Lists a craftsman's products of one type in pages, showing each product's cover, text, price and
 * counters, with copy, edit and delete actions. The type comes from newInstance and drives both
 * the request and the delete prompt wording. Copy and edit open ProductEditActivity with different
 * flags, and delete asks for confirmation before requestDelete runs. After each page loads, the
 * total count is reported to the host ProductManageActivity. A FreshProductManage event on
 * EventBus reloads the list; the fragment registers in init and unregisters in onDestroy.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gerry.scaledelete.ScreenUtil;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.FreshProductManage;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.ProductManageEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.craftsman.ProductEditActivity;
import com.dorrerio.agate.uis.activities.craftsman.ProductManageActivity;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * product manage
 */
public class ProductManageFragment extends BaseStateRefreshLoadingFragment<ProductManageEntity> {

    /**
     * Product type from the "value_1" argument, defaulting to 0. It is sent to productManages, and
     * type 2 makes the delete prompt say template instead of work.
     */
    private int type;

    /**
     * Confirmation comes first; only the positive button calls requestDelete, and cancel just
     * closes the dialog.
     */
    private void deleteProduct(final ProductManageEntity manageEntity) {
        if (getContext() == null) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage(String.format("确定要删除本%s吗？", type == 2 ? "模板" : "作品"))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestDelete(manageEntity);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static ProductManageFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("value_1", type);
        ProductManageFragment fragment = new ProductManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copy and edit both pass the entity under "value_2" and differ in flags. Copy sends "value_1"
     * false with "value_3" true, while edit sends "value_1" true and no "value_3". Delete and
     * unknown ids return without starting an activity.
     */
    private void onOperateClick(View view, ProductManageEntity manageEntity) {
        if (manageEntity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        Class aClass;
        switch (view.getId()) {
            case R.id.tv_copy:
                bundle.putBoolean("value_1", false);
                bundle.putParcelable("value_2", manageEntity);
                bundle.putBoolean("value_3", true);
                aClass = ProductEditActivity.class;
                break;
            case R.id.tv_edit:
                bundle.putBoolean("value_1", true);
                bundle.putParcelable("value_2", manageEntity);
                aClass = ProductEditActivity.class;
                break;
            case R.id.tv_delete:
                deleteProduct(manageEntity);
                return;
            default:
                return;
        }
        startActivity(aClass, bundle);
    }

    private void requestDelete(ProductManageEntity manageEntity) {
        NetService.getInstance().productDelete(manageEntity.getObjectId())
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String s) {
                        showToast("删除成功");
                        // Reloads the list so the deleted product disappears and the count is
                        // reported again.
                        autoRefresh();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<ProductManageEntity> getAdapter() {
        return new BaseAdapter<ProductManageEntity>(getContext(), R.layout.fragment_product_manage_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, ProductManageEntity o, int position) {
                List<ImageEntity> resource = o.getResource();
                // The first resource is the cover; an empty or null list gives a null image, and
                // its video flag decides how the cover is drawn.
                ImageEntity image = resource != null && resource.size() > 0 ? resource.get(0) : null;
                holder.setAgateImage(R.id.img_cover, image == null ? null : image.getImgLink(), image != null && image.isVideo());
                holder.setVisible(R.id.tv_finished, o.isFinished());
                holder.setTextNotHide(R.id.tv_name, o.getTitle());
                holder.setTextNotHide(R.id.tv_intro, o.getContent());
                holder.setTextNotHide(R.id.tv_price, CommonUtil.getMayTwoFloat(o.getPrice()));
                holder.setTextNotHide(R.id.tv_browser_number, String.valueOf(o.getBrowserNum()));
                holder.setTextNotHide(R.id.tv_share_number, String.valueOf(o.getShareNum()));
                holder.setTextNotHide(R.id.tv_collect_number, String.valueOf(o.getCollectNum()));
                holder.setTextNotHide(R.id.tv_thumb_number, String.valueOf(o.getThumbNum()));
                holder.setTextNotHide(R.id.tv_consult_number, String.valueOf(o.getConsultNum()));
                holder.setTextNotHide(R.id.tv_copy, "复制");
                // The bound entity is carried as objects[0], so a recycled row acts on the product
                // it shows now.
                OnClickWithObjects clickWithObjects = new OnClickWithObjects(o) {
                    @Override
                    public void onClick(View view, Object[] objects) {
                        onOperateClick(view, (ProductManageEntity) objects[0]);
                    }
                };
                holder.setOnClickListener(R.id.tv_edit, clickWithObjects);
                holder.setOnClickListener(R.id.tv_delete, clickWithObjects);
                holder.setOnClickListener(R.id.tv_copy, clickWithObjects);
            }
        };
    }

    @Override
    protected void setDivider() {
        if (getContext() != null) {
            // A 10dp gap in the background colour separates the cards; nothing is added once the
            // fragment has no Context.
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(R.color.background)
                    .size(ScreenUtil.dp2px(10f))
                    .build());
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_product_manage;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getInt("value_1", 0);
        }
        super.init(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().productManages(type, null, page)
                .compose(this.<PageListEntity<ProductManageEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<ProductManageEntity>>() {
                    @Override
                    public void onNext(PageListEntity<ProductManageEntity> productManageEntityPageListEntity) {
                        if (productManageEntityPageListEntity == null || productManageEntityPageListEntity.getContent() == null) {
                            throw new ResultException(9000, "返回参数异常");
                        }
                        // Page 1 replaces the list and later pages append, as in any paged reload.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(productManageEntityPageListEntity.getContent());
                        loadingComplete(true, productManageEntityPageListEntity.getTotalPages());
                        // The host must be a ProductManageActivity, since the cast fails for any
                        // other activity; it receives the total product count for this type.
                        if (getActivity() != null) {
                            ((ProductManageActivity) getActivity()).resultNumber(type, productManageEntityPageListEntity.getTotalElements());
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // On failure the list is marked incomplete so the loading state ends.
                        loadingComplete(false, 100000);
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, ProductManageEntity o, int position) {
        super.onItemClick(view, holder, o, position);
        // Products without an object id cannot be opened, so the click is ignored.
        if (o != null && o.getObjectId() != null) {
            JumpUtils.getInstance().jumpToDetails(((BaseActivity) getActivity()), 1, o.getObjectId(), null);
        }
    }

    /**
     * Any FreshProductManage posted on the default bus reloads this list on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedRefresh(FreshProductManage freshProductManage) {
        onfresh();
    }

    @Override
    public void onDestroy() {
        // Unregistering here ends the registration made in init, so events stop reaching the
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
