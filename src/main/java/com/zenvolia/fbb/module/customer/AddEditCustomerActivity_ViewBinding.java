/*
 * Connects the views of the add/edit customer layout to fields of AddEditCustomerActivity, and
 * routes clicks on nine of them to its onViewClicked method. The constructor looks up each view by
 * id in the given root, casts it and stores it on the activity. For each clickable view it also
 * keeps the view in a field of this binding, so that unbind can later detach its listener. unbind
 * reverses all of this exactly once: it clears the activity's fields, removes every listener it
 * set and forgets the activity, so a second call fails.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.SegmentView;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;

public class AddEditCustomerActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are filled. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private AddEditCustomerActivity target;

  /**
   * Each View field of this binding holds a view that got a click listener in the constructor. It
   * is kept only so unbind can remove that listener, and it stays non-null from construction until
   * unbind.
   */
  private View countryNumberView;

  private View buyIntentionGradeView;

  private View priceRangeView;

  private View locationRequirementsView;

  private View buildingTypeRequirementsView;

  private View propertyRequirementsView;

  private View submitView;

  private View areaRangeView;

  private View buyHousePurposeView;

  /**
   * Every lookup is a required one: a missing id, or a view of the wrong class, makes the lookup
   * throw, and the quoted field and method names serve as the description in that error. Lookups
   * run in the order written, so a failure leaves the earlier fields already set on the activity.
   */
  public AddEditCustomerActivity_ViewBinding(AddEditCustomerActivity target, View source) {
    this.target = target;

    View view;
    // A view with no click handling is fetched and cast in a single call.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRlAddFromContract = Utils.findRequiredViewAsType(source, R.id.rl_add_from_contract, "field 'mRlAddFromContract'", RelativeLayout.class);
    target.mIvCustomerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_customer_avatar, "field 'mIvCustomerAvatar'", ImageView.class);
    target.mEtCustomerName = Utils.findRequiredViewAsType(source, R.id.et_customer_name, "field 'mEtCustomerName'", EditText.class);
    target.mSvSex = Utils.findRequiredViewAsType(source, R.id.sv_sex, "field 'mSvSex'", SegmentView.class);
    target.mIvCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'mIvCall'", ImageView.class);
    // A view that is both stored and clickable is found once as a plain View and then cast for the
    // field. The same object therefore receives the listener and lands in the field.
    view = Utils.findRequiredView(source, R.id.tv_country_number, "field 'mTvCountryNumber' and method 'onViewClicked'");
    target.mTvCountryNumber = Utils.castView(view, R.id.tv_country_number, "field 'mTvCountryNumber'", VectorCompatTextView.class);
    countryNumberView = view;
    // Clicks go through ButterKnife's debouncing listener, which drops further clicks until the
    // pending one has been delivered, and then reach the activity's single onViewClicked with the
    // clicked view. Every click target below uses the same pattern and the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtCustomerPhone = Utils.findRequiredViewAsType(source, R.id.et_customer_phone, "field 'mEtCustomerPhone'", EditText.class);
    target.mCustomerInfo = Utils.findRequiredViewAsType(source, R.id.customer_info, "field 'mCustomerInfo'", LinearLayout.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mRlLayoutRemark = Utils.findRequiredViewAsType(source, R.id.rl_layout_remark, "field 'mRlLayoutRemark'", RelativeLayout.class);
    target.mTvIntentionGrade = Utils.findRequiredViewAsType(source, R.id.tv_intention_grade, "field 'mTvIntentionGrade'", VectorCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_buy_intention_grade, "field 'mRlBuyIntentionGrade' and method 'onViewClicked'");
    target.mRlBuyIntentionGrade = Utils.castView(view, R.id.rl_buy_intention_grade, "field 'mRlBuyIntentionGrade'", RelativeLayout.class);
    buyIntentionGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvBuyHousePurpose = Utils.findRequiredViewAsType(source, R.id.tv_buy_house_purpose, "field 'mTvBuyHousePurpose'", VectorCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_buy_house_purpose, "field 'mRlBuyHousePurpose' and method 'onViewClicked'");
    target.mRlBuyHousePurpose = Utils.castView(view, R.id.rl_buy_house_purpose, "field 'mRlBuyHousePurpose'", RelativeLayout.class);
    buyHousePurposeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPropertyRequirements = Utils.findRequiredViewAsType(source, R.id.tv_property_requirements, "field 'mTvPropertyRequirements'", VectorCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_property_requirements, "field 'mRlPropertyRequirements' and method 'onViewClicked'");
    target.mRlPropertyRequirements = Utils.castView(view, R.id.rl_property_requirements, "field 'mRlPropertyRequirements'", RelativeLayout.class);
    propertyRequirementsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvLocationRequirements = Utils.findRequiredViewAsType(source, R.id.tv_location_requirements, "field 'mTvLocationRequirements'", VectorCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_location_requirements, "field 'mRlLocationRequirements' and method 'onViewClicked'");
    target.mRlLocationRequirements = Utils.castView(view, R.id.rl_location_requirements, "field 'mRlLocationRequirements'", RelativeLayout.class);
    locationRequirementsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvBuildingTypeRequirements = Utils.findRequiredViewAsType(source, R.id.tv_building_type_requirements, "field 'mTvBuildingTypeRequirements'", VectorCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_building_type_requirements, "field 'mRlBuildingTypeRequirements' and method 'onViewClicked'");
    target.mRlBuildingTypeRequirements = Utils.castView(view, R.id.rl_building_type_requirements, "field 'mRlBuildingTypeRequirements'", RelativeLayout.class);
    buildingTypeRequirementsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAreaRange = Utils.findRequiredViewAsType(source, R.id.tv_area_range, "field 'mTvAreaRange'", VectorCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_area_range, "field 'mRlAreaRange' and method 'onViewClicked'");
    target.mRlAreaRange = Utils.castView(view, R.id.rl_area_range, "field 'mRlAreaRange'", RelativeLayout.class);
    areaRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPriceRange = Utils.findRequiredViewAsType(source, R.id.tv_price_range, "field 'mTvPriceRange'", VectorCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_price_range, "field 'mRlPriceRange' and method 'onViewClicked'");
    target.mRlPriceRange = Utils.castView(view, R.id.rl_price_range, "field 'mRlPriceRange'", RelativeLayout.class);
    priceRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    // The submit button has no field on the activity and is bound only for its click, so
    // submitView is the only reference to it that this binding keeps.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field is nulled before anything else, which makes
    // the method one-shot. A second call sees null and throws instead of touching state that is
    // already cleared.
    AddEditCustomerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity no longer refers to any view of the bound layout.
    target.mToolbarTitle = null;
    target.mRlAddFromContract = null;
    target.mIvCustomerAvatar = null;
    target.mEtCustomerName = null;
    target.mSvSex = null;
    target.mIvCall = null;
    target.mTvCountryNumber = null;
    target.mEtCustomerPhone = null;
    target.mCustomerInfo = null;
    target.mEtRemark = null;
    target.mRlLayoutRemark = null;
    target.mTvIntentionGrade = null;
    target.mRlBuyIntentionGrade = null;
    target.mTvBuyHousePurpose = null;
    target.mRlBuyHousePurpose = null;
    target.mTvPropertyRequirements = null;
    target.mRlPropertyRequirements = null;
    target.mTvLocationRequirements = null;
    target.mRlLocationRequirements = null;
    target.mTvBuildingTypeRequirements = null;
    target.mRlBuildingTypeRequirements = null;
    target.mTvAreaRange = null;
    target.mRlAreaRange = null;
    target.mTvPriceRange = null;
    target.mRlPriceRange = null;
    target.mNestedScrollView = null;

    // Listeners are removed before the references are dropped, so a view that outlives this
    // binding no longer calls back into the activity.
    countryNumberView.setOnClickListener(null);
    countryNumberView = null;
    buyIntentionGradeView.setOnClickListener(null);
    buyIntentionGradeView = null;
    buyHousePurposeView.setOnClickListener(null);
    buyHousePurposeView = null;
    propertyRequirementsView.setOnClickListener(null);
    propertyRequirementsView = null;
    locationRequirementsView.setOnClickListener(null);
    locationRequirementsView = null;
    buildingTypeRequirementsView.setOnClickListener(null);
    buildingTypeRequirementsView = null;
    areaRangeView.setOnClickListener(null);
    areaRangeView = null;
    priceRangeView.setOnClickListener(null);
    priceRangeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
