/*
 * Supplies a grid of share entries, each an icon with a title, built from two parallel arrays
 * given at construction.
 */
package com.zenvolia.fbb.module.building.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvolia.fbb.R;

class ShareGridAdapter extends BaseAdapter {
    private final int[] iconResIds;
    private final View hostView;
    private final String[] titles;

    ShareGridAdapter(BuildingDetailActivity buildingDetailActivity, int[] iconResIds,
                     View rootView, String[] titles) {
        this.iconResIds = iconResIds;
        this.hostView = rootView;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The count comes from the icon array alone, so titles must hold at least as many entries
        // or getView throws for the extra positions.
        return iconResIds.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new item view using the host view's context, and position indexes
        // both arrays.
        View view = View.inflate(hostView.getContext(), R.layout.item_gridview_share, null);

        ImageView imageView = view.findViewById(R.id.iv_share_icon);
        TextView textView = view.findViewById(R.id.tv_share_title);

        // The icon is set as the view's background, not as its image.
        imageView.setBackgroundResource(iconResIds[position]);
        textView.setText(titles[position]);
        return view;
    }
}
