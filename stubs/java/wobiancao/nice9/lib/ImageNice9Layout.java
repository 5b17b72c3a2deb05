/* Stand-in for the nice9 image-grid library (not served): lays out up to 9 images (Glide) in a grid of
   square cells, 2 columns for 1, 2 or 4 images, else 3; a tap reports position, item and list to the delegate. */
package wobiancao.nice9.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImageNice9Layout extends ViewGroup {
    private final int mGap;
    private List<? extends ImageUrlInterface> mItems = new ArrayList<>();
    private ItemDelegate mDelegate;

    public ImageNice9Layout(Context context) {
        this(context, null);
    }

    public ImageNice9Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void bindData(List<? extends ImageUrlInterface> items) {
        mItems = items == null ? new ArrayList<ImageUrlInterface>() : items;
        int count = Math.min(9, mItems.size());
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            ImageView view;
            if (i < getChildCount()) {
                view = (ImageView) getChildAt(i);
            } else {
                view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                final int position = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDelegate != null && position < mItems.size()) {
                            mDelegate.onItemClick(position, mItems.get(position), mItems);
                        }
                    }
                });
                addView(view);
            }
            Glide.with(getContext()).load(mItems.get(i).getImageUrl()).into(view);
        }
        requestLayout();
    }

    public void setItemDelegate(ItemDelegate delegate) {
        mDelegate = delegate;
    }

    private int columns() {
        int count = getChildCount();
        return count == 1 || count == 2 || count == 4 ? 2 : 3;
    }

    private int cell(int width) {
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (columns() - 1) * mGap) / columns());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cell(width);
        int rows = (getChildCount() + columns() - 1) / columns();
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mGap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cell(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns()) * (cell + mGap);
            int top = getPaddingTop() + (i / columns()) * (cell + mGap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    public interface ItemDelegate {
        void onItemClick(int position, ImageUrlInterface image, List<? extends ImageUrlInterface> items);
    }
}
