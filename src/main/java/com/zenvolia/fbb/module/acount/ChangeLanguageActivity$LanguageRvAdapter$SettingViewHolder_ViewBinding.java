/*
 * Fills one language row's view holder with its text label and check box, taken from the inflated
 * item view, and clears both again on unbind. Each view is looked up by id with a required typed
 * lookup, so an item layout missing either id fails when the holder is built.
 */
package com.zenvolia.fbb.module.acount;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class ChangeLanguageActivity$LanguageRvAdapter$SettingViewHolder_ViewBinding implements Unbinder {
  private ChangeLanguageActivity.LanguageRvAdapter.SettingViewHolder target;

  public ChangeLanguageActivity$LanguageRvAdapter$SettingViewHolder_ViewBinding(ChangeLanguageActivity.LanguageRvAdapter.SettingViewHolder target,
      View source) {
    this.target = target;

    target.mTvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'mTvItem'", TextView.class);
    target.mCbItemCheck = Utils.findRequiredViewAsType(source, R.id.cb_item_check, "field 'mCbItemCheck'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ChangeLanguageActivity.LanguageRvAdapter.SettingViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvItem = null;
    target.mCbItemCheck = null;
  }
}
