/*
 * Shows a condensed statistics report for one time range: a header of totals above a two-level
 * expandable list. A drop-down menu has three panels in order: time (six presets plus a custom
 * begin/end range), report type and sort order. queryDateType picks the preset. initData turns it
 * into the beginTime/endTime strings, requests clientFirstDailyInfo and, on success, fills the
 * header and list. Type and time changes call initData again, while sort changes only re-sort the
 * cached response. The custom range is built by the separate begin/end click and select listeners,
 * which write straight into the package-private calendar, millis, string and flag fields here.
 */
package com.zenvolia.fbb.module.datastatistics;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.remote.ClientFirstDailyInfo;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.entity.remote.SimpleReportBean;
import com.zenvolia.fbb.entity.remote.SimpleReportSecondBean;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.NumberUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownMenu;
import com.zenvolia.fbb.widget.dropdownmenu.ListDropDownAdapter;

import com.orhanobut.logger.Logger;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * - 数据统计/精简报表详情
 */
public class SimpleReportDetailActivity extends BaseActivity {

    private LinearLayout dateSelectLayout;
    private TextView beginDateText;
    private TextView tildeText;
    private TextView endDateText;
    private TextView totalVisitCountText;
    private TextView totalDealCountText;
    private TextView predictCommissionText;
    private TextView visitDealRatioText;
    private TextView totalAmountText;

    /**
     * These are package-private so the picker listeners can read and update them. They hold the
     * days currently chosen in the custom-range pickers.
     */
    Calendar beginCalendar;
    Calendar endCalendar;

    private SimpleReportAdapter<SimpleReportBean> reportAdapter;
    private ClientFirstDailyInfo dailyInfo;

    /**
     * Drawable for the header date area. Each preset and the custom confirm set it, and it is
     * applied only after a successful load.
     */
    private int dateBackgroundRes;

    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    private ListDropDownAdapter typeAdapter;

    private ListDropDownAdapter sortAdapter;
    private ListDropDownAdapter timeAdapter;

    @BindView(R.id.tv_toolbar_menu)
    TextView mTvToolbarMenu;

    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;

    @BindView(R.id.iv_tips)
    ImageView mIvTips;

    @BindView(R.id.tv_tip)
    TextView mTvTip;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    private String[] screenTitles;
    private String[] timeOptions;
    private String reportType;
    /**
     * Values 1 to 6 mean today, this week, last week, this month, last month and this year. The
     * custom confirm sets -1, which makes initData keep the picker-supplied beginTime and endTime.
     */
    private int queryDateType = 1;
    /**
     * -1 means no date has been picked. These values are cleared by resetDateSelection and by a
     * tap on any time preset.
     */
    long beginTimeMillis = -1;
    long endTimeMillis = -1;
    /**
     * Confirm requires both flags, and each select listener enables the button only when the other
     * flag is already set.
     */
    boolean beginDateSelected = false;
    boolean endDateSelected = false;

    private List<View> popupViews = new ArrayList<>();
    private List<SimpleReportBean> reportList = new ArrayList<>();

    private List<Option> reportTypeOptions = new ArrayList<>();
    private List<Option> sortOptions = new ArrayList<>();


    /**
     * Clears the custom-range state every preset applies. The header texts are blanked here and
     * refilled by the load's success callback, so a failed request leaves the begin label empty.
     * It does not touch the popup's picker texts or the confirm button.
     */
    private void resetDateSelection() {
        beginTimeMillis = -1;
        endTimeMillis = -1;
        beginCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        beginDateText.setText("");
        endDateText.setText("");
        beginDateSelected = false;
        endDateSelected = false;
    }


