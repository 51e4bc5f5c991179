/*
 * Fills the header row holder's index text view from its item view on construction and clears it
 * on unbind, which may run only once because it nulls its stored holder first and a second call
 * throws.
 */
package com.zenvolia.fbb.module.boss;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class ManageStaffActivity$StaffRvAdapter$GroupTitleViewHolder_ViewBinding implements Unbinder {
    private ManageStaffActivity.StaffRvAdapter.GroupTitleViewHolder target;

    public ManageStaffActivity$StaffRvAdapter$GroupTitleViewHolder_ViewBinding(ManageStaffActivity.StaffRvAdapter.GroupTitleViewHolder target, View source) {
        this.target = target;

        target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    }

    @Override
    public void unbind() {
        ManageStaffActivity.StaffRvAdapter.GroupTitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.index = null;
    }
}
