/*
 * A SwipeRefreshLayout that hands a gesture to its children once the gesture turns mostly
 * horizontal, so only vertical pulls start a refresh. Each ACTION_DOWN records the start point and
 * clears the horizontal flag, and ACTION_MOVE compares the distance moved on each axis with the
 * system touch slop.
 */
package com.zenvolia.fbb.widget.customview;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 自定义下拉刷新布局
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * The touch slop is scaled for the screen density and read once in the constructor.
     */
    private final int touchSlop;
    private boolean horizontalDragging;
    private float downY;
    private float downX;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                // The flag is reset for every new gesture.
                horizontalDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // If start horizontal dragging, don't intercept event
                if (horizontalDragging) {
                    // Once a gesture has counted as horizontal, it stays uninterrupted until
                    // ACTION_UP or ACTION_CANCEL.
                    return false;
                }
                float curY = ev.getY();
                float curX = ev.getX();
                float dy = Math.abs(curY - downY);
                float dx = Math.abs(curX - downX);
                // A move counts as horizontal only past the slop and when it outweighs the
                // vertical movement: with a slop of 16, dx 20 and dy 5 qualifies, but dx 20 and dy
                // 25 does not.
                if (dx > touchSlop && dx > dy) {
                    horizontalDragging = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                horizontalDragging = false;
                break;
        }
        // Any other case falls through to the normal pull-to-refresh interception.
        return super.onInterceptTouchEvent(ev);
    }

}
