package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrerio.agate.R;
import com.leo.afbaselibrary.utils.GlideUtils;

/**
 * Rows of a cover (img_cover) and texts, without header or footer rows. A subclass names the row
 * layout and its text ids, and binds a row with show().
 */
public abstract class CoverRowAdapter<T> extends BaseAdapterWithHF<T> {
    private final int layoutId;
    private final int[] textIds;

    CoverRowAdapter(Context context, int layoutId, int... textIds) {
        super(context);
        this.layoutId = layoutId;
        this.textIds = textIds;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(layoutId, parent, false));
    }

    /** Loads the cover and sets the texts on the text ids, in their order. */
    void show(ViewHolder holder, String cover, CharSequence... texts) {
        GlideUtils.loadAgateImage(context, cover, false, (ImageView) holder.itemRoot.findViewById(R.id.img_cover));
        for (int i = 0; i < textIds.length; i++) {
            ((TextView) holder.itemRoot.findViewById(textIds[i])).setText(texts[i]);
        }
    }
}
