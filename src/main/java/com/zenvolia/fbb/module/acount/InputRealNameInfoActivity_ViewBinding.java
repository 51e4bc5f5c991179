/*
 * Links the activity's view fields to the views under a given root by id, and attaches click
 * listeners to the seven clickable views, each calling the activity's onClick. A missing view or a
 * wrong view type throws, and the message names the field. The clickable views are also kept in
 * fields of this class so unbind can detach their listeners. unbind clears every view field on the
 * activity and works once; a second call throws IllegalStateException.
 */
package com.zenvolia.fbb.module.acount;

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
import com.zenvolia.fbb.widget.imageview.CustomRoundAngleImageView;

public class InputRealNameInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings are already cleared.
   */
  private InputRealNameInfoActivity target;

  /**
   * Views that received click listeners, kept so unbind can detach them even though the activity's
   * own fields have already been nulled.
   */
  private View ivCommonBackView;
  private View tvToolbarMenuView;
  private View llSelectTypeView;
  private View llSelectCardView;
  private View ivCloseView;
  private View llSelectCardBackView;
  private View ivCloseBackView;

  public InputRealNameInfoActivity_ViewBinding(InputRealNameInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source; the description text is used in that error, and
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.iv_common_back, "field 'ivCommonBack' and method 'onClick'");
    target.ivCommonBack = Utils.castView(view, R.id.iv_common_back, "field 'ivCommonBack'", ImageView.class);
    ivCommonBackView = view;
    // The debouncing listener drops repeated clicks that arrive before it re-enables, so a quick
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are looked up and type-checked in one call.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_menu, "field 'tvToolbarMenu' and method 'onClick'");
    target.tvToolbarMenu = Utils.castView(view, R.id.tv_toolbar_menu, "field 'tvToolbarMenu'", TextView.class);
    tvToolbarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.tvDocumentType = Utils.findRequiredViewAsType(source, R.id.tv_document_type, "field 'tvDocumentType'", VectorCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_type, "field 'llSelectType' and method 'onClick'");
    target.llSelectType = Utils.castView(view, R.id.ll_select_type, "field 'llSelectType'", LinearLayout.class);
    llSelectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etDocumentCode = Utils.findRequiredViewAsType(source, R.id.et_document_code, "field 'etDocumentCode'", EditText.class);
    target.layoutInputNumber = Utils.findRequiredViewAsType(source, R.id.layout_input_number, "field 'layoutInputNumber'", LinearLayout.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_card, "field 'llSelectCard' and method 'onClick'");
    target.llSelectCard = Utils.castView(view, R.id.ll_select_card, "field 'llSelectCard'", LinearLayout.class);
    llSelectCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.icCard = Utils.findRequiredViewAsType(source, R.id.ic_card, "field 'icCard'", CustomRoundAngleImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutImgCard = Utils.findRequiredViewAsType(source, R.id.layout_img_card, "field 'layoutImgCard'", RelativeLayout.class);
    target.layoutCard = Utils.findRequiredViewAsType(source, R.id.layout_card, "field 'layoutCard'", LinearLayout.class);
    target.tvCardBack = Utils.findRequiredViewAsType(source, R.id.tv_card_back, "field 'tvCardBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_card_back, "field 'llSelectCardBack' and method 'onClick'");
    target.llSelectCardBack = Utils.castView(view, R.id.ll_select_card_back, "field 'llSelectCardBack'", LinearLayout.class);
    llSelectCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivCardBack = Utils.findRequiredViewAsType(source, R.id.iv_card_back, "field 'ivCardBack'", CustomRoundAngleImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_back, "field 'ivCloseBack' and method 'onClick'");
    target.ivCloseBack = Utils.castView(view, R.id.iv_close_back, "field 'ivCloseBack'", ImageView.class);
    ivCloseBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutImgCardBack = Utils.findRequiredViewAsType(source, R.id.layout_img_card_back, "field 'layoutImgCardBack'", RelativeLayout.class);
    target.layoutCardBack = Utils.findRequiredViewAsType(source, R.id.layout_card_back, "field 'layoutCardBack'", LinearLayout.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
  }

  @Override
  public void unbind() {
    InputRealNameInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the listener views already nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so any later unbind call fails the check above.
    this.target = null;

    target.ivCommonBack = null;
    target.toolbarTitle = null;
    target.tvToolbarMenu = null;
    target.etRealName = null;
    target.tvDocumentType = null;
    target.llSelectType = null;
    target.etDocumentCode = null;
    target.layoutInputNumber = null;
    target.tvCard = null;
    target.llSelectCard = null;
    target.icCard = null;
    target.ivClose = null;
    target.layoutImgCard = null;
    target.layoutCard = null;
    target.tvCardBack = null;
    target.llSelectCardBack = null;
    target.ivCardBack = null;
    target.ivCloseBack = null;
    target.layoutImgCardBack = null;
    target.layoutCardBack = null;
    target.tvAlert = null;

    // The listeners capture the activity; removing them stops the views from holding a reference
    // to it after unbinding.
    ivCommonBackView.setOnClickListener(null);
    ivCommonBackView = null;
    tvToolbarMenuView.setOnClickListener(null);
    tvToolbarMenuView = null;
    llSelectTypeView.setOnClickListener(null);
    llSelectTypeView = null;
    llSelectCardView.setOnClickListener(null);
    llSelectCardView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    llSelectCardBackView.setOnClickListener(null);
    llSelectCardBackView = null;
    ivCloseBackView.setOnClickListener(null);
    ivCloseBackView = null;
  }
}
