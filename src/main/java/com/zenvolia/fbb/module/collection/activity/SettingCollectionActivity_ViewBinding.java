/*
 * Binds SettingCollectionActivity's four views by id and sends the toolbar menu view's clicks to
 * its onViewClicked method. The menu view is also kept in a field of its own so unbind can detach
 * the click listener after clearing the activity's fields. unbind works only once, and a second
 * call throws because the target is already null.
 */
package com.zenvolia.fbb.module.collection.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class SettingCollectionActivity_ViewBinding implements Unbinder {
    private SettingCollectionActivity target;
    private View menuView;

    public SettingCollectionActivity_ViewBinding(final SettingCollectionActivity target, View source) {
        this.target = target;

        target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // The menu view is looked up once and serves both the field and the click handler, so the
        // cast and the listener apply to the same view.
        View view = Utils.findRequiredView(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu' and method 'onViewClicked'");
        target.mTvToolbarMenu = Utils.castView(view, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", TextView.class);
        menuView = view;
        // DebouncingOnClickListener drops taps that arrive in rapid succession, so a quick double
        // tap does not start two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SettingCollectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCommonBack = null;
        target.mToolbarTitle = null;
        target.mTvToolbarMenu = null;
        target.mRvList = null;

        // Removing the listener drops the reference it holds to the activity through the captured
        // target.
        menuView.setOnClickListener(null);
        menuView = null;
    }
}