    /**
     * Text put in the header's begin label after a successful load: either a preset name or the
     * custom begin date as yyyy-MM-dd.
     */
    private String dateLabel = "";
    /**
     * Epoch milliseconds as decimal strings. They are sent as beginTime/endTime, passed to
     * DealOrderActivity and parsed back by the confirm handler.
     */
    String beginTime = "";
    String endTime = "";
    private String sortType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_report_detail;
    }

    @Override
    protected void initViews() {
        // The options are loaded before initDropDownMenu because the type and sort adapters wrap
        // these same lists. The first option of each list becomes the default, and an empty list
        // leaves reportType null and sortType empty.
        reportTypeOptions.addAll(LocalDataUtils.getOptions(this, "dailyReportType"));
        sortOptions.addAll(LocalDataUtils.getOptions(this, "reportSort"));
        if (reportTypeOptions.size() > 0) {
            reportType = reportTypeOptions.get(0).getOptionValue();
        }
        if (sortOptions.size() > 0) {
            sortType = sortOptions.get(0).getOptionValue();
        }
        // This must run before selectQueryDate, because timeOptions and timeAdapter are created
        // inside it.
        initDropDownMenu();
        //查询时间类型
        queryDateType = getIntent().getIntExtra("key_query_date", 1);
        // The tab index is queryDateType minus one. For example, 3 (last week) selects
        // timeOptions[2]. Any other value leaves the time tab as set up.
        switch (queryDateType) {
            case 1:
                //今天
                selectQueryDate(0);
                break;
            case 2:
                //本周
                selectQueryDate(1);
                break;
            case 3:
                //上周
                selectQueryDate(2);
                break;
            case 4:
                //本月
                selectQueryDate(3);
                break;
            case 5:
                //上月
                selectQueryDate(4);
                break;
            case 6:
                //今年
                selectQueryDate(5);
                break;
            default:
                break;
        }
        // The picker calendars start at the current time. The preset methods called from initData
        // recreate them through resetDateSelection.
        beginCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
    }


    @Override
    protected void initData() {
        // Each preset method starts with resetDateSelection, so half-picked custom dates are
        // discarded. The custom value -1 falls to default, which keeps beginTime and endTime.
        switch (queryDateType) {
            case 1:
                //今天
                selectToday();
                break;
            case 2:
                //本周
                selectThisWeek();
                break;
            case 3:
                //上周
                selectLastWeek();
                break;
            case 4:
                //本月
                selectThisMonth();
                break;
            case 5:
                //上月
                selectLastMonth();
                break;
            case 6:
                //今年
                selectThisYear();
                break;
            default:
                break;
        }

        // sortType is not sent with this request. Sorting of the response happens locally in
        // refreshReportList.
        Map<String, Object> params = new HashMap<>();
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("reportType", reportType);
        // The request shows the shared loading dialog and is tied to the activity's lifecycle
        // through bindToLifecycle. The subscriber is also registered with addDisposable.
        Flowable request = ApiClient.getService().clientFirstDailyInfo(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber<ClientFirstDailyInfo> subscriber = new DialogSubscriber<ClientFirstDailyInfo>(loadingDialog) {
            @Override
            public void onSuccess(ClientFirstDailyInfo clientFirstDailyInfo) {
                dailyInfo = clientFirstDailyInfo;
                beginDateText.setText(dateLabel);
                dateSelectLayout.setBackgroundResource(dateBackgroundRes);
                showHeadReport();
            }
        };
        request.subscribe(subscriber);
        addDisposable(subscriber);
    }

    private void showHeadReport() {
        // The header reads only getHeadReport(), and the list rows come from getList() in
        // refreshReportList.
        SimpleReportBean simpleReportBean = dailyInfo.getHeadReport();

        totalVisitCountText.setText(FormatUtils.spanRevisitCount(this,
                String.format(getString(R.string.visit_count_plus), simpleReportBean.getVisitCount())));
        totalDealCountText.setText(FormatUtils.spanRevisitDealCount(this,
                String.format(getString(R.string.deal_count_plus), simpleReportBean.getDealCount())));
        // The commission and total price pass through NumberUtils.divideByTenThousand before being
        // put into the format strings. The counts and transfer rate are used as delivered.
        predictCommissionText.setText(FormatUtils.spanDealTotalAmount(this,
                String.format(getString(R.string.predict_commission_total_amount_plus),
                        NumberUtils.divideByTenThousand(simpleReportBean.getPayCommission()))));
        visitDealRatioText.setText(FormatUtils.spanVisitDealRatio(this,
                String.format(getString(R.string.visit_deal_ratio_plus), simpleReportBean.getTransferRate())));
        totalAmountText.setText(FormatUtils.spanDealTotalAmount(this,
                String.format(getString(R.string.deal_total_amount_plus),
                        NumberUtils.divideByTenThousand(simpleReportBean.getTotalPrice()))));
        // Rebuilds the list from the new dailyInfo, so header and rows always show the same
        // response.
        refreshReportList();
    }

    /**
     * Builds the menu content (header views plus the report RecyclerView) and the three popup
     * panels. Their order, time then type then sort, must match the screenTitles indices 0, 1 and
     * 2 passed to setupMenu at the end.
     */
    private void initDropDownMenu() {
        LinearLayout contentView = new LinearLayout(this);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setOrientation(LinearLayout.VERTICAL);
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_simple_report_detail, null);
        dateSelectLayout = headerView.findViewById(R.id.ll_select_date);
        beginDateText = headerView.findViewById(R.id.tv_begin_date);
        tildeText = headerView.findViewById(R.id.tv_tilde);
        endDateText = headerView.findViewById(R.id.tv_end_date);
        totalVisitCountText = headerView.findViewById(R.id.tv_total_visit_count);
        totalDealCountText = headerView.findViewById(R.id.tv_total_deal_count);
        predictCommissionText = headerView.findViewById(R.id.tv_predict_commission);
        visitDealRatioText = headerView.findViewById(R.id.tv_visit_deal_ratio);
        totalAmountText = headerView.findViewById(R.id.tv_total_amount);

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new InsetDividerItemDecoration(this, RecyclerView.VERTICAL, SizeUtils.dpToPx(10.0F)));
        // The adapter is given reportList itself, and refreshReportList later refills that same
        // list before calling setNewData.
        reportAdapter = new SimpleReportAdapter<>(reportList);
        reportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View viewItem, final int position) {
                // Judging by the casts below, type 0 rows are first-level SimpleReportBean entries
                // and type 1 rows are SimpleReportSecondBean children.
                int viewType = adapter.getItemViewType(position);
                switch (viewType) {
                    case 0:
                        final SimpleReportBean simpleReportBean = (SimpleReportBean) adapter.getData().get(position);

                        // Children are fetched lazily on the first tap, using the row's showId as
                        // findId and the current range, type and sort. A parent whose request
                        // returns no children will request again on every tap.
                        if (simpleReportBean.getSubItems() == null || simpleReportBean.getSubItems().size() == 0) {
                            // second level not loaded yet: fetch it, then expand
                            Map<String, Object> params = new HashMap<>();
                            params.put("beginTime", beginTime);
                            params.put("endTime", endTime);
                            params.put("sortType", sortType);
                            params.put("reportType", reportType);
                            params.put("findId", simpleReportBean.getShowId());
                            Flowable request = ApiClient.getService().clientSecondDaily(params)
                                    .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                                    .compose(bindToLifecycle());
                            DialogSubscriber<List<SimpleReportSecondBean>> subscriber =
                                    new DialogSubscriber<List<SimpleReportSecondBean>>(loadingDialog) {
                                        @Override
                                        public void onSuccess(List<SimpleReportSecondBean> simpleReportSecondBeans) {
                                            // Children are sorted before they are attached, so
                                            // they appear in the current sort order once expanded.
                                            FormatUtils.sortReportList(simpleReportSecondBeans, sortType);
                                            for (SimpleReportSecondBean simpleReportSecondBean : simpleReportSecondBeans) {
                                                // Records the parent's adapter position at the
                                                // time the children were loaded.
                                                simpleReportSecondBean.setFirstLevelPosition(position);
                                                simpleReportBean.addSubItem(simpleReportSecondBean);
                                            }
                                            reportAdapter.expand(position);
                                        }
                                    };
                            request.subscribe(subscriber);
                            addDisposable(subscriber);
                        } else {
                            // Cached children are re-sorted because sortType may have changed
                            // since they were loaded.
                            FormatUtils.sortReportList(simpleReportBean.getSubItems(), sortType);
                            if (simpleReportBean.isExpanded()) {
                                reportAdapter.collapse(position);
                            } else {
                                reportAdapter.expand(position);
                            }
                        }
                        break;
                    case 1:
                        SimpleReportSecondBean simpleReportSecondBean = (SimpleReportSecondBean) adapter.getData().get(position);
                        // The parent is the nearest first-level row above the child.
                        int parentPosition = position;
                        // This relies on children sitting directly below their parent in the
                        // adapter data. The upward walk then stops at that parent row.
                        while (adapter.getItemViewType(parentPosition) != 0) {
                            parentPosition--;
                        }
                        SimpleReportBean parentReportBean = (SimpleReportBean) adapter.getData().get(parentPosition);
                        // The deal list receives the same range (as startTime/endTime) and report
                        // type as this screen, plus both level ids.
                        Intent intent = new Intent(SimpleReportDetailActivity.this, DealOrderActivity.class);
                        intent.putExtra("startTime", beginTime);
                        intent.putExtra("endTime", endTime);
                        intent.putExtra("firstId", parentReportBean.getShowId());
                        intent.putExtra("secondId", simpleReportSecondBean.getShowId());
                        intent.putExtra("reportType", reportType);
                        startActivity(intent);
                        break;
                    default:
                        break;

                }

            }
        });
        recyclerView.setAdapter(reportAdapter);

        contentView.addView(headerView);
        contentView.addView(recyclerView);

        // timeOptions must list the presets in queryDateType order, because the time panel maps
        // position p to queryDateType p + 1.
        screenTitles = getResources().getStringArray(R.array.screen_report_title);
        timeOptions = getResources().getStringArray(R.array.simple_report_detail_time);
        View timeView = LayoutInflater.from(this).inflate(R.layout.pop_select_time, null);
        ListView timeListView = timeView.findViewById(R.id.lv_time);
        final TextView beginTimeText = timeView.findViewById(R.id.tv_begin_time);
        final TextView endTimeText = timeView.findViewById(R.id.tv_end_time);
        final Button confirmButton = timeView.findViewById(R.id.btn_confirm);

        timeListView.setDividerHeight(0);
        timeAdapter = new ListDropDownAdapter<>(this, Arrays.asList(timeOptions));
        timeListView.setAdapter(timeAdapter);

        ListView typeListView = new ListView(this);
        typeAdapter = new ListDropDownAdapter<>(this, reportTypeOptions);
        typeListView.setDividerHeight(0);
        typeListView.setAdapter(typeAdapter);

        ListView sortListView = new ListView(this);
        sortListView.setDividerHeight(0);
        sortAdapter = new ListDropDownAdapter<>(this, sortOptions);
        sortListView.setAdapter(sortAdapter);

        // The popup views are added in tab order: time, type, sort.
        popupViews.add(timeView);
        popupViews.add(typeListView);
        popupViews.add(sortListView);

        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeAdapter.setSelectedPosition(position);
                Option option = reportTypeOptions.get(position);
                // Position 0 puts back the tab's default title instead of the option's own text.
                // The sort and time panels do the same.
                mDropDownMenu.setTabMenuText(position == 0 ? screenTitles[1] : option.getPickerViewText());
                reportType = option.getOptionValue();
                mDropDownMenu.closeMenu();
                // The type affects the server result, so the report is requested again. initData
                // also re-applies the current preset range.
                initData();
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setSelectedPosition(position);
                Option option = sortOptions.get(position);
                mDropDownMenu.setTabMenuText(position == 0 ? screenTitles[2] : option.getPickerViewText());
                sortType = option.getOptionValue();
                mDropDownMenu.closeMenu();
                // Sorting needs no request. The cached dailyInfo list is simply re-sorted and
                // shown again.
                refreshReportList();
            }
        });

        timeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeAdapter.setSelectedPosition(position);
                mDropDownMenu.setTabMenuText(position == 0 ?
                        screenTitles[0] : timeOptions[position]);
                // Choosing a preset discards any custom picks and disables confirm until both
                // dates are picked again.
                beginDateSelected = false;
                endDateSelected = false;
                confirmButton.setEnabled(false);
                beginTimeMillis = -1;
                endTimeMillis = -1;
                beginTimeText.setText("");
                endTimeText.setText("");
                beginTimeText.setHint(getString(R.string.begin_time));
                endTimeText.setHint(getString(R.string.end_time));
                // The position maps to queryDateType as position + 1. For example, position 4
                // gives 5 (last month).
                switch (position) {
                    case 0:
                        queryDateType = 1;
                        break;
                    case 1:
                        queryDateType = 2;
                        break;
                    case 2:
                        queryDateType = 3;
                        break;
                    case 3:
                        queryDateType = 4;
                        break;
                    case 4:
                        queryDateType = 5;
                        break;
                    case 5:
                        queryDateType = 6;
                        break;
                    default:
                        break;
                }
                mDropDownMenu.closeMenu();
                initData();
            }
        });

        // Both picker listeners share confirmButton and the activity's fields, which is how either
        // one can enable it.
        beginTimeText.setOnClickListener(new BeginDateClickListener(this, beginTimeText, confirmButton));
        endTimeText.setOnClickListener(new EndDateClickListener(this, endTimeText, confirmButton));

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d((Object) DateUtils.formatDate(Long.parseLong(beginTime)));
                Logger.d((Object) DateUtils.formatDate(Long.parseLong(endTime)));
                // Confirm is only enabled after both picks, but a range cleared by a preset tap is
                // still rejected here.
                if (!beginDateSelected || !endDateSelected) {
                    ToastUtils.showLongRes(R.string.select_query_time);
                    return;
                }
                mDropDownMenu.closeMenu();
                mDropDownMenu.setTabText(0, getString(R.string.customer_time));
                // clear the preset time selection
                timeAdapter.setSelectedPosition(0);
                timeAdapter.setSelectedPosition(-1);
                tildeText.setVisibility(View.VISIBLE);
                endDateText.setVisibility(View.VISIBLE);
                // A custom range reuses the today background and shows both dates with the tilde
                // between them.
                dateBackgroundRes = R.drawable.bg_tv_today;
                dateLabel = DateUtils.formatDate(Long.parseLong(beginTime), "yyyy-MM-dd");
                beginDateText.setText(DateUtils.formatDate(Long.parseLong(beginTime), "yyyy-MM-dd"));
                endDateText.setText(DateUtils.formatDate(Long.parseLong(endTime), "yyyy-MM-dd"));
                // custom range: keep the chosen begin/end times
                queryDateType = -1;
                // Because queryDateType is -1, initData skips all presets. It sends the picker-set
                // beginTime and endTime and leaves the picked flags set.
                initData();
            }
        });
        mDropDownMenu.setupMenu(Arrays.asList(screenTitles), popupViews, contentView);
    }

    /**
     * Each preset resets custom state, sets the header background and label and hides the tilde
     * and end date, because a single label names the range. It then sets beginTime and endTime
     * from DateUtils.
     */
    private void selectLastMonth() {
        resetDateSelection();
        dateBackgroundRes = R.drawable.bg_tv_last_month;
        dateLabel = getString(R.string.last_month);
        tildeText.setVisibility(View.GONE);
        endDateText.setVisibility(View.GONE);
        beginTime = String.valueOf(DateUtils.getLastMonthStart());
        endTime = String.valueOf(DateUtils.getLastMonthEnd());
    }

    private void selectLastWeek() {
        resetDateSelection();
        dateBackgroundRes = R.drawable.bg_tv_last_week;
        dateLabel = getString(R.string.last_week);
        tildeText.setVisibility(View.GONE);
        endDateText.setVisibility(View.GONE);
        beginTime = String.valueOf(DateUtils.getLastWeekStart());
        endTime = String.valueOf(DateUtils.getLastWeekEnd());
    }

    private void selectThisMonth() {
        resetDateSelection();
        dateBackgroundRes = R.drawable.bg_tv_this_month;
        dateLabel = getString(R.string.this_month);
        tildeText.setVisibility(View.GONE);
        endDateText.setVisibility(View.GONE);
        beginTime = String.valueOf(DateUtils.getStartOfMonth());
        // This month, this week and today all end at the current instant, not at the end of the
        // period.
        endTime = String.valueOf(Calendar.getInstance().getTimeInMillis());
    }

    private void selectThisWeek() {
        resetDateSelection();
        // Only this week and today also update the time tab text and the adapter selection. The
        // other presets leave both as they are.
        mDropDownMenu.setTabText(0, timeOptions[1]);
        timeAdapter.setSelectedPosition(1);
        dateBackgroundRes = R.drawable.bg_tv_this_week;
        dateLabel = getString(R.string.this_week);
        tildeText.setVisibility(View.GONE);
        endDateText.setVisibility(View.GONE);
        beginTime = String.valueOf(DateUtils.getStartOfWeek());
        endTime = String.valueOf(Calendar.getInstance().getTimeInMillis());
    }

    private void selectThisYear() {
        resetDateSelection();
        dateBackgroundRes = R.drawable.bg_tv_this_year;
        dateLabel = getString(R.string.this_year);
        tildeText.setVisibility(View.GONE);
        endDateText.setVisibility(View.GONE);
        beginTime = String.valueOf(DateUtils.getThisYearStart());
        endTime = String.valueOf(DateUtils.getThisYearEnd());
    }

    private void selectToday() {
        resetDateSelection();
        mDropDownMenu.setTabText(0, timeOptions[0]);
        timeAdapter.setSelectedPosition(0);
        dateBackgroundRes = R.drawable.bg_tv_today;
        dateLabel = getString(R.string.today);
        tildeText.setVisibility(View.GONE);
        endDateText.setVisibility(View.GONE);
        beginTime = String.valueOf(DateUtils.getStartOfToday());
        endTime = String.valueOf(Calendar.getInstance().getTimeInMillis());
    }

    private void refreshReportList() {
        // A sort change can arrive before the first response, so it does nothing until dailyInfo
        // exists.
        if (dailyInfo == null) {
            return;
        }
        reportList.clear();
        reportList.addAll(dailyInfo.getList());
        FormatUtils.sortReportList(reportList, sortType);
        reportAdapter.setNewData(reportList);
    }

    @Override
    protected void initListeners() {
        // Only the title is set here. The menu and list listeners are wired in initDropDownMenu.
        mToolbarTitle.setText(R.string.title_simple_report_detail);
    }

    /**
     * 查询时间类型
     */
    private void selectQueryDate(int selectedPosition) {
        // selectedPosition indexes timeOptions and is queryDateType minus one, so it must lie in
        // the range 0 to 5.
        mDropDownMenu.setTabText(0, timeOptions[selectedPosition]);
        timeAdapter.setSelectedPosition(selectedPosition);
    }
}
