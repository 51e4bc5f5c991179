/*
 * Connects MyApplyFragment's five annotated view fields to views inside the source view and later
 * releases them. The constructor looks up each id and fails at once if a view is missing or has
 * the wrong type. unbind nulls those fields and the stored target, so calling unbind a second time
 * throws instead of clearing again.
 */
package com.zenvolia.fbb.module.order.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class MyApplyFragment_ViewBinding implements Unbinder {
  private MyApplyFragment target;

  public MyApplyFragment_ViewBinding(MyApplyFragment target, View source) {
    this.target = target;

    target.mRvMyApply = Utils.findRequiredViewAsType(source, R.id.rv_my_apply, "field 'mRvMyApply'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mIvTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'mIvTips'", ImageView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyApplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any repeat call reaches the check above.
    this.target = null;

    target.mRvMyApply = null;
    target.mSwipeRefreshLayout = null;
    target.mIvTips = null;
    target.mTvTip = null;
    target.mRlTips = null;
  }
}
