/*
 * Binds the text and the check box of one remind-type row to its view holder, and sends clicks on
 * either view to the holder's onViewClicked. Both views are kept so that unbind can remove their
 * listeners and clear the holder's fields. unbind may run only once.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class AddEditCustomerRemindActivity$RemindTypeAdapter$RemindTypeViewHolder_ViewBinding implements Unbinder {
  private AddEditCustomerRemindActivity.RemindTypeAdapter.RemindTypeViewHolder target;

  private View itemTextView;

  private View itemCheckView;

  public AddEditCustomerRemindActivity$RemindTypeAdapter$RemindTypeViewHolder_ViewBinding(
      final AddEditCustomerRemindActivity.RemindTypeAdapter.RemindTypeViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Both views share the same debounced handler, and the holder decides by view id which click
    // counts.
    view = Utils.findRequiredView(source, R.id.tv_item, "field 'mTvItem' and method 'onViewClicked'");
    target.mTvItem = Utils.castView(view, R.id.tv_item, "field 'mTvItem'", TextView.class);
    itemTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_item_check, "field 'mCbItemCheck' and method 'onViewClicked'");
    target.mCbItemCheck = Utils.castView(view, R.id.cb_item_check, "field 'mCbItemCheck'", CheckBox.class);
    itemCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddEditCustomerRemindActivity.RemindTypeAdapter.RemindTypeViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvItem = null;
    target.mCbItemCheck = null;

    // Listeners are detached so that a recycled row view no longer calls the released holder.
    itemTextView.setOnClickListener(null);
    itemTextView = null;
    itemCheckView.setOnClickListener(null);
    itemCheckView = null;
  }
}
