/*
 * Supplies a ViewPager with a fixed list of prebuilt page views. A page is shown by adding its
 * view to the container and dropped by removing that same view, so the view doubles as the page
 * key and isViewFromObject is just an identity check. A null list gives zero pages.
 */
package com.zenvolia.fbb.module.welcome;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 引导页适配器
 */

public class GuidePagerAdapter extends PagerAdapter {

    private List<View> pages;

    public GuidePagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        if (pages != null) {
            return pages.size();
        }
        return 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        return pages.get(position);
    }

}
