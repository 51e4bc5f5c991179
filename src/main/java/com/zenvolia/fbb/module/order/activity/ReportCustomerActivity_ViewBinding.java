/*
 * Binds the report-customer screen's toolbar, building and customer lists, remark input,
 * multi-building switch and step buttons into ReportCustomerActivity's fields. Six views get a
 * debouncing click listener that forwards to the activity's single onViewClicked(View): the
 * toolbar menu, the add-building row, the add-from-existing-customer and create-customer texts,
 * and the next and previous buttons. Each of those six is also kept in a private field, so unbind
 * can detach its listener after nulling every activity field. unbind works once and throws on a
 * repeat call.
 */
package com.zenvolia.fbb.module.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownLayout;

public class ReportCustomerActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind nulls it, and a null value marks the binding as already
   * cleared.
   */
  private ReportCustomerActivity target;

  /**
   * Private references to the six clickable views, used only by unbind to remove their listeners.
   * Their declaration order differs from the binding order, which has no effect.
   */
  private View viewCreateCustomer;

  private View viewAddMultiFromExistCustomer;

  private View viewAddBuilding;

  private View viewToolbarMenu;

  private View viewPrevious;

  private View viewNext;

  public ReportCustomerActivity_ViewBinding(final ReportCustomerActivity target, View source) {
    this.target = target;

    View view;
    // Every required lookup throws an IllegalStateException naming the quoted field if the id is
    // absent from source or the view has another class, so all these ids must exist in the layout.
    target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // Here the toolbar menu text is a click target as well as a field. In the order detail binding
    // it is a field only.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu' and method 'onViewClicked'");
    target.mTvToolbarMenu = Utils.castView(view, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", TextView.class);
    viewToolbarMenu = view;
    // Each listener forwards the clicked view to the same onViewClicked, so the handler has to
    // distinguish the six sources by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The add-building row is a RelativeLayout, so the cast requires that class or a subclass at
    // this id.
    view = Utils.findRequiredView(source, R.id.rl_add_building, "field 'mRlAddBuilding' and method 'onViewClicked'");
    target.mRlAddBuilding = Utils.castView(view, R.id.rl_add_building, "field 'mRlAddBuilding'", RelativeLayout.class);
    viewAddBuilding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvReportBuilding = Utils.findRequiredViewAsType(source, R.id.rv_report_building, "field 'mRvReportBuilding'", RecyclerView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mRlLayoutRemark = Utils.findRequiredViewAsType(source, R.id.rl_layout_remark, "field 'mRlLayoutRemark'", RelativeLayout.class);
    // The field mLlLayoutRemark is bound from the id ll_remark, not from an id matching its name.
    // Changing that id means changing both the R reference and the description string.
    target.mLlLayoutRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'mLlLayoutRemark'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_multi_from_exist_customer, "field 'mTvAddMultiFromExistCustomer' and method 'onViewClicked'");
    // Cast to the project's VectorCompatTextView. A plain TextView at this id would fail the cast.
    target.mTvAddMultiFromExistCustomer = Utils.castView(view, R.id.tv_add_multi_from_exist_customer, "field 'mTvAddMultiFromExistCustomer'", VectorCompatTextView.class);
    viewAddMultiFromExistCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvMultiCustomer = Utils.findRequiredViewAsType(source, R.id.rv_multi_customer, "field 'mRvMultiCustomer'", RecyclerView.class);
    target.mLlAddMultiCustomer = Utils.findRequiredViewAsType(source, R.id.ll_add_multi_customer, "field 'mLlAddMultiCustomer'", LinearLayout.class);
    // Both a ScrollView and a NestedScrollView are required, so the layout needs both ids present
    // at once.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mDropDownLayout = Utils.findRequiredViewAsType(source, R.id.drop_down_layout, "field 'mDropDownLayout'", DropDownLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    // The cast is to the framework android.widget.Switch, so the view at this id must be that
    // class or a subclass.
    target.switchReportMultiBuild = Utils.findRequiredViewAsType(source, R.id.switch_report_multi_build, "field 'switchReportMultiBuild'", Switch.class);
    target.rlReportMultiBuild = Utils.findRequiredViewAsType(source, R.id.rl_report_multi_build, "field 'rlReportMultiBuild'", RelativeLayout.class);
    target.tvMaxBuildNum = Utils.findRequiredViewAsType(source, R.id.tv_max_build_num, "field 'tvMaxBuildNum'", TextView.class);
    target.tvMaxCustomerNum = Utils.findRequiredViewAsType(source, R.id.tv_max_customer_num, "field 'tvMaxCustomerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_create_customer, "field 'tvCreateCustomer' and method 'onViewClicked'");
    // Same VectorCompatTextView requirement as the add-from-existing-customer text.
    target.tvCreateCustomer = Utils.castView(view, R.id.tv_create_customer, "field 'tvCreateCustomer'", VectorCompatTextView.class);
    viewCreateCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutBuild = Utils.findRequiredViewAsType(source, R.id.layout_build, "field 'layoutBuild'", LinearLayout.class);
    // Next is bound before previous. The order has no effect because both forward to the same
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_previous, "field 'btnPrevious' and method 'onViewClicked'");
    target.btnPrevious = Utils.castView(view, R.id.btn_previous, "field 'btnPrevious'", Button.class);
    viewPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Container of the step buttons, bound as a field only.
    target.layoutNext = Utils.findRequiredViewAsType(source, R.id.layout_next, "field 'layoutNext'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReportCustomerActivity target = this.target;
    // Calling unbind a second time throws here instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree.
    target.mIvCommonBack = null;
    target.mToolbarTitle = null;
    target.mTvToolbarMenu = null;
    target.mRlAddBuilding = null;
    target.mRvReportBuilding = null;
    target.mEtRemark = null;
    target.mRlLayoutRemark = null;
    target.mLlLayoutRemark = null;
    target.mTvAddMultiFromExistCustomer = null;
    target.mRvMultiCustomer = null;
    target.mLlAddMultiCustomer = null;
    target.mScrollView = null;
    target.mDropDownLayout = null;
    target.mNestedScrollView = null;
    target.switchReportMultiBuild = null;
    target.rlReportMultiBuild = null;
    target.tvMaxBuildNum = null;
    target.tvMaxCustomerNum = null;
    target.tvCreateCustomer = null;
    target.layoutBuild = null;
    target.btnNext = null;
    target.btnPrevious = null;
    target.layoutNext = null;

    // Each listener captures target, so each is removed before its reference is dropped. This
    // keeps the views from holding the activity.
    viewToolbarMenu.setOnClickListener(null);
    viewToolbarMenu = null;
    viewAddBuilding.setOnClickListener(null);
    viewAddBuilding = null;
    viewAddMultiFromExistCustomer.setOnClickListener(null);
    viewAddMultiFromExistCustomer = null;
    viewCreateCustomer.setOnClickListener(null);
    viewCreateCustomer = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewPrevious.setOnClickListener(null);
    viewPrevious = null;
  }
}
