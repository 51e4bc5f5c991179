/*
 * Looks up the home page's child views in a root view, stores them in fields of a
 * HomePageFragment, and wires eighteen of them to the fragment's onClick through debounced click
 * listeners. The constructor does all binding at once and fails on the first required ID that is
 * missing or has the wrong type. unbind undoes it in two passes: it nulls the fragment's view
 * fields, then detaches and drops the eighteen clickable views kept in this object. A binding can
 * be cleared only once, because unbind uses the nulled target reference to detect a repeat call.
 */
package com.zenvolia.fbb.module.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.banner.Banner;

/**
 * One instance serves one fragment and one view tree, and it cannot be reused after unbind.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so a null value here means the bindings are
     * already cleared.
     */
    private HomePageFragment target;

    /**
     * These eighteen fields keep the views that got a click listener. unbind nulls the fragment's
     * fields before it removes listeners, so it uses these copies, not the fragment's fields.
     */
    private View tvCityView;
    private View llSearchView;
    private View ivActivityEntranceView;
    private View llHeadLineView;
    private View llHotBuildingView;
    private View llLatestHeadlineView;
    private View rlCustomerView;
    private View llNewBuildingView;
    private View homeMustSeeView;
    private View homeNewHouseView;
    private View homeHeadLineView;
    private View homeComputerView;
    private View homeQuickReportView;
    private View homeCustomerManagerView;
    private View homeCustomerActiveView;
    private View homeMyOrderView;
    private View rlVrDetailsView;
    private View rlVideoDetailsView;

    /**
     * Every ID looked up here must exist in source with a matching type. A missing or mismatched
     * view throws at that step, which leaves the fields bound before it assigned and their
     * listeners attached.
     */
    public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
        this.target = target;

        // Reused for each clickable view so the same reference can be cast into the fragment
        // field, saved for unbind, and given a listener.
        View view;
        // The description string only feeds the error message that findRequiredView throws when
        // R.id.tv_city is absent from source.
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onClick'");
        // castView checks that the found view is a TextView and reports a mismatch under the
        // field's name.
        target.mTvCity = Utils.castView(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
        // Saved here so unbind can still reach the view after the fragment's mTvCity has been
        // nulled.
        tvCityView = view;
        // DebouncingOnClickListener drops a repeat click that lands before its re-enable step
        // runs, which keeps a quick double tap from starting an action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound click goes to this same method with the clicked view as its
                // argument, so the handler has only v to tell the sources apart.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'mLlSearch' and method 'onClick'");
        target.mLlSearch = Utils.castView(view, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
        llSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // findRequiredViewAsType finds and casts in one call. No listener is attached, so no
        // separate View copy is stored for unbind.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.mRvFunction = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'mRvFunction'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_activity_entrance, "field 'mIvActivityEntrance' and method 'onClick'");
        target.mIvActivityEntrance = Utils.castView(view, R.id.iv_activity_entrance, "field 'mIvActivityEntrance'", ImageView.class);
        ivActivityEntranceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mTvHeadLineTitle here and mTvHeadlineTitle two lines down are distinct fields, bound to
        // different IDs, and differ only in letter case.
        target.mTvHeadLineTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_line_title, "field 'mTvHeadLineTitle'", TextView.class);
        target.mIvHeadlineCover = Utils.findRequiredViewAsType(source, R.id.iv_headline_cover, "field 'mIvHeadlineCover'", ImageView.class);
        target.mTvHeadlineTitle = Utils.findRequiredViewAsType(source, R.id.tv_headline_title, "field 'mTvHeadlineTitle'", TextView.class);
        target.mTvHeadlineTime = Utils.findRequiredViewAsType(source, R.id.tv_headline_time, "field 'mTvHeadlineTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_head_line, "field 'mLlHeadLine' and method 'onClick'");
        target.mLlHeadLine = Utils.castView(view, R.id.ll_head_line, "field 'mLlHeadLine'", LinearLayout.class);
        llHeadLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRvHotBuilding = Utils.findRequiredViewAsType(source, R.id.rv_hot_building, "field 'mRvHotBuilding'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_hot_building, "field 'mLlHotBuilding' and method 'onClick'");
        target.mLlHotBuilding = Utils.castView(view, R.id.ll_hot_building, "field 'mLlHotBuilding'", LinearLayout.class);
        llHotBuildingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only stored on the fragment. Any refresh listener or scrolling behaviour is set up
        // outside this binding.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // Bound by ID R.id.rv_video and checked as a RecyclerView, whatever the field name
        // suggests.
        target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rlVideo'", RecyclerView.class);
        target.llVideoSeeHouse = Utils.findRequiredViewAsType(source, R.id.ll_video_see_house, "field 'llVideoSeeHouse'", LinearLayout.class);
        target.mRvVr = Utils.findRequiredViewAsType(source, R.id.rv_vr, "field 'mRvVr'", RecyclerView.class);
        target.mLlVrSeeHouse = Utils.findRequiredViewAsType(source, R.id.ll_vr_see_house, "field 'mLlVrSeeHouse'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_latest_headline, "field 'mLlLatestHeadline' and method 'onClick'");
        target.mLlLatestHeadline = Utils.castView(view, R.id.ll_latest_headline, "field 'mLlLatestHeadline'", LinearLayout.class);
        llLatestHeadlineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvCustomerDynamic = Utils.findRequiredViewAsType(source, R.id.tv_customer_dynamic, "field 'mTvCustomerDynamic'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_customer, "field 'mRlCustomer' and method 'onClick'");
        target.mRlCustomer = Utils.castView(view, R.id.rl_customer, "field 'mRlCustomer'", RelativeLayout.class);
        rlCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRvNewBuilding = Utils.findRequiredViewAsType(source, R.id.rv_new_building, "field 'mRvNewBuilding'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_new_building, "field 'mLlNewBuilding' and method 'onClick'");
        target.mLlNewBuilding = Utils.castView(view, R.id.ll_new_building, "field 'mLlNewBuilding'", LinearLayout.class);
        llNewBuildingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_must_see, "field 'homeMustSee' and method 'onClick'");
        target.homeMustSee = Utils.castView(view, R.id.home_must_see, "field 'homeMustSee'", LinearLayout.class);
        homeMustSeeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_new_house, "field 'homeNewHouse' and method 'onClick'");
        target.homeNewHouse = Utils.castView(view, R.id.home_new_house, "field 'homeNewHouse'", LinearLayout.class);
        homeNewHouseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_head_line, "field 'homeHeadLine' and method 'onClick'");
        target.homeHeadLine = Utils.castView(view, R.id.home_head_line, "field 'homeHeadLine'", LinearLayout.class);
        homeHeadLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_computer, "field 'homeComputer' and method 'onClick'");
        target.homeComputer = Utils.castView(view, R.id.home_computer, "field 'homeComputer'", LinearLayout.class);
        homeComputerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_quick_report, "field 'homeQuickReport' and method 'onClick'");
        target.homeQuickReport = Utils.castView(view, R.id.home_quick_report, "field 'homeQuickReport'", LinearLayout.class);
        homeQuickReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_customer_manager, "field 'homeCustomerManager' and method 'onClick'");
        target.homeCustomerManager = Utils.castView(view, R.id.home_customer_manager, "field 'homeCustomerManager'", LinearLayout.class);
        homeCustomerManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_customer_active, "field 'homeCustomerActive' and method 'onClick'");
        target.homeCustomerActive = Utils.castView(view, R.id.home_customer_active, "field 'homeCustomerActive'", LinearLayout.class);
        homeCustomerActiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_my_order, "field 'homeMyOrder' and method 'onClick'");
        target.homeMyOrder = Utils.castView(view, R.id.home_my_order, "field 'homeMyOrder'", LinearLayout.class);
        homeMyOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Like the other clickable containers, this RelativeLayout is cast to its declared type
        // before it is saved and given a listener.
        view = Utils.findRequiredView(source, R.id.rl_vr_details, "field 'rlVrDetails' and method 'onClick'");
        target.rlVrDetails = Utils.castView(view, R.id.rl_vr_details, "field 'rlVrDetails'", RelativeLayout.class);
        rlVrDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The month-hot list and its container are bound as plain fields, with no click handling.
        target.rvMonthHotBuilding = Utils.findRequiredViewAsType(source, R.id.rv_month_hot_building, "field 'rvMonthHotBuilding'", RecyclerView.class);
        target.llMonthHot = Utils.findRequiredViewAsType(source, R.id.ll_month_hot, "field 'llMonthHot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_video_details, "field 'rlVideoDetails' and method 'onClick'");
        target.rlVideoDetails = Utils.castView(view, R.id.rl_video_details, "field 'rlVideoDetails'", RelativeLayout.class);
        rlVideoDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This Banner is written with its full name because the simple name Banner already refers
        // to the imported app widget used for mBanner.
        target.bannerHeadline = Utils.findRequiredViewAsType(source, R.id.banner_headline, "field 'bannerHeadline'", com.youth.banner.Banner.class);
    }

    @Override
    public void unbind() {
        // The field is copied into a local and nulled at once, so a later call sees null and fails
        // at the check below.
        HomePageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets the old view tree be collected while the
        // fragment object lives on. Code that reads these fields after unbind gets null.
        target.mTvCity = null;
        target.mLlSearch = null;
        target.mBanner = null;
        target.mRvFunction = null;
        target.mIvActivityEntrance = null;
        target.mTvHeadLineTitle = null;
        target.mIvHeadlineCover = null;
        target.mTvHeadlineTitle = null;
        target.mTvHeadlineTime = null;
        target.mLlHeadLine = null;
        target.mRvHotBuilding = null;
        target.mLlHotBuilding = null;
        target.mRefreshLayout = null;
        target.rlVideo = null;
        target.llVideoSeeHouse = null;
        target.mRvVr = null;
        target.mLlVrSeeHouse = null;
        target.mLlLatestHeadline = null;
        target.mTvCustomerDynamic = null;
        target.mRlCustomer = null;
        target.mRvNewBuilding = null;
        target.mLlNewBuilding = null;
        target.homeMustSee = null;
        target.homeNewHouse = null;
        target.homeHeadLine = null;
        target.homeComputer = null;
        target.homeQuickReport = null;
        target.homeCustomerManager = null;
        target.homeCustomerActive = null;
        target.homeMyOrder = null;
        target.rlVrDetails = null;
        target.rvMonthHotBuilding = null;
        target.llMonthHot = null;
        target.rlVideoDetails = null;
        target.bannerHeadline = null;

        // Each anonymous listener holds the fragment, so removing it stops the view from keeping
        // the fragment reachable. The saved copy is then dropped as well.
        tvCityView.setOnClickListener(null);
        tvCityView = null;
        llSearchView.setOnClickListener(null);
        llSearchView = null;
        ivActivityEntranceView.setOnClickListener(null);
        ivActivityEntranceView = null;
        llHeadLineView.setOnClickListener(null);
        llHeadLineView = null;
        llHotBuildingView.setOnClickListener(null);
        llHotBuildingView = null;
        llLatestHeadlineView.setOnClickListener(null);
        llLatestHeadlineView = null;
        rlCustomerView.setOnClickListener(null);
        rlCustomerView = null;
        llNewBuildingView.setOnClickListener(null);
        llNewBuildingView = null;
        homeMustSeeView.setOnClickListener(null);
        homeMustSeeView = null;
        homeNewHouseView.setOnClickListener(null);
        homeNewHouseView = null;
        homeHeadLineView.setOnClickListener(null);
        homeHeadLineView = null;
        homeComputerView.setOnClickListener(null);
        homeComputerView = null;
        homeQuickReportView.setOnClickListener(null);
        homeQuickReportView = null;
        homeCustomerManagerView.setOnClickListener(null);
        homeCustomerManagerView = null;
        homeCustomerActiveView.setOnClickListener(null);
        homeCustomerActiveView = null;
        homeMyOrderView.setOnClickListener(null);
        homeMyOrderView = null;
        rlVrDetailsView.setOnClickListener(null);
        rlVrDetailsView = null;
        // This is the last of the eighteen listener views. Each view that gets a listener in the
        // constructor needs a matching pair of lines here.
        rlVideoDetailsView.setOnClickListener(null);
        rlVideoDetailsView = null;
    }
}
