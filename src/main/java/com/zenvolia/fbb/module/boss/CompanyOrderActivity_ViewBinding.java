/*
 * Connects a CompanyOrderActivity to its layout: the constructor finds the toolbar title text view
 * and the drop-down menu under the source view and stores them in the activity's fields, and
 * unbind clears those fields again.
 */
package com.zenvolia.fbb.module.boss;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownMenu;

public class CompanyOrderActivity_ViewBinding implements Unbinder {
    private CompanyOrderActivity target;

    public CompanyOrderActivity_ViewBinding(CompanyOrderActivity target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    }

    @Override
    public void unbind() {
        CompanyOrderActivity target = this.target;
        // unbind may run only once; the first call nulls target, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mDropDownMenu = null;
    }
}
