/*
 * Shows the outcome of a customer report passed in by intent. If any customer failed, it lists the
 * failures; otherwise it announces success and offers one recommended hot building. initViews
 * reads the parcelled ReportClientOrder and the comma-separated building names, then picks the
 * success or error layout. In the all-success case only, initData requests a random hot building
 * for the stored city and fills the recommendation card through refreshUserInfo. Tapping the check
 * link opens that building's detail screen and closes this one.
 */
package com.zenvolia.fbb.module.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.entity.remote.GetRandomHotBuilding;
import com.zenvolia.fbb.entity.remote.ReportClientOrder;
import com.zenvolia.fbb.entity.remote.ReportCustomerBean;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.decoration.SpaceItemDecoration;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.widget.imageloader.glide.GlideApp;
import com.zenvolia.fbb.widget.imageloader.glide.RoundedCornersTransform;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportResultActivity extends BaseActivity {
    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView mTvToolbarMenu;
    @BindView(R.id.iv_report_result)
    ImageView mIvReportResult;
    @BindView(R.id.tv_report_result)
    TextView mTvReportResult;
    @BindView(R.id.iv_success)
    ImageView mIvSuccess;
    @BindView(R.id.tv_report_info_first_part)
    TextView mTvReportInfoFirstPart;
    @BindView(R.id.tv_report_info_second_part)
    TextView mTvReportInfoSecondPart;
    @BindView(R.id.tv_report_info_third_part)
    TextView mTvReportInfoThirdPart;
    @BindView(R.id.ll_success_info)
    LinearLayout mLlSuccessInfo;
    @BindView(R.id.iv_building_cover)
    ImageView mIvBuildingCover;
    @BindView(R.id.tv_building_name)
    TextView mTvBuildingName;
    @BindView(R.id.tv_commission)
    TextView mTvCommission;
    @BindView(R.id.tv_check)
    TextView mTvCheck;
    @BindView(R.id.ll_recommend)
    LinearLayout mLlRecommend;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ll_error_info)
    LinearLayout mLlErrorInfo;

    /**
     * Parcelled result from the intent. When it is null, every result section stays in its layout
     * default and no network request is made.
     */
    private ReportClientOrder reportOrder;

    /**
     * Adapter for the failed customers. It is created only when the error list is non-empty.
     */
    private ErrorListAdapter errorAdapter;

    /**
     * Comma-separated building names from the intent. Only the first name and the count of names
     * are shown.
     */
    private String buildingName;

    /**
     * Null until the hot-building request succeeds. While it is null, both the card fill and the
     * check click do nothing.
     */
    private BuildingListBean recommendBuilding;
    private String buildingId;
    /**
     * Stored selected-city id, sent as the city parameter of the hot-building request.
     */
    private String cityId;

    /**
     * Despite its name, this fills the recommendation card: the building name, the commission text
     * prefixed by a string resource, and the banner image. The banner is cropped to fill, rounded
     * 4 dp on all corners, and shows a placeholder until it loads.
     */
    private void refreshUserInfo() {
        if (recommendBuilding != null) {
            mTvBuildingName.setText(recommendBuilding.getBuildingName());
            mTvCommission.setText(getString(R.string.commission_tag) + recommendBuilding.getAppText());
            GlideApp.with(this)
                .load(FormatUtils.appendSizeParam(this, recommendBuilding.getBanner(), 2))
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransform(SizeUtils.dpToPx(4.0F), 0, RoundedCornersTransform.CornerType.ALL)))
                .placeholder(R.drawable.default_picture)
                .into(mIvBuildingCover);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_result;
    }

    @Override
    protected void initViews() {
        // Falls back to a fixed default city id when no city preference was stored.
        cityId = (String) SpUtils.get(this, "select_city_id", "440400");
        reportOrder = getIntent().getParcelableExtra("key_report_result_bean");
        buildingName = getIntent().getStringExtra("key_building_name");
        // For example, "Alpha,Beta,Gamma" gives three names, so the heading uses the
        // multi-building format with "Alpha" and 3. "Alpha" alone gives one name and uses the
        // single-building format.
        String[] buildingNames = buildingName.split(",");
        buildingId = getIntent().getStringExtra("buildingId");
        if (reportOrder != null) {
            // The first successful customer represents the group in the second line.
            if (reportOrder.getCustomerList().size() > 0) {
                ReportCustomerBean customer = reportOrder.getCustomerList().get(0);
                // The span length passed to spanDefaultText is the first name's length, for
                // example 5 for "Alpha".
                mTvReportInfoFirstPart.setText(FormatUtils.spanDefaultText(this, buildingNames[0].length(), buildingNames.length > 1 ? String.format(getString(R.string.report_success_info_first_part), buildingNames[0], buildingNames.length) : String.format(getString(R.string.report_success_info_single), buildingNames[0])));
                mTvReportInfoSecondPart.setText(String.format(getString(R.string.two_variable_with_english_bracket), customer.getClientName(), customer.getClientTel()));
                // The third line, which reports the total customer count, is shown only when more
                // than one customer succeeded. Its text is set either way.
                mTvReportInfoThirdPart.setVisibility(reportOrder.getCustomerList().size() > 1 ? View.VISIBLE : View.GONE);
                mTvReportInfoThirdPart.setText(String.format(getString(R.string.report_success_info_third_part), reportOrder.getCustomerList().size()));
            } else {
                // With no successful customers, the whole success block is hidden.
                mLlSuccessInfo.setVisibility(View.GONE);
            }
            // Any failure switches to the error layout and hides the recommendation, even if some
            // customers succeeded. initData makes the same check, so no recommendation is fetched
            // in this case.
            if (reportOrder.getErrorReportList().size() > 0) {
                mToolbarTitle.setText(R.string.report_result);
                mLlRecommend.setVisibility(View.GONE);
                mLlErrorInfo.setVisibility(View.VISIBLE);
                // The success tick appears only in the mixed case, where some customers went
                // through and others failed.
                if (reportOrder.getCustomerList().size() > 0) {
                    mIvSuccess.setVisibility(View.VISIBLE);
                }
                mIvReportResult.setImageResource(R.drawable.ic_report_ico_tips);
                mTvReportResult.setText(getString(R.string.report_result));
                // The failures are listed vertically, one row per failed customer.
                mRvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                mRvList.addItemDecoration(new SpaceItemDecoration(1, SizeUtils.dpToPx(10.0F)));
                errorAdapter = new ErrorListAdapter(reportOrder.getErrorReportList());
                mRvList.setAdapter(errorAdapter);
            } else {
                mToolbarTitle.setText(R.string.report_success);
                mLlRecommend.setVisibility(View.VISIBLE);
                mLlErrorInfo.setVisibility(View.GONE);
                mIvReportResult.setImageResource(R.drawable.ic_report_ico_submit);
                mTvReportResult.setText(getString(R.string.report_success));
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Depends on initViews having already set reportOrder and the ids.
     */
    @Override
    protected void initData() {
        // The request runs only when nothing failed, which is the only case where the
        // recommendation section is visible.
        if (reportOrder != null && reportOrder.getErrorReportList().size() <= 0) {
            Map<String, String> params = new HashMap<>();
            // The request carries the stored city and the building id from the intent.
            params.put("city", cityId);
            params.put("buildingId", buildingId);
            // Results arrive on the schedulers set by the project's transformer. bindToLifecycle
            // ends the stream with the activity.
            Flowable observable = ApiClient.getService().getRandomHotBuilding(params).compose(RxTransformers.applySchedulers()).compose(bindToLifecycle());
            HttpResultObserver<GetRandomHotBuilding> observer = new HttpResultObserver<GetRandomHotBuilding>() {
                @Override
                public void onSuccess(GetRandomHotBuilding data) {
                    // Stores the building before filling the card, so the check click can use its
                    // id afterwards.
                    recommendBuilding = data.getBuildingInfo();
                    refreshUserInfo();
                }
            };
            observable.subscribe(observer);
            // Also registered with the base activity's disposables, so it can be disposed together
            // with them.
            addDisposable(observer);
        }
    }

    /**
     * A non-static inner class, so convert can call the activity's getString. It renders one row
     * per failed customer.
     */
    class ErrorListAdapter extends BaseQuickAdapter<ReportCustomerBean, BaseViewHolder> {
        ErrorListAdapter(List<ReportCustomerBean> data) {
            super(R.layout.item_report_error, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReportCustomerBean item) {
            // The title combines name and phone, and the subtitle shows the failure reason, each
            // through a string-resource format.
            helper.setText(R.id.tv_title, String.format(getString(R.string.double_string_with_brackets_plus), item.getClientName(), item.getClientTel()))
                    .setText(R.id.tv_subtitle, String.format(getString(R.string.fail_reason_plus), item.getErrorReason()));
        }
    }

    /**
     * Opens the recommended building by id and finishes this screen, so going back does not return
     * to the result. A tap before the recommendation has loaded is ignored.
     */
    @OnClick(R.id.tv_check)
    public void onViewClicked() {
        if (recommendBuilding != null) {
            Bundle bundle = new Bundle();
            bundle.putString("key_building_id", recommendBuilding.getId());
            openActivity(BuildingDetailActivity.class, bundle);
            finish();
        }

    }
}
