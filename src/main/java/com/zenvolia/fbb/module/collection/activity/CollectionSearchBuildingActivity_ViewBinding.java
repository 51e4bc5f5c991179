/*
 * Binds the activity's view fields by id from a root view and routes clicks on the search text to
 * onViewClicked; unbind clears the fields and that listener and works only once.
 */
package com.zenvolia.fbb.module.collection.activity;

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

public class CollectionSearchBuildingActivity_ViewBinding implements Unbinder {
    private CollectionSearchBuildingActivity target;

    /**
     * Kept so unbind can detach the click listener after the activity fields are cleared.
     */
    private View searchView;

    public CollectionSearchBuildingActivity_ViewBinding(CollectionSearchBuildingActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the field when the id is absent or the
        // view has a different type.
        target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
        target.mEtKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mEtKeyword'", ClearEditText.class);
        // The search text is both a field and a click target, so it is found once as a plain View,
        // cast for the field, and kept for the listener.
        View view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
        target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        searchView = view;
        // The debouncing listener drops taps arriving in quick succession, so repeated taps do not
        // start several searches at once.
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
        target.mRvRelativeResult = Utils.findRequiredViewAsType(source, R.id.rv_relative_result, "field 'mRvRelativeResult'", RecyclerView.class);
        target.mTvShowHint = Utils.findRequiredViewAsType(source, R.id.tv_show_hint, "field 'mTvShowHint'", TextView.class);
    }

    @Override
    public void unbind() {
        CollectionSearchBuildingActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the guard above trips on any later call.
        this.target = null;

        target.mIvCommonBack = null;
        target.mEtKeyword = null;
        target.mTvSearch = null;
        target.mTvNoResultTip = null;
        target.mLlNoResult = null;
        target.mRvList = null;
        target.mRefreshLayout = null;
        target.mRvRelativeResult = null;
        target.mTvShowHint = null;

        // The listener captured the activity, so it is removed from the view before the view
        // reference is dropped.
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
