/*
 * Hosts the collection screen: a two-page ViewPager of building and information collection
 * fragments, linked to a TabLayout whose tabs use a custom inflated view. initViews fills the
 * title list and the fragment list in matching order and hands both to a private pager adapter. It
 * then picks the starting page from the launching intent's "type" extra. The toolbar title is set
 * in initViews only when the "key_class_name" extra names MineFragment, and initListeners sets it
 * again without any condition.
 */
package com.zenvolia.fbb.module.collection.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.module.collection.fragment.BuildingCollectionFragment;
import com.zenvolia.fbb.module.collection.fragment.InformationCollectionFragment;
import com.zenvolia.fbb.module.homepage.MineFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity {

    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_information)
    ViewPager mVpInformation;

    /**
     * 显示标题数据
     */
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * 显示viewpage数据
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initViews() {
        // Titles are added in the same order as the fragments below, and the adapter pairs them by
        // index, so reordering one list without the other mismatches tab labels and pages.
        titles.add(getString(R.string.add_building));
        titles.add(getString(R.string.title_information));
        String className = getIntent().getStringExtra("key_class_name");
        Bundle bundle = new Bundle();
        // Calling equals on the constant class name means a missing extra (null) just fails the
        // check instead of throwing.
        if (MineFragment.class.getSimpleName().equals(className)) {
            bundle.putString("key_class_name", className);
            mToolbarTitle.setText(getString(R.string.my_collection));
        }
        fragments.add(new BuildingCollectionFragment());
        InformationCollectionFragment informationCollectionFragment = new InformationCollectionFragment();
        fragments.add(informationCollectionFragment);

        CollectionPagerAdapter adapter = new CollectionPagerAdapter(
                MyCollectionActivity.this,
                getSupportFragmentManager(),
                titles,
                fragments);
        mVpInformation.setAdapter(adapter);
        // setupWithViewPager builds one tab per adapter page from getPageTitle, so the custom tab
        // views can only be attached after this call.
        mTabLayout.setupWithViewPager(mVpInformation);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.getTabView(i));
            }
        }

        // A missing extra defaults to 1, the first page, and 2 selects the second page; any other
        // value leaves the pager on its current item.
        int type = getIntent().getIntExtra("type", 1);
        switch (type) {
            case 1:
                mVpInformation.setCurrentItem(0);
                break;
            case 2:
                mVpInformation.setCurrentItem(1);
                break;
        }

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(R.string.my_collection);
    }

    /**
     * Pager adapter that serves pages and titles from the lists it is given; it keeps the
     * activity's own list references, so both lists must keep the same size and order.
     */
    private class CollectionPagerAdapter extends FragmentPagerAdapter {

        private Context context;
        private List<Fragment> fragments;
        private List<String> titles;

        CollectionPagerAdapter(Context context, FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.context = context;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Inflates tab_item for one tab and puts that position's title into its text view;
         * initViews calls it once per tab.
         */
        View getTabView(int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
            TextView textView = view.findViewById(R.id.tv_tab_text);
            textView.setText(titles.get(position));
            return view;
        }
    }
}
