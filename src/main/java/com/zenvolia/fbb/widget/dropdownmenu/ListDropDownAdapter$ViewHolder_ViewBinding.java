/*
 * Fills the holder's mText with the TextView whose id is text in the row view, failing if it is
 * missing or of another type, and clears it again on unbind.
 */
package com.zenvolia.fbb.widget.dropdownmenu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class ListDropDownAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListDropDownAdapter.ViewHolder target;

  public ListDropDownAdapter$ViewHolder_ViewBinding(ListDropDownAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    ListDropDownAdapter.ViewHolder target = this.target;
    // A second unbind throws, since target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
