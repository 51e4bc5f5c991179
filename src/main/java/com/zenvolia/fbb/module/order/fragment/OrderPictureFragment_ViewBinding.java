/*
 * Finds the fragment's list and tip views by id in the given root view and stores them in its
 * fields; unbind clears those fields again. Each lookup must succeed, with the quoted field name
 * used to describe a missing or wrongly typed view.
 */
package com.zenvolia.fbb.module.order.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class OrderPictureFragment_ViewBinding implements Unbinder {
  private OrderPictureFragment target;

  public OrderPictureFragment_ViewBinding(OrderPictureFragment target, View source) {
    this.target = target;

    target.mRvOrderPicture = Utils.findRequiredViewAsType(source, R.id.rv_order_picture, "field 'mRvOrderPicture'", RecyclerView.class);
    target.mIvTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'mIvTips'", ImageView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OrderPictureFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOrderPicture = null;
    target.mIvTips = null;
    target.mTvTip = null;
    target.mRlTips = null;
  }
}
