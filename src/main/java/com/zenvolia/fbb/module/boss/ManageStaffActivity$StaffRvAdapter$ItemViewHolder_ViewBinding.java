/*
 * Wires a staff row holder to its layout: the constructor stores the swipe layout, avatar, name,
 * phone, store name and divider views in the holder, and attaches click listeners to the row body,
 * call button and unbind button that each pass the tapped view to the holder's onViewClicked. The
 * three clickable views are kept in fields so unbind can detach their listeners and then drop them
 * along with the holder's view fields.
 */
package com.zenvolia.fbb.module.boss;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class ManageStaffActivity$StaffRvAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private ManageStaffActivity.StaffRvAdapter.ItemViewHolder target;

    /**
     * Kept only so unbind can remove its listener; the two fields below serve the same purpose.
     */
    private View llItemView;

    private View tvCallView;

    private View tvUnbindCompanyView;

    public ManageStaffActivity$StaffRvAdapter$ItemViewHolder_ViewBinding(final ManageStaffActivity.StaffRvAdapter.ItemViewHolder target, View source) {
        this.target = target;

        View view;
        target.mSwipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipe_menu_layout, "field 'mSwipeMenuLayout'", SwipeMenuLayout.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
        view = Utils.findRequiredView(source, R.id.ll_item, "method 'onViewClicked'");
        llItemView = view;
        // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a quick
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_call, "method 'onViewClicked'");
        tvCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_unbind_company, "method 'onViewClicked'");
        tvUnbindCompanyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ManageStaffActivity.StaffRvAdapter.ItemViewHolder target = this.target;
        // Without this check, a second unbind would find llItemView already null and fail on
        // setOnClickListener.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeMenuLayout = null;
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mTvStoreName = null;
        target.mDivider = null;

        // Each listener holds the holder, so it is removed before the view reference is dropped.
        llItemView.setOnClickListener(null);
        llItemView = null;
        tvCallView.setOnClickListener(null);
        tvCallView = null;
        tvUnbindCompanyView.setOnClickListener(null);
        tvUnbindCompanyView = null;
    }
}
