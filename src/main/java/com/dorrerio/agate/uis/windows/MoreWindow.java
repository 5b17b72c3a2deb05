/*
 * Shows a popup list of options below an anchor view and uses it to act on one item of type T.
 * show stores the item, marks the anchor selected, drops the popup below the anchor and loads the
 * options into a MoreOptionAdapter. A tap on an option goes through onItemClick, which can mark
 * only that option as chosen, passes the stored item and the option to the OnOptionClickListener,
 * and closes the popup. dismiss clears the last anchor's selected state before closing.
 */
package com.dorrerio.agate.uis.windows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.OptionMoreEntity;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.MoreOptionAdapter;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class MoreWindow<T> extends PopupWindow implements BaseAdapterWithHF.OnItemClickListener<OptionMoreEntity> {
    /**
     * ButterKnife.bind in the constructor fills this field from the inflated layout, so it is
     * usable only after that call and before the layout manager and adapter are set.
     */
    @BindView(R.id.rv_options)
    RecyclerView rvOptions;
    private OnOptionClickListener<T> onOptionClickListener;
    private MoreOptionAdapter optionAdapter;
    private View anchor;
    private boolean distinguishChoosed;
    private T entity;

    public MoreWindow(Context context, OnOptionClickListener<T> onOptionClickListener) {
        super(context);
        this.onOptionClickListener = onOptionClickListener;
        // The layout is inflated with a null parent because the popup owns this content. A
        // subclass may return another layout from getLayoutRes, but that layout must still contain
        // rv_options.
        View content = LayoutInflater.from(context).inflate(getLayoutRes(), null);
        ButterKnife.bind(this, content);
        setContentView(content);
        setWidth(ScreenUtil.dp2px(100f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background, together with the focusable and outside-touchable settings
        // above, lets a tap outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(0));
        rvOptions.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView.ItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.spacing_divider)
                .colorResId(R.color.black_divider)
                .marginResId(R.dimen.spacing_twelve)
                .build();
        rvOptions.addItemDecoration(decoration);
        optionAdapter = new MoreOptionAdapter(context);
        rvOptions.setAdapter(optionAdapter);
        optionAdapter.setOnItemClickListener(this);
    }


    @Override
    public void dismiss() {
        // anchor is kept after the popup closes, so another dismiss without a new show deselects
        // the same view again. It stays null only until show has run with a non-null anchor.
        if (null != anchor) {
            anchor.setSelected(false);
        }
        super.dismiss();
    }

    protected int getLayoutRes() {
        return R.layout.popupwindow_more;
    }

    /**
     * Runs for every option tap. When distinguishChoosed is on, reference equality leaves exactly
     * one option chosen: tapping the second of three sets false, true, false. Inside the loop the
     * name entity means the option, but the callback afterwards gets the field, which is the item
     * passed to show. The popup closes even when data or the listener is null.
     */
    @Override
    public void onItemClick(View view, int position, OptionMoreEntity data, BaseAdapterWithHF<OptionMoreEntity> adapter) {
        if (null != data && null != onOptionClickListener) {
            if (distinguishChoosed) {
                for (OptionMoreEntity entity : adapter.getDatas()) {
                    entity.setChoosed(entity == data);
                }
            }
            onOptionClickListener.OnOptionClick(entity, data);
        }
        dismiss();
    }

    public void setDistinguishChoosed(boolean distinguishChoosed) {
        this.distinguishChoosed = distinguishChoosed;
    }

    /**
     * A null anchor shows nothing and keeps the previous anchor, but entity is still replaced. x
     * and y are offsets passed on to showAsDropDown.
     */
    public void show(View anchor, int x, int y, T entity, List<OptionMoreEntity> options) {
        this.entity = entity;
        if (null != anchor) {
            this.anchor = anchor;
            anchor.setSelected(true);
            showAsDropDown(anchor, x, y);
            optionAdapter.refreshDatas(options);
        }
    }

    public interface OnOptionClickListener<T> {
        void OnOptionClick(T entity, OptionMoreEntity option);
    }
}
