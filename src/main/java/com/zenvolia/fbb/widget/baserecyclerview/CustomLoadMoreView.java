package com.zenvolia.fbb.widget.baserecyclerview;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zenvolia.fbb.R;

/**
 * The footer the lists show while loading their next page, when that load failed and when there
 * is nothing more: layout {@code view_load_more} with the three state views
 * {@code load_more_loading_view}, {@code load_more_load_fail_view} and
 * {@code load_more_load_end_view}.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
