/*
 * Hosts a pager with two tabs, head lines and activities, each backed by a fragment in a fixed
 * list. initViews builds one argument Bundle and gives it to both fragments. When the launching
 * intent's "key_class_name" is NewFbbFragment's simple name, that name goes into the bundle, and
 * the fragments load store data instead. The "type" extra picks the tab that opens first.
 */
package com.zenvolia.fbb.module.information;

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
import com.zenvolia.fbb.module.homepage.NewFbbFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 资讯
 */
public class InformationActivity extends BaseActivity {

    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_information)
    ViewPager mVpInformation;

    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        titles.add(getString(R.string.headline));
        titles.add(getString(R.string.activity));

        // Only NewFbbFragment's name is forwarded; for any other caller the bundle stays empty.
        String className = getIntent().getStringExtra("key_class_name");
        Bundle bundle = new Bundle();
        if (NewFbbFragment.class.getSimpleName().equals(className)) {
            bundle.putString("key_class_name", className);
            mToolbarTitle.setText(getString(R.string.my_shop_info));
        }

        Fragment fragment1 = new HeadLineFragment();
        fragment1.setArguments(bundle);
        fragments.add(fragment1);
        Fragment fragment2 = new ActivityFragment();
        fragment2.setArguments(bundle);
        fragments.add(fragment2);

        // Titles and fragments are matched by index, so position i in both lists belongs to the
        // same tab.
        InformationPagerAdapter infoPagerAdapter = new InformationPagerAdapter(this,
                getSupportFragmentManager(), titles, fragments);
        mVpInformation.setAdapter(infoPagerAdapter);
        mTabLayout.setupWithViewPager(mVpInformation);
        // setupWithViewPager creates one tab per page, labelled from getPageTitle. Each tab then
        // gets a tab_item view from getTabView in place of the default label.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(infoPagerAdapter.getTabView(i));
            }
        }
        // Defaults to 1, which opens the first tab; 2 opens the second. Any other value leaves the
        // pager on its initial page.
        int type = getIntent().getIntExtra("type", 1);
        switch (type) {
            case 1:
                mVpInformation.setCurrentItem(0);
                break;
            case 2:
                mVpInformation.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListeners() {
        // Whichever runs later, this line or the NewFbbFragment branch in initViews, decides the
        // toolbar title that is shown.
        mToolbarTitle.setText(R.string.title_information);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information;
    }

    private class InformationPagerAdapter extends FragmentPagerAdapter {

        private List<String> titles;
        private List<Fragment> fragments;
        private Context context;

        InformationPagerAdapter(Context context, FragmentManager fm,
                                ArrayList<String> list_Title,
                                ArrayList<Fragment> fragments) {
            super(fm);
            this.titles = list_Title;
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

        /**
         * Inflates tab_item without a parent and fills its text with the title at the same
         * position.
         */
        View getTabView(int position) {
            View v = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
            TextView tv = v.findViewById(R.id.tv_tab_text);
            tv.setText(titles.get(position));

            return v;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
