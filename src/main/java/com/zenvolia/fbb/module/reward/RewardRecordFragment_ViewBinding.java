/*
 * ButterKnife binding for RewardRecordFragment: the constructor looks up the four required views
 * in the inflated layout and assigns them to the fragment's fields, and unbind sets them back to
 * null.
 */
package com.zenvolia.fbb.module.reward;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class RewardRecordFragment_ViewBinding implements Unbinder {
  private RewardRecordFragment target;

  public RewardRecordFragment_ViewBinding(RewardRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.switchBingo = Utils.findRequiredViewAsType(source, R.id.switch_bingo, "field 'switchBingo'", Switch.class);
    target.rlSwitch = Utils.findRequiredViewAsType(source, R.id.rl_switch, "field 'rlSwitch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RewardRecordFragment target = this.target;
    // A second unbind call throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
    target.switchBingo = null;
    target.rlSwitch = null;
  }
}
