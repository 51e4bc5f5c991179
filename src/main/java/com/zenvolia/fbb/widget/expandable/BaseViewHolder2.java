package com.zenvolia.fbb.widget.expandable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a child row in an expandable list.
 */
public class BaseViewHolder2 extends RecyclerView.ViewHolder {

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }

    /**
     * Hears taps on a child row of the statistics list, with the row's building id and agent id.
     */
    public interface OnChildClickListener {
        void onChildClick(String buildingId, String agentId);
    }
}
