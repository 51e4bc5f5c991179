/*
 * Connects RewardPolicyActivity's two TextView fields to their views in source, throwing if either
 * id is missing or is not a TextView. unbind nulls both fields again.
 */
package com.zenvolia.fbb.module.building.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class RewardPolicyActivity_ViewBinding implements Unbinder {

    private RewardPolicyActivity target;

    public RewardPolicyActivity_ViewBinding(RewardPolicyActivity target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);

    }

    @Override
    public void unbind() {
        RewardPolicyActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.tvContent = null;
    }
}
