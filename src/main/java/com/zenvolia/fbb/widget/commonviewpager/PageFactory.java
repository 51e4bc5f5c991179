package com.zenvolia.fbb.widget.commonviewpager;

/**
 * Makes a new {@link PageHolder} for each page of a {@link CommonViewPager}.
 */
public interface PageFactory<T> {

    PageHolder<T> createHolder();
}
