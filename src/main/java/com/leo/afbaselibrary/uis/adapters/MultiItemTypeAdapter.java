/*
 * Picks a row type per item through registered delegates. getItemViewType asks each delegate in
 * ascending key order and returns the key of the first that accepts, and onCreateViewHolder
 * inflates that delegate's layout. onBindViewHolder then lets the same delegate fill the holder.
 * The list is held by reference, so the caller's changes show after a notify call.
 */
package com.leo.afbaselibrary.uis.adapters;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.List;

/**
 * RecyclerView adapter over a list the caller keeps and changes; each item is drawn by the first delegate
 * that takes it. A row click or long click goes to the listeners with the item (null if out of range).
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<CommonHolder> {
    protected Context mContext;
    protected List<T> mItems;
    protected OnItemClickListener<T> mOnItemClickListener;
    protected OnItemLongClickListener<T> mOnItemLongClickListener;
    private final SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mItems = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> delegate) {
        // A second delegate under the same key replaces the first.
        delegates.put(viewType, delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mItems.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        // Every item must be accepted by some delegate, or getItemViewType throws when the list is
        // laid out.
        throw new IllegalArgumentException("No ItemViewDelegate for the item at position " + position);
    }

    @Override
    public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(delegates.get(viewType).getItemViewLayoutId(), parent, false);
        return new CommonHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(final CommonHolder holder, int position) {
        // Listeners are set again on each bind. The position is read at click time, so it follows
        // inserts or removals since the bind, and a holder no longer in the adapter gives -1 and a
        // null item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int pos = holder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, holder, itemAt(pos), pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                // With no listener this returns false, so the long press is left unconsumed.
                return mOnItemLongClickListener != null && mOnItemLongClickListener.onItemLongClick(v, holder, itemAt(pos), pos);
            }
        });
        // Uses the holder's own type, so the delegate that inflated the view is the one that binds
        // it.
        delegates.get(holder.getItemViewType()).convert(holder, mItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType and binding are never reached for it.
        return mItems == null ? 0 : mItems.size();
    }

    private T itemAt(int pos) {
        return pos >= 0 && pos < mItems.size() ? mItems.get(pos) : null;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        mOnItemLongClickListener = listener;
    }

    public OnItemClickListener<T> getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public OnItemLongClickListener<T> getmOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, RecyclerView.ViewHolder holder, T item, int position);
    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, T item, int position);
    }
}
