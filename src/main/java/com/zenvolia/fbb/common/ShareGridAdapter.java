/*
 * Grid adapter whose item count is icons.length, showing icons[position] as the background and
 * titles[position] as the text. titles must have at least as many entries as icons. getItem
 * returns null and getItemId returns 0, so callers cannot look items up through them.
 */
package com.zenvolia.fbb.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvolia.fbb.R;

public class ShareGridAdapter extends BaseAdapter {

    final View parentView;
    final int[] icons;
    final String[] titles;

    public ShareGridAdapter(Context context, int[] icons, View parentView, String[] titles) {
        this.icons = icons;
        this.parentView = parentView;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return icons.length;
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
        // Inflates a new item view from parentView's context on every call; SuppressLint silences
        // the lint ViewHolder check about this.
        View view = View.inflate(parentView.getContext(), R.layout.item_gridview_share, null);
        ImageView iv = view.findViewById(R.id.iv_share_icon);
        TextView tv = view.findViewById(R.id.tv_share_title);
        iv.setBackgroundResource(icons[position]);
        tv.setText(titles[position]);
        return view;
    }
}
