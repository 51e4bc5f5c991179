/*
 * Wires the image detail screen's views into the activity's fields and routes clicks on six of
 * them to the activity's single onViewClicked method. The constructor looks up each required view
 * by id and casts it to the field's type. Clickable views get a debouncing listener and are also
 * kept in this object, so unbind can detach those listeners after nulling the activity's view
 * fields. unbind may run only once per binding.
 */
package com.zenvolia.fbb.module.building.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.commonviewpager.CommonViewPager;

public class BuildingImageDetailActivity_ViewBinding implements Unbinder {
  private BuildingImageDetailActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener; the activity's own
   * fields are nulled first and cannot be used for that.
   */
  private View toolbarMenuClick;
  private View imageClick;
  private View houseStyleClick;
  private View houseEffectClick;
  private View showHouseClick;
  private View originalPlotClick;

  public BuildingImageDetailActivity_ViewBinding(final BuildingImageDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // For views that are both a field and a click source, the view is found once, cast separately
    // for the field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu' and method 'onViewClicked'");
    target.mTvToolbarMenu = Utils.castView(view, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", TextView.class);
    toolbarMenuClick = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
    // doClick, so onViewClicked does not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRdImageType = Utils.findRequiredViewAsType(source, R.id.rd_image_type, "field 'mRdImageType'", RadioGroup.class);
    // The pager itself receives a click listener; onViewClicked tells the sources apart by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.vp_image, "field 'mVpImage' and method 'onViewClicked'");
    target.mVpImage = Utils.castView(view, R.id.vp_image, "field 'mVpImage'", CommonViewPager.class);
    imageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvIndicatorText = Utils.findRequiredViewAsType(source, R.id.tv_indicator_text, "field 'mTvIndicatorText'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAreaTitle = Utils.findRequiredViewAsType(source, R.id.tv_area_title, "field 'mTvAreaTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_house_style, "field 'mTvHouseStyle' and method 'onViewClicked'");
    target.mTvHouseStyle = Utils.castView(view, R.id.tv_house_style, "field 'mTvHouseStyle'", TextView.class);
    houseStyleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_house_effect, "field 'mTvHouseEffect' and method 'onViewClicked'");
    target.mTvHouseEffect = Utils.castView(view, R.id.tv_house_effect, "field 'mTvHouseEffect'", TextView.class);
    houseEffectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_show_house, "field 'mLlShowHouse' and method 'onViewClicked'");
    target.mLlShowHouse = Utils.castView(view, R.id.ll_show_house, "field 'mLlShowHouse'", LinearLayout.class);
    showHouseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_original_plot, "field 'mTvOriginalPlot' and method 'onViewClicked'");
    target.mTvOriginalPlot = Utils.castView(view, R.id.tv_original_plot, "field 'mTvOriginalPlot'", TextView.class);
    originalPlotClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BuildingImageDetailActivity target = this.target;
    // A null target means unbind already ran; the check comes before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind call fails fast instead of repeating the
    // clean-up.
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvToolbarMenu = null;
    target.mRdImageType = null;
    target.mVpImage = null;
    target.mTvIndicatorText = null;
    target.mTvTitle = null;
    target.mTvAreaTitle = null;
    target.mTvSubTitle = null;
    target.mTvHouseStyle = null;
    target.mTvHouseEffect = null;
    target.mLlShowHouse = null;
    target.mTvOriginalPlot = null;

    // Removing each listener drops the anonymous listener's reference to the activity, and nulling
    // the held view releases it from this binding.
    toolbarMenuClick.setOnClickListener(null);
    toolbarMenuClick = null;
    imageClick.setOnClickListener(null);
    imageClick = null;
    houseStyleClick.setOnClickListener(null);
    houseStyleClick = null;
    houseEffectClick.setOnClickListener(null);
    houseEffectClick = null;
    showHouseClick.setOnClickListener(null);
    showHouseClick = null;
    originalPlotClick.setOnClickListener(null);
    originalPlotClick = null;
  }
}
