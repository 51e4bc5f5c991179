/*
 * Binds the video RecyclerView into a BuildingDetailVideoPlayActivity and sends debounced clicks
 * on the back view to onViewClicked. unbind() clears the field and the listener, and it throws if
 * it is called twice.
 */
package com.zenvolia.fbb.module.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class BuildingDetailVideoPlayActivity_ViewBinding implements Unbinder {
  private BuildingDetailVideoPlayActivity target;

  private View backView;

  public BuildingDetailVideoPlayActivity_ViewBinding(final BuildingDetailVideoPlayActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvVideoView = Utils.findRequiredViewAsType(source, R.id.rv_video_view, "field 'rvVideoView'", RecyclerView.class);
    // The back view is looked up only to attach a click handler and is not stored in any activity
    // field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuildingDetailVideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideoView = null;

    // Detaching the listener releases the captured activity reference.
    backView.setOnClickListener(null);
    backView = null;
  }
}
