/* Stand-in for Android-PickerView 3.x (not served on Maven Central): a bottom dialog with up to three
   linked lists (labels = toString()) and 取消/确定; 确定 reports the chosen positions to the listener.
   Views are tagged "cancel", "submit", "options1".."options3". */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the levels as three side-by-side tappable lists in a bottom dialog, not the library's
 * scrolling wheels. Tapping an item selects it and resets every lower level to its first item. 确定
 * reports the three positions to the listener, giving 0 for an empty or hidden level, and then
 * dismisses. 取消 only dismisses.
 */
public class OptionsPickerView<T> {
    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private final Dialog mDialog;
    private final ListView[] mLists = new ListView[3];
    private final List<?>[] mShown = new List<?>[3];
    private final int[] mSelected = new int[3];
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(Builder builder) {
        mContext = builder.mContext;
        mListener = builder.mListener;
        mSelected[0] = builder.mOption1;
        float density = mContext.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(mContext);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xfff5f5f5);
        bar.addView(button("取消", "cancel", density));
        TextView title = new TextView(mContext);
        title.setText(builder.mTitle);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button("确定", "submit", density));
        root.addView(bar);
        LinearLayout columns = new LinearLayout(mContext);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            mLists[i] = new ListView(mContext);
            mLists[i].setTag("options" + (i + 1));
            mLists[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mLists[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSelected[level] = position;
                    for (int j = level + 1; j < 3; j++) {
                        mSelected[j] = 0;
                    }
                    refresh();
                }
            });
            columns.addView(mLists[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (220 * density)));
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView button(String text, String tag, float density) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTag(tag);
        view.setTextSize(16);
        view.setTextColor(0xff057dff);
        int pad = (int) (16 * density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("submit".equals(v.getTag()) && mListener != null) {
                    mListener.onOptionsSelect(mSelected[0], mSelected[1], mSelected[2], v);
                }
                dismiss();
            }
        });
        return view;
    }

    private List<?> level(int i) {
        if (i == 0) {
            return mOptions1;
        }
        List<? extends List<?>> parent = i == 1 ? mOptions2
                : mOptions3 != null && mSelected[0] < mOptions3.size() ? mOptions3.get(mSelected[0]) : null;
        int at = mSelected[i - 1];
        return parent != null && at < parent.size() ? parent.get(at) : null;
    }

    private void refresh() {
        for (int i = 0; i < 3; i++) {
            List<?> items = level(i);
            boolean empty = items == null || items.isEmpty();
            mLists[i].setVisibility(empty ? View.GONE : View.VISIBLE);
            mSelected[i] = empty ? 0 : Math.max(0, Math.min(mSelected[i], items.size() - 1));
            if (items != mShown[i]) {
                mShown[i] = items;
                mLists[i].setAdapter(empty ? null : new ArrayAdapter<>(mContext,
                        android.R.layout.simple_list_item_activated_1, items.toArray()));
            }
            if (!empty) {
                mLists[i].setItemChecked(mSelected[i], true);
                mLists[i].setSelection(mSelected[i]);
            }
        }
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        refresh();
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mSelected[0] = option1;
        mSelected[1] = option2;
        mSelected[2] = option3;
        refresh();
    }

    public void show() {
        mShown[0] = mShown[1] = mShown[2] = null;
        refresh();
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context mContext;
        private final OnOptionsSelectListener mListener;
        private String mTitle = "";
        private int mOption1;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        /** The lists don't wrap around, so this is accepted and ignored. */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            return this;
        }

        public Builder setTitleText(String title) {
            mTitle = title;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            mOption1 = option1;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
