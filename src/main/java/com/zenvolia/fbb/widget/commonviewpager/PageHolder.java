package com.zenvolia.fbb.widget.commonviewpager;

import android.content.Context;
import android.view.View;

/**
 * One page of a {@link CommonViewPager}: a fresh holder is made for each page, creates the page's
 * view once and binds that page's data into it.
 */
public interface PageHolder<T> {

    View createView(Context context);

    void bindView(Context context, int position, T data);
}
