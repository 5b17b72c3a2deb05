/*
 * Shows a list of sign-in days with the points each one awards, marking the days already signed
 * and the day that is due next.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.SignInItemEntity;

public class SignInAdaper extends BaseAdapterWithHF<SignInItemEntity> {
    /**
     * Set by setSigned. The setter does not refresh the list, so rows show a change only once they
     * are rebound.
     */
    private boolean signed;

    public SignInAdaper(Context context) {
        super(context);
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    /**
     * Treats a missing item as signed, so a day with nothing before it can be marked as the next
     * one.
     */
    private boolean lastSignIn(int position) {
        SignInItemEntity itemEntity = getItemData(position);
        return itemEntity == null || itemEntity.isSignIn();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapterWithHF.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SignInItemEntity item = getItemData(position);
        viewHolder.tvPoints.setSelected(item.isSignIn());
        viewHolder.tvDate.setSelected(item.isSignIn());
        // Selected marks the days already signed. When signed is true, every unsigned day is
        // checked; otherwise only an unsigned day whose predecessor is signed is checked. For days
        // signed, signed, unsigned, unsigned with signed false, only the third is checked; with
        // signed true, the third and fourth are.
        if (signed) {
            viewHolder.tvPoints.setChecked(!item.isSignIn());
            viewHolder.tvDate.setChecked(!item.isSignIn());
        } else {
            viewHolder.tvPoints.setChecked(!item.isSignIn() && lastSignIn(position - 1));
            viewHolder.tvDate.setChecked(!item.isSignIn() && lastSignIn(position - 1));
        }
        // Labels count from one: position 0 reads "第1天", and a value of 10 shows as "+10".
        viewHolder.tvDate.setText(String.format("第%s天", position + 1));
        viewHolder.tvPoints.setText(String.format("+%s", item.getValue()));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_sign_in_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {
        @BindView(R.id.tv_points)
        CheckedTextView tvPoints;
        @BindView(R.id.tv_date)
        CheckedTextView tvDate;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }
}
