/*
 * Connects BasicInfoFragment's view fields to the views in its inflated layout and later clears
 * them. The constructor looks up each id in source and assigns the result to the matching field;
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind nulls every
 * field and the stored target, so the fragment stops holding views once its layout is gone.
 */
package com.zenvolia.fbb.module.building.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class BasicInfoFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after the first unbind, which is how a repeated unbind is detected.
   */
  private BasicInfoFragment target;

  public BasicInfoFragment_ViewBinding(BasicInfoFragment target, View source) {
    this.target = target;

    // The quoted description is only used in the error message thrown when the id is absent or the
    // view has another type.
    target.mTvLatestNewsContent = Utils.findRequiredViewAsType(source, R.id.tv_latest_news_content, "field 'mTvLatestNewsContent'", TextView.class);
    target.mTvBuildingDetailIntro = Utils.findRequiredViewAsType(source, R.id.tv_building_detail_intro, "field 'mTvBuildingDetailIntro'", TextView.class);
    target.mTvBuildingDetailDistrict = Utils.findRequiredViewAsType(source, R.id.tv_building_detail_district, "field 'mTvBuildingDetailDistrict'", TextView.class);
    target.mTvBuildingDetailMating = Utils.findRequiredViewAsType(source, R.id.tv_building_detail_mating, "field 'mTvBuildingDetailMating'", TextView.class);
    target.mTvBuildingDetailTraffic = Utils.findRequiredViewAsType(source, R.id.tv_building_detail_traffic, "field 'mTvBuildingDetailTraffic'", TextView.class);
    target.mLayoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'mLayoutInfo'", LinearLayout.class);
    target.mLayoutNote = Utils.findRequiredViewAsType(source, R.id.layout_note, "field 'mLayoutNote'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    BasicInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call hits the check above and
    // throws IllegalStateException.
    this.target = null;

    target.mTvLatestNewsContent = null;
    target.mTvBuildingDetailIntro = null;
    target.mTvBuildingDetailDistrict = null;
    target.mTvBuildingDetailMating = null;
    target.mTvBuildingDetailTraffic = null;
    target.mLayoutInfo = null;
    target.mLayoutNote = null;
    target.mWebView = null;
  }
}
