/*
 * Turns raw touches on a RecyclerView into item tap, long-press and left-swipe events for a
 * VideoPlayAdapter's listeners. Each touch callback passes the event to one GestureDetectorCompat.
 * Its inner listener finds the child view under the touch point, takes that child's adapter
 * position and item data, and calls the adapter's matching listener.
 */
package com.dorrerio.agate.uis.others;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dorrerio.agate.uis.adapters.VideoPlayAdapter;

public class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetectorCompat gestureDetector;
    private RecyclerView recyclerView;
    private VideoPlayAdapter playAdapter;

    public OnRecyclerItemClickListener(RecyclerView recyclerView, VideoPlayAdapter playAdapter) {
        this.recyclerView = recyclerView;
        this.playAdapter = playAdapter;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false means the touch is only watched and never taken away, so scrolling and
        // the children's own clicks keep working.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Coordinates are relative to the RecyclerView; a tap on padding or in a gap finds no
            // child, so nothing is reported, but the tap is still consumed.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
                if (viewHolder != null) {
                    int position = viewHolder.getAdapterPosition();
                    // The adapter's click listener must be set before any tap reaches this line.
                    playAdapter.getmOnItemClickListener().onItemClick(childView, viewHolder,
                            playAdapter.getItemData(position), position);
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
                if (viewHolder != null) {
                    int position = viewHolder.getAdapterPosition();
                    // The long-press listener must likewise be set before any long press reaches
                    // this line.
                    playAdapter.getmOnItemLongClickListener().onItemLongClick(childView, viewHolder,
                            playAdapter.getItemData(position), position);
                }
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // a swipe to the left of more than 20px
            if (e1.getX() - e2.getX() > 20) {
                View childView = recyclerView.findChildViewUnder(e2.getX(), e2.getY());
                if (childView != null) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
                    if (viewHolder != null) {
                        int position = viewHolder.getAdapterPosition();
                        playAdapter.getOnOperateClickListener().onLeftFling(playAdapter.getItemData(position));
                    }
                }
            }
            // The base result is returned whether or not a swipe was reported.
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
}
