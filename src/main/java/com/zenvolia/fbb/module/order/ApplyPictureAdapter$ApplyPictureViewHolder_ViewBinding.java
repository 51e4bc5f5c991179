/*
 * Connects an ApplyPictureViewHolder to its item view: it looks up the picture and delete
 * ImageViews, stores them in the holder's fields, and sends clicks on both to onViewClicked
 * through debouncing listeners. The views are kept so unbind can remove the listeners and clear
 * every reference; unbind works once, and a second call throws IllegalStateException.
 */
package com.zenvolia.fbb.module.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class ApplyPictureAdapter$ApplyPictureViewHolder_ViewBinding implements Unbinder {
  private ApplyPictureAdapter.ApplyPictureViewHolder target;

  private View pictureView;

  private View deleteView;

  public ApplyPictureAdapter$ApplyPictureViewHolder_ViewBinding(
      final ApplyPictureAdapter.ApplyPictureViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the source view, and this text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_apply_picture, "field 'mIvApplyPicture' and method 'onViewClicked'");
    target.mIvApplyPicture = Utils.castView(view, R.id.iv_apply_picture, "field 'mIvApplyPicture'", ImageView.class);
    pictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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

    pictureView.setOnClickListener(null);
    pictureView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
