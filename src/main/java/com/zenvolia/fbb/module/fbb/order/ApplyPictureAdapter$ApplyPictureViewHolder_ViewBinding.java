/*
 * Binds the picture and delete ImageViews of one apply-picture row into their holder fields, and
 * routes clicks on both to the holder's single onViewClicked method. The two views are also kept
 * in private fields so that unbind can detach their click listeners. unbind then nulls the holder
 * fields and fails if called twice.
 */
package com.zenvolia.fbb.module.fbb.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class ApplyPictureAdapter$ApplyPictureViewHolder_ViewBinding implements Unbinder {
    private ApplyPictureAdapter.ApplyPictureViewHolder target;

    /**
     * Picture view kept so unbind can remove its click listener; the holder field alone is nulled
     * and no longer reachable from here.
     */
    private View applyPictureView;

    /**
     * Delete icon view, kept for the same listener removal in unbind.
     */
    private View deleteView;

    public ApplyPictureAdapter$ApplyPictureViewHolder_ViewBinding(
            final ApplyPictureAdapter.ApplyPictureViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_apply_picture, "field 'mIvApplyPicture' and method 'onViewClicked'");
        target.mIvApplyPicture = Utils.castView(view, R.id.iv_apply_picture, "field 'mIvApplyPicture'", ImageView.class);
        applyPictureView = view;
        // DebouncingOnClickListener passes a tap on to doClick but drops further taps that arrive
        // before it lets clicks through again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both views call the same handler, and the holder tells them apart by the view's
                // id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
        target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ApplyPictureAdapter.ApplyPictureViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvApplyPicture = null;
        target.mIvDelete = null;

        // The listeners are cleared so the row views no longer hold the anonymous listeners, which
        // reference the holder.
        applyPictureView.setOnClickListener(null);
        applyPictureView = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
