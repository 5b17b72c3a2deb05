/*
 * Shows one image from an ImageEntity at that entity's aspect ratio and overlays each of its tag
 * points as an ImagePointView. Each point view is placed by top-left margins that scale the
 * point's fractional left and top by the screen width and by the screen width divided by the
 * ratio. setImageEntity drives the flow: it pushes the ratio to the ProportionFrameLayout parent,
 * creates the ImageView on first use, loads the link through GlideUtils and then rebuilds every
 * point view. setEdit(true) installs a ViewDragHelper so point views can be dragged, and each drag
 * step and release writes the new fractional position back through updateLeft and updateTop.
 */
package com.dorrerio.agate.uis.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.TagPointEntity;
import com.dorrerio.agate.uis.adapters.UniversalBannerPagerAdapter;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.ScreenUtil;

public class ImageTagView extends ProportionFrameLayout {
    private ImageEntity imageEntity;
    /**
     * Read in initParams and again in initHelper; every tag margin and drag bound below is scaled
     * by the screen width rather than by this view's measured width.
     */
    private int screenWidth;
    private ImageView imageView;
    private ViewDragHelper mDragHelper;
    /**
     * Read only by tryCaptureView, so clearing it stops new drags while the helper stays
     * installed.
     */
    private boolean edit;
    private UniversalBannerPagerAdapter.OnPagerClickListener onPagerClickListener;

    public ImageTagView(@NonNull Context context) {
        super(context);
        initParams();
    }

