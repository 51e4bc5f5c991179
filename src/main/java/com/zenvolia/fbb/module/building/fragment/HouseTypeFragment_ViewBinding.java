/*
 * Assigns HouseTypeFragment's RecyclerView field from its layout and clears it on unbind. A second
 * unbind throws IllegalStateException because the first one nulls target.
 */
package com.zenvolia.fbb.module.building.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class HouseTypeFragment_ViewBinding implements Unbinder {
  private HouseTypeFragment target;

  public HouseTypeFragment_ViewBinding(HouseTypeFragment target, View source) {
    this.target = target;

    target.mRvHouseType = Utils.findRequiredViewAsType(source, R.id.rv_house_type, "field 'mRvHouseType'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HouseTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHouseType = null;
  }
}
