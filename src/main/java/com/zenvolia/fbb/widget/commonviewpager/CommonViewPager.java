/*
 * Shows a list of items as ViewPager pages, one page per item, with each page view built on demand
 * by a holder from the caller's factory. setPages copies the items, stores the factory and
 * installs a new adapter. The adapter creates and binds a holder's view when ViewPager asks for a
 * position, and removes it when the page is destroyed. pageViews mirrors the live pages by
 * position, so getViewItem can return the view of the page now shown.
 */
package com.zenvolia.fbb.widget.commonviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager that shows one page per data item, each page built by a {@link PageHolder} from the
 * given {@link PageFactory}. {@link #setPages} and {@link #setData} do the same.
 */
public class CommonViewPager<T> extends FrameLayout {

    private final ViewPager viewPager;
    /**
     * Views of the pages the pager currently holds, keyed by position; filled in instantiateItem
     * and emptied in destroyItem.
     */
    private final SparseArray<View> pageViews = new SparseArray<>();
    private final List<T> data = new ArrayList<>();
    private PageFactory<T> factory;

    public CommonViewPager(Context context) {
        this(context, null);
    }

    public CommonViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPages(List<T> data, PageFactory<T> factory) {
        this.data.clear();
        this.data.addAll(data);
        this.factory = factory;
        // Old positions refer to the previous data, so their views are forgotten before the new
        // adapter builds its pages.
        pageViews.clear();
        viewPager.setAdapter(new CommonPagerAdapter());
    }

    public void setData(List<T> data, PageFactory<T> factory) {
        setPages(data, factory);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * The view of the page now shown, or null when it is not built.
     */
    public View getViewItem() {
        return pageViews.get(viewPager.getCurrentItem());
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    private class CommonPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new holder is made for each page. bindView receives no view, so a holder must keep
            // the view it created in order to bind into it.
            PageHolder<T> holder = factory.createHolder();
            View view = holder.createView(container.getContext());
            // The view is bound with the page's position and item before it is added to the
            // container.
            holder.bindView(container.getContext(), position, data.get(position));
            container.addView(view);
            // Recorded so getViewItem can find it; destroyItem removes the entry for the same
            // position.
            pageViews.put(position, view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            pageViews.remove(position);
        }
    }
}
