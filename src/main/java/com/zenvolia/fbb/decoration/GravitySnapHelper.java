package com.zenvolia.fbb.decoration;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a linear list so that an item's edge lines up with the list's edge after a scroll or
 * fling: the start edge for {@link Gravity#START} (also TOP/LEFT), the end edge for
 * {@link Gravity#END} (also BOTTOM/RIGHT). Once the list is scrolled fully to its far end no snap
 * is made, so the last (or first) items stay reachable.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    private final boolean snapToStart;
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    public GravitySnapHelper(int gravity) {
        snapToStart = gravity != Gravity.END && gravity != Gravity.RIGHT && gravity != Gravity.BOTTOM;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distance(targetView, getHelper(layoutManager, true));
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distance(targetView, getHelper(layoutManager, false));
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        OrientationHelper helper = getHelper(manager, manager.canScrollHorizontally());
        int lastIndex = manager.getItemCount() - 1;
        if (snapToStart) {
            int first = manager.findFirstVisibleItemPosition();
            if (first == RecyclerView.NO_POSITION || manager.findLastCompletelyVisibleItemPosition() == lastIndex) {
                return null;
            }
            View child = manager.findViewByPosition(first);
            // The partly hidden first item is kept when at least half of it shows, else the next.
            int shown = helper.getDecoratedEnd(child) - helper.getStartAfterPadding();
            if (shown * 2 >= helper.getDecoratedMeasurement(child) || first == lastIndex) {
                return child;
            }
            return manager.findViewByPosition(first + 1);
        } else {
            int last = manager.findLastVisibleItemPosition();
            if (last == RecyclerView.NO_POSITION || manager.findFirstCompletelyVisibleItemPosition() == 0) {
                return null;
            }
            View child = manager.findViewByPosition(last);
            int shown = helper.getEndAfterPadding() - helper.getDecoratedStart(child);
            if (shown * 2 >= helper.getDecoratedMeasurement(child) || last == 0) {
                return child;
            }
            return manager.findViewByPosition(last - 1);
        }
    }

    private int distance(View targetView, OrientationHelper helper) {
        if (snapToStart) {
            return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }

    private OrientationHelper getHelper(RecyclerView.LayoutManager layoutManager, boolean horizontal) {
        if (horizontal) {
            if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            return horizontalHelper;
        }
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }
}
