/*
 * Wires the customer-info screen's views into the activity's fields and later releases them. The
 * constructor looks up each view by resource id under the given root view and assigns it, cast to
 * the expected widget type, straight into the activity's package-visible fields. unbind sets those
 * same fields back to null. Every lookup is required, so the layout must already be in place when
 * the constructor runs, and unbind may be called only once per instance. No click listeners are
 * attached here, so the activity handles all interaction itself.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.SegmentView;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;

public class CustomerInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It stays set from construction until unbind, and null
   * afterwards marks the binding as released.
   */
  private CustomerInfoActivity target;

  /**
   * source is the root of the inflated layout. If a view is missing from it or has a different
   * class, construction stops with an exception that names the field from the quoted description.
   */
  public CustomerInfoActivity_ViewBinding(CustomerInfoActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mIvCustomerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_customer_avatar, "field 'mIvCustomerAvatar'", ImageView.class);
    target.mEtCustomerName = Utils.findRequiredViewAsType(source, R.id.et_customer_name, "field 'mEtCustomerName'", EditText.class);
    target.mSvSex = Utils.findRequiredViewAsType(source, R.id.sv_sex, "field 'mSvSex'", SegmentView.class);
    target.mIvCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'mIvCall'", ImageView.class);
    // The country-number label is bound as VectorCompatTextView rather than a plain TextView, so
    // the layout's view must be that class for the cast to succeed.
    target.mTvCountryNumber = Utils.findRequiredViewAsType(source, R.id.tv_country_number, "field 'mTvCountryNumber'", VectorCompatTextView.class);
    target.mEtCustomerPhone = Utils.findRequiredViewAsType(source, R.id.et_customer_phone, "field 'mEtCustomerPhone'", EditText.class);
    target.mCustomerInfo = Utils.findRequiredViewAsType(source, R.id.customer_info, "field 'mCustomerInfo'", LinearLayout.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    // From here on the requirement rows come in pairs: a RelativeLayout row container and the
    // TextView holding its value, each bound separately so the activity can reach both.
    target.mRlLayoutRemark = Utils.findRequiredViewAsType(source, R.id.rl_layout_remark, "field 'mRlLayoutRemark'", RelativeLayout.class);
    target.mTvIntentionGrade = Utils.findRequiredViewAsType(source, R.id.tv_intention_grade, "field 'mTvIntentionGrade'", TextView.class);
    target.mRlBuyIntentionGrade = Utils.findRequiredViewAsType(source, R.id.rl_buy_intention_grade, "field 'mRlBuyIntentionGrade'", RelativeLayout.class);
    target.mTvBuyHousePurpose = Utils.findRequiredViewAsType(source, R.id.tv_buy_house_purpose, "field 'mTvBuyHousePurpose'", TextView.class);
    target.mRlBuyHousePurpose = Utils.findRequiredViewAsType(source, R.id.rl_buy_house_purpose, "field 'mRlBuyHousePurpose'", RelativeLayout.class);
    target.mTvPropertyRequirements = Utils.findRequiredViewAsType(source, R.id.tv_property_requirements, "field 'mTvPropertyRequirements'", TextView.class);
    target.mRlPropertyRequirements = Utils.findRequiredViewAsType(source, R.id.rl_property_requirements, "field 'mRlPropertyRequirements'", RelativeLayout.class);
    target.mTvLocationRequirements = Utils.findRequiredViewAsType(source, R.id.tv_location_requirements, "field 'mTvLocationRequirements'", TextView.class);
    target.mRlLocationRequirements = Utils.findRequiredViewAsType(source, R.id.rl_location_requirements, "field 'mRlLocationRequirements'", RelativeLayout.class);
    target.mTvBuildingTypeRequirements = Utils.findRequiredViewAsType(source, R.id.tv_building_type_requirements, "field 'mTvBuildingTypeRequirements'", TextView.class);
    target.mRlBuildingTypeRequirements = Utils.findRequiredViewAsType(source, R.id.rl_building_type_requirements, "field 'mRlBuildingTypeRequirements'", RelativeLayout.class);
    target.mTvAreaRange = Utils.findRequiredViewAsType(source, R.id.tv_area_range, "field 'mTvAreaRange'", TextView.class);
    target.mRlAreaRange = Utils.findRequiredViewAsType(source, R.id.rl_area_range, "field 'mRlAreaRange'", RelativeLayout.class);
    target.mTvPriceRange = Utils.findRequiredViewAsType(source, R.id.tv_price_range, "field 'mTvPriceRange'", TextView.class);
    target.mRlPriceRange = Utils.findRequiredViewAsType(source, R.id.rl_price_range, "field 'mRlPriceRange'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still has the
    // activity to work on.
    CustomerInfoActivity target = this.target;
    // A second call finds target already null and throws, so a double unbind is reported instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds the old view tree, and the fields must
    // not be used until a new binding is made.
    target.mToolbarTitle = null;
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
  }
}
