/*
 * Binds the picture holder's single ImageView and routes taps on it to the holder's onViewClicked.
 * unbind removes the listener and clears the field.
 */
package com.zenvolia.fbb.module.order.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class OrderHistoryFragment$OrderRecordPicAdapter$OrderRecordPicViewHolder_ViewBinding implements Unbinder {
  private OrderHistoryFragment.OrderRecordPicAdapter.OrderRecordPicViewHolder target;

  /**
   * Kept apart from the holder field so that unbind can still remove the click listener after the
   * holder reference is cleared.
   */
  private View orderRecordPicView;

  public OrderHistoryFragment$OrderRecordPicAdapter$OrderRecordPicViewHolder_ViewBinding(final OrderHistoryFragment.OrderRecordPicAdapter.OrderRecordPicViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Looked up untyped first because the same view is used twice: once cast into the holder field
    // and once given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_order_record_pic, "field 'mIvOrderRecordPic' and method 'onViewClicked'");
    target.mIvOrderRecordPic = Utils.castView(view, R.id.iv_order_record_pic, "field 'mIvOrderRecordPic'", ImageView.class);
    orderRecordPicView = view;
    // DebouncingOnClickListener ignores a click delivered before the main thread has run the task
    // it posts after an accepted click. A fast double tap therefore opens the picture screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    OrderHistoryFragment.OrderRecordPicAdapter.OrderRecordPicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvOrderRecordPic = null;

    orderRecordPicView.setOnClickListener(null);
    orderRecordPicView = null;
  }
}
