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
import com.zenvolia.fbb.module.order.fragment.TodoCustomerFragment;
import com.zenvolia.fbb.module.order.fragment.TodoOrderFragment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 待办列表
 */
public class NewTodoListActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.iv_toolbar_menu)
    ImageView mIvToolbarMenu;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_todo_list)
    ViewPager mVpTodoList;
    private String[] tabTitles;
    private ArrayList<String> tabTitleList = new ArrayList<>();

    private TodoPagerAdapter pagerAdapter;

    protected void initToolbarTitle() {
        mToolbarTitle.setText(getResources().getString(R.string.title_todo_list));
    }

    @Override
    protected void initView() {
        initToolbarTitle();
        // The array length sets the page count, because the adapter gets this same list and
        // getCount returns its size.
        tabTitles = getResources().getStringArray(R.array.tab_todo_list);
        Collections.addAll(tabTitleList, tabTitles);
        pagerAdapter = new TodoPagerAdapter(this, getSupportFragmentManager(), tabTitleList);
        mVpTodoList.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom views
        // below must be attached after this call or they would be replaced.
        mTabLayout.setupWithViewPager(mVpTodoList);


        // Position 0 gets the left-hand tab layout and every other position the right-hand one,
        // each showing the same text as getPageTitle.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }

        // With no extras the pager stays on page 0, and extras without "key_position" also fall
        // back to 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int position = bundle.getInt("key_position", 0);
            mVpTodoList.setCurrentItem(position);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_todo_list;
    }

    @Override
    protected void loadData() {

    }

    /**
     * The page count comes from the title list passed in, and each position maps to a fixed
     * fragment type.
     */
    class TodoPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<String> titles = new ArrayList<String>();
        private Context context;

        TodoPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<String> titles) {
            super(fragmentManager);
            this.context = context;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        /**
         * Position 1 gives the customer page; position 0 and any other index give the order page.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new TodoOrderFragment();
                case 1:
                    return new TodoCustomerFragment();
                default:
                    return new TodoOrderFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * The chosen layout must contain tv_tab_text, or findViewById returns null and setText
         * throws.
         */
        public View getTabView(int position) {
            View tabView = LayoutInflater.from(context).inflate(position == 0 ? R.layout.tab_item_todo_list_left : R.layout.tab_item_todo_list_right, null);
            TextView textView = tabView.findViewById(R.id.tv_tab_text);
            textView.setText(titles.get(position));
            return tabView;
        }

    }

}
