/*
 * Renders one mixed list for the interaction statistics screen and picks a row layout by the
 * runtime class of each item. A String becomes the row of four type tabs, a Long becomes the total
 * line, and an InteractStatisticsEntity.ContentBean becomes a content row with a cover, a title
 * and counts. The selected type lives in mType. The tab row reads it to mark the selected tab, and
 * when a tab is tapped and a listener is set, it writes mType and reports the value to the
 * OnTypeClickListener.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

import android.content.Context;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.InteractStatisticsEntity;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.List;

class StatisticsInteractAdapter extends MultiItemTypeAdapter<Object> {
    /**
     * Currently selected tab number; starts from the constructor argument and changes on tab taps.
     */
    private int mType;
    private OnTypeClickListener mOnTypeClickListener;

    public StatisticsInteractAdapter(Context context, List<Object> datas, OnTypeClickListener clickListener, int mType) {
        super(context, datas);
        this.mOnTypeClickListener = clickListener;
        this.mType = mType;
        // Each delegate accepts a disjoint item class (ContentBean, String, Long), so
        // isForViewType matches at most one delegate per item.
        addItemViewDelegate(1, new ShareItemDelegate());
        addItemViewDelegate(2, new StatisticsTypeDelegate());
        addItemViewDelegate(3, new TotalShareDelegate());
    }

    private class ShareItemDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_statistics_interact_share;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof InteractStatisticsEntity.ContentBean;
        }

        @Override
        public void convert(CommonHolder holder, Object item, int position) {
            InteractStatisticsEntity.ContentBean contentBean = (InteractStatisticsEntity.ContentBean) item;
            // Only the first picture is used for the cover; a null or empty picture list gives a
            // null link with the video flag false.
            ImageEntity imageEntity = contentBean.getPictures() != null && contentBean.getPictures().size() > 0 ? contentBean.getPictures().get(0) : null;
            holder.setAgateImage(R.id.img_cover, imageEntity != null ? imageEntity.getImgLink() : null, imageEntity != null && imageEntity.isVideo());
            holder.setText(R.id.tv_name, contentBean.getTitle());
            holder.setText(R.id.tv_thumb_up, String.valueOf(contentBean.getThumbNum()));
            holder.setText(R.id.tv_browser, String.valueOf(contentBean.getBrowserNum()));
            holder.setText(R.id.tv_comment, String.valueOf(contentBean.getCommentNum()));
        }
    }

    private class StatisticsTypeDelegate implements ItemViewDelegate<Object> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_statistics_interact_type;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Any String item maps to the tab row, and convert never reads its content, so the
            // placeholder text the fragment adds does not matter.
            return item instanceof String;
        }

        @Override
        public void convert(CommonHolder holder, Object item, int position) {
            // One listener serves all four tabs and maps the tapped view's id to a type number; an
            // id outside the four leaves mType unchanged but still reports it.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTypeClickListener != null) {
                        switch (v.getId()) {
                            case R.id.tv_type_0:
                                mType = 0;
                                break;
                            case R.id.tv_type_1:
                                mType = 1;
                                break;
                            case R.id.tv_type_2:
                                mType = 2;
                                break;
                            case R.id.tv_type_3:
                                mType = 3;
                                break;
                        }
                        // The listener is told on every tap, including a tap on the tab that is
                        // already selected.
                        mOnTypeClickListener.onTypeClick(mType);
                    }
                }
            };
            holder.setOnClickListener(R.id.tv_type_0, clickListener);
            holder.setOnClickListener(R.id.tv_type_1, clickListener);
            holder.setOnClickListener(R.id.tv_type_2, clickListener);
            holder.setOnClickListener(R.id.tv_type_3, clickListener);
            // Selection is redrawn from mType on each bind, so after a tap the row shows the new
            // tab only once this row is bound again.
            holder.setSelected(R.id.tv_type_0, mType == 0);
            holder.setSelected(R.id.tv_type_1, mType == 1);
            holder.setSelected(R.id.tv_type_2, mType == 2);
            holder.setSelected(R.id.tv_type_3, mType == 3);
        }
    }

    private class TotalShareDelegate implements ItemViewDelegate<Object>{

        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_statistics_interact_total;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof Long;
        }

        @Override
        public void convert(CommonHolder holder, Object item, int position) {
            // The Long is formatted with %s, so a total of 12 shows as "12次".
            holder.setText(R.id.tv_total, String.format("%s次", item));
        }
    }

    public interface OnTypeClickListener {
        /**
         * Receives the adapter's mType after a tab tap.
         */
        void onTypeClick(int type);
    }
}