    public ImageTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initParams();
    }

    public ImageTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams();
    }

    private void initParams() {
        // Constructors call this, so screenWidth is filled once; a non-zero value is never re-read
        // here.
        if (screenWidth == 0) {
            screenWidth = ScreenUtil.getScreenWidth(getContext());
        }
    }

    private void initImageView() {
        // Created on the first setImageEntity only; later calls reuse the same ImageView and just
        // load a new image into it.
        if (imageView == null) {
            // Inflated with a null root, so the layout file's own layout attributes are dropped;
            // the params generated by addView are then forced to fill this frame.
            imageView = (ImageView) inflate(getContext(), R.layout.image_tag_image, null);
            addView(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            if (imageLayoutParams != null) {
                imageLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                imageLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                imageView.setLayoutParams(imageLayoutParams);
            }
        }
    }

    public void setOnPagerClickListener(UniversalBannerPagerAdapter.OnPagerClickListener onPagerClickListener) {
        this.onPagerClickListener = onPagerClickListener;
    }

    public void setEdit(boolean isEdit) {
        this.edit = isEdit;
        if (isEdit) {
            // The helper is created at most once, and passing false afterwards leaves it in place,
            // so touches are still routed through it.
            initHelper();
        }
    }

    private void initHelper() {
        if (mDragHelper == null) {
            screenWidth = ScreenUtil.getScreenWidth(getContext());
            mDragHelper = ViewDragHelper.create(this, 1f, dragCallback);
        }
    }

    public ImageEntity getImageEntity() {
        return imageEntity;
    }

    /**
     * imageEntity must be non-null because getRatio is called at once. The ratio is applied first
     * so the container's height and the tag margins both use the new value.
     */
    public void setImageEntity(ImageEntity imageEntity) {
        this.imageEntity = imageEntity;
        setProporty(imageEntity.getRatio());
        initImageView();
        String imageLink = imageEntity.getImgLink();
        // Links that are not remote are treated as local file paths
        if (imageLink == null || !imageLink.startsWith("http"))
            imageLink = String.format("file://%s", imageLink);
        GlideUtils.loadAgateImage(getContext(), imageLink, imageEntity.isVideo(), imageView);
        notifyTags();
    }

    private void notifyTags() {
        // Only ImagePointView children are removed, so the ImageView survives; a null or empty
        // points list leaves just the image.
        clearAllTags(getChildCount());
        if (imageEntity != null && imageEntity.getPoints() != null) {
            for (TagPointEntity tagPointEntity : imageEntity.getPoints()) {
                createPointView(tagPointEntity);
            }
        }
    }

    private void clearAllTags(int childCount) {
        // Walks backwards so removing a child does not shift the indices still to be visited.
        for (int i = childCount - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof ImagePointView) {
                removeView(child);
            }
        }
    }

    private void createPointView(TagPointEntity tagPointEntity) {
        ImagePointView imagePointView = new ImagePointView(getContext());
        // Added before its params are read, so getLayoutParams returns the params this frame
        // generated rather than null.
        addView(imagePointView);
        imagePointView.setPoint(tagPointEntity);
        FrameLayout.LayoutParams pointViewLP = (FrameLayout.LayoutParams) imagePointView.getLayoutParams();
        if (pointViewLP != null) {
            pointViewLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            pointViewLP.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            pointViewLP.gravity = Gravity.TOP | Gravity.LEFT;
            // Example: screenWidth 1080, ratio 1.5, left 0.25, top 0.5 gives margins of 270 and
            // (1080 / 1.5) * 0.5 = 360; TOP|LEFT gravity makes these offsets from the top-left
            // corner.
            pointViewLP.setMargins((int) (screenWidth * tagPointEntity.getLeft()), (int) ((screenWidth / imageEntity.getRatio()) * tagPointEntity.getTop()), 0, 0);
            imagePointView.setLayoutParams(pointViewLP);
        }
        imagePointView.postInvalidate();
        // The listener is copied at creation, so a later setOnPagerClickListener reaches existing
        // tags only after the next setImageEntity.
        imagePointView.setOnPagerClickListener(onPagerClickListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mDragHelper != null) {
            // Once the helper exists it decides interception in both edit and view mode.
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDragHelper != null) {
            mDragHelper.processTouchEvent(event);
        }
        // Returning true while the helper exists keeps the rest of the gesture coming to this
        // view.
        return mDragHelper != null || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Redraws each frame for as long as the helper reports a settle still in progress.
        if (mDragHelper != null && mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            boolean result = edit && child instanceof ImagePointView;
            if (result) {
                // Raises the captured tag so it draws above the image and the other tags.
                child.bringToFront();
            }
            return result;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            ImagePointView pointContainer = (ImagePointView) child;
            // Keeps the tag wholly inside 0..screenWidth minus its width; with screenWidth 1080
            // and a 200 px tag, left stops at 880 and is stored as 880 / 1080, about 0.815.
            if (left >= screenWidth - child.getMeasuredWidth()) {
                left = screenWidth - child.getMeasuredWidth();
            }
            if (left <= 0) {
                left = 0;
            }
            pointContainer.updateLeft(left / (float) screenWidth);
            return left;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return (int) (screenWidth / imageEntity.getRatio() - child.getMeasuredHeight());
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            ImagePointView pointContainer = (ImagePointView) child;
            // The bottom bound is the image height, screenWidth / ratio, minus the tag height; at
            // 1080 and 1.5 with a 60 px tag, top stops at 660 and is stored as 660 / 720.
            if (top > screenWidth / imageEntity.getRatio() - child.getMeasuredHeight()) {
                top = (int) (screenWidth / imageEntity.getRatio() - child.getMeasuredHeight());
            }
            if (top < 0)
                top = 0;
            pointContainer.updateTop(top / (screenWidth / imageEntity.getRatio()));
            return top;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return screenWidth - child.getMeasuredWidth();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            ImagePointView pointContainer = (ImagePointView) releasedChild;
            // Copying the dropped position into the margins makes the next layout pass keep the
            // tag there instead of returning it to its old margins.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pointContainer.getLayoutParams();
            if (layoutParams != null) {
                int left = pointContainer.getLeft();
                int top = pointContainer.getTop();
                layoutParams.setMargins(left, top, 0, 0);
                pointContainer.updateTop(top / (screenWidth / imageEntity.getRatio()));
                pointContainer.updateLeft(left / (float) screenWidth);
                releasedChild.setLayoutParams(layoutParams);
            }
        }
    };
}
