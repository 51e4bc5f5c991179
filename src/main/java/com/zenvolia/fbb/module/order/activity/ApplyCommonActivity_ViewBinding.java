/*
 * Looks up the views of the ApplyCommonActivity layout under a source view, assigns them to the
 * activity's fields, and hooks seven clickable views to the activity's onViewClicked. The
 * constructor does all lookups and wiring in one pass, keeping its own references to the clickable
 * views. unbind reverses this: it clears the target reference, nulls every field it set and
 * removes each listener. It may run only once per binding.
 */
package com.zenvolia.fbb.module.order.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this binding keeps it and calls unbind
 * when the activity's views are no longer used.
 */
public class ApplyCommonActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private ApplyCommonActivity target;

  /**
   * These seven views received click listeners. They are held here only so unbind can remove those
   * listeners; the activity's own fields are nulled separately.
   */
  private View realTimeView;
  private View addPhotoFirstView;
  private View addPhotoSecondView;
  private View addPhotoThirdView;
  private View addPhotoOtherView;
  private View callView;
  private View submitView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws at once, so the
   * layout, these lookups and the activity's fields must change together. source is the view tree
   * that contains the layout's ids.
   */
  public ApplyCommonActivity_ViewBinding(final ApplyCommonActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, or only a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is not found, naming the
    // field given in the quoted text, and it also fails when the view is not of the requested
    // class.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mIvCustomerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_customer_avatar, "field 'mIvCustomerAvatar'", ImageView.class);
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", TextView.class);
    target.mTvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'mTvCustomerPhone'", TextView.class);
    target.mRlCustomerLayout = Utils.findRequiredViewAsType(source, R.id.rl_customer_layout, "field 'mRlCustomerLayout'", RelativeLayout.class);
    target.mTvBuildingName = Utils.findRequiredViewAsType(source, R.id.tv_building_name, "field 'mTvBuildingName'", TextView.class);
    target.mRlBuildingLayout = Utils.findRequiredViewAsType(source, R.id.rl_building_layout, "field 'mRlBuildingLayout'", RelativeLayout.class);
    target.mRlOrderHeaderLayout = Utils.findRequiredViewAsType(source, R.id.rl_order_header_layout, "field 'mRlOrderHeaderLayout'", RelativeLayout.class);
    target.mTvSubscribeNumber = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_number, "field 'mTvSubscribeNumber'", TextView.class);
    target.mEtSubscribeNumber = Utils.findRequiredViewAsType(source, R.id.et_subscribe_number, "field 'mEtSubscribeNumber'", EditText.class);
    target.mRlSubscribeNumber = Utils.findRequiredViewAsType(source, R.id.rl_subscribe_number, "field 'mRlSubscribeNumber'", RelativeLayout.class);
    target.mTvAmountPartTitle = Utils.findRequiredViewAsType(source, R.id.tv_amount_part_title, "field 'mTvAmountPartTitle'", TextView.class);
    target.mEtAmountPart = Utils.findRequiredViewAsType(source, R.id.et_amount_part, "field 'mEtAmountPart'", EditText.class);
    target.mRlAmountPart = Utils.findRequiredViewAsType(source, R.id.rl_amount_part, "field 'mRlAmountPart'", RelativeLayout.class);
    target.mTvAmountTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_amount_total_title, "field 'mTvAmountTotalTitle'", TextView.class);
    target.mEtAmountTotal = Utils.findRequiredViewAsType(source, R.id.et_amount_total, "field 'mEtAmountTotal'", EditText.class);
    target.mEtBuildingNumber = Utils.findRequiredViewAsType(source, R.id.et_building_number, "field 'mEtBuildingNumber'", EditText.class);
    target.mEtUnitNumber = Utils.findRequiredViewAsType(source, R.id.et_unit_number, "field 'mEtUnitNumber'", EditText.class);
    target.mEtRoomNumber = Utils.findRequiredViewAsType(source, R.id.et_room_number, "field 'mEtRoomNumber'", EditText.class);
    target.mLlBuildingNumber = Utils.findRequiredViewAsType(source, R.id.ll_building_number, "field 'mLlBuildingNumber'", LinearLayout.class);
    target.mTvRealTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_real_time_title, "field 'mTvRealTimeTitle'", TextView.class);
    // The view is typed as the app's VectorCompatTextView, so the layout must use that class for
    // tv_real_time.
    target.mTvRealTime = Utils.findRequiredViewAsType(source, R.id.tv_real_time, "field 'mTvRealTime'", VectorCompatTextView.class);
    // The view is found without a type first because it is used twice: it is cast into a field and
    // also given a click listener. The description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.rl_real_time, "field 'mRlRealTime' and method 'onViewClicked'");
    target.mRlRealTime = Utils.castView(view, R.id.rl_real_time, "field 'mRlRealTime'", RelativeLayout.class);
    // Kept so unbind can detach the listener later.
    realTimeView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks and forwards the remaining
    // clicks to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same onViewClicked, so the activity must tell them apart
        // by v's id. The anonymous listener captures target, which is why unbind detaches it.
        target.onViewClicked(v);
      }
    });
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mRlLayoutRemark = Utils.findRequiredViewAsType(source, R.id.rl_layout_remark, "field 'mRlLayoutRemark'", RelativeLayout.class);
    target.mTvSelectedPhotoCountFirst = Utils.findRequiredViewAsType(source, R.id.tv_selected_photo_count_first, "field 'mTvSelectedPhotoCountFirst'", TextView.class);
    target.mTvAddPhotoFirst = Utils.findRequiredViewAsType(source, R.id.tv_add_photo_first, "field 'mTvAddPhotoFirst'", VectorCompatTextView.class);
    // The four add-photo rows follow the same pattern as rl_real_time: a typed field, a stored
    // reference and the shared click handler.
    view = Utils.findRequiredView(source, R.id.rl_add_photo_first, "field 'mRlAddPhotoFirst' and method 'onViewClicked'");
    target.mRlAddPhotoFirst = Utils.castView(view, R.id.rl_add_photo_first, "field 'mRlAddPhotoFirst'", RelativeLayout.class);
    addPhotoFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvApplyPicFirst = Utils.findRequiredViewAsType(source, R.id.rv_apply_pic_first, "field 'mRvApplyPicFirst'", RecyclerView.class);
    target.mTvSelectedPhotoCountSecond = Utils.findRequiredViewAsType(source, R.id.tv_selected_photo_count_second, "field 'mTvSelectedPhotoCountSecond'", TextView.class);
    target.mTvAddPhotoSecond = Utils.findRequiredViewAsType(source, R.id.tv_add_photo_second, "field 'mTvAddPhotoSecond'", VectorCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_photo_second, "field 'mRlAddPhotoSecond' and method 'onViewClicked'");
    target.mRlAddPhotoSecond = Utils.castView(view, R.id.rl_add_photo_second, "field 'mRlAddPhotoSecond'", RelativeLayout.class);
    addPhotoSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvApplyPicSecond = Utils.findRequiredViewAsType(source, R.id.rv_apply_pic_second, "field 'mRvApplyPicSecond'", RecyclerView.class);
    target.mTvSelectedPhotoCountThird = Utils.findRequiredViewAsType(source, R.id.tv_selected_photo_count_third, "field 'mTvSelectedPhotoCountThird'", TextView.class);
    target.mTvAddPhotoThird = Utils.findRequiredViewAsType(source, R.id.tv_add_photo_third, "field 'mTvAddPhotoThird'", VectorCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_photo_third, "field 'mRlAddPhotoThird' and method 'onViewClicked'");
    target.mRlAddPhotoThird = Utils.castView(view, R.id.rl_add_photo_third, "field 'mRlAddPhotoThird'", RelativeLayout.class);
    addPhotoThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvApplyPicThird = Utils.findRequiredViewAsType(source, R.id.rv_apply_pic_third, "field 'mRvApplyPicThird'", RecyclerView.class);
    target.mTvSelectedPhotoCountOther = Utils.findRequiredViewAsType(source, R.id.tv_selected_photo_count_other, "field 'mTvSelectedPhotoCountOther'", TextView.class);
    target.mTvAddPhoto = Utils.findRequiredViewAsType(source, R.id.tv_add_photo, "field 'mTvAddPhoto'", VectorCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_photo_other, "field 'mRlAddPhotoOther' and method 'onViewClicked'");
    target.mRlAddPhotoOther = Utils.castView(view, R.id.rl_add_photo_other, "field 'mRlAddPhotoOther'", RelativeLayout.class);
    addPhotoOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvApplyPicOther = Utils.findRequiredViewAsType(source, R.id.rv_apply_pic_other, "field 'mRvApplyPicOther'", RecyclerView.class);
    // These three containers are bound as fields for the activity's use but get no click listener.
    target.mLlAddPhotoFirst = Utils.findRequiredViewAsType(source, R.id.ll_add_photo_first, "field 'mLlAddPhotoFirst'", LinearLayout.class);
    target.mLlAddPhotoSecond = Utils.findRequiredViewAsType(source, R.id.ll_add_photo_second, "field 'mLlAddPhotoSecond'", LinearLayout.class);
    target.mLlAddPhotoThird = Utils.findRequiredViewAsType(source, R.id.ll_add_photo_third, "field 'mLlAddPhotoThird'", LinearLayout.class);
    // iv_call and btn_submit get only a listener and no field on the activity. After binding, they
    // are reachable only through callView and submitView.
    view = Utils.findRequiredView(source, R.id.iv_call, "method 'onViewClicked'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Undoes the constructor in three steps: it clears the target, nulls the fields and detaches the
   * listeners. It must be called at most once.
   */
  @Override
  public void unbind() {
    ApplyCommonActivity target = this.target;
    // A second call finds target already null and throws rather than repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the field work, so a second unbind throws even if a later
    // step here fails.
    this.target = null;

    // Nulls every view field the constructor set, so the activity stops holding those views. A
    // field added in the constructor needs a matching line here.
    target.mToolbarTitle = null;
    target.mIvCustomerAvatar = null;
    target.mTvCustomerName = null;
    target.mTvCustomerPhone = null;
    target.mRlCustomerLayout = null;
    target.mTvBuildingName = null;
    target.mRlBuildingLayout = null;
    target.mRlOrderHeaderLayout = null;
    target.mTvSubscribeNumber = null;
    target.mEtSubscribeNumber = null;
    target.mRlSubscribeNumber = null;
    target.mTvAmountPartTitle = null;
    target.mEtAmountPart = null;
    target.mRlAmountPart = null;
    target.mTvAmountTotalTitle = null;
    target.mEtAmountTotal = null;
    target.mEtBuildingNumber = null;
    target.mEtUnitNumber = null;
    target.mEtRoomNumber = null;
    target.mLlBuildingNumber = null;
    target.mTvRealTimeTitle = null;
    target.mTvRealTime = null;
    target.mRlRealTime = null;
    target.mEtRemark = null;
    target.mRlLayoutRemark = null;
    target.mTvSelectedPhotoCountFirst = null;
    target.mTvAddPhotoFirst = null;
    target.mRlAddPhotoFirst = null;
    target.mRvApplyPicFirst = null;
    target.mTvSelectedPhotoCountSecond = null;
    target.mTvAddPhotoSecond = null;
    target.mRlAddPhotoSecond = null;
    target.mRvApplyPicSecond = null;
    target.mTvSelectedPhotoCountThird = null;
    target.mTvAddPhotoThird = null;
    target.mRlAddPhotoThird = null;
    target.mRvApplyPicThird = null;
    target.mTvSelectedPhotoCountOther = null;
    target.mTvAddPhoto = null;
    target.mRlAddPhotoOther = null;
    target.mRvApplyPicOther = null;
    target.mLlAddPhotoFirst = null;
    target.mLlAddPhotoSecond = null;
    target.mLlAddPhotoThird = null;

    // Detaching each listener cuts the path from the view to the anonymous listener, which holds
    // the target activity. Each stored view reference is then dropped as well.
    realTimeView.setOnClickListener(null);
    realTimeView = null;
    addPhotoFirstView.setOnClickListener(null);
    addPhotoFirstView = null;
    addPhotoSecondView.setOnClickListener(null);
    addPhotoSecondView = null;
    addPhotoThirdView.setOnClickListener(null);
    addPhotoThirdView = null;
    addPhotoOtherView.setOnClickListener(null);
    addPhotoOtherView = null;
    callView.setOnClickListener(null);
    callView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
