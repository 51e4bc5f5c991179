/*
 * Connects SearchBuildingActivity to its layout. The constructor finds eleven views by id in
 * source, stores them in the activity's fields, and gives the search text a click listener that
 * forwards to onViewClicked. unbind undoes both steps: it nulls every field it set and detaches
 * that one listener, and it throws if called a second time.
 */
package com.zenvolia.fbb.module.building.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.ClearEditText;
import com.zenvolia.fbb.widget.customview.LabelView;

public class SearchBuildingActivity_ViewBinding implements Unbinder {
    private SearchBuildingActivity target;

    /**
     * Kept apart from the activity's field so that the listener can still be removed after unbind
     * nulls that field.
     */
    private View viewTvSearch;

    public SearchBuildingActivity_ViewBinding(final SearchBuildingActivity target, View source) {
        this.target = target;

        View view;
        target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
        // The keyword field is cast to ClearEditText and the hot-search list to LabelView. A
        // layout that uses other widget types fails here with an exception rather than later.
        target.mEtKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mEtKeyword'", ClearEditText.class);
        // The description names both the field and the click method, and it appears in the error
        // if tv_search is missing.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
        target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        viewTvSearch = view;
        // target is final so the anonymous listener can capture it. The listener keeps referring
        // to the activity until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvNoResultTip = Utils.findRequiredViewAsType(source, R.id.tv_no_result_tip, "field 'mTvNoResultTip'", TextView.class);
        target.mLlNoResult = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'mLlNoResult'", LinearLayout.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mLvHotSearch = Utils.findRequiredViewAsType(source, R.id.lv_hot_search, "field 'mLvHotSearch'", LabelView.class);
        target.mLlHotSearch = Utils.findRequiredViewAsType(source, R.id.ll_hot_search, "field 'mLlHotSearch'", LinearLayout.class);
        target.mRvRelativeResult = Utils.findRequiredViewAsType(source, R.id.rv_relative_result, "field 'mRvRelativeResult'", RecyclerView.class);
        target.mTvShowHint = Utils.findRequiredViewAsType(source, R.id.tv_show_hint, "field 'mTvShowHint'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchBuildingActivity target = this.target;
        // Checking and then clearing target makes the binding one-shot.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCommonBack = null;
        target.mEtKeyword = null;
        target.mTvSearch = null;
        target.mTvNoResultTip = null;
        target.mLlNoResult = null;
        target.mRvList = null;
        target.mRefreshLayout = null;
        target.mLvHotSearch = null;
        target.mLlHotSearch = null;
        target.mRvRelativeResult = null;
        target.mTvShowHint = null;

        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
    }
}
