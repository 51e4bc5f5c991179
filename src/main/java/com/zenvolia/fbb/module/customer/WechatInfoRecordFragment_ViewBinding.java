/*
 * Finds rv_list in the source view and assigns it to the fragment's mRvList, failing if that view
 * is absent; unbind clears the field and the target reference.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class WechatInfoRecordFragment_ViewBinding implements Unbinder {
    private WechatInfoRecordFragment target;

    public WechatInfoRecordFragment_ViewBinding(WechatInfoRecordFragment target, View source) {
        this.target = target;

        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WechatInfoRecordFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
    }
}
