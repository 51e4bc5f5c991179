/*
 * Binds LocationAroundFragment's fields to its layout and routes clicks on the map row and the
 * navigation row to onViewClicked through DebouncingOnClickListener, which drops a click that
 * arrives before the previous one's reset. The two clicked views are kept so that unbind can
 * remove their listeners as well as null the fields.
 */
package com.zenvolia.fbb.module.building.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.zenvolia.fbb.R;

public class LocationAroundFragment_ViewBinding implements Unbinder {
  private LocationAroundFragment target;

  /**
   * Kept only so unbind can detach the click listeners from these views.
   */
  private View mapClickView;
  private View navigationClickView;

  public LocationAroundFragment_ViewBinding(final LocationAroundFragment target, View source) {
    this.target = target;

    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mRvNearbyBuilding = Utils.findRequiredViewAsType(source, R.id.rv_nearby_building, "field 'mRvNearbyBuilding'", RecyclerView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bd_map_view, "field 'mMapView'", TextureMapView.class);
    View view;
    // The same view is looked up once and used both as the field value, after castView checks its
    // type, and as the click source.
    view = Utils.findRequiredView(source, R.id.ll_map, "field 'mLlMap' and method 'onViewClicked'");
    target.mLlMap = Utils.castView(view, R.id.ll_map, "field 'mLlMap'", LinearLayout.class);
    mapClickView = view;
    // Both rows call the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_navigation, "field 'mLlNavigation' and method 'onViewClicked'");
    target.mLlNavigation = Utils.castView(view, R.id.ll_navigation, "field 'mLlNavigation'", LinearLayout.class);
    navigationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LocationAroundFragment target = this.target;
    // target is nulled on the first call, so a repeated unbind throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddress = null;
    target.mRvNearbyBuilding = null;
    target.mMapView = null;
    target.mLlMap = null;
    target.mLlNavigation = null;

    // Removing the listeners means the views no longer reference the fragment through the
    // anonymous click handlers.
    mapClickView.setOnClickListener(null);
    mapClickView = null;
    navigationClickView.setOnClickListener(null);
    navigationClickView = null;
  }
}
