/*
 * Binds the order-history fragment's record list. The constructor finds the RecyclerView by id in
 * the given root view and assigns it to the fragment's field, and unbind clears that field again.
 * A second unbind throws IllegalStateException.
 */
package com.zenvolia.fbb.module.order.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class OrderHistoryFragment_ViewBinding implements Unbinder {
    private OrderHistoryFragment fragment;

    public OrderHistoryFragment_ViewBinding(OrderHistoryFragment fragment, View source) {
        this.fragment = fragment;
        fragment.mRvOrderRecord = Utils.findRequiredViewAsType(source, R.id.rv_order_record, "field 'mRvOrderRecord'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrderHistoryFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.mRvOrderRecord = null;
    }
}
