/*
 * Shows a building's report rules: the commission standard and the other instructions, each with
 * its own title. The text is read from the hosting BuildingDetailActivity's buildingDetailBean.
 * initListener does the rendering, and onEvent calls it again whenever a BuildingDetailEvent
 * arrives, so the views can be filled once the detail has loaded. The fragment must be hosted by
 * BuildingDetailActivity, because the activity is cast to that type.
 */
package com.zenvolia.fbb.module.building.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseFragment;
import com.zenvolia.fbb.entity.event.BuildingDetailEvent;
import com.zenvolia.fbb.entity.remote.BuildingDetail;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportRuleFragment extends BaseFragment {

    @BindView(R.id.tv_pay_standard)
    TextView mTvPayStandard;

    @BindView(R.id.tv_other_instruction)
    TextView mTvOtherInstruction;
    @BindView(R.id.tv_title_pay_standard)
    TextView mTvTitlePayStandard;
    @BindView(R.id.tv_title_other_instruction)
    TextView mTvTitleOtherInstruction;
    private BuildingDetail.BuildingDetailBean buildingDetail;

    /**
     * Runs on the main thread because it changes views. The event's contents are ignored and the
     * data is read again from the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuildingDetailEvent event) {
        initListener();
    }

    @Override
    protected void initListener() {
        // Null when the fragment is not attached, in which case no view is changed.
        BuildingDetailActivity activity = (BuildingDetailActivity) getActivity();
        if (activity != null) {
            buildingDetail = activity.buildingDetailBean;

            // A null bean leaves the views as they were, so a later BuildingDetailEvent is needed
            // to fill them.
            if (buildingDetail != null) {
                // Title and body are toggled as a pair: an empty or null commission standard, e.g.
                // "", sets both to GONE, and any non-empty text shows both.
                mTvTitlePayStandard.setVisibility(TextUtils.isEmpty(buildingDetail.getCommissionStandard()) ? View.GONE : View.VISIBLE);
                mTvPayStandard.setVisibility(TextUtils.isEmpty(buildingDetail.getCommissionStandard()) ? View.GONE : View.VISIBLE);

                mTvTitleOtherInstruction.setVisibility(TextUtils.isEmpty(buildingDetail.getOtherInstruction()) ? View.GONE : View.VISIBLE);
                mTvOtherInstruction.setVisibility(TextUtils.isEmpty(buildingDetail.getOtherInstruction()) ? View.GONE : View.VISIBLE);

                mTvPayStandard.setText(buildingDetail.getCommissionStandard());
                mTvOtherInstruction.setText(buildingDetail.getOtherInstruction());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_building_detail_report_rule;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
