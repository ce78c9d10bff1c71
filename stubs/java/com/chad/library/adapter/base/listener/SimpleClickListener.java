// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library): touch listener that reports taps on rows and on
// the child views registered with BaseViewHolder.addOnClickListener. It never consumes events, so the views' own
// click listeners still run (after this one).
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Turns taps and long presses on a RecyclerView into row or child-view callbacks, with a
 * registered child taking the touch when it lies under it. Unlike BaseRecyclerViewAdapterHelper,
 * onShowPress does nothing, so the touched view never gets a pressed state. The position passed on
 * is the raw layout position, with no header count taken off.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null) {
            // a plain OnGestureListener: no double-tap detection, so quick repeated taps each count
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    dispatch(e, false);
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    dispatch(e, true);
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    return false;
                }
            });
        }
        recyclerView = rv;
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dispatch(MotionEvent e, boolean longPress) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
        int position = holder.getLayoutPosition();
        // the empty view and the load-more footer sit outside the data
        if (!(holder instanceof BaseViewHolder) || position < 0 || position >= adapter.getData().size()) {
            return;
        }
        for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View child = row.findViewById(id);
            if (child != null && child.isEnabled() && isUnder(child, row, e.getX(), e.getY())) {
                if (longPress) {
                    onItemChildLongClick(adapter, child, position);
                } else {
                    onItemChildClick(adapter, child, position);
                }
                return;
            }
        }
        if (longPress) {
            onItemLongClick(adapter, row, position);
        } else {
            onItemClick(adapter, row, position);
        }
    }

    /** True if (x, y), in RecyclerView coordinates, falls inside the visible view v of the row. */
    private static boolean isUnder(View v, View row, float x, float y) {
        float left = 0, top = 0;
        View p = v;
        while (true) {
            if (p.getVisibility() != View.VISIBLE) {
                return false;
            }
            left += p.getLeft() + p.getTranslationX();
            top += p.getTop() + p.getTranslationY();
            if (p == row) {
                break;
            }
            if (!(p.getParent() instanceof View)) {
                return false;
            }
            p = (View) p.getParent();
            left -= p.getScrollX();
            top -= p.getScrollY();
        }
        return x >= left && x < left + v.getWidth() && y >= top && y < top + v.getHeight();
    }
}
