/*
 * Connects NewCustomerDetailActivity's view fields to the views of its layout with Butter Knife
 * helpers, and routes taps on five of those views to onViewClicked. The constructor looks up each
 * view in source by id and writes it into the activity's package-visible fields. unbind reverses
 * this: it clears those fields, removes the five click listeners, and can run only once per
 * binding.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownLayout;
import com.google.android.material.tabs.TabLayout;

public class NewCustomerDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind is detected.
     */
    private NewCustomerDetailActivity target;

    /**
     * The five clickable views are held only so that unbind can remove their listeners.
     */
    private View toolbarMenuView;
    private View callView;
    private View customerInfoView;
    private View addRemindView;
    private View recommendProductView;

    public NewCustomerDetailActivity_ViewBinding(final NewCustomerDetailActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted field description when the id is missing from the layout or the
        // view has another type. The back arrow gets no listener here because initBackNavigation
        // sets its own.
        target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // Clickable views are first fetched as plain Views so that the same object can be cast
        // into the field and also receive the click listener.
        view = Utils.findRequiredView(source, R.id.iv_toolbar_menu, "field 'mIvToolbarMenu' and method 'onViewClicked'");
        target.mIvToolbarMenu = Utils.castView(view, R.id.iv_toolbar_menu, "field 'mIvToolbarMenu'", ImageView.class);
        toolbarMenuView = view;
        // Butter Knife's debouncing listener suppresses rapid repeat clicks, so a double tap does
        // not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvCustomerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_customer_avatar, "field 'mIvCustomerAvatar'", ImageView.class);
        target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", TextView.class);
        target.mTvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'mTvCustomerPhone'", TextView.class);
        target.mTvIntention = Utils.findRequiredViewAsType(source, R.id.tv_intention, "field 'mTvIntention'", TextView.class);
        target.mTvIntentionLevel = Utils.findRequiredViewAsType(source, R.id.tv_intention_level, "field 'mTvIntentionLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_call, "field 'mIvCall' and method 'onViewClicked'");
        target.mIvCall = Utils.castView(view, R.id.iv_call, "field 'mIvCall'", ImageView.class);
        callView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_customer_info, "field 'mLlCustomerInfo' and method 'onViewClicked'");
        target.mLlCustomerInfo = Utils.castView(view, R.id.ll_customer_info, "field 'mLlCustomerInfo'", LinearLayout.class);
        customerInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mVpCustomerDetail = Utils.findRequiredViewAsType(source, R.id.vp_customer_detail, "field 'mVpCustomerDetail'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_add_remind, "field 'mTvAddRemind' and method 'onViewClicked'");
        target.mTvAddRemind = Utils.castView(view, R.id.tv_add_remind, "field 'mTvAddRemind'", VectorCompatTextView.class);
        addRemindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_recommend_product, "field 'mBtnRecommendProduct' and method 'onViewClicked'");
        target.mBtnRecommendProduct = Utils.castView(view, R.id.btn_recommend_product, "field 'mBtnRecommendProduct'", Button.class);
        recommendProductView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'mLlBottomBtn'", LinearLayout.class);
        // The drop-down layout only needs the field; its close button is wired by the activity
        // itself.
        target.mDropDownLayout = Utils.findRequiredViewAsType(source, R.id.drop_down_layout, "field 'mDropDownLayout'", DropDownLayout.class);
    }

    @Override
    public void unbind() {
        NewCustomerDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the destroyed layout's views be released while the activity
        // object is still referenced.
        target.mIvCommonBack = null;
        target.mToolbarTitle = null;
        target.mIvToolbarMenu = null;
        target.mIvCustomerAvatar = null;
        target.mTvCustomerName = null;
        target.mTvCustomerPhone = null;
        target.mTvIntention = null;
        target.mTvIntentionLevel = null;
        target.mIvCall = null;
        target.mLlCustomerInfo = null;
        target.mTabLayout = null;
        target.mVpCustomerDetail = null;
        target.mTvAddRemind = null;
        target.mBtnRecommendProduct = null;
        target.mLlBottomBtn = null;
        target.mDropDownLayout = null;

        // Detaching listeners prevents late clicks from reaching an unbound activity.
        toolbarMenuView.setOnClickListener(null);
        toolbarMenuView = null;
        callView.setOnClickListener(null);
        callView = null;
        customerInfoView.setOnClickListener(null);
        customerInfoView = null;
        addRemindView.setOnClickListener(null);
        addRemindView = null;
        recommendProductView.setOnClickListener(null);
        recommendProductView = null;
    }
}
