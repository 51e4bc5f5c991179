/*
 * Assigns RemindRecordFragment's list and refresh-layout fields from the views with matching ids
 * under the given root, and nulls them again on unbind. A missing view or one of the wrong type
 * throws during lookup, and a second unbind throws IllegalStateException.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class RemindRecordFragment_ViewBinding implements Unbinder {
  private RemindRecordFragment target;

  public RemindRecordFragment_ViewBinding(RemindRecordFragment target, View source) {
    this.target = target;

    target.mRvRemindRecord = Utils.findRequiredViewAsType(source, R.id.rv_remind_record, "field 'mRvRemindRecord'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RemindRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRemindRecord = null;
    target.mSwipeRefreshLayout = null;
  }
}
