package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T with optional header and footer rows. View types: 1 for a
 * header, 2 for a footer, 0 for a data row (subclasses may override getItemViewType for their
 * rows). Positions passed to the click listener have the header rows taken off.
 */
public abstract class BaseAdapterWithHF<T> extends RecyclerView.Adapter<BaseAdapterWithHF<T>.ViewHolder> {
    protected Context context;
    protected LayoutInflater inflater;
    protected OnItemClickListener<T> onItemClickListener;
    private final ArrayList<T> datas = new ArrayList<>();

    public BaseAdapterWithHF(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract int getHeaderCount();

    public abstract int getFooterCount();

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getItemRealCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return 1;
        }
        return position >= getHeaderCount() + getItemRealCount() ? 2 : 0;
    }

    public int getItemRealCount() {
        return datas.size();
    }

    /**
     * Null for an index outside the data, e.g. -1 or a footer position.
     */
    public T getItemData(int position) {
        return position >= 0 && position < datas.size() ? datas.get(position) : null;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void refreshDatas(List<? extends T> list) {
        datas.clear();
        addDatas(list);
    }

    public void addData(T data) {
        datas.add(data);
        notifyDataSetChanged();
    }

    public void addDatas(List<? extends T> list) {
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearDatas() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The item root is clickable by default; a subclass holder may move the click to child views
     * by passing this holder to their setOnClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View itemRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                int pos = getAdapterPosition() - getHeaderCount();
                onItemClickListener.onItemClick(v, pos, getItemData(pos), BaseAdapterWithHF.this);
            }
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item, BaseAdapterWithHF<T> adapter);
    }
}
