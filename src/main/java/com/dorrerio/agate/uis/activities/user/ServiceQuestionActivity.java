/*
 * Shows a list of question-and-answer rows for the option passed in the launching intent, where
 * tapping a question shows or hides its answer. getTitleText reads the NormalOptionEntity extra
 * into a field, and loadData later takes the object id from that field, so the title must be
 * requested before any load or the field is still null. The expanded state lives on each
 * ServiceQuestionEnity, so it survives rebinding but is lost whenever page 1 replaces the items.
 */
package com.dorrerio.agate.uis.activities.user;

import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.NormalOptionEntity;
import com.dorrerio.agate.entities.ServiceQuestionEnity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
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

public class ServiceQuestionActivity extends BaseStateRefreshingLoadingActivity<ServiceQuestionEnity> {
    /**
     * Set by getTitleText and never null after that call, because a missing extra is replaced with
     * an empty entity.
     */
    private NormalOptionEntity normalOptionEntity;

    @Override
    protected MultiItemTypeAdapter<ServiceQuestionEnity> getAdapter() {
        return new BaseAdapter<ServiceQuestionEnity>(this, R.layout.activity_service_question_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, ServiceQuestionEnity item, int position) {
                holder.setTextNotHide(R.id.tv_question, item.getQuestion());
                holder.setTextNotHide(R.id.tv_content, item.getAnswer());
                // Both the answer panel and the arrow follow the item's own isChoosed flag, so a
                // recycled holder always shows the state of the item it is bound to.
                holder.setVisible(R.id.ll_content, item.isChoosed());
                holder.setSelected(R.id.img_expand, item.isChoosed());
                // The item is handed to OnClickWithObjects and read back as objects[0], so the
                // click toggles this exact entity rather than whatever the position later holds.
                holder.setOnClickListener(R.id.tv_question, new OnClickWithObjects(item) {
                    @Override
                    public void onClick(View view, Object[] objects) {
                        onExpandClick((ServiceQuestionEnity) objects[0]);
                    }
                });
            }
        };
    }

    private void onExpandClick(ServiceQuestionEnity entity) {
        // A tap flips the flag (collapsed becomes expanded, a second tap collapses it), and the
        // whole list is redrawn so convert runs again with the new state.
        entity.setChoosed(!entity.isChoosed());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_service_question;
    }

    @Override
    protected String getTitleText() {
        // A missing extra falls back to a new entity, so the title and the later object id come
        // from whatever an empty NormalOptionEntity returns.
        normalOptionEntity = getIntent().getParcelableExtra("value_1");
        if (normalOptionEntity == null)
            normalOptionEntity = new NormalOptionEntity();
        return normalOptionEntity.getName();
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().serviceQuestionDetails(normalOptionEntity.getObjectId())
                .compose(this.<List<ServiceQuestionEnity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<ServiceQuestionEnity>>() {
                    @Override
                    public void onNext(List<ServiceQuestionEnity> entity) {
                        // A null body is raised as a ResultException, so the subscriber's error
                        // handling takes over instead of addAll receiving null.
                        if (entity == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the list; any other page appends to it.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(entity);
                        loadingComplete(true, 1);
                    }
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 1);
                    }
                });
    }

    @Override
    protected void setDivider() {
        // Rows are separated by a 10dp band in the background colour.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.background)
                .size(ScreenUtil.dp2px(10)).build());
    }

}
