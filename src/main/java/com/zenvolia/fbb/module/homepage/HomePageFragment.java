/*
 * Builds the app's home screen: an ad banner, a grid of quick functions, VR, video, hot,
 * monthly-hot and newly listed building rows, a headline area and a time-limited activity entrance
 * and pop-up. initListener sends the main home-page request and the per-section requests;
 * showHomePage renders the main response, which comes either from the network or from a JSON copy
 * cached in DataCacheStore. The function grid is filled by loadFunctions and checkUserStatus,
 * which run in parallel and share a round counter and three flags so that the grid is redrawn only
 * once both have finished. The activity pop-up is held back while the fragment is not visible and
 * is replayed from setUserVisibleHint.
 */
package com.zenvolia.fbb.module.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.adapter.HeadlineBannerAdapter;
import com.zenvolia.fbb.common.BaseFragment;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.database.DataCacheStore;
import com.zenvolia.fbb.entity.event.RefreshHomePageEvent;
import com.zenvolia.fbb.entity.local.DataCache;
import com.zenvolia.fbb.entity.remote.ActivityListBean;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.entity.remote.CancellationBean;
import com.zenvolia.fbb.entity.remote.GetHomePage;
import com.zenvolia.fbb.entity.remote.HeadLineBean;
import com.zenvolia.fbb.entity.remote.HeadlineBannerBean;
import com.zenvolia.fbb.entity.remote.HomePageFunction;
import com.zenvolia.fbb.entity.remote.PageBean;
import com.zenvolia.fbb.entity.remote.ReadInfoBean;
import com.zenvolia.fbb.entity.remote.SwitchVideoBean;
import com.zenvolia.fbb.entity.remote.UserStatusBean;
import com.zenvolia.fbb.entity.remote.VrListBean;
import com.zenvolia.fbb.module.acount.NewLoginActivity;
import com.zenvolia.fbb.module.building.HotBuildingAdapter;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.building.activity.BuildingImageDetailActivity;
import com.zenvolia.fbb.module.building.activity.ScreenBuildingActivity;
import com.zenvolia.fbb.module.building.activity.SearchBuildingActivity;
import com.zenvolia.fbb.module.collection.activity.BuildingInformationActivity;
import com.zenvolia.fbb.module.customer.CustomerDynamicsActivity;
import com.zenvolia.fbb.module.customer.ManageCustomerActivity;
import com.zenvolia.fbb.module.information.InformationActivity;
import com.zenvolia.fbb.module.order.activity.NewOrderActivity;
import com.zenvolia.fbb.module.order.activity.ReportCustomerActivity;
import com.zenvolia.fbb.module.video.BuildingDetailVideoPlayActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.decoration.SpaceItemDecoration;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.image.ImageOptions;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.banner.listener.BannerOnClickListener;
import com.zenvolia.fbb.widget.banner.transformer.BannerPageTransformer;
import com.zenvolia.fbb.widget.customview.CustomDialog;
import com.zenvolia.fbb.widget.imageloader.glide.GlideApp;
import com.zenvolia.fbb.widget.imageloader.glide.RoundedCornersTransform;
import com.youth.banner.Banner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Swipe-to-refresh calls onRefresh, which reruns both the function-grid load and every request in
 * initListener.
 */
