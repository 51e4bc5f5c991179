/*
 * Looks up NewOrderActivity's back icon, keyword box, drop-down menu and drop-down layout in a
 * source view and assigns them to its fields. It also wires the search view's click to
 * onViewClicked. unbind clears those fields and the listener, and it may run only once per
 * binding, because it clears target and throws if target is already gone.
 */
package com.zenvolia.fbb.module.order.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.ClearEditText;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownLayout;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownMenu;

public class NewOrderActivity_ViewBinding implements Unbinder {

    private NewOrderActivity target;

    /**
     * The search view has no field in the activity; it is held here only so that unbind can remove
     * its click listener.
     */
    private View searchView;

    public NewOrderActivity_ViewBinding(final NewOrderActivity target, View source) {
        this.target = target;

        View view;
        target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
        target.mEtKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mEtKeyword'", ClearEditText.class);
        target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
        target.mDropDownLayout = Utils.findRequiredViewAsType(source, R.id.drop_down_layout, "field 'mDropDownLayout'", DropDownLayout.class);
        // Only the click is bound for this id, so the description mentions the method alone.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is dropped because the activity's onViewClicked takes no
                // argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        NewOrderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes a repeated unbind hit the exception
        // above.
        this.target = null;

        target.mIvCommonBack = null;
        target.mEtKeyword = null;
        target.mDropDownMenu = null;
        target.mDropDownLayout = null;

        searchView.setOnClickListener(null);
        searchView = null;
    }
}
