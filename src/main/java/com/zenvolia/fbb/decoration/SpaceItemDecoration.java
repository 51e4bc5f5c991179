package com.zenvolia.fbb.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Empty space between the items of a list or grid.
 * <p>
 * The orientation says along which axis the space goes: {@link RecyclerView#VERTICAL} puts it
 * between rows, {@link RecyclerView#HORIZONTAL} between columns (the items of a horizontal list,
 * or the columns of a vertical grid). With includeEdge the space is also put before the first and
 * after the last item on that axis; without it only between items. The two-argument constructor
 * includes the edges.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int space;
    private final boolean includeEdge;

    public SpaceItemDecoration(int orientation, int space) {
        this(orientation, space, true);
    }

    public SpaceItemDecoration(int orientation, int space, boolean includeEdge) {
        this.orientation = orientation;
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int itemCount = state.getItemCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager && ((GridLayoutManager) layoutManager).getSpanCount() > 1) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            int spanCount = grid.getSpanCount();
            if (grid.getOrientation() != orientation) {
                // Space across the spans: shared so that every span keeps the same width.
                int spanIndex = lookup.getSpanIndex(position, spanCount);
                int spanEnd = spanIndex + lookup.getSpanSize(position);
                int before;
                int after;
                if (includeEdge) {
                    before = space - spanIndex * space / spanCount;
                    after = spanEnd * space / spanCount;
                } else {
                    before = spanIndex * space / spanCount;
                    after = space - spanEnd * space / spanCount;
                }
                setOffsets(outRect, before, after);
            } else {
                // Space between the rows (or columns) the grid is laid out in.
                int group = lookup.getSpanGroupIndex(position, spanCount);
                int lastGroup = lookup.getSpanGroupIndex(itemCount - 1, spanCount);
                int before = group == 0 && includeEdge ? space : 0;
                int after = group < lastGroup || includeEdge ? space : 0;
                setOffsets(outRect, before, after);
            }
            return;
        }
        int before = position == 0 && includeEdge ? space : 0;
        int after = position < itemCount - 1 || includeEdge ? space : 0;
        setOffsets(outRect, before, after);
    }

    private void setOffsets(Rect outRect, int before, int after) {
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
