/*
 * Extends the base share sheet with two more buttons. The constructor makes this dialog their
 * click handler. After the base handling, onClick sends the provider's current share entity to the
 * matching listener method.
 */
package com.dorrerio.agate.uis.dialogs;

import android.content.Context;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.library.social.BaseSharePramsProvider;
import com.dorrerio.library.social.ShareEntity;

/**
 * The share sheet plus two picture shares made by the caller: a long picture ("piiic") and a
 * cover poster of the provider's entity.
 */
public class CustomShareDialog extends AgateShareDialog {
    private final OnCustomShareClickListener onCustomShareClickListener;

    public CustomShareDialog(Context context, BaseSharePramsProvider<? extends ShareEntity> provider,
                             OnCustomShareClickListener onCustomShareClickListener) {
        super(context, provider);
        this.onCustomShareClickListener = onCustomShareClickListener;
        // These ids must exist in the dialog's content, or the lookups return null and the calls
        // throw.
        findViewById(R.id.share_piiic).setOnClickListener(this);
        findViewById(R.id.share_cover).setOnClickListener(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_custom_share;
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, these two included; with a null listener nothing
        // more happens.
        super.onClick(v);
        if (onCustomShareClickListener == null) {
            return;
        }
        if (v.getId() == R.id.share_piiic) {
            // The entity is read from the provider at click time, not at construction.
            onCustomShareClickListener.onPiiicShareClick(provider.getShareEntity());
        } else if (v.getId() == R.id.share_cover) {
            onCustomShareClickListener.onCoverShareClick(provider.getShareEntity());
        }
    }

    public interface OnCustomShareClickListener {
        void onPiiicShareClick(ShareEntity shareEntity);

        void onCoverShareClick(ShareEntity shareEntity);
    }
}
