/*
 * Binds RealNameInfoActivity's fields to layout views and routes back-button taps to onClick, and
 * unbind clears them. The back view is the only one with a listener, so it alone is kept in a
 * field for cleanup.
 */
package com.zenvolia.fbb.module.acount;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;

public class RealNameInfoActivity_ViewBinding implements Unbinder {
  private RealNameInfoActivity target;

  private View commonBackView;

  public RealNameInfoActivity_ViewBinding(final RealNameInfoActivity target, View source) {
    this.target = target;

    View view;
    // The back view is looked up with findRequiredView because it carries both a field and the
    // onClick handler; a missing id throws here.
    view = Utils.findRequiredView(source, R.id.iv_common_back, "field 'ivCommonBack' and method 'onClick'");
    target.ivCommonBack = Utils.castView(view, R.id.iv_common_back, "field 'ivCommonBack'", ImageView.class);
    commonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", VectorCompatTextView.class);
    target.tvDocumentType = Utils.findRequiredViewAsType(source, R.id.tv_document_type, "field 'tvDocumentType'", VectorCompatTextView.class);
    target.tvIdCardNum = Utils.findRequiredViewAsType(source, R.id.tv_idCard_num, "field 'tvIdCardNum'", VectorCompatTextView.class);
  }

  @Override
  public void unbind() {
    RealNameInfoActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCommonBack = null;
    target.toolbarTitle = null;
    target.tvRealName = null;
    target.tvDocumentType = null;
    target.tvIdCardNum = null;

    // Removes the listener so the view stops referencing the activity.
    commonBackView.setOnClickListener(null);
    commonBackView = null;
  }
}
