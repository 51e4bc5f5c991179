/*
 * Shows the user's application records as swipeable tab pages, with one MyApplyFragment for each
 * title in the tab_my_apply string array; each fragment gets its page index in its arguments
 * bundle. A toolbar menu opens a popup for choosing a status filter. The choice is stored in
 * applyStatus, shown as the menu text and posted as an ApplyStatusChangeEvent on the default
 * EventBus. Each incoming ApplyEvent switches the pager to the tab for its apply type. initView
 * relies on the bound toolbar, pager and tab fields.
 */
package com.zenvolia.fbb.module.order.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.ApplyTypeUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.event.ApplyEvent;
import com.zenvolia.fbb.entity.event.ApplyStatusChangeEvent;
import com.zenvolia.fbb.module.order.fragment.MyApplyFragment;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请记录
 */
public class MyApplyActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    VectorCompatTextView mTvToolbarMenu;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.vp_apply_history)
    ViewPager mVpApplyHistory;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    private String[] tabTitles;
    private ArrayList<String> tabTitleList = new ArrayList<>();
    private MyApplyTabAdapter pagerAdapter;
    /**
     * The current status filter, sent with each ApplyStatusChangeEvent; the empty value matches
     * the All choice in the popup and is also the starting state.
     */
    public String applyStatus = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_apply;
    }

    @Override
    protected void initView() {
        mToolbarTitle.setText(getResources().getString(R.string.my_apply));
        mTvToolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow(view);
            }
        });
        setupViewPager();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Appends to tabTitleList, so it should run only once; a second call would double both the
     * titles and the page count.
     */
    protected void setupViewPager() {
        tabTitles = getResources().getStringArray(R.array.tab_my_apply);
        Collections.addAll(tabTitleList, tabTitles);
        pagerAdapter = new MyApplyTabAdapter(this, getSupportFragmentManager(), tabTitleList);
        mVpApplyHistory.setAdapter(pagerAdapter);
        // Keeps pages up to six positions away from the current one created, so switching tabs
        // does not destroy and recreate their fragments.
        mVpApplyHistory.setOffscreenPageLimit(6);
        // This call creates one tab per page title and keeps tab selection in step with the pager.
        // The custom view loop below has to come after it, because this call rebuilds the tabs and
        // would drop any custom views set earlier.
        mTabLayout.setupWithViewPager(mVpApplyHistory);

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }
    }

    /**
     * Runs on the main thread because it changes the pager. An apply type of -1 leaves the current
     * tab as it is; any other value is mapped to a tab index by ApplyTypeUtils.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyEvent(ApplyEvent event) {
        int applyType = event.getApplyType();
        if (applyType != -1) {
            mVpApplyHistory.setCurrentItem(ApplyTypeUtils.getTabIndex(applyType));
        }
    }

    /**
     * Inner adapter; titles is the activity's own list, not a copy, so the size of that list
     * decides the page count.
     */
    class MyApplyTabAdapter extends FragmentPagerAdapter {

        private ArrayList<String> titles = new ArrayList<>();
        private Context context;

        MyApplyTabAdapter(Context context, FragmentManager fm, ArrayList<String> titles) {
            super(fm);
            this.context = context;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        /**
         * Called only when the fragment manager has no fragment for this position yet; the
         * fragment receives its position under this key in its arguments.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("rmy_apply_viewpager_position", position);
            MyApplyFragment fragment = new MyApplyFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Inflates tab_item with no parent, so the root layout params are ignored, and fills the
         * text from the same title the page uses.
         */
        public View getTabView(int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
            TextView tvTitle = view.findViewById(R.id.tv_tab_text);
            tvTitle.setText(titles.get(position));
            return view;
        }
    }

    /**
     * Builds a new popup on every tap. Each status option sets applyStatus, updates the menu
     * label, posts the event and closes the popup, while Cancel only closes it. For example,
     * choosing the pass option stores "1" and shows the pass label.
     */
    public void showPopupWindow(View view) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_switch_apply_status, null);

        final PopupWindow popupWindow = new PopupWindow(contentView);
        contentView.findViewById(R.id.apply_status_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyStatus = "";
                mTvToolbarMenu.setText(getString(R.string.all));
                ApplyStatusChangeEvent event = new ApplyStatusChangeEvent();
                event.setIsPass(applyStatus);
                EventBus.getDefault().post(event);
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.apply_status_pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyStatus = "1";
                mTvToolbarMenu.setText(getString(R.string.approve_result_pass));
                ApplyStatusChangeEvent event = new ApplyStatusChangeEvent();
                event.setIsPass(applyStatus);
                EventBus.getDefault().post(event);
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.apply_status_deny).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyStatus = "2";
                mTvToolbarMenu.setText(getString(R.string.approve_result_invalid));
                ApplyStatusChangeEvent event = new ApplyStatusChangeEvent();
                event.setIsPass(applyStatus);
                EventBus.getDefault().post(event);
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.apply_status_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyStatus = "0";
                mTvToolbarMenu.setText(getString(R.string.approve_result_audit));
                ApplyStatusChangeEvent event = new ApplyStatusChangeEvent();
                event.setIsPass(applyStatus);
                EventBus.getDefault().post(event);
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // 设置PopupWindow的宽高、焦点和背景
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the back key close the popup; the transparent background together with
        // outside touch lets a tap outside close it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        // 设置弹出的位置
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int dp = SizeUtils.dpToPx(20.0F);
        // Anchors the popup below the menu text, shifted left by SizeUtils' pixel value for 20 dp.
        popupWindow.showAsDropDown(view, -dp, 0);
    }

}
