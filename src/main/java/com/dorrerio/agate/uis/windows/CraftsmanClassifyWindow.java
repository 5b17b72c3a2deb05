/*
 * Popup window that lists service categories above price ranges. Tapping a row in either list
 * reports the current category and price pair to the listener and closes the window. Both click
 * handlers share the last picked category and price, so picking a price reports it together with
 * the category chosen earlier. The constructor inflates the layout, binds the views and wires both
 * lists. show then loads the data, sizes the two blocks and places the popup above the anchor,
 * which stays selected until dismiss.
 */
package com.dorrerio.agate.uis.windows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CraftsmanClassifyEntity;
import com.dorrerio.agate.entities.CraftsmanPriceEntity;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.CraftsmanClassifyAdapter;
import com.dorrerio.agate.uis.widgets.MaxHeightLinearLayout;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * Description：服务-分类
 */
public class CraftsmanClassifyWindow extends PopupWindow {

    @BindView(R.id.rv_classifies)
    RecyclerView rvClassifies;
    @BindView(R.id.rv_prices)
    RecyclerView rvPrices;
    @BindView(R.id.ll_classify)
    LinearLayout llClassify;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_root)
    MaxHeightLinearLayout llRoot;

    private OnOptionClickListener optionClickListener;
    private CraftsmanClassifyAdapter<CraftsmanClassifyEntity> classifyAdapter;
    private CraftsmanClassifyAdapter<CraftsmanPriceEntity> pricesAdapter;
    /**
     * These hold the last picked category and price across clicks and shows. Each is null when
     * nothing has been picked or when a row with object id 0 was picked.
     */
    private CraftsmanClassifyEntity classifyEntity;
    private CraftsmanPriceEntity priceEntity;
    /**
     * When true, a click marks only the clicked row of that list as chosen and clears the others.
     */
    private boolean distinguishChoosed;
    /**
     * Held so that dismiss can clear the selected state that show set on it.
     */
    private View anchor;

    public CraftsmanClassifyWindow(Context context, OnOptionClickListener optionClickListener) {
        super(context);
        this.optionClickListener = optionClickListener;
        View root = LayoutInflater.from(context).inflate(getLayoutRes(), null);
        ButterKnife.bind(this, root);
        setContentView(root);
        // The width is fixed at 120 dp, and the height follows the content.
        setWidth(ScreenUtil.dp2px(120));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a transparent background, lets a tap outside
        // or the back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rvClassifies.setLayoutManager(new LinearLayoutManager(context));
        rvClassifies.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.spacing_divider).colorResId(R.color.black_divider)
                .marginResId(R.dimen.spacing_twelve).build());
        classifyAdapter = new CraftsmanClassifyAdapter<>(context);
        rvClassifies.setAdapter(classifyAdapter);
        classifyAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<CraftsmanClassifyEntity>() {
            @Override
            public void onItemClick(View view, int position, CraftsmanClassifyEntity item, BaseAdapterWithHF<CraftsmanClassifyEntity> adapter) {
                // A null row or a missing listener skips the update and the callback, but the
                // window still closes below.
                if (item != null && CraftsmanClassifyWindow.this.optionClickListener != null) {
                    if (distinguishChoosed) {
                        for (CraftsmanClassifyEntity entity : adapter.getDatas()) {
                            entity.setChoosed(entity == item);
                        }
                    }
                    // A row whose object id is 0 is reported as no category (null).
                    classifyEntity = item.getObjectId() == 0 ? null : item;
                    CraftsmanClassifyWindow.this.optionClickListener.OnOptionClick(classifyEntity, priceEntity);
                }
                dismiss();
            }
        });
        rvPrices.setLayoutManager(new LinearLayoutManager(context));
        rvPrices.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.spacing_divider).colorResId(R.color.black_divider)
                .marginResId(R.dimen.spacing_twelve).build());
        pricesAdapter = new CraftsmanClassifyAdapter<>(context);
        rvPrices.setAdapter(pricesAdapter);
        pricesAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<CraftsmanPriceEntity>() {
            @Override
            public void onItemClick(View view, int position, CraftsmanPriceEntity item, BaseAdapterWithHF<CraftsmanPriceEntity> adapter) {
                if (item != null && CraftsmanClassifyWindow.this.optionClickListener != null) {
                    if (distinguishChoosed) {
                        for (CraftsmanPriceEntity entity : adapter.getDatas()) {
                            entity.setChoosed(entity == item);
                        }
                    }
                    // Same rule as for categories: object id 0 clears the price to null, and the
                    // stored category is sent along with it.
                    priceEntity = item.getObjectId() == 0 ? null : item;
                    CraftsmanClassifyWindow.this.optionClickListener.OnOptionClick(classifyEntity, priceEntity);
                }
                dismiss();
            }
        });
    }

    /**
     * Layout hook. An overriding layout must still contain every id bound in the constructor, or
     * binding fails.
     */
    protected int getLayoutRes() {
        return R.layout.popupwindow_craftsman_classify;
    }

    public void setDistinguishChoosed(boolean distinguishChoosed) {
        this.distinguishChoosed = distinguishChoosed;
    }

    public void show(View anchor, List<CraftsmanClassifyEntity> classifyEntities, List<CraftsmanPriceEntity> priceEntities) {
        // Without an anchor nothing is shown, and the lists keep their old data.
        if (anchor == null) {
            return;
        }
        this.anchor = anchor;
        this.anchor.setSelected(true);
        // A null list keeps the adapter's previous rows and only triggers a refresh.
        if (classifyEntities != null) {
            classifyAdapter.refreshDatas(classifyEntities);
        } else {
            classifyAdapter.notifyDataSetChanged();
        }
        if (priceEntities != null) {
            pricesAdapter.refreshDatas(priceEntities);
        } else {
            pricesAdapter.notifyDataSetChanged();
        }

        // each block shows at most 3 rows plus one header row
        int classifyRowCount = classifyAdapter.getItemRealCount() > 3 ? 3 : classifyAdapter.getItemRealCount();
        // For example, 5 categories give 3 rows: (3 + 1) * 40 dp + 3 * 0.5 dp = 161.5 dp. An empty
        // list gives 0 and hides its block.
        float classifyHeight = classifyRowCount > 0 ? (classifyRowCount + 1) * ScreenUtil.realDp2px(40) + classifyRowCount * ScreenUtil.realDp2px(0.5f) : 0;
        llClassify.setVisibility(classifyRowCount > 0 ? View.VISIBLE : View.GONE);
        int priceRowCount = pricesAdapter.getItemRealCount() > 3 ? 3 : pricesAdapter.getItemRealCount();
        float priceHeight = priceRowCount > 0 ? (priceRowCount + 1) * ScreenUtil.realDp2px(40) + priceRowCount * ScreenUtil.realDp2px(0.5f) : 0;
        llPrice.setVisibility(priceRowCount > 0 ? View.VISIBLE : View.GONE);
        // The divider, and its 0.5 dp of height, count only when both blocks are visible.
        vLine.setVisibility(classifyRowCount != 0 && priceRowCount != 0 ? View.VISIBLE : View.GONE);
        float lineHeight = classifyRowCount == 0 || priceRowCount == 0 ? 0 : ScreenUtil.realDp2px(0.5f);
        float contentHeight = classifyHeight + priceHeight + lineHeight;

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Places the popup 0.5 dp from the screen's left edge, with its computed height plus 0.5
        // dp ending at the anchor's top. For example, an anchor top of 1000 px and content of 400
        // px, with 0.5 dp taken as 1 px, give y = 1000 - 401 = 599.
        showAtLocation(anchor, Gravity.NO_GRAVITY, ScreenUtil.dp2px(0.5f), (int) (location[1] - (contentHeight + ScreenUtil.dp2px(0.5f))));
    }

    @Override
    public void dismiss() {
        // Clears the anchor's selected state on every dismissal, whether it comes from a row
        // click, an outside tap or a caller.
        if (anchor != null) {
            anchor.setSelected(false);
        }
        super.dismiss();
    }

    public interface OnOptionClickListener {
        /**
         * Either argument may be null, meaning no category or no price has been picked.
         */
        void OnOptionClick(CraftsmanClassifyEntity classifyEntity, CraftsmanPriceEntity priceEntity);
    }
}
