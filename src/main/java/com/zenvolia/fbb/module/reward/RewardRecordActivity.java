/*
 * Shows reward records in three tabs (money, items, card), each a RewardRecordFragment created
 * with type 1, 2 or 3. initViews fills the title and fragment lists in matching order and attaches
 * them through TabPagerAdapter. It then links the TabLayout and replaces each tab with a custom
 * view that shows the same title. The toolbar title is set in initListeners.
 */
package com.zenvolia.fbb.module.reward;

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
import butterknife.ButterKnife;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 奖品记录
 */
public class RewardRecordActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.iv_common_back)
    ImageView ivCommonBack;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_information)
    ViewPager vpInformation;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initViews() {
        titles.add(getString(R.string.reward_money));
        titles.add(getString(R.string.reward_thing));
        titles.add(getString(R.string.reward_letou_card));

        // The numbers 1 to 3 follow the title order above, so position i in titles names fragment
        // i.
        fragments.add(new RewardRecordFragment(1));
        fragments.add(new RewardRecordFragment(2));
        fragments.add(new RewardRecordFragment(3));

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), titles, fragments);
        vpInformation.setAdapter(pagerAdapter);
        // A limit of 3 covers all three pages, so none of the fragments is destroyed when its tab
        // is left.
        vpInformation.setOffscreenPageLimit(3);
        // Linking creates the tabs from getPageTitle, so the custom tab views have to be applied
        // afterwards, in the loop below.
        tabLayout.setupWithViewPager(vpInformation);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            //设置自定义视图
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }
    }

    @Override
    protected void initListeners() {
        toolbarTitle.setText(R.string.reward_record);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields to views in this activity's content.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_record_layout;
    }

    /**
     * Serves fragments and titles by position from two parallel lists, which must be the same
     * length; getCount follows the fragment list.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private List<String> titles;
        private List<Fragment> fragments;
        private Context context;

        TabPagerAdapter(Context context, FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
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

        View getTabView(int position) {
            // Inflated with no parent; the view is then set as a tab's custom view.
            View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
            TextView tabText = view.findViewById(R.id.tv_tab_text);
            tabText.setText(titles.get(position));
            return view;
        }
    }
}
