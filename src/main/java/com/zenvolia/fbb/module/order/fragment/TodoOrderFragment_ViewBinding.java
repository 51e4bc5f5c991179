/*
 * Binds the to-do order fragment's five views. The constructor finds the list, the swipe layout,
 * the tip image, the tip text and the tip container by id in the inflated root view, casts each to
 * its type and assigns it to the fragment's field. A missing id makes findRequiredViewAsType fail
 * with the quoted field name. unbind nulls all five fields and drops the stored fragment, so
 * calling it a second time throws IllegalStateException.
 */
package com.zenvolia.fbb.module.order.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class TodoOrderFragment_ViewBinding implements Unbinder {
    private TodoOrderFragment fragment;

    public TodoOrderFragment_ViewBinding(TodoOrderFragment fragment, View source) {
        this.fragment = fragment;
        fragment.mRvTodoList = Utils.findRequiredViewAsType(source, R.id.rv_todo_list, "field 'mRvTodoList'", RecyclerView.class);
        fragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.mIvTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'mIvTips'", ImageView.class);
        fragment.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        fragment.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TodoOrderFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the stored fragment first, so a repeated unbind is caught by the null check
        // above.
        this.fragment = null;

        fragment.mRvTodoList = null;
        fragment.mSwipeRefreshLayout = null;
        fragment.mIvTips = null;
        fragment.mTvTip = null;
        fragment.mRlTips = null;
    }
}
