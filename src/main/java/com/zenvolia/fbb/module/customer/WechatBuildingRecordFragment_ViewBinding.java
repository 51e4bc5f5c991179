/*
 * Butter Knife binding for WechatBuildingRecordFragment. The constructor looks up the required
 * rv_list view in source and stores it in mRvList, and unbind clears that field and the target,
 * throwing if it is called a second time.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class WechatBuildingRecordFragment_ViewBinding implements Unbinder {
    private WechatBuildingRecordFragment target;

    public WechatBuildingRecordFragment_ViewBinding(WechatBuildingRecordFragment target, View source) {
        this.target = target;

        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WechatBuildingRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
    }
}
