/*
 * Shows a paged list of the craftsman's templates loaded through NetService.templeteManages, one
 * card per template with cover, texts, counters and edit, delete and "use" buttons. All three
 * buttons share one listener that routes by view id to onOperateClick. Edit opens
 * TemplateEditActivity, use opens ProductEditActivity seeded with the template, and delete asks
 * for confirmation before calling the server and refreshing. The fragment registers on EventBus in
 * init and unregisters in onDestroy, and a FreshProductManage event reloads the list. After each
 * page arrives, the total element count is reported to the hosting ProductManageActivity.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.FreshProductManage;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.ProductManageEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.craftsman.ProductEditActivity;
import com.dorrerio.agate.uis.activities.craftsman.ProductManageActivity;
import com.dorrerio.agate.uis.activities.craftsman.TemplateEditActivity;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemplateManageFragmet extends BaseStateRefreshLoadingFragment<ProductManageEntity> {
    public static TemplateManageFragmet newInstance() {
        TemplateManageFragmet fragment = new TemplateManageFragmet();
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_product_manage;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // init from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected MultiItemTypeAdapter<ProductManageEntity> getAdapter() {
        // The adapter reads mItems directly, so loadData only has to change that list and report
        // completion for rows to update.
        return new BaseAdapter<ProductManageEntity>(this.getContext(), R.layout.fragment_product_manage_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, final ProductManageEntity s, int position) {
                ImageEntity entity = null;
                // Only the first resource is used as the cover; a null or empty list leaves entity
                // null, so the image gets a null link and a non-video flag.
                if (s.getResource() != null && s.getResource().size() > 0)
                    entity = s.getResource().get(0);
                holder.setAgateImage(R.id.img_cover, entity != null ? entity.getImgLink() : null, entity != null && entity.isVideo());
                holder.setVisible(R.id.tv_finished, s.isFinished());
                holder.setTextNotHide(R.id.tv_name, s.getTitle());
                holder.setTextNotHide(R.id.tv_intro, s.getContent());
                holder.setTextNotHide(R.id.tv_price, CommonUtil.getMayTwoFloat(s.getPrice()));
                holder.setTextNotHide(R.id.tv_browser_number, String.valueOf(s.getBrowserNum()));
                holder.setTextNotHide(R.id.tv_share_number, String.valueOf(s.getShareNum()));
                holder.setTextNotHide(R.id.tv_collect_number, String.valueOf(s.getCollectNum()));
                holder.setTextNotHide(R.id.tv_thumb_number, String.valueOf(s.getThumbNum()));
                holder.setTextNotHide(R.id.tv_consult_number, String.valueOf(s.getConsultNum()));
                // This runs after the isFinished call above, so the finished label always ends up
                // hidden in this list.
                holder.setVisible(R.id.tv_finished, false);
                holder.setTextNotHide(R.id.tv_copy, "使用");
                // The entity is captured in the listener's object array, so each button acts on
                // the template of its own row even after the holder is recycled and rebound.
                OnClickWithObjects clickListener = new OnClickWithObjects(s) {
                    @Override
                    public void onClick(View view, Object[] objects) {
                        onOperateClick(view, (ProductManageEntity) objects[0]);
                    }
                };
                holder.setOnClickListener(R.id.tv_edit, clickListener);
                holder.setOnClickListener(R.id.tv_delete, clickListener);
                holder.setOnClickListener(R.id.tv_copy, clickListener);
            }
        };
    }

    /**
     * A null entity is ignored, and a view id other than the three buttons falls through the
     * switch without doing anything.
     */
    private void onOperateClick(View view, ProductManageEntity entity) {
        if (null == entity)
            return;
        switch (view.getId()) {
            case R.id.tv_delete:
                deleteTemplate(entity);
                break;
            case R.id.tv_edit: {
                Bundle bundle = new Bundle();
                // Edit and use both pass the template under value_2; they differ by value_1 (true
                // here, false for use), and only use adds value_3 set to true.
                bundle.putBoolean("value_1", true);
                bundle.putParcelable("value_2", entity);
                startActivity(TemplateEditActivity.class, bundle);
            }
            break;
            case R.id.tv_copy: {
                Bundle bundle = new Bundle();
                bundle.putBoolean("value_1", false);
                bundle.putParcelable("value_2", entity);
                bundle.putBoolean("value_3", true);
                startActivity(ProductEditActivity.class, bundle);
            }
            break;
        }
    }

    /**
     * A Context is needed to build the dialog, so a detached fragment silently skips the delete;
     * only the positive button leads to the network call, and the negative one just dismisses.
     */
    private void deleteTemplate(final ProductManageEntity entity) {
        if (getContext() == null)
            return;
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("确定要删除本模板吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestDelete(entity);
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void requestDelete(ProductManageEntity entity) {
        // The request is composed with bindLifeCycle; on success the row is not removed locally,
        // and autoRefresh is called to request the list again.
        NetService.getInstance().templeteDelete(entity.getObjectId()).compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String str) {
                        showToast("删除成功");
                        autoRefresh();
                    }
                });
    }

    @Override
    protected void loadData(final int page) {
        // Pages start at 1; the same callback both fills mItems and tells the base class whether
        // loading worked and how many pages exist.
        NetService.getInstance().templeteManages(page).compose(this.<PageListEntity<ProductManageEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<ProductManageEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<ProductManageEntity> entity) {
                        // A missing body or content list is turned into a ResultException with
                        // code 9000 instead of being added as an empty page.
                        if (entity == null || entity.getContent() == null)
                            throw new ResultException(9000, "返回参数异常");
                        // Page 1 replaces the list while later pages append, e.g. 10 items from
                        // page 1 followed by 10 from page 2 give 20 rows.
                        if (1 == page)
                            mItems.clear();
                        mItems.addAll(entity.getContent());
                        loadingComplete(true, entity.getTotalPages());
                        // The host must be a ProductManageActivity or the cast throws; the 2
                        // passed to resultNumber selects which counter gets the total.
                        if (getActivity() != null)
                            ((ProductManageActivity) getActivity()).resultNumber(2, entity.getTotalElements());
                    }
                });
    }

    @Override
    protected void setDivider() {
        // Adds a 10dp gap in the background color between cards; with no Context, no divider is
        // added.
        if (getContext() != null)
            mRecyclerView.addItemDecoration(
                    new HorizontalDividerItemDecoration.Builder(getContext())
                            .colorResId(R.color.background)
                            .size(ScreenUtil.dp2px(10))
                            .build()
            );
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in init, and done before super.onDestroy so no refresh
        // event reaches a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN delivery runs onfresh on the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedRefresh(FreshProductManage event) {
        onfresh();
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }
}
