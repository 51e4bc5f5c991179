/*
 * Connects ScreenBuildingActivity to its layout. The search row is bound with a click listener
 * that forwards to onViewClicked, and the drop-down menu is bound as a plain field. unbind
 * reverses both.
 */
package com.zenvolia.fbb.module.building.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownMenu;

public class ScreenBuildingActivity_ViewBinding implements Unbinder {
    private ScreenBuildingActivity target;

    /**
     * A separate reference to the clickable row, so that unbind can still remove its listener
     * after the activity's field is nulled.
     */
    private View viewLlSearch;

    public ScreenBuildingActivity_ViewBinding(final ScreenBuildingActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'mLlSearch' and method 'onViewClicked'");
        target.mLlSearch = Utils.castView(view, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
        viewLlSearch = view;
        // The debouncing listener drops rapid repeat clicks before they reach the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    }

    @Override
    public void unbind() {
        ScreenBuildingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlSearch = null;
        target.mDropDownMenu = null;

        // Removing the listener drops the view's reference to the activity that the listener
        // captured.
        viewLlSearch.setOnClickListener(null);
        viewLlSearch = null;
    }
}
