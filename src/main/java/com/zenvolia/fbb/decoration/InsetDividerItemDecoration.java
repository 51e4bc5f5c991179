package com.zenvolia.fbb.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider after every item, drawn with the theme's {@code android:listDivider} and inset from
 * the start. For {@link RecyclerView#VERTICAL} the divider is a line under each item that starts
 * inset px from the list's left padding; for {@link RecyclerView#HORIZONTAL} it is a line at the
 * right of each item that starts inset px below the item's top. An inset of 0 gives a full-length
 * divider. With insetBothEnds the line is shortened by the same inset at its far end too.
 */
public class InsetDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    private final int inset;
    private final boolean insetBothEnds;
    private final Rect bounds = new Rect();

    public InsetDividerItemDecoration(Context context, int orientation, int inset) {
        this(context, orientation, inset, false);
    }

    public InsetDividerItemDecoration(Context context, int orientation, int inset, boolean insetBothEnds) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
        this.inset = inset;
        this.insetBothEnds = insetBothEnds;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int endInset = insetBothEnds ? inset : 0;
        int childCount = parent.getChildCount();
        if (orientation == RecyclerView.VERTICAL) {
            int left = parent.getPaddingLeft() + inset;
            int right = parent.getWidth() - parent.getPaddingRight() - endInset;
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, bounds);
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                divider.setBounds(left, bottom - divider.getIntrinsicHeight(), right, bottom);
                divider.draw(c);
            }
        } else {
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, bounds);
                int right = bounds.right + Math.round(child.getTranslationX());
                int top = child.getTop() + inset;
                int bottom = child.getBottom() - endInset;
                divider.setBounds(right - divider.getIntrinsicWidth(), top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