public class HomePageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Each list is final because initView hands it to an adapter; the loaders clear and refill the
     * same list in place and then notify, so the adapter never needs a new reference.
     */
    private final List<ActivityListBean> activityList = new ArrayList<>();
    private final List<GetHomePage.AdListBean> adList = new ArrayList<>();
    private final List<BuildingListBean> hotBuildings = new ArrayList<>();
    private final List<BuildingListBean> monthHotBuildings = new ArrayList<>();
    private final List<BuildingListBean> newBuildings = new ArrayList<>();
    private final ArrayList<SwitchVideoBean> videoList = new ArrayList<>();
    private final ArrayList<VrListBean> vrList = new ArrayList<>();
    private final ArrayList<HomePageFunction> functionList = new ArrayList<>();
    /**
     * Mirrors the last value passed to setUserVisibleHint; showActivityDialog only builds and
     * shows the dialog while this is true.
     */
    private boolean visibleToUser = false;
    /**
     * Set when a dialog is requested while the fragment is hidden, and cleared only once the
     * dialog's banner bitmap has loaded and the dialog is shown.
     */
    private boolean pendingDialog = false;
    /**
     * The most recent position-2 activity seen by showHomePage; setUserVisibleHint passes this to
     * showActivityDialog when a dialog is pending.
     */
    private ActivityListBean dialogActivity;
    /**
     * Built lazily on the first showActivityDialog call that gets past the visibility check, then
     * reused for every later activity.
     */
    private CustomDialog customDialog;
    /**
     * The activity whose banner the dialog is showing now; the banner click reads this field
     * because the click listener is created once, together with the dialog, and cannot capture
     * later arguments.
     */
    private ActivityListBean shownDialogActivity;
    /**
     * Holds the latest unread count so the click on the unread strip can write it into the user
     * log.
     */
    private int unreadCount = 0;
    /**
     * Incremented by every loadFunctions call; each callback captures the round it belongs to and
     * returns early if a newer round has started. For example, if round 3 starts while the round 2
     * request is still in flight, the round 2 reply sees 2 != 3 and is dropped, so the list is not
     * filled twice.
     */
    private int functionsRound = 0;

    /**
     * True once the function list is filled from the network or from the cache;
     * refreshFunctionGrid waits for it.
     */
    private boolean functionsLoaded = false;
    /**
     * True once the shop check has answered or failed, or straight away when the user is not
     * eligible for it; refreshFunctionGrid also waits for this.
     */
    private boolean blackCheckDone = false;
    /**
     * Set only when checkUserStatus appended the shop entry; it picks a span count of 5 instead of
     * 4.
     */
    private boolean shopEntryAdded = false;
    /**
     * Kept as a field so refreshFunctionGrid can change the span count after initView.
     */
    private GridLayoutManager functionLayoutManager;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    /**
     * The ad carousel uses the app's own banner widget, while the headline carousel below uses the
     * library Banner.
     */
    @BindView(R.id.banner)
    com.zenvolia.fbb.widget.banner.Banner mBanner;
    @BindView(R.id.banner_headline)
    Banner bannerHeadline;
    @BindView(R.id.rl_customer)
    RelativeLayout mRlCustomer;
    @BindView(R.id.tv_customer_dynamic)
    TextView mTvCustomerDynamic;
    @BindView(R.id.ll_latest_headline)
    LinearLayout mLlLatestHeadline;
    @BindView(R.id.tv_headline_title)
    TextView mTvHeadlineTitle;
    @BindView(R.id.tv_headline_time)
    TextView mTvHeadlineTime;
    @BindView(R.id.rv_function)
    RecyclerView mRvFunction;
    @BindView(R.id.tv_head_line_title)
    TextView mTvHeadLineTitle;
    @BindView(R.id.rv_vr)
    RecyclerView mRvVr;
    @BindView(R.id.rl_vr_details)
    RelativeLayout rlVrDetails;
    @BindView(R.id.rv_video)
    RecyclerView rlVideo;
    @BindView(R.id.rl_video_details)
    RelativeLayout rlVideoDetails;
    @BindView(R.id.ll_month_hot)
    LinearLayout llMonthHot;
    @BindView(R.id.ll_hot_building)
    LinearLayout mLlHotBuilding;
    @BindView(R.id.ll_new_building)
    LinearLayout mLlNewBuilding;
    @BindView(R.id.rv_hot_building)
    RecyclerView mRvHotBuilding;
    @BindView(R.id.rv_new_building)
    RecyclerView mRvNewBuilding;
    @BindView(R.id.rv_month_hot_building)
    RecyclerView rvMonthHotBuilding;
    @BindView(R.id.ll_head_line)
    LinearLayout mLlHeadLine;
    @BindView(R.id.iv_headline_cover)
    ImageView mIvHeadlineCover;
    @BindView(R.id.iv_activity_entrance)
    ImageView mIvActivityEntrance;

    @BindView(R.id.ll_vr_see_house)
    LinearLayout mLlVrSeeHouse;

    @BindView(R.id.ll_video_see_house)
    LinearLayout llVideoSeeHouse;

    @BindView(R.id.home_new_house)
    LinearLayout homeNewHouse;
    @BindView(R.id.home_must_see)
    LinearLayout homeMustSee;
    @BindView(R.id.home_my_order)
    LinearLayout homeMyOrder;

    @BindView(R.id.home_computer)
    LinearLayout homeComputer;
    @BindView(R.id.home_head_line)
    LinearLayout homeHeadLine;
    @BindView(R.id.home_customer_manager)
    LinearLayout homeCustomerManager;
    @BindView(R.id.home_quick_report)
    LinearLayout homeQuickReport;
    @BindView(R.id.home_customer_active)
    LinearLayout homeCustomerActive;
    /**
     * The cover headline from the last showHomePage; a click on the latest-headline row does
     * nothing while it is null.
     */
    private HeadLineBean headLine;

    /**
     * All three building rows share one adapter class; the string passed in is the label that the
     * adapter writes to the user log when an item is opened.
     */
    private HotBuildingAdapter hotBuildingAdapter, monthHotAdapter, newBuildingAdapter;
    // vr看房适配器
    private VRSeeHouseAdapter vrAdapter;
    // 视频看房适配器
    private VideoSeeHouseAdapter videoAdapter;
    private HomePageFunctionAdapter functionAdapter;
    /**
     * The last position-1 activity from showHomePage. It stays set even when its time range has
     * passed; in that case only the image is hidden.
     */
    private ActivityListBean activityEntrance;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_homepage;
    }

    @Override
    protected void initData() {

    }

    /**
     * Creates each adapter once over its empty backing list and sets up every RecyclerView; the
     * data arrives later from initListener, loadFunctions and showHomePage.
     */
    @Override
    protected void initView() {
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRefreshLayout.setOnRefreshListener(this);
        // 首页快捷功能按钮
        functionAdapter = new HomePageFunctionAdapter(functionList);
        functionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //这里是根据点击的position拿到data里的数据对象，然后把数据对象传入，
                if (position < functionAdapter.getData().size()) {
                    HomePageFunction homePageFunction = functionAdapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    // For type 1 the item's URL field is passed as a building_type filter to the
                    // building screen; for type 2 it is opened as a web page, which is the type
                    // used for the shop entry. Any other type does nothing.
                    switch (homePageFunction.getType()) {
                        case 1:
                            bundle.putString("building_type", homePageFunction.getUrl());
                            openActivity(ScreenBuildingActivity.class, bundle);
                            break;
                        case 2:
                            String url = homePageFunction.getUrl();
                            bundle.putString("key_webview_url", url);
                            Log.e("url", url);
                            openActivity(WebViewActivity.class, bundle);
                            break;
                    }
                }
            }
        });

        // Starts at 4 columns; refreshFunctionGrid switches to 5 when the shop entry has been
        // appended.
        functionLayoutManager = new GridLayoutManager(getContext(), 4);

        mRvFunction.setLayoutManager(functionLayoutManager);
        mRvFunction.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dpToPx(5.0F), false));
        mRvFunction.setAdapter(functionAdapter);
        // The grid does not scroll by itself, which lets the enclosing layout handle scrolling.
        mRvFunction.setNestedScrollingEnabled(false);

        // Sizes the entrance image once its width is known: the height becomes one fifth of the
        // width, so a width of 1000 px gives a height of 200 px. The listener removes itself after
        // the first pass so it does not run on every layout.
        final ViewTreeObserver observer = mIvActivityEntrance.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mIvActivityEntrance != null) {
                    ViewGroup.LayoutParams layoutParams = mIvActivityEntrance.getLayoutParams();
                    layoutParams.height = mIvActivityEntrance.getWidth() / 5;
                    mIvActivityEntrance.setLayoutParams(layoutParams);
                }
                if (mIvActivityEntrance.getViewTreeObserver().isAlive()) {
                    mIvActivityEntrance.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // vr看房列表
        vrAdapter = new VRSeeHouseAdapter(vrList);
        vrAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast is needed because the click callback receives the raw BaseQuickAdapter.
                VrListBean vrListBean = (VrListBean) adapter.getData().get(position);
                // Logs the open with the layout id as the record id and the VR URL as the extra
                // field.
                MyApplication.getInstance().addUserLog("查询", "打开详情-VR看房（首页VR看房列表）", "", String.valueOf(vrListBean.getLayoutId()), vrListBean.getVrUrl());
                Bundle bundle = new Bundle();
                // Opens the VR page inside WebViewActivity as web view type 5, passing the cover,
                // title and a share button. The layout id and the URL are sent as id and remark,
                // and this class's simple name is sent as key_class_name.
                bundle.putInt("key_webview_type", 5);
                bundle.putString("key_webview_url", vrListBean.getVrUrl());
                bundle.putString("key_info_banner", vrListBean.getVrPic());
                bundle.putString("key_webview_title", vrListBean.getTitle());
                bundle.putBoolean("key_show_share_btn", true);
                bundle.putString("id", String.valueOf(vrListBean.getLayoutId()));
                bundle.putString("key_class_name", BuildingImageDetailActivity.class.getSimpleName());
                bundle.putString("remark", vrListBean.getVrUrl());
                openActivity(WebViewActivity.class, bundle);
            }
        });
        mRvVr.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dpToPx(9.0F)));
        // A horizontal row that never claims vertical scrolling, so vertical drags go to the
        // parent layout; the same override is repeated for each horizontal row below.
        mRvVr.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvVr.setAdapter(vrAdapter);
        mRvVr.setNestedScrollingEnabled(false);

        //视频看房列表
        videoAdapter = new VideoSeeHouseAdapter(videoList);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SwitchVideoBean videoBean = (SwitchVideoBean) adapter.getData().get(position);
                MyApplication.getInstance().addUserLog("查询", "打开详情-视频看房（首页视频看房列表）", "", String.valueOf(videoBean.getId()), "");

                // Opens the player for the video's building id, not for the video id, and marks
                // this fragment as the caller.
                Intent intent = new Intent(getContext(), BuildingDetailVideoPlayActivity.class);
                intent.putExtra("key_class_name", HomePageFragment.class.getSimpleName());
                intent.putExtra("key_building_id", String.valueOf(videoBean.getBuildingId()));
                startActivity(intent);

            }
        });
        rlVideo.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dpToPx(9.0F)));
        rlVideo.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rlVideo.setAdapter(videoAdapter);
        rlVideo.setNestedScrollingEnabled(false);

        //最近上架列表
        newBuildingAdapter = new HotBuildingAdapter("打开详情-楼盘（首页最近上架列表）", newBuildings);
        mRvNewBuilding.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dpToPx(6.0F)));
        mRvNewBuilding.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvNewBuilding.setAdapter(newBuildingAdapter);
        mRvNewBuilding.setNestedScrollingEnabled(false);

        //热门楼盘 和 本月热门
        hotBuildingAdapter = new HotBuildingAdapter("打开详情-楼盘（首页热门楼盘列表）", hotBuildings);
        mRvHotBuilding.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dpToPx(6.0F)));
        mRvHotBuilding.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The monthly-hot row is a two-column vertical grid. It reuses the hot-building log label
        // and is filled from the main response in showHomePage, not through loadSection.
        monthHotAdapter = new HotBuildingAdapter("打开详情-楼盘（首页热门楼盘列表）", monthHotBuildings);
        rvMonthHotBuilding.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dpToPx(6.0F)));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        rvMonthHotBuilding.setLayoutManager(gridLayoutManager);
        // Both building adapters are attached only after their layout managers are set.
        mRvHotBuilding.setAdapter(hotBuildingAdapter);
        rvMonthHotBuilding.setAdapter(monthHotAdapter);
        mRvHotBuilding.setNestedScrollingEnabled(false);

    }

    /**
     * Despite its name, this sends every home-screen request. It runs again on pull-to-refresh, on
     * a RefreshHomePageEvent and when an activity result arrives with code 3, and each time it
     * reads the selected city again from preferences.
     */
    @Override
    protected void initListener() {

        // The whole body is skipped while the fragment has no context, because it reads
        // preferences and builds requests from that context.
        if (getContext() != null) {
            // Reads the selected city, with fallbacks for id and name, and the last stored
            // coordinates, whose fallback is an empty string.
            String cityId = (String) SpUtils.get(getContext(), "select_city_id", "440400");
            String cityName = (String) SpUtils.get(getContext(), "select_city_name", getString(R.string.default_city_name));
            String latitude = (String) SpUtils.get(getContext(), "spk_current_latitude", "");
            String longitude = (String) SpUtils.get(getContext(), "spk_current_longitude", "");
            mTvCity.setText(cityName);

            Map<String, String> params = new HashMap<>();
            params.put("city", cityId);
            params.put("userId", AccountUtils.getUserId(getContext()));
            // The location is sent only when both coordinates are present; otherwise the request
            // carries only the city and the user id.
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                params.put("lat", String.valueOf(latitude));
                params.put("lng", String.valueOf(longitude));
            }

            // applySchedulers moves the work off and back onto threads, and bindToLifecycle ends
            // the stream together with the fragment's lifecycle.
            io.reactivex.Flowable observable = ApiClient.getService()
                    .getHomePage(params)
                    .compose(RxTransformers.applySchedulers())
                    .compose(bindToLifecycle());
            HttpResultObserver<GetHomePage> observer = new HttpResultObserver<GetHomePage>() {
                @Override
                public void onSuccess(final GetHomePage response) {
                    mRefreshLayout.setRefreshing(false);
                    // The successful response is stored as JSON with the current time on a
                    // background thread, so the database write does not block the UI. onError
                    // reads this copy back.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final com.google.gson.Gson gson = new com.google.gson.Gson();
                            DataCacheStore.insert(new DataCache("cache_key_GetHomePage", gson.toJson(response, GetHomePage.class), new Date().getTime()));
                        }
                    }).start();

                    // Renders straight from the network object without waiting for the cache
                    // write.
                    showHomePage(response);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    mRefreshLayout.setRefreshing(false);
                    // On failure, the first cached entry for the key is parsed and shown. If
                    // nothing has been cached yet, the screen keeps whatever it showed before.
                    List<DataCache> dataCaches = DataCacheStore.queryByKey("cache_key_GetHomePage");
                    if (dataCaches != null && dataCaches.size() > 0) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        GetHomePage response = gson.fromJson(dataCaches.get(0).getData(), GetHomePage.class);
                        showHomePage(response);
                    }
                }
            };
            observable.subscribe(observer);
            // The current time in milliseconds is used as the tag, so each call gets its own tag.
            bindRequestWithTag(observer, String.valueOf(System.currentTimeMillis()));

            // VR看房、视频看房、热门楼盘、最新楼盘 of the same city
            Map<String, Object> hotParams = new HashMap<>(params);
            hotParams.put("pageNo", 1);
            hotParams.put("pageSize", 10);
            Map<String, Object> newParams = new HashMap<>(hotParams);
            newParams.put("buildingFeatureSelection", "latestUpBuilding");
            loadSection(ApiClient.getService().getHomeVR(params), vrList, vrAdapter, mLlVrSeeHouse);
            loadSection(ApiClient.getService().videoForHotBuilding(params), videoList, videoAdapter, llVideoSeeHouse);
            // The header row's parent is passed so that loadSection hides or shows the whole
            // section container, not just its title row.
            loadSection(ApiClient.getService().findHotBuildingList(hotParams), hotBuildings, hotBuildingAdapter, (View) mLlHotBuilding.getParent());
            loadSection(ApiClient.getService().findBuildingList(newParams), newBuildings, newBuildingAdapter, (View) mLlNewBuilding.getParent());

            // The unread-dynamics and store-cancellation requests are sent only for signed-in
            // users.
            if (AccountUtils.isSignedInNew(getContext())) {
                HashMap<String, Object> unreadParams = new HashMap<>();
                // 获取客户未读动态
                io.reactivex.Flowable unreadObservable = ApiClient.getService()
                        .getNoReadInfo(unreadParams)
                        .compose(RxTransformers.applySchedulers())
                        .compose(bindToLifecycle());
                HttpResultObserver<ReadInfoBean> unreadObserver = new HttpResultObserver<ReadInfoBean>() {

                    @Override
                    public void onSuccess(ReadInfoBean response) {
                        mTvCustomerDynamic.setText(response.getNoReadTip());
                        // The unread strip is hidden when the count is 0 and shown with the
                        // server's tip text otherwise.
                        mRlCustomer.setVisibility(response.getNoReadCount() == 0 ? View.GONE : View.VISIBLE);
                        unreadCount = response.getNoReadCount();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                };
                unreadObservable.subscribe(unreadObserver);
                bindRequest(unreadObserver);

                loadStoreCancellation();
            }
        }

    }

    /**
     * Fills one home section's list, from a plain list or a page. As the month section, the
     * section is visible only for a non-empty list.
     */
    @SuppressWarnings("unchecked")
    private void loadSection(io.reactivex.Flowable observable, final List list, final BaseQuickAdapter adapter, final View section) {
        // Handles both response shapes: a PageBean contributes its getList(), and anything else is
        // cast to a List. The backing list is cleared first, so a refresh replaces the rows
        // instead of appending to them.
        HttpResultObserver<Object> observer = new HttpResultObserver<Object>() {
            @Override
            public void onSuccess(Object response) {
                list.clear();
                list.addAll(response instanceof PageBean ? ((PageBean) response).getList() : (List) response);
                section.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        };
        observable.compose(RxTransformers.applySchedulers()).compose(bindToLifecycle()).subscribe(observer);
        bindRequest(observer);
    }

    /**
     * Stores the store-cancellation flag under storeStatus. A failed request stores true, so
     * readers of that key treat a failed check the same as a cancelled store.
     */
    private void loadStoreCancellation() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AccountUtils.getUserId(getContext()));
        io.reactivex.Flowable observable = ApiClient.getService()
                .checkAgentCompanyCancellation(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<CancellationBean> observer = new HttpResultObserver<CancellationBean>() {
            @Override
            public void onSuccess(CancellationBean response) {
                SpUtils.put(getContext(), "storeStatus", Boolean.valueOf(response.isCancellation()));
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                SpUtils.put(getContext(), "storeStatus", Boolean.valueOf(true));
            }
        };
        observable.subscribe(observer);
        bindRequest(observer);
    }


    /**
     * Reloads the function grid on every resume, then marks the fragment visible, which also shows
     * any pending activity dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadFunctions();
        setUserVisibleHint(true);
    }

    /**
     * Resets both completion flags, the shop flag and the list before sending the request, so
     * refreshFunctionGrid cannot redraw half-finished data from an earlier round.
     */
    private void loadFunctions() {
        functionsLoaded = false;
        blackCheckDone = false;
        shopEntryAdded = false;
        functionList.clear();
        // The counter is incremented first and then captured, so this round's callbacks match only
        // while no newer loadFunctions has started.
        final int round = ++functionsRound;

        HashMap<String, String> params = new HashMap<>();
        io.reactivex.Flowable observable = ApiClient.getService()
                .select(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<List<HomePageFunction>> observer = new HttpResultObserver<List<HomePageFunction>>() {

            @Override
            public void onSuccess(final List<HomePageFunction> response) {
                if (round != functionsRound) {
                    return;
                }
                // The raw list is cached as JSON in the background for the offline fallback in
                // onError.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final com.google.gson.Gson gson = new com.google.gson.Gson();
                        DataCacheStore.insert(new DataCache("cache_key_HomePageFunction", gson.toJson(response), new Date().getTime()));
                    }
                }).start();
                functionsLoaded = true;
                // Server items are inserted at index 0, so a shop entry that checkUserStatus has
                // already appended stays last whichever reply comes first.
                functionList.addAll(0, response);
                refreshFunctionGrid();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (round != functionsRound) {
                    return;
                }
                // Falls back to the cached list. When nothing is cached, functionsLoaded stays
                // false, so the refreshFunctionGrid call below does not redraw the grid.
                List<DataCache> dataCaches = DataCacheStore.queryByKey("cache_key_HomePageFunction");
                if (dataCaches != null && dataCaches.size() > 0 ) {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    // A TypeToken is needed because Gson cannot get the element type of a generic
                    // List from a Class object.
                    Type type = new com.google.gson.reflect.TypeToken<List<HomePageFunction>>(){}.getType();
                    List<HomePageFunction> response = gson.fromJson(dataCaches.get(0).getData(), type);
                    functionList.addAll(0, response);
                    functionsLoaded = true;
                }
                refreshFunctionGrid();
            }
        };
        observable.subscribe(observer);
        bindRequest(observer);

        // Only signed-in, active users get the shop check; for everyone else the check is marked
        // done at once, so the grid waits only for the function list.
        boolean isSignedInNew = AccountUtils.isSignedInNew(getContext());
        boolean userActive = AccountUtils.isUserActive(getContext());
        Log.e("isBInd", userActive + "--");

        if (isSignedInNew && userActive) {
            checkUserStatus();
        } else {
            blackCheckDone = true;
        }
    }

    /**
     * Captures the current round without incrementing it, which ties this check to the
     * loadFunctions call that started it.
     */
    private void checkUserStatus() {
        final int round = functionsRound;
        io.reactivex.Flowable observable = ApiClient.getService()
            .checkIsBlack()
            .compose(RxTransformers.applySchedulers())
            .compose(bindToLifecycle());
        HttpResultObserver<UserStatusBean> observer = new HttpResultObserver<UserStatusBean>() {

            @Override
            public void onSuccess(UserStatusBean response) {
                if (round != functionsRound) {
                    return;
                }
                blackCheckDone = true;
                // The shop entry is added only when the server flag is true and both shop config
                // texts are non-empty. Its URL becomes "<url>?city=<selected city
                // id>&languageType=<language type>", and it is type 2, so a click opens it in the
                // web view.
                if (response != null && response.isFlag()) {
                    String shopUrl = LocalDataUtils.getOptionText(getActivity(), "fbbShopConfig", "url");
                    String shopIcon = LocalDataUtils.getOptionText(getActivity(), "fbbShopConfig", "icon");
                    if (!TextUtils.isEmpty(shopUrl) && !TextUtils.isEmpty(shopIcon)) {
                        shopEntryAdded = true;
                        int languageType = LanguageUtils.getLanguageType(getActivity());
                        HomePageFunction shopBean = new HomePageFunction();
                        // Two title variants are set; the function adapter shows the ClTitle one
                        // when the language type is 2 and the other one otherwise.
                        shopBean.setClTitle("示範商店");
                        shopBean.setTitle("示范商店");
                        shopBean.setType(2);
                        shopBean.setIco(shopIcon);
                        shopBean.setUrl(shopUrl + "?city=" + SpUtils.get(getActivity(), "select_city_id", "440400")
                        + "&languageType=" + languageType);
                        functionList.add(shopBean);
                    }
                }
                // The grid is refreshed even when no entry was added, because this also completes
                // the wait for the shop check.
                refreshFunctionGrid();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (round != functionsRound) {
                    return;
                }
                // A failed check still counts as done, so the grid is not held back forever; no
                // shop entry is added.
                blackCheckDone = true;
                refreshFunctionGrid();
            }
        };
        observable.subscribe(observer);
        bindRequest(observer);
    }

    // 功能列表和商城检查都结束后才刷新网格
    private void refreshFunctionGrid() {
        // Redraws only once both sides have finished. For example, 4 server items plus a shop
        // entry give 5 items in one row of 5 columns, while 4 items without it fill 4 columns.
        if (blackCheckDone && functionsLoaded) {
            int spanCount = shopEntryAdded ? 5 : 4;
            functionLayoutManager.setSpanCount(spanCount);
            functionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the fragment hidden, so dialog requests become pending, and stops a spinner that a
     * request may have left running.
     */
    @Override
    public void onPause() {
        super.onPause();
        setUserVisibleHint(false);
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Ad autoplay runs only between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    /**
     * Delivered on the main thread; it reruns every request built in initListener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomePageEvent(RefreshHomePageEvent event) {
        Log.e("size", "调用hhhhhhhhh");
        initListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with code 3 reruns initListener, which rereads the stored city name and
        // rebuilds every request for it.
        if (resultCode == 3) {
            initListener();
        }
    }

    /**
     * One handler serves every id listed in the annotation; sign-in state is read once, up front,
     * for the branches that need it.
     */
    @OnClick({R.id.ll_search, R.id.rl_customer, R.id.ll_latest_headline, R.id.tv_city, R.id.ll_hot_building, R.id.ll_new_building, R.id.rl_vr_details, R.id.rl_video_details, R.id.home_new_house, R.id.home_must_see, R.id.home_my_order, R.id.home_computer, R.id.home_head_line, R.id.home_customer_manager, R.id.home_quick_report, R.id.home_customer_active, R.id.ll_head_line, R.id.iv_activity_entrance})
    public void onClick(View view) {
        boolean isSignedInNew = AccountUtils.isSignedInNew(getContext());
        switch (view.getId()) {
            // 楼盘搜索
            case R.id.ll_search:
                startActivity(new Intent(getContext(), SearchBuildingActivity.class));
                break;
            case R.id.tv_city:
                Intent intent = new Intent(getContext(), SelectCityActivity.class);
                // Request code 3 is used to start the city picker.
                startActivityForResult(intent, 3);
                break;
            //vr看房
            case R.id.rl_vr_details:
                Bundle vrbundle = new Bundle();
                vrbundle.putBoolean("vr", true);
                openActivity(ScreenBuildingActivity.class, vrbundle);
                break;
            //视频看房
            case R.id.rl_video_details:
                Bundle videoBundle = new Bundle();
                videoBundle.putBoolean("video", true);
                openActivity(ScreenBuildingActivity.class, videoBundle);
                break;
            //最新资讯
            case R.id.ll_latest_headline:
                if (headLine != null) {
                    MyApplication.getInstance().addUserLog("查询", "打开详情-资讯（首页资讯）", "", headLine.getId(), "");
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_webview_type", 2);
                    bundle.putString("headlinesId", headLine.getId());
                    bundle.putString("key_webview_title", headLine.getHlTitle());
                    bundle.putString("key_info_intro", headLine.getHlIntroduction());
                    bundle.putString("key_info_banner", headLine.getHlBanner());
                    bundle.putString("key_webview_url", headLine.getUrl());
                    bundle.putBoolean("key_show_collection_btn", true);
                    bundle.putString("key_class_name", BuildingInformationActivity.class.getSimpleName());
                    openActivity(WebViewActivity.class, bundle);
                }
                break;
            // 活动入口
            case R.id.iv_activity_entrance:
                // The click is logged even when there is no entrance activity, with an empty id,
                // but navigation happens only when one exists.
                MyApplication.getInstance().addUserLog("查询", "首页活动入口", "", activityEntrance == null ? "" : activityEntrance.getId(), "");
                if (activityEntrance != null) {
                    openActivityLink(activityEntrance);
                }
                break;
            case R.id.ll_hot_building:
                openActivity(ScreenBuildingActivity.class, null);
                break;
            case R.id.ll_new_building:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLatestAvailable", true);
                openActivity(ScreenBuildingActivity.class, bundle);
                break;
            case R.id.ll_head_line:
                Intent headLineIntent = new Intent(getContext(), InformationActivity.class);
                startActivity(headLineIntent);
                break;
            case R.id.rl_customer:
                MyApplication.getInstance().addUserLog("查询", "打开客户动态列表（首页未读提示条）", "",
                        "", "未读数：" + unreadCount);
                Bundle bundle1 = new Bundle();
                bundle1.putString("key_class_name", HomePageFragment.class.getSimpleName());
                openActivity(CustomerDynamicsActivity.class, bundle1);
                break;
            /*客户专区*/
            // 快速报备
            case R.id.home_quick_report:
                // Returns instead of breaking, so a signed-out user goes only to login and no
                // cancellation request is sent.
                if (!isSignedInNew) {
                    openActivity(NewLoginActivity.class, null);
                    return;
                }
                // Asks the server for the current cancellation state at click time rather than
                // reading the stored storeStatus. A cancelled store gets a toast; otherwise the
                // report screen opens, tagged with NewFbbFragment as its caller.
                Map<String, Object> params = new HashMap<>();
                params.put("userId", AccountUtils.getUserId(getContext()));
                io.reactivex.Flowable observable = ApiClient.getService()
                        .checkAgentCompanyCancellation(params)
                        .compose(RxTransformers.applySchedulers())
                        .compose(bindToLifecycle());
                HttpResultObserver<CancellationBean> observer = new HttpResultObserver<CancellationBean>() {
                    @Override
                    public void onSuccess(CancellationBean response) {
                        if (response.isCancellation()) {
                            ToastUtils.showToast(getString(R.string.the_current_bound_store_has_been_cancelled));
                        } else {
                            MyApplication.getInstance().addUserLog("查询", "快速报备", "", "", "");
                            Intent reportIntent = new Intent(getContext(), ReportCustomerActivity.class);
                            reportIntent.putExtra("key_class_name", NewFbbFragment.class.getSimpleName());
                            startActivity(reportIntent);
                        }
                    }
                };
                observable.subscribe(observer);
                bindRequest(observer);
                break;
            // 我的订单
            case R.id.home_my_order:
                MyApplication.getInstance().addUserLog("查询", "打开我的订单", "", "", "");
                // Signed-out users go to login instead of the requested screen; the two entries
                // below follow the same rule.
                openActivity(isSignedInNew ? NewOrderActivity.class : NewLoginActivity.class, null);
                break;
            // 客户管理
            case R.id.home_customer_manager:
                MyApplication.getInstance().addUserLog("查询", "打开客户管理", "", "", "");
                openActivity(isSignedInNew ? ManageCustomerActivity.class : NewLoginActivity.class, null);
                break;
            // 客户动态
            case R.id.home_customer_active:
                MyApplication.getInstance().addUserLog("查询", "打开客户动态列表（功能按钮）", "", "", "");
                openActivity(isSignedInNew ? CustomerDynamicsActivity.class : NewLoginActivity.class, null);
                break;

            /*特色功能*/
            // 最近上架
            case R.id.home_new_house:
                Bundle reduced = new Bundle();
                reduced.putBoolean("isLatestAvailable", true);
                openActivity(ScreenBuildingActivity.class, reduced);
                break;
            case R.id.home_must_see:
                openActivity(ScreenBuildingActivity.class, null);
                break;
            // 资讯
            case R.id.home_head_line:
                startActivity(new Intent(getContext(), InformationActivity.class));
                break;
            // 房贷计算器
            case R.id.home_computer:
                MyApplication.getInstance().addUserLog("查询", "打开房贷计算器", "", "", "");
                int languageType = LanguageUtils.getLanguageType(getContext());
                // The calculator is a web page whose URL comes from FormatUtils.getShareUrl(1),
                // with the current language type appended as a query parameter.
                String url = FormatUtils.getShareUrl(1) + "?languageType=" + languageType;
                Bundle bundle2 = new Bundle();
                bundle2.putString("key_webview_url", url);
                openActivity(WebViewActivity.class, bundle2);
                break;

        }
    }

    /**
     * The HTTP callbacks in initListener stop the refresh spinner again.
     */
    @Override
    public void onRefresh() {
        // 刷新列表
        loadFunctions();
        // 刷新未读条数
        initListener();
    }

    /**
     * Also called directly from onResume and onPause. When the fragment becomes visible with a
     * dialog pending, the dialog is shown for dialogActivity, the last stored dialog activity.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (visibleToUser && pendingDialog) {
            showActivityDialog(getContext(), dialogActivity);
        }
    }

    /**
     * Shared by the network success path and the cache fallback. It does nothing for a null
     * response or a detached fragment, because it needs a context for preferences and image
     * loading.
     */
    private void showHomePage(GetHomePage homePage) {
        if (homePage == null || getContext() == null) {
            return;
        }
        resetState();

        //广告Banner
        final List<GetHomePage.AdListBean> ads = homePage.getAdList();
        adList.clear();
        adList.addAll(homePage.getAdList());

        //显示广告Banner
        mBanner
                .setImages(adList)
                .setPageTransformer(new BannerPageTransformer())
                .setOnBannerClickListener(new BannerOnClickListener() {
                    @Override
                    public void onBannerClick(int postion) {
                        GetHomePage.AdListBean adListBean = ads.get(postion);
                        // Ad type 1 opens adUrl in the web view as type 4; for type 2, adUrl
                        // carries a building id for the detail screen. Other types do nothing.
                        switch (adListBean.getAdType()) {
                            // 轮播图跳转到网页
                            case 1:
                                Intent intent = new Intent(getContext(), WebViewActivity.class);
                                intent.putExtra("key_webview_type", 4);
                                intent.putExtra("key_webview_title", adListBean.getAdTitle());
                                intent.putExtra("key_webview_url", adListBean.getAdUrl());
                                intent.putExtra("key_info_banner", adListBean.getAdBanner());
                                intent.putExtra("key_class_name", BuildingInformationActivity.class.getSimpleName());
                                startActivity(intent);
                                break;
                            // 轮播图跳转到楼盘详情
                            case 2:
                                MyApplication.getInstance().addUserLog("查询", "打开详情-楼盘（首页Banner）", "", adListBean.getAdUrl(), "");
                                Intent intent2 = new Intent(getContext(), BuildingDetailActivity.class);
                                intent2.putExtra("key_building_id", adListBean.getAdUrl());
                                getContext().startActivity(intent2);
                                break;
                        }
                    }
                })
                .start();

        activityList.clear();
        activityList.addAll(homePage.getActivityList());
        // Activities are handled in order, and a later entry for the same position overwrites the
        // earlier one in activityEntrance or dialogActivity.
        for (int i = 0; i < activityList.size(); i++) {
            ActivityListBean activityListBean = activityList.get(i);
            Calendar currentTime = Calendar.getInstance();
            // Both ends of the range are inclusive: with begin 1000, end 2000 and now 2000, the
            // activity counts as in range.
            boolean isRange = (currentTime.getTimeInMillis() >= activityListBean.getBeginTime() && currentTime.getTimeInMillis() <= activityListBean.getEndTime());
            // 1：首页活动入口；2：首页活动弹窗
            switch (activityListBean.getActPosition()) {
                case 1:
                    activityEntrance = activityListBean;
                    if (isRange) {
                        Glide.with(this).load(activityEntrance.getActBanner()).into(mIvActivityEntrance);
                        mIvActivityEntrance.setVisibility(View.VISIBLE);
                    } else
                        mIvActivityEntrance.setVisibility(View.GONE);
                    break;
                case 2:
                    dialogActivity = activityListBean;
                    // These two values are written only by showActivityDialog, and only after a
                    // dialog has actually been shown.
                    long showTimeMillis = (long) SpUtils.get(getContext(), "show_activity_dialog_time", 0L);
                    String showDialogId = (String) SpUtils.get(getContext(), "activity_dialog_id", "");
                    if (isRange) {
                        // Every-day activities show again when the saved id differs, when no time
                        // is saved (0), or when the saved time is not after
                        // DateUtils.getStartOfToday(). Other activities show once per id, and
                        // only a different id brings the dialog back.
                        if (activityListBean.isEveryDayTip()) {
                            // Worked case: if the saved id matches, the saved time is 5 and
                            // getStartOfToday() returns 10, then 5 <= 10 and the dialog is shown
                            // again.
                            if (TextUtils.isEmpty(showDialogId)
                                    || !showDialogId.equals(activityListBean.getId())
                                    || showTimeMillis <= 0
                                    || showTimeMillis <= DateUtils.getStartOfToday())
                                showActivityDialog(getContext(), activityListBean);
                        } else {
                            if (TextUtils.isEmpty(showDialogId)
                                    || !showDialogId.equals(activityListBean.getId())) {
                                showActivityDialog(getContext(), activityListBean);
                            }
                        }
                    }
                    break;
            }
        }
        //新房头条
        headLine = homePage.getCoverHeadLines();
        if (headLine != null) {
            //大图显示
            mTvHeadlineTitle.setText(headLine.getHlTitle());
            // The cover headline date is formatted as year-month-day; the cover image is
            // center-cropped with 4dp rounded corners.
            mTvHeadlineTime.setText(DateUtils.formatDate(headLine.getCreateTime(), "yyyy-MM-dd"));
            GlideApp.with(this)
                    .load(FormatUtils.appendSizeParam(getContext(), headLine.getHlBanner(), 2))
                    .transform(new com.bumptech.glide.load.MultiTransformation(new CenterCrop(), new RoundedCornersTransform(SizeUtils.dpToPx(4.0F), 0, RoundedCornersTransform.CornerType.ALL)))
                    .placeholder(R.drawable.default_picture)
                    .into(mIvHeadlineCover);
            mLlHeadLine.setVisibility(View.VISIBLE);
        } else {
            mLlHeadLine.setVisibility(View.GONE);
        }
        // The latest headlines are grouped into banner pages of two headlines each.
        List<HeadLineBean> headlineList = homePage.getNewHeadlines();

        List<HeadlineBannerBean> bannerList = new ArrayList<>();
        if (headlineList != null && headlineList.size() > 0) {
            if (headlineList.size() == 1) {
                // A single headline gets a one-row height of 68dp; two or more get two rows,
                // 136dp.
                bannerHeadline.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dpToPx(68.0F)));
            } else {
                bannerHeadline.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dpToPx(136.0F)));
            }
            // Pairs the headlines in order and puts an odd leftover on its own page. For example,
            // 5 headlines give the pages (0,1), (2,3) and (4), which is 3 pages.
            int count = headlineList.size() % 2;
            for (int i = 0; i < headlineList.size() / 2; i++) {
                HeadlineBannerBean headlineBannerBean = new HeadlineBannerBean();
                List<HeadLineBean> headLineBeans = new ArrayList<>();
                headLineBeans.add(headlineList.get(i * 2));
                headLineBeans.add(headlineList.get(i * 2 + 1));
                headlineBannerBean.setList(headLineBeans);
                bannerList.add(headlineBannerBean);
            }
            if (count == 1) {
                HeadlineBannerBean headlineBannerBean = new HeadlineBannerBean();
                List<HeadLineBean> headLineBeans = new ArrayList<>();
                headLineBeans.add(headlineList.get(headlineList.size() - 1));
                headlineBannerBean.setList(headLineBeans);
                bannerList.add(headlineBannerBean);
            }
            // The headline banner is tied to this fragment's lifecycle.
            bannerHeadline.addBannerLifecycleObserver(this);
            HeadlineBannerAdapter adapter = new HeadlineBannerAdapter(bannerList, getContext());
            bannerHeadline.setAdapter(adapter, true);
        }

        // The headline carousel is hidden when the list is null or empty.
        bannerHeadline.setVisibility(headlineList != null && headlineList.size() > 0 ? View.VISIBLE : View.GONE);
        mRefreshLayout.setRefreshing(false);
        monthHotBuildings.clear();
        // The monthly-hot section is visible only when the response has at least one entry.
        llMonthHot.setVisibility(homePage.getCurrentMonthChief() != null && homePage.getCurrentMonthChief().size() > 0 ? View.VISIBLE : View.GONE);
        if (homePage.getCurrentMonthChief() != null && homePage.getCurrentMonthChief().size() > 0 ) {
            monthHotBuildings.addAll(homePage.getCurrentMonthChief());
            monthHotAdapter.notifyDataSetChanged();
        }
    }

    private void resetState() {

    }

    /**
     * The language type is read once, when the adapter is built in initView; type 2 shows
     * getClTitle and any other type shows getTitle.
     */
    class HomePageFunctionAdapter extends BaseQuickAdapter<HomePageFunction, BaseViewHolder> {

        private int languageType;

        HomePageFunctionAdapter(List<HomePageFunction> items) {
            super(R.layout.item_rv_homepage_function, items);
            languageType = LanguageUtils.getLanguageType(getContext());
        }

        @Override
        protected void convert(BaseViewHolder helper, HomePageFunction item) {
            ImageView image = helper.getView(R.id.iv_function_icon);
            helper.setText(R.id.tv_function_title, languageType == 2 ? item.getClTitle() : item.getTitle());
            GlideApp.with(mContext)
                    .load(FormatUtils.appendSizeParam(mContext, item.getIco(), 0))
                    .transform(new com.bumptech.glide.load.MultiTransformation(new CenterCrop(), new RoundedCornersTransform(SizeUtils.dpToPx(4.0F), 0 , RoundedCornersTransform.CornerType.ALL)))
                    .placeholder(R.drawable.default_picture)
                    .into(image);
        }
    }

    /**
     * Binds a building name, a video title and the VR marker, whose visibility depends on isHasVr;
     * the cover is center-cropped with 4dp corners.
     */
    public class VideoSeeHouseAdapter extends BaseQuickAdapter<SwitchVideoBean, BaseViewHolder> {

        VideoSeeHouseAdapter(List<SwitchVideoBean> items) {
            super(R.layout.item_rv_video_see_house, items);
        }

        @Override
        protected void convert(BaseViewHolder helper, SwitchVideoBean item) {
            helper.setText(R.id.tv_video_title, item.getBuildingName())
                    .setText(R.id.tv_video_content, item.getTitle())
                    .setGone(R.id.iv_vr, item.isHasVr());
            ImageView image = helper.getView(R.id.iv_video_cover);
            GlideApp.with(mContext)
                    .load(FormatUtils.appendImageSizeParam(mContext, item.getImgUrl(), 1, 2))
                    .transform(new com.bumptech.glide.load.MultiTransformation(new CenterCrop(), new RoundedCornersTransform(SizeUtils.dpToPx(4.0F), 0, RoundedCornersTransform.CornerType.ALL)))
                    .placeholder(R.drawable.default_picture)
                    .into(image);
        }
    }

    /**
     * Reuses the view ids of the video item layout for title and cover, loading getVrPic as the
     * cover image.
     */
    public class VRSeeHouseAdapter extends BaseQuickAdapter<VrListBean, BaseViewHolder> {

        VRSeeHouseAdapter(List<VrListBean> items) {
            super(R.layout.item_rv_vr_see_house, items);
        }

        @Override
        protected void convert(BaseViewHolder helper, VrListBean item) {
            helper.setText(R.id.tv_video_title, item.getBuildingName())
                    .setText(R.id.tv_video_content, item.getTitle());
            ImageView image = helper.getView(R.id.iv_video_cover);
            GlideApp.with(mContext)
                    .load(FormatUtils.appendSizeParam(mContext, item.getVrPic(), 2))
                    .transform(new com.bumptech.glide.load.MultiTransformation(new CenterCrop(), new RoundedCornersTransform(SizeUtils.dpToPx(4.0F), 0, RoundedCornersTransform.CornerType.ALL)))
                    .placeholder(R.drawable.default_picture)
                    .into(image);
        }
    }

    /**
     * When hidden, it only sets the pending flag; the later replay uses dialogActivity, not this
     * argument. When visible, it builds the dialog once, then loads the banner, and only after the
     * bitmap arrives does it size the image, save the shown id and time, show the dialog and clear
     * the pending flag.
     */
    public void showActivityDialog(Context context, final ActivityListBean activityBean) {
        if (!visibleToUser) {
            pendingDialog = true;
            return;
        }
        if (customDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setContentView(R.layout.pop_activity_window);
            builder.setThemeResId(R.style.Dialog);
            //设置按钮的点击事件
            builder.setOnClickListener(R.id.iv_banner, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.getInstance().addUserLog("查询", "首页活动弹窗", "", shownDialogActivity.getId(), "");
                    openActivityLink(shownDialogActivity);
                    customDialog.dismiss();
                }
            });
            builder.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });
            customDialog = builder.build();
            // The dialog cannot be dismissed by the back button or an outside tap; only the close
            // icon or a banner click closes it.
            customDialog.setCancelable(false);
            customDialog.setCanceledOnTouchOutside(false);
        }
        final View dialogView = customDialog.getContentView();
        if (dialogView != null) {
            ImageView ivBanner = dialogView.findViewById(R.id.iv_banner);
            final ImageOptions options = new ImageOptions.Builder()
                    .setUrl(activityBean.getActBanner())
                    .setTarget(ivBanner).build();
            ImageLoaderManager.getInstance().loadIntoTarget(context, options, new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    ImageView targetView = options.getTarget();
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
                    // Keeps the image's aspect ratio at a width of 260dp. For example, with
                    // dpToPx(260) = 780 and a 600x800 bitmap, the height is 780 * 800 / 600 = 1040
                    // px; multiplying first keeps integer division from losing precision.
                    layoutParams.height = SizeUtils.dpToPx(260.0F) * height / width;
                    targetView.setLayoutParams(layoutParams);
                    targetView.setImageBitmap(resource);
                    // Saves the time and id that showHomePage compares against, to decide whether
                    // this activity shows again.
                    SpUtils.put(getContext(), "show_activity_dialog_time", Long.valueOf(System.currentTimeMillis()));
                    SpUtils.put(getContext(), "activity_dialog_id", activityBean.getId());
                    shownDialogActivity = activityBean;
                    customDialog.show();
                    pendingDialog = false;
                }
            });
        }
    }

    /**
     * The actUrl field carries either a web address or a building id, depending on the activity
     * type; activity types other than 1 and 2 do nothing. Web links open as web view type 3.
     */
    private void openActivityLink(ActivityListBean activityBean) {
        Bundle bundle = new Bundle();
        // 1：H5链接 2：楼盘ID
        switch (activityBean.getActType()) {
            case 1:
                bundle.putInt("key_webview_type", 3);
                bundle.putString("key_webview_url", activityBean.getActUrl());
                bundle.putString("key_class_name", BuildingInformationActivity.class.getSimpleName());
                openActivity(WebViewActivity.class, bundle);
                break;
            case 2:
                bundle.putString("key_building_id", activityBean.getActUrl());
                openActivity(BuildingDetailActivity.class, bundle);
                break;
        }
    }

}
