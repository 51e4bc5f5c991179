package com.zenvolia.fbb.widget.expandable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a group row in an expandable list. It keeps whether its group is expanded;
 * {@link #expand()} and {@link #collapse()} change that state.
 */
public abstract class ExpandableViewHolder extends RecyclerView.ViewHolder {

    private boolean expanded;

    public ExpandableViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Whether tapping the row itself toggles the group.
     */
    public abstract boolean isExpandable();

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
    }

    public void collapse() {
        expanded = false;
    }
}
