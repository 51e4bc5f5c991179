/*
 * Connects a FileDetailActivity to its views. The constructor looks up each required view in
 * source, stores it in the activity's fields, and wires the open-file view to onViewClicked
 * through a debouncing listener. unbind reverses all of this and can run only once per binding.
 */
package com.zenvolia.fbb.module.building;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class FileDetailActivity_ViewBinding implements Unbinder {
    private FileDetailActivity target;

    /**
     * Kept so that unbind can still remove the click listener after the activity's field has been
     * cleared.
     */
    private View openFileView;

    public FileDetailActivity_ViewBinding(final FileDetailActivity target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mTvToolbarMenu = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", TextView.class);
        target.mIvFileIcon = Utils.findRequiredViewAsType(source, R.id.iv_file_icon, "field 'mIvFileIcon'", ImageView.class);
        target.mTvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'mTvFileName'", TextView.class);
        target.mTvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'mTvFileSize'", TextView.class);
        target.mTvFileTime = Utils.findRequiredViewAsType(source, R.id.tv_file_time, "field 'mTvFileTime'", TextView.class);
        // The lookup fails with the given description if source has no view with this id.
        View view = Utils.findRequiredView(source, R.id.tv_open_file, "field 'mTvOpenFile' and method 'onViewClicked'");
        target.mTvOpenFile = Utils.castView(view, R.id.tv_open_file, "field 'mTvOpenFile'", TextView.class);
        openFileView = view;
        // Debouncing drops clicks that come too close together, so one tap opens one preview.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FileDetailActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbarTitle = null;
        target.mTvToolbarMenu = null;
        target.mIvFileIcon = null;
        target.mTvFileName = null;
        target.mTvFileSize = null;
        target.mTvFileTime = null;
        target.mTvOpenFile = null;

        // Removing the listener drops its reference back to the activity.
        openFileView.setOnClickListener(null);
        openFileView = null;
    }
}
