/*
 * Assigns the group-title holder's index field from the R.id.index view in its row, and unbind
 * nulls both that field and its own target reference. A second unbind finds the target already
 * null and throws IllegalStateException.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class SelectContactActivity$SelectContactRecyclerAdapter$GroupTitleViewHolder_ViewBinding implements Unbinder {
  private SelectContactActivity.SelectContactRecyclerAdapter.GroupTitleViewHolder target;

  public SelectContactActivity$SelectContactRecyclerAdapter$GroupTitleViewHolder_ViewBinding(SelectContactActivity.SelectContactRecyclerAdapter.GroupTitleViewHolder target,
      View source) {
    this.target = target;

    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectContactActivity.SelectContactRecyclerAdapter.GroupTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.index = null;
  }
}
