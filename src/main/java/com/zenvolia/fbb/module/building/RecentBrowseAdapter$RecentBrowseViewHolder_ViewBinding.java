/*
 * Wires one recent-browse row's views into its holder's fields and sends taps on the card to the
 * holder's onViewClicked, then undoes all of it in unbind. The constructor looks up each view by
 * id in the row's root, so a layout that lacks any of these ids fails here, not later when the
 * field is used. unbind may run only once, after construction.
 */
package com.zenvolia.fbb.module.building;

import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class RecentBrowseAdapter$RecentBrowseViewHolder_ViewBinding implements Unbinder {
  private RecentBrowseAdapter.RecentBrowseViewHolder target;

  /**
   * Kept so unbind can still remove the card's listener after the holder's field has been set to
   * null.
   */
  private View viewCvRecentBuilding;

  public RecentBrowseAdapter$RecentBrowseViewHolder_ViewBinding(
      final RecentBrowseAdapter.RecentBrowseViewHolder target, View source) {
    this.target = target;

    View view;
    target.mIvItemRecentBrowse = Utils.findRequiredViewAsType(source, R.id.iv_item_recent_browse, "field 'mIvItemRecentBrowse'", ImageView.class);
    target.mTvItemBuildingName = Utils.findRequiredViewAsType(source, R.id.tv_item_building_name, "field 'mTvItemBuildingName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_recent_building, "field 'mCvRecentBuilding' and method 'onViewClicked'");
    target.mCvRecentBuilding = Utils.castView(view, R.id.cv_recent_building, "field 'mCvRecentBuilding'", CardView.class);
    viewCvRecentBuilding = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RecentBrowseAdapter.RecentBrowseViewHolder target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvItemRecentBrowse = null;
    target.mTvItemBuildingName = null;
    target.mCvRecentBuilding = null;

    // Removing the listener stops the view from holding on to the holder.
    viewCvRecentBuilding.setOnClickListener(null);
    viewCvRecentBuilding = null;
  }
}
