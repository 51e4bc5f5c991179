/*
 * Shows the user's orders as tab pages, with one MyOrderFragment for each title in the
 * tab_my_order string array; each fragment gets its page index in its arguments bundle. initView
 * sets the toolbar title first. It then calls setupViewPager, which wires the adapter, then the
 * tab strip, then a custom view for every tab, in that order.
 */
package com.zenvolia.fbb.module.order.activity;

import android.content.Context;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.module.order.fragment.MyOrderFragment;

import java.util.ArrayList;
import java.util.Collections;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.iv_toolbar_menu)
    ImageView mIvToolbarMenu;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.vp_apply_history)
    ViewPager mVpApplyHistory;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    private String[] tabTitles;
    private ArrayList<String> tabTitleList = new ArrayList<>();
    private MyOrderTabAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {
        mToolbarTitle.setText(getResources().getString(R.string.title_my_order));
        setupViewPager();
    }

    @Override
    protected void initListener() {
    }

    /**
     * Appends to tabTitleList, so it should run once. No offscreen limit is set here, so the pager
     * keeps its default and pages far from the current one may be destroyed and recreated when
     * revisited.
     */
    protected void setupViewPager() {
        tabTitles = getResources().getStringArray(R.array.tab_my_order);
        Collections.addAll(tabTitleList, tabTitles);
        pagerAdapter = new MyOrderTabAdapter(this, getSupportFragmentManager(), tabTitleList);
        mVpApplyHistory.setAdapter(pagerAdapter);
        // Custom tab views are set after this call because it rebuilds the tabs from the adapter's
        // titles.
        mTabLayout.setupWithViewPager(mVpApplyHistory);

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }
    }

    class MyOrderTabAdapter extends FragmentPagerAdapter {

        private ArrayList<String> titles = new ArrayList<>();
        private Context context;

        MyOrderTabAdapter(Context context, FragmentManager fm, ArrayList<String> titles) {
            super(fm);
            this.context = context;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        /**
         * Called only when the fragment manager holds no fragment for this position; the fragment
         * finds its position under rmy_order_viewpager_position in its arguments.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("rmy_order_viewpager_position", position);
            MyOrderFragment fragment = new MyOrderFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Inflates tab_item without a parent and shows the page's title, so the tab text matches
         * getPageTitle.
         */
        public View getTabView(int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
            TextView tvTitle = view.findViewById(R.id.tv_tab_text);
            tvTitle.setText(titles.get(position));
            return view;
        }
    }
}
