/*
 * Connects WechatVisitorDetailActivity's annotated fields to views found by id in a source view,
 * and routes taps on iv_edit through a debouncing listener to onViewClicked. unbind reverses this
 * by nulling every bound field and removing the click listener, and it can run only once per
 * binding.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WechatVisitorDetailActivity_ViewBinding implements Unbinder {
  private WechatVisitorDetailActivity target;

  private View editView;

  public WechatVisitorDetailActivity_ViewBinding(final WechatVisitorDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvVisitCount = Utils.findRequiredViewAsType(source, R.id.tv_visit_count, "field 'mTvVisitCount'", TextView.class);
    // Looked up as a plain View first so the same instance can be cast into mIvEdit, kept in
    // editView and given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onViewClicked'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WechatVisitorDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    target.mToolbarTitle = null;
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvName = null;
    target.mTvVisitCount = null;
    target.mIvEdit = null;
    target.mRvList = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    editView.setOnClickListener(null);
    editView = null;
  }
}
