/*
 * Shows one property listing chosen by the key_building_id extra. A detail request fills the
 * header, picture counts, public-file grid, contact dropdown and a three- or four-tab pager, and a
 * second request fills the video strip. Click handlers gate calling, sharing, collecting and
 * reporting on sign-in, and send the user to login or company binding when needed. Sharing goes to
 * WeChat, Facebook, WhatsApp or a web page that builds a share image, and shareChannel tells
 * onActivityResult which flow a result belongs to. When launched for a task, a countdown and
 * server calls record viewing and sharing, and each of those posts a RefreshWebEvent.
 */
package com.zenvolia.fbb.module.building.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.common.ShareGridAdapter;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.decoration.SpaceItemDecoration;
import com.zenvolia.fbb.entity.event.BuildingDetailEvent;
import com.zenvolia.fbb.entity.event.MyBuildingChangeEvent;
import com.zenvolia.fbb.entity.event.RefreshWebEvent;
import com.zenvolia.fbb.entity.remote.BuildingDetail;
import com.zenvolia.fbb.entity.remote.BuildingPublicFile;
import com.zenvolia.fbb.entity.remote.BuildingPublicFileBean;
import com.zenvolia.fbb.entity.remote.CancellationBean;
import com.zenvolia.fbb.entity.remote.CollectBuilding;
import com.zenvolia.fbb.entity.remote.ContactsBean;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.PageBean;
import com.zenvolia.fbb.entity.remote.PicsBean;
import com.zenvolia.fbb.entity.remote.SwitchVideoBean;
import com.zenvolia.fbb.entity.remote.TaskBuildBean;
import com.zenvolia.fbb.module.MainActivity;
import com.zenvolia.fbb.module.acount.BindCompanyActivity;
import com.zenvolia.fbb.module.acount.NewLoginActivity;
import com.zenvolia.fbb.module.building.BuildingDetailVideoAdapter;
import com.zenvolia.fbb.module.building.BuildingPublicFileAdapter;
import com.zenvolia.fbb.module.building.fragment.BasicInfoFragment;
import com.zenvolia.fbb.module.building.fragment.HouseTypeFragment;
import com.zenvolia.fbb.module.building.fragment.LocationAroundFragment;
import com.zenvolia.fbb.module.building.fragment.ReportRuleFragment;
import com.zenvolia.fbb.module.order.activity.ReportCustomerActivity;
import com.zenvolia.fbb.module.video.BuildingDetailVideoPlayActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.AppUtils;
import com.zenvolia.fbb.util.ByteArrayCallback;
import com.zenvolia.fbb.util.ContactUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.ImageCompressUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.countdown.KeepCountdownView;
import com.zenvolia.fbb.widget.customview.BottomDialogFragment;
import com.zenvolia.fbb.widget.customview.LabelView;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownLayout;
import com.zenvolia.fbb.widget.imageloader.glide.GlideApp;
import com.zenvolia.fbb.widget.imageloader.glide.RoundedCornersTransform;
import com.zenvolia.fbb.wxapi.WxApiHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import com.orhanobut.logger.Logger;

import io.reactivex.Flowable;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼盘详情
 */
public class BuildingDetailActivity extends BaseActivity {

    /**
     * Created in initFacebookShare. onActivityResult forwards results to it only while
     * shareChannel is 3, and that is what lets the share dialog's callback show its success,
     * cancel or error toast.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    /**
     * Created and registered in initWxApi. shareToWeChat uses it both to check that WeChat is
     * installed and to send the share request.
     */
    public IWXAPI wxApi;

    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.ll_call)
    LinearLayout mLlCall;
    @BindView(R.id.toolbar_building_detail)
    Toolbar mToolbarBuildingDetail;

    /**
     * Made visible only in the initData branch that also adds the commission-rule tab. Tapping it
     * opens RewardPolicyActivity with the reward policy text.
     */
    @BindView(R.id.ll_reward_rule)
    LinearLayout mLlRewardRule;
    @BindView(R.id.iv_back) ImageView mIvBack;

    @BindView(R.id.average_price) TextView mAveragePrice;
    @BindView(R.id.building_name) TextView mBuildingName;
    @BindView(R.id.tabs_building_detail) TabLayout mTabsBuildingDetail;
    @BindView(R.id.ll_function) LinearLayout mLlFunction;
    @BindView(R.id.ll_collect) LinearLayout mLlCollect;
    @BindView(R.id.iv_collect) ImageView mIvCollect;
    @BindView(R.id.tv_collect) TextView mTvCollect;
    @BindView(R.id.ll_report_customer) LinearLayout mLlReportCustomer;
    @BindView(R.id.tv_report_customer) TextView mTvReportCustomer;
    @BindView(R.id.tv_number) TextView mTvNumber;
    @BindView(R.id.tv_show_house) TextView mTvShowHouse;
    @BindView(R.id.tv_block) TextView mTvBlock;
    @BindView(R.id.appbar_building_detail) AppBarLayout mAppbarBuildingDetail;
    @BindView(R.id.viewpager_building_detail) ViewPager mViewpagerBuildingDetail;
    @BindView(R.id.iv_vr) ImageView mIvVr;
    @BindView(R.id.tv_property_type) TextView mTvPropertyType;
    @BindView(R.id.tv_show_vr) TextView mTvShowVr;
    @BindView(R.id.ll_discount_info) LinearLayout mLlDiscountInfo;
    @BindView(R.id.tv_discount_info) TextView mTvDiscountInfo;
    @BindView(R.id.lv_building_detail) LabelView mLvBuildingDetail;
    @BindView(R.id.ll_building_detail_info) LinearLayout mLlBuildingDetailInfo;
    @BindView(R.id.tv_report_note) TextView mTvReportNote;
    @BindView(R.id.tv_delivery_standard) TextView mTvDeliveryStandard;
    @BindView(R.id.tv_delivery_house) TextView mTvDeliveryHouse;
    @BindView(R.id.tv_toolbar_building_name) TextView mTvToolbarBuildingName;
    @BindView(R.id.cl_building_detail_layout) CoordinatorLayout mClBuildingDetailLayout;
    @BindView(R.id.rv_list) RecyclerView mRvList;
    /**
     * Hosts the contacts list built in showContactsPopup. The call button opens it with showMask,
     * and the list's cancel text closes it with hideMask.
     */
    @BindView(R.id.drop_down_layout) DropDownLayout mDropDownLayout;
    @BindView(R.id.iv_vr_btn) ImageView mIvVrBtn;
    /**
     * Runs only when the key_task_look extra is set, and its finish callback reports the viewing
     * task.
     */
    @BindView(R.id.count_view) KeepCountdownView countView;
    @BindView(R.id.rv_video) RecyclerView rvBuildingVideo;
    @BindView(R.id.tv_reward_rule) TextView mTvRewardRule;
    @BindView(R.id.ll_video_info) LinearLayout llVideoInfo;
    @BindView(R.id.layout_count) LinearLayout layoutCount;
    @BindView(R.id.layout_finish) RelativeLayout layoutFinish;
    @BindView(R.id.tv_count_result) TextView tvCountResult;
    @BindView(R.id.tv_video_title) TextView tvVideoTitle;

    /**
     * videoList is the adapter's own backing list. The video request therefore refreshes it in
     * place with clear, addAll and notifyDataSetChanged, and the same list is handed to the player
     * screen.
     */
    private BuildingDetailVideoAdapter videoAdapter;
    private ArrayList<SwitchVideoBean> videoList = new ArrayList<>();

    /**
     * tabTitles and fragments are filled side by side in initData and must stay the same length
     * and order. DetailPagerAdapter takes its page count from fragments but its titles from
     * tabTitles.
     */
    private DetailPagerAdapter pagerAdapter;
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> tabTitless = new ArrayList<>();

    /**
     * Read once from the key_building_id extra in initViews. It is sent with the detail, video,
     * collect, view-record, task and share requests.
     */
    private String buildingId;
    /**
     * Set from the detail response, and buildingDetailBean is its getBuildingDetail part. Most
     * handlers check the bean for null because it stays null until that response arrives.
     */
    public BuildingDetail buildingDetail;
    public BuildingDetail.BuildingDetailBean buildingDetailBean;
    private BuildingPublicFileAdapter publicFileAdapter;

    /**
     * Records which share flow ran last: -1 before any, 1 for WeChat, 3 for Facebook and 4 for
     * WhatsApp. Only the value 3 changes how onActivityResult behaves.
     */
    private int shareChannel = -1;
    private int languageType;

    /**
     * At the start of each initData, loggedIn and hasCompany are reread from AccountUtils, and
     * storeStatus from the storeStatus preference (default true). Together with the commission
     * flag they decide whether the commission-rule tab appears.
     */
    private boolean loggedIn = false;
    private boolean hasCompany = false;
    private boolean showStartBanner = false;
    /**
     * Both come from launch extras. taskLook starts the view record and the countdown in
     * initViews, and taskShare makes every tap on a share sheet item call recordShareAction first.
     */
    private boolean taskLook = false;
    private boolean taskShare = false;
    /**
     * hasVr is only ever set to true in this class, by the layout loop in initData. vrUrl starts
     * as an empty string, so the picture-button check treats a missing URL as no VR.
     */
    private boolean hasVr = false;
    private boolean storeStatus = true;
    private String vrUrl = "", vrPicUrl, vrTitle, layoutId;
    private String energyTaskId;
    private String basicInfoTitle, commissionRuleTitle, houseTypeTitle, locationTitle;
    /**
     * contactsList is the same list object given to ContactsAdapter in showContactsPopup. initData
     * refills it in place and then notifies the adapter.
     */
    private ContactsAdapter contactsAdapter;
    private List<ContactsBean> contactsList = new ArrayList<>();

    /**
     * Holds at most one PicsBean, the picture group from the detail response. It is passed as a
     * parcelable list to BuildingImageDetailActivity.
     */
    private ArrayList<PicsBean> picList = new ArrayList<>();

    /**
     * 显示报备按钮
     */
    private void showReportButton() {
        // Changes appearance only. The ll_report_customer click handler checks the building status
        // on its own, so the button state does not gate reporting.
        mTvReportNote.setVisibility(View.VISIBLE);
        mLlReportCustomer.setBackgroundColor(ContextCompat.getColor(this, R.color.global_theme_color));
        mTvReportCustomer.setText(getString(R.string.push_customer));
    }

    /**
     * 隐藏报备按钮
     */
    private void hideReportButton() {
        // Sets a grey background and the stop-visit text. Taps still reach onViewClicked, where
        // the status check does nothing when the status is not bssj.
        mTvReportNote.setVisibility(View.GONE);
        mLlReportCustomer.setBackgroundColor(Color.parseColor("#C0C0C0"));
        mTvReportCustomer.setText(getString(R.string.stop_visit));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Once shareChannel is 3, every later result goes to the Facebook callback manager, and
        // request codes 5 and 6 below are not checked in that case.
        switch (shareChannel) {
            case 3:
                callbackManager.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                // 登录或绑定公司返回后刷新
                if (requestCode == 5 || requestCode == 6) {
                    initData();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With the key_show_start_banner extra, MainActivity is started first and then the normal
        // back handling finishes this screen.
        if (showStartBanner) {
            startActivity(new Intent(this, MainActivity.class));
            super.onBackPressed();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the fields and the click handler declared with ButterKnife annotations; the bound
        // view fields stay null before this call.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.ll_call, R.id.iv_share, R.id.ll_collect, R.id.ll_report_customer,
            R.id.ll_reward_rule, R.id.iv_vr, R.id.tv_number, R.id.tv_show_house, R.id.tv_show_vr})
    public void onViewClicked(View view) {
        // Sign-in is read again on every tap, using isSignedInNew. The report flow also refreshes
        // hasCompany from isUserActive.
        boolean signedIn = AccountUtils.isSignedInNew(this);
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_call:
                // The call button has three outcomes. Signed in with an active company opens the
                // contacts dropdown, signed in without one starts company binding with code 6, and
                // signed out starts login with code 5; both codes trigger a reload in
                // onActivityResult.
                if (signedIn) {
                    if (hasCompany) {
                        mDropDownLayout.showMask();
                    } else {
                        openActivityForResult(BindCompanyActivity.class, null, 6);
                    }
                } else {
                    openActivityForResult(NewLoginActivity.class, null, 5);
                }
                break;
            case R.id.iv_share:
                if (signedIn) {
                    if (buildingDetailBean != null) {
                        // Language type 2 gets the five-item sheet with Facebook and WhatsApp, and
                        // any other value gets the three-item sheet.
                        if (LanguageUtils.getLanguageType(this) == 2) {
                            showShareSheet();
                        } else {
                            showSimpleShareSheet();
                        }
                    }
                } else {
                    gotoLogin();
                }
                break;
            case R.id.ll_collect:
                if (signedIn) {
                    // isCollect doubles as the collect record ID. Non-empty means collected, so
                    // the tap cancels by that ID; null or empty means not collected, so the tap
                    // creates a record and stores the ID that comes back.
                    if (buildingDetailBean != null && buildingDetailBean.getIsCollect() != null
                            && !buildingDetailBean.getIsCollect().equals("")) {
                        Map<String, String> params = new HashMap<>();
                        params.put("collectId", buildingDetailBean.getIsCollect());
                        Flowable collectBuildingCall = ApiClient.getService()
                                .cancelCollect(params)
                                .compose(RxTransformers.applySchedulers())
                                .compose(bindLifecycle());
                        HttpResultObserver<EmptyBean> collectBuildingSubscriber = new HttpResultObserver<EmptyBean>() {
                            @Override
                            public void onSuccess(EmptyBean mBean) {
                                markUncollected();

                                // Clearing the ID keeps the next tap on the collect path. The
                                // posted event carries the building ID and the now empty collect
                                // state.
                                buildingDetailBean.setIsCollect("");
                                ToastUtils.showLongRes(R.string.un_collection_success);

                                MyBuildingChangeEvent event = new MyBuildingChangeEvent();
                                event.setBuildingId(buildingDetailBean.getId());
                                event.setIsCollect(buildingDetailBean.getIsCollect());
                                EventBus.getDefault().post(event);
                            }
                        };
                        collectBuildingCall.subscribe(collectBuildingSubscriber);
                        addDisposable(collectBuildingSubscriber);
                    } else {
                        Map<String, String> params = new HashMap<>();
                        params.put("buildingId", buildingId);
                        params.put("userId", AccountUtils.getUserId(this));
                        Flowable collectBuildingCall = ApiClient.getService()
                                .collectBuilding(params)
                                .compose(RxTransformers.applySchedulers())
                                .compose(bindLifecycle());
                        HttpResultObserver<CollectBuilding> collectBuildingSubscriber = new HttpResultObserver<CollectBuilding>() {
                            @Override
                            public void onSuccess(CollectBuilding mBean) {
                                markCollected();

                                // Keeping the returned collectId is what lets the next tap cancel
                                // this record.
                                buildingDetailBean.setIsCollect(mBean.getCollectId());
                                ToastUtils.showLongRes(R.string.collection_success);

                                MyBuildingChangeEvent event = new MyBuildingChangeEvent();
                                event.setBuildingId(buildingDetailBean.getId());
                                event.setIsCollect(buildingDetailBean.getIsCollect());
                                EventBus.getDefault().post(event);
                            }
                        };
                        collectBuildingCall.subscribe(collectBuildingSubscriber);
                        addDisposable(collectBuildingSubscriber);
                    }
                } else {
                    gotoLogin();
                }
                break;
            case R.id.ll_report_customer:
                // Reads the status from the loaded detail response; for any status other than bssj
                // the tap does nothing.
                if (buildingDetail.getBuildingDetail().getStatus().equals("bssj")) {
                    // hasCompany is refreshed here, so the choice of ReportCustomerActivity or
                    // BindCompanyActivity below uses the current account state, not the value from
                    // the last initData.
                    hasCompany = AccountUtils.isUserActive(this);
                    if (signedIn) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("userId", AccountUtils.getUserId(this));
                        Flowable checkCall = ApiClient.getService()
                                .checkAgentCompanyCancellation(params)
                                .compose(RxTransformers.applySchedulers())
                                .compose(bindLifecycle());
                        HttpResultObserver<CancellationBean> checkSubscriber = new HttpResultObserver<CancellationBean>() {
                            @Override
                            public void onSuccess(CancellationBean bean) {
                                // The cancellation check runs before every report. A cancelled
                                // bound store only shows a toast; otherwise the full detail bean
                                // is passed on with this class's simple name under key_class_name.
                                if (bean.isCancellation()) {
                                    ToastUtils.showToast(getString(R.string.the_current_bound_store_has_been_cancelled));
                                } else {
                                    if (buildingDetailBean != null) {
                                        MyApplication.getInstance().addUserLog("添加", "楼盘详情报备", "", "", "");
                                        Intent intent = new Intent(BuildingDetailActivity.this, hasCompany ? ReportCustomerActivity.class : BindCompanyActivity.class);
                                        intent.putExtra("key_class_name", BuildingDetailActivity.class.getSimpleName());
                                        intent.putExtra("key_building_detail_bean", buildingDetailBean);
                                        startActivity(intent);
                                    }
                                }
                            }
                        };
                        checkCall.subscribe(checkSubscriber);
                        addDisposable(checkSubscriber);
                    } else {
                        gotoLogin();
                    }
                }
                break;
            case R.id.ll_reward_rule:
                if (buildingDetailBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("keyWord", buildingDetailBean.getRewardPolicy());
                    openActivity(RewardPolicyActivity.class, bundle);
                }
                break;
            case R.id.iv_vr:
            case R.id.tv_number:
            case R.id.tv_show_house:
                // Without a VR layout, or with an empty vrUrl, the image screen opens on the
                // house-type group; otherwise it opens on the VR group. Both pass the same
                // building ID, name and picture list, and only the picture type string differs.
                if (!hasVr || TextUtils.isEmpty(vrUrl)) {
                    if (buildingDetailBean != null) {
                        MyApplication.getInstance().addUserLog("查询", "打开详情-楼盘图片详情（楼盘详情-户型按钮）", "", buildingDetailBean.getId(), "");
                        Intent intent = new Intent(this, BuildingImageDetailActivity.class);
                        intent.putExtra("key_build_detail_pic_type", getString(R.string.building_shape));
                        intent.putExtra("key_building_id", buildingDetailBean.getId());
                        intent.putExtra("key_building_name", buildingDetailBean.getBuildingName());
                        intent.putParcelableArrayListExtra("key_building_list_bean", picList);
                        intent.putExtra("key_class_name", BuildingDetailActivity.class.getSimpleName());
                        startActivity(intent);
                    }
                } else {
                    if (buildingDetailBean != null) {
                        MyApplication.getInstance().addUserLog("查询", "打开详情-楼盘图片详情（楼盘详情-VR按钮）", "", buildingDetailBean.getId(), "");
                        Intent intent = new Intent(this, BuildingImageDetailActivity.class);
                        intent.putExtra("key_build_detail_pic_type", getString(R.string.vr));
                        intent.putExtra("key_building_id", buildingDetailBean.getId());
                        intent.putExtra("key_building_name", buildingDetailBean.getBuildingName());
                        intent.putParcelableArrayListExtra("key_building_list_bean", picList);
                        intent.putExtra("key_class_name", BuildingDetailActivity.class.getSimpleName());
                        startActivity(intent);
                    }
                }
                break;
            // Opens the VR group directly, without the hasVr and vrUrl check that the other
            // picture buttons use.
            case R.id.tv_show_vr:
                if (buildingDetailBean != null) {
                    MyApplication.getInstance().addUserLog("查询", "打开详情-楼盘图片详情（楼盘详情-VR按钮）", "", buildingDetailBean.getId(), "");
                    Intent intent = new Intent(this, BuildingImageDetailActivity.class);
                    intent.putExtra("key_build_detail_pic_type", getString(R.string.vr));
                    intent.putExtra("key_building_id", buildingDetailBean.getId());
                    intent.putExtra("key_building_name", buildingDetailBean.getBuildingName());
                    intent.putParcelableArrayListExtra("key_building_list_bean", picList);
                    intent.putExtra("key_class_name", BuildingDetailActivity.class.getSimpleName());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 上报浏览任务完成状态
     */
    private void reportTaskStatus() {
        // Sends buildingId and energyTaskId. A RefreshWebEvent is posted on success and on error
        // alike, so subscribers refresh whatever the outcome.
        HashMap<String, Object> params = new HashMap<>();
        params.put("buildingId", buildingId);
        params.put("energyTaskId", energyTaskId);
        Flowable reportCall = ApiClient.getService()
                .addStatus(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<TaskBuildBean> observer = new HttpResultObserver<TaskBuildBean>() {
            @Override
            public void onSuccess(TaskBuildBean bean) {
                EventBus.getDefault().post(new RefreshWebEvent());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                EventBus.getDefault().post(new RefreshWebEvent());
            }
        };
        reportCall.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 记录楼盘浏览
     */
    private void recordBuildingView() {
        // Both overridden callbacks add nothing beyond what HttpResultObserver already does, so
        // the response is not used.
        HashMap<String, Object> params = new HashMap<>();
        params.put("buildingId", buildingId);
        Flowable shareCall = ApiClient.getService()
                .buildingAddRecord(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<EmptyBean> shareSubscriber = new HttpResultObserver<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean mBean) {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        shareCall.subscribe(shareSubscriber);
        addDisposable(shareSubscriber);
    }

    /**
     * Called from the share sheets before the chosen channel runs. It counts the tap even if that
     * share is later cancelled or fails, and it posts RefreshWebEvent on success and on error.
     */
    private void recordShareAction() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("buildingId", buildingId);
        params.put("energyTaskId", energyTaskId);
        Flowable shareCall = ApiClient.getService()
                .shareBuildingActionSave(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<EmptyBean> shareSubscriber = new HttpResultObserver<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean mBean) {
                EventBus.getDefault().post(new RefreshWebEvent());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                EventBus.getDefault().post(new RefreshWebEvent());
            }
        };
        shareCall.subscribe(shareSubscriber);
        addDisposable(shareSubscriber);
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // The countdown layout is shown first. Only onFinish acts: it reports the task once the
        // countdown completes and swaps the counter for the finished message.
        layoutCount.setVisibility(View.VISIBLE);
        countView.setCountdownListener(new KeepCountdownView.CountdownListener() {
            @Override
            public void onTick() {

            }

            @Override
            public void onFinish() {
                //浏览任务完成
                reportTaskStatus();
                countView.setVisibility(View.GONE);
                layoutFinish.setVisibility(View.VISIBLE);
                tvCountResult.setText(R.string.task_finish);
            }
        });
        countView.start();
    }

    /**
     * 初始化联系人下拉列表
     */
    private void showContactsPopup() {
        // Builds the dropdown contents around the still empty contactsList. initData fills that
        // list later, which is why the adapter must keep this same list object.
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_switch_building_contract, null);
        RecyclerView rvCallList = popupView.findViewById(R.id.rv_call_list);
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownLayout.hideMask();
            }
        });

        rvCallList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvCallList.addItemDecoration(new InsetDividerItemDecoration(this, RecyclerView.VERTICAL, SizeUtils.dpToPx(0)));
        rvCallList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        contactsAdapter = new ContactsAdapter(contactsList);
        contactsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContactsBean contactsBean = (ContactsBean) adapter.getData().get(position);
                // Area code 86 dials the bare number; any other code gets a 00 prefix. For
                // example, area code 852 and tel 12345678 dial 0085212345678.
                String phoneNumber = "86".equals(contactsBean.getAreaCode()) ? contactsBean.getTel() : "00" + contactsBean.getAreaCode() + contactsBean.getTel();
                ContactUtils.dial(BuildingDetailActivity.this, phoneNumber);
                MyApplication.getInstance().addUserLog("添加", "拨打驻场电话", "", "", "");
            }
        });
        rvCallList.setAdapter(contactsAdapter);
        mDropDownLayout.setDropDownMenu(popupView);
    }

    private void initFacebookShare() {
        // The callback only shows toasts. It fires only if onActivityResult forwards the result,
        // which happens while shareChannel is 3.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                ToastUtils.showLongRes(R.string.share_success);
            }

            @Override
            public void onCancel() {
                ToastUtils.showLongRes(R.string.share_cancel);
            }

            @Override
            public void onError(FacebookException error) {
                ToastUtils.showLongRes(R.string.share_fail);
            }
        });
    }

    /**
     * Shows the collected state with the green icon and the un-collect label, because the next tap
     * would cancel.
     */
    private void markCollected() {
        mTvCollect.setText(R.string.un_collection);
        mIvCollect.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_homedetail_btn_coll_green2));
    }

    private void markUncollected() {
        mTvCollect.setText(R.string.collection);
        mIvCollect.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_homedetail_btn_coll_grey));
    }

    private void showShareSheet() {
        BottomDialogFragment sheet = BottomDialogFragment.create(getSupportFragmentManager());
        // Receives the sheet's view and dialog and wires the grid and the cancel button. The
        // share-to hint appears only when isUserActive is true.
        sheet.setViewListener((v, dialog) -> {
            TextView cancel = v.findViewById(R.id.tv_cancel);
            TextView tvShareTo = v.findViewById(R.id.tv_share_text);
            boolean signedIn = AccountUtils.isUserActive(this);
            if (signedIn) {
                tvShareTo.setVisibility(View.VISIBLE);
                tvShareTo.setText(getString(R.string.go_share_to));
            }
            GridView gvGrid = v.findViewById(R.id.gv_share);
            String[] strArr = getResources().getStringArray(R.array.share_item_new);
            // Icons pair with the share_item_new strings by index. The click switch below relies
            // on the same order: WeChat chat, WeChat timeline, share image, Facebook, WhatsApp.
            int[] iconId = new int[]{R.drawable.ic_movie_btn_wechat,
                    R.drawable.ic_detail_btn_share_friend,
                    R.drawable.ic_detail_share_save,
                    R.drawable.ic_detail_share_facebook,
                    R.drawable.ic_detail_share_whatapps};
            ShareGridAdapter adapter = new ShareGridAdapter(this,
                    iconId, v, strArr);
            // Sizes the grid as one row of fixed columns. With 5 items and density 2.0 it is (64 +
            // 6) * 5 * 2 = 700 px wide, each column is 128 px, and stretching is off so the
            // columns keep that width.
            int length = iconId.length;
            int widthPix = 64;
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            gvGrid.setLayoutParams(new LinearLayout.LayoutParams((int) ((widthPix + 6) * length * density),
                    LinearLayout.LayoutParams.MATCH_PARENT));
            gvGrid.setColumnWidth((int) (widthPix * density));
            gvGrid.setStretchMode(GridView.NO_STRETCH);
            gvGrid.setNumColumns(length);
            gvGrid.setHorizontalSpacing(SizeUtils.dpToPx(4));
            gvGrid.setPadding(SizeUtils.dpToPx(10), 0, SizeUtils.dpToPx(10), 0);
            gvGrid.setAdapter(adapter);
            gvGrid.setOnItemClickListener((parent, view, position, id) -> {
                // The task share is recorded before dispatch, and the dialog is dismissed
                // whichever position was tapped.
                if (taskShare) {
                    recordShareAction();
                }
                switch (position) {
                    case 0:
                        shareToWeChat(true);
                        break;
                    case 1:
                        shareToWeChat(false);
                        break;
                    case 2:
                        openWebShare();
                        break;
                    case 3:
                        shareToFacebook();
                        break;
                    case 4:
                        shareToWhatsApp();
                        break;
                }
                dialog.dismiss();
            });
            cancel.setOnClickListener(view -> dialog.dismiss());
        });
        sheet.setLayoutRes(R.layout.bottom_dialog_share_complex_font);
        sheet.setDimAmount(0.3f);
        sheet.setCancelOutside(true);
        sheet.setTag("BottomDialogShare");
        sheet.show();
    }

    private void showSimpleShareSheet() {
        BottomDialogFragment sheet = BottomDialogFragment.create(getSupportFragmentManager());
        sheet.setViewListener((v, dialog) -> {
            TextView cancel = v.findViewById(R.id.tv_cancel);
            TextView tvShareTo = v.findViewById(R.id.tv_share_text);
            boolean signedIn = AccountUtils.isUserActive(this);
            if (signedIn) {
                tvShareTo.setVisibility(View.VISIBLE);
                tvShareTo.setText(getString(R.string.go_share_to));
            }
            GridView gvGrid = v.findViewById(R.id.gv_share);
            String[] strArr = getResources().getStringArray(R.array.share_item_new);
            // Only the first three strings of share_item_new are used, paired with these icons by
            // index through the icons and mFragmentList keys of SimpleAdapter.
            int[] iconId = new int[]{R.drawable.ic_movie_btn_wechat,
                    R.drawable.ic_detail_btn_share_friend,
                    R.drawable.ic_detail_share_save};

            List<Map<String, Object>> dataList = new ArrayList<>();
            for (int i = 0; i < iconId.length; i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("icons", iconId[i]);
                map.put("mFragmentList", strArr[i]);
                dataList.add(map);
            }
            SimpleAdapter adapter = new SimpleAdapter(v.getContext(), dataList,
                    R.layout.item_gridview_share,
                    new String[]{"icons", "mFragmentList"},
                    new int[]{R.id.iv_share_icon, R.id.tv_share_title});
            gvGrid.setAdapter(adapter);
            // One row of three columns; the spacing and padding spread the fewer items across the
            // sheet.
            gvGrid.setNumColumns(iconId.length);
            gvGrid.setHorizontalSpacing(SizeUtils.dpToPx(40));
            gvGrid.setPadding(SizeUtils.dpToPx(45), 0, SizeUtils.dpToPx(45), 0);
            gvGrid.setOnItemClickListener((parent, view, position, id) -> {
                if (taskShare) {
                    recordShareAction();
                }
                switch (position) {
                    case 0:
                        shareToWeChat(true);
                        break;
                    case 1:
                        shareToWeChat(false);
                        break;
                    case 2:
                        openWebShare();
                        break;
                }
                dialog.dismiss();
            });
            cancel.setOnClickListener(view -> dialog.dismiss());
        });
        sheet.setLayoutRes(R.layout.bottom_dialog_share_simplified_style);
        sheet.setDimAmount(0.3f);
        sheet.setCancelOutside(true);
        sheet.setTag("BottomDialogShare");
        sheet.show();
    }

    /**
     * Appends the token, the building type, the building ID and the user ID as query parameters to
     * the prefix from getShareUrl(5). The bundle also asks WebViewActivity to show its share
     * button.
     */
    private void openWebShare() {
        MyApplication.getInstance().addUserLog("查询", "生成分享图-楼盘详情", "",
                buildingDetailBean.getId(), "");
        Bundle bundle = new Bundle();
        bundle.putString("key_webview_url", FormatUtils.getShareUrl(5)
                + "tokenId=" + AccountUtils.getTokenId(this)
                + "&type=building&typeId=" + buildingDetailBean.getId()
                + "&userId=" + AccountUtils.getUserId(this));
        bundle.putBoolean("key_show_share_bottom_btn", true);
        bundle.putString("id", buildingDetailBean.getId());
        bundle.putString("key_class_name", BuildingDetailActivity.class.getSimpleName());
        bundle.putString("key_webview_title", getString(R.string.generating_shared_maps));
        openActivity(WebViewActivity.class, bundle);
    }

    /**
     * Unlike the call button's login path, this finishes the detail screen and uses no request
     * code, so onActivityResult never reloads from it.
     */
    private void gotoLogin() {
        Intent intent = new Intent(this, NewLoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initViews() {
        showGifLoadingDialog(true);

        // initData's response handler calls notifyDataSetChanged on contactsAdapter, which
        // showContactsPopup creates here, and the share flows need the SDK objects set up by
        // refreshUserInfo.
        refreshUserInfo();
        showContactsPopup();

        // Every request on this screen is keyed on buildingId, so it must be read here before any
        // of them is built.
        buildingId = getIntent().getStringExtra("key_building_id");

        showStartBanner = getIntent().getBooleanExtra("key_show_start_banner", false);
        taskLook = getIntent().getBooleanExtra("key_task_look", false);
        taskShare = getIntent().getBooleanExtra("key_task_share", false);
        energyTaskId = getIntent().getStringExtra("energyTaskId");

        languageType = LanguageUtils.getLanguageType(this);
        videoAdapter = new BuildingDetailVideoAdapter(videoList);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SwitchVideoBean video = (SwitchVideoBean) adapter.getData().get(position);
                Intent intent = new Intent(BuildingDetailActivity.this, BuildingDetailVideoPlayActivity.class);
                MyApplication.getInstance().addUserLog("查询", "打开详情-视频看房（楼盘详情）", "", String.valueOf(video.getId()), "");
                intent.putExtra("key_class_name", BuildingDetailActivity.class.getSimpleName());
                intent.putExtra("key_position", position);
                intent.putParcelableArrayListExtra("key_report_video_list", videoList);
                startActivity(intent);
            }
        });
        rvBuildingVideo.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dpToPx(6)));
        // Both scroll directions and nested scrolling are turned off. The video strip lays out its
        // items without scrolling on its own, and the page scrolls as a whole.
        rvBuildingVideo.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvBuildingVideo.setAdapter(videoAdapter);
        rvBuildingVideo.setNestedScrollingEnabled(false);


        // Task viewing starts at once: the view is recorded and the countdown runs whether or not
        // the detail request succeeds.
        if (taskLook) {
            recordBuildingView();
            startCountdown();
        }

        // Starts with no data; initData supplies up to four file categories. A tap opens
        // BuildingFileActivity with that category's files and a title resolved from the stored
        // string resource ID.
        publicFileAdapter = new BuildingPublicFileAdapter(null);
        mRvList.setLayoutManager(new GridLayoutManager(context, 4));
        mRvList.setAdapter(publicFileAdapter);
        publicFileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<BuildingPublicFile> fileList = publicFileAdapter.getData().get(position).getFiles();
                int titleResId = publicFileAdapter.getData().get(position).getTitle();
                String title = getString(titleResId);

                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) fileList);
                bundle.putString("key_title", title);
                openActivity(BuildingFileActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        // Rereads account state on every call, including the reruns from onActivityResult, so the
        // tab set and the report button follow the current login.
        loggedIn = AccountUtils.isSignedInNew(this);
        hasCompany = AccountUtils.isUserActive(this);

        String curLatitude = (String) SpUtils.get(this, "spk_current_latitude", "");
        String curLongitude = (String) SpUtils.get(this, "spk_current_longitude", "");
        storeStatus = (boolean) SpUtils.get(this, "storeStatus", true);

        Map<String, String> params = new HashMap<>();
        params.put("userId", AccountUtils.getUserId(this));
        params.put("buildingId", buildingId);
        // Coordinates are sent only when both saved values are non-empty; if either is missing,
        // the request carries just userId and buildingId.
        if (!TextUtils.isEmpty(curLatitude) && !TextUtils.isEmpty(curLongitude)) {
            params.put("lat", curLatitude);
            params.put("lng", curLongitude);
        }
        Flowable buildingDetailCall = ApiClient.getService()
                .buildingDetail(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindLifecycle());
        DialogSubscriber<BuildingDetail> buildingDetailSubscriber = new DialogSubscriber<BuildingDetail>(loadingDialog) {
            @Override
            public void onSuccess(BuildingDetail mBean) {
                buildingDetail = mBean;
                buildingDetailBean = buildingDetail.getBuildingDetail();

                // The house-type label counts every layout. The loop then takes the first layout
                // with a VR flag: for layouts [no VR, VR A, VR B] it keeps A's URL, picture, title
                // and ID, loads A's picture into the cover and shows the VR badge.
                if (buildingDetail.getLayoutList() != null) {
                    int layoutCount = buildingDetail.getLayoutList().size();
                    if (layoutCount > 0) {
                        mTvShowHouse.setText(String.format(getString(R.string.house_number), layoutCount));
                        mTvShowHouse.setVisibility(View.VISIBLE);
                    } else {
                        mTvShowHouse.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < buildingDetail.getLayoutList().size(); i++) {
                        if (buildingDetail.getLayoutList().get(i).getHasVr()) {
                            hasVr = true;
                            String picVrUrl = buildingDetail.getLayoutList().get(i).getVrPic();
                            vrUrl = buildingDetail.getLayoutList().get(i).getVrUrl();
                            vrPicUrl = buildingDetail.getLayoutList().get(i).getVrPic();
                            vrTitle = buildingDetail.getLayoutList().get(i).getTitle();
                            layoutId = buildingDetail.getLayoutList().get(i).getId();

                            GlideApp.with(BuildingDetailActivity.this)
                                    .load(FormatUtils.appendSizeParam(BuildingDetailActivity.this, picVrUrl, 3))
                                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(),
                                            new RoundedCornersTransform(SizeUtils.dpToPx(5), 0, RoundedCornersTransform.CornerType.ALL)))
                                    .placeholder(R.drawable.default_picture)
                                    .into(mIvVr);
                            mIvVrBtn.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }

                // The list is read by fixed position: entry 0 for manual, 1 for unit price, 2 for
                // arrange, 3 for deal book. Each category that has files becomes one grid cell, so
                // the grid shows zero to four cells in that order.
                List<BuildingDetail.PublicFileListBean> publicFileListBeanList = buildingDetail.getPublicFileList();
                if (publicFileListBeanList != null && publicFileListBeanList.size() > 0) {
                    mRvList.setVisibility(View.VISIBLE);
                    List<BuildingPublicFileBean> fileList = new ArrayList<>();

                    List<BuildingPublicFile> manualList = publicFileListBeanList.get(0).getManual();
                    if (manualList != null && manualList.size() > 0) {
                        BuildingPublicFileBean bean = new BuildingPublicFileBean();
                        bean.setIcon(R.drawable.ic_sale_introduce);
                        bean.setTitle(R.string.sale_introduce);
                        bean.setFiles(manualList);
                        fileList.add(bean);
                    }

                    List<BuildingPublicFile> priceList = publicFileListBeanList.get(1).getUnitPrice();
                    if (priceList != null && priceList.size() > 0) {
                        BuildingPublicFileBean bean = new BuildingPublicFileBean();
                        bean.setIcon(R.drawable.ic_sale_price);
                        bean.setTitle(R.string.sale_price);
                        bean.setFiles(priceList);
                        fileList.add(bean);
                    }

                    List<BuildingPublicFile> arrangeList = publicFileListBeanList.get(2).getArrange();
                    if (arrangeList != null && arrangeList.size() > 0) {
                        BuildingPublicFileBean bean = new BuildingPublicFileBean();
                        bean.setIcon(R.drawable.ic_sale_schedule);
                        bean.setTitle(R.string.sale_schedule);
                        bean.setFiles(arrangeList);
                        fileList.add(bean);
                    }

                    List<BuildingPublicFile> dealList = publicFileListBeanList.get(3).getDealBook();
                    if (dealList != null && dealList.size() > 0) {
                        BuildingPublicFileBean bean = new BuildingPublicFileBean();
                        bean.setIcon(R.drawable.ic_sale_deal);
                        bean.setTitle(R.string.sale_deal);
                        bean.setFiles(dealList);
                        fileList.add(bean);
                    }

                    publicFileAdapter.setNewData(fileList);
                } else {
                    mRvList.setVisibility(View.GONE);
                }


                // picList is replaced with the single picture group. The VR count label follows
                // hasVr as set by the layout loop above, so that loop must run first.
                if (buildingDetail.getPicsBean() != null) {
                    picList.clear();
                    picList.add(buildingDetail.getPicsBean());
                    if (hasVr) {
                        mTvShowVr.setText(String.format(getString(R.string.vr_number),
                                buildingDetail.getPicsBean().getVr().size()));
                        mTvShowVr.setVisibility(View.VISIBLE);
                    } else {
                        mTvShowVr.setVisibility(View.GONE);
                    }
                    if (buildingDetail.getPicsBean().getDetailPic().size() > 0) {
                        mTvNumber.setText(String.format(getString(R.string.detail_number),
                                buildingDetail.getPicsBean().getDetailPic().size()));
                        mTvNumber.setVisibility(View.VISIBLE);
                    } else {
                        mTvNumber.setVisibility(View.GONE);
                    }

                    // Without VR, the first detail picture becomes the cover and the VR badge is
                    // hidden. With VR, the cover already holds the VR layout picture.
                    if (!hasVr && buildingDetail.getPicsBean().getDetailPic() != null
                            && buildingDetail.getPicsBean().getDetailPic().size() > 0) {
                        String picDetailUrl = buildingDetail.getPicsBean().getDetailPic().get(0);
                        GlideApp.with(BuildingDetailActivity.this)
                                .load(FormatUtils.appendSizeParam(BuildingDetailActivity.this, picDetailUrl, 3))
                                .transform(new MultiTransformation<Bitmap>(new CenterCrop(),
                                        new RoundedCornersTransform(SizeUtils.dpToPx(5), 0, RoundedCornersTransform.CornerType.ALL)))
                                .placeholder(R.drawable.default_picture)
                                .into(mIvVr);
                        mIvVrBtn.setVisibility(View.GONE);
                    }
                }

                if (buildingDetailBean != null) {
                    mLlFunction.setVisibility(View.VISIBLE);
                    mBuildingName.setText(buildingDetailBean.getBuildingName());
                    mTvDeliveryStandard.setText(LocalDataUtils.getOptionText(BuildingDetailActivity.this,
                            "hk_deliveryStandard", buildingDetailBean.getDeliveryStandard()));
                    mTvDeliveryHouse.setText(LocalDataUtils.getOptionText(BuildingDetailActivity.this,
                            "houseCondition", buildingDetailBean.getHouseCondition()));
                    mAveragePrice.setText(FormatUtils.concatFormattedSuffix(BuildingDetailActivity.this,
                            buildingDetailBean.getNewAvgPrice(), buildingDetailBean.getAvgPriceType()));

                    // A non-empty collect ID switches the button to the collected look; a null or
                    // empty one leaves the button as it is.
                    if (!(buildingDetailBean.getIsCollect() == null
                            || buildingDetailBean.getIsCollect().equals(""))) {
                        markCollected();
                    }
                    mTvBlock.setText(buildingDetailBean.getZoneName());
                    mTvBlock.setVisibility(TextUtils.isEmpty(buildingDetailBean.getZoneName())
                            ? View.GONE : View.VISIBLE);

                    mTvPropertyType.setText(FormatUtils.joinContent(buildingDetailBean.getBuildingTypes(), "·"));

                    mLlDiscountInfo.setVisibility(TextUtils.isEmpty(buildingDetailBean.getPreferentialInfo())
                            ? View.GONE : View.VISIBLE);
                    mTvDiscountInfo.setText(buildingDetailBean.getPreferentialInfo());

                    // Combines the advance report time with the text for its unit, looked up by
                    // the unit's string form in the advanceReportTimeUnit options.
                    mTvReportNote.setText(String.format(getString(R.string.report_note_plus),
                            buildingDetailBean.getAdvanceReportTime(),
                            LocalDataUtils.getOptionText(BuildingDetailActivity.this,
                                    "advanceReportTimeUnit",
                                    String.valueOf(buildingDetailBean.getAdvanceReportTimeUnit()))));
                    ArrayList<String> labelList = new ArrayList<>();
                    // Tags arrive as one comma-separated string, so "a,b" becomes two labels; an
                    // empty string hides the label view.
                    String lists = buildingDetailBean.getBuildingTag();
                    String[] listArr = lists.split(",");
                    if (!lists.equals("")) {
                        Collections.addAll(labelList, listArr);
                        mLvBuildingDetail.setTags(labelList);
                    } else {
                        mLvBuildingDetail.setVisibility(View.GONE);
                    }

                    // Refilled in place because ContactsAdapter holds this same list.
                    contactsList.clear();
                    contactsList.addAll(buildingDetail.getContactsList());
                    contactsAdapter.notifyDataSetChanged();

                    // Both lists are cleared together before rebuilding, so a reload from
                    // onActivityResult does not append a second set of tabs. Basic info is always
                    // first, and house type and location always come last.
                    tabTitles.clear();
                    fragments.clear();
                    tabTitles.add(basicInfoTitle);
                    fragments.add(new BasicInfoFragment());
                    if (loggedIn) {
                        // The commission-rule tab and reward-rule row appear only for a signed-in
                        // user with an active company, storeStatus false, commission not enabled
                        // and status bssj, which gives four tabs; every other case gives three. In
                        // all branches the status alone chooses showReportButton or
                        // hideReportButton.
                        if (hasCompany && !storeStatus && !AccountUtils.isEnableCommission(BuildingDetailActivity.this)) {
                            if (buildingDetail.getBuildingDetail().getStatus().equals("bssj")) {
                                mLlRewardRule.setVisibility(View.VISIBLE);
                                mTvRewardRule.setText(buildingDetailBean.getRewardPolicy());
                                tabTitles.add(commissionRuleTitle);
                                fragments.add(new ReportRuleFragment());
                                showReportButton();
                            } else {
                                hideReportButton();
                            }
                        } else {
                            if (buildingDetail.getBuildingDetail().getStatus().equals("bssj")) {
                                mLlRewardRule.setVisibility(View.GONE);
                                showReportButton();
                            } else {
                                hideReportButton();
                            }
                        }
                    } else {
                        if (buildingDetail.getBuildingDetail().getStatus().equals("bssj")) {
                            mLlRewardRule.setVisibility(View.GONE);
                            showReportButton();
                        } else {
                            hideReportButton();
                        }
                    }
                    tabTitles.add(houseTypeTitle);
                    fragments.add(new HouseTypeFragment());
                    tabTitles.add(locationTitle);
                    fragments.add(new LocationAroundFragment());

                    // A new adapter is built on each load, over the same fragments list the code
                    // above just rebuilt.
                    pagerAdapter = new DetailPagerAdapter(BuildingDetailActivity.this,
                            getSupportFragmentManager(), fragments);
                    mViewpagerBuildingDetail.setAdapter(pagerAdapter);
                    mTabsBuildingDetail.setupWithViewPager(mViewpagerBuildingDetail);

                    // setupWithViewPager recreates the tabs from the adapter, so the custom tab
                    // views must be set after it, one per page title.
                    for (int i = 0; i < mTabsBuildingDetail.getTabCount(); i++) {
                        TabLayout.Tab tab = mTabsBuildingDetail.getTabAt(i);
                        if (tab != null) {
                            tab.setCustomView(pagerAdapter.createTabView(i));
                        }
                    }

                    // Posted after buildingDetail and buildingDetailBean are assigned and the
                    // pager is set. The event carries no fields, so it only signals that those
                    // public fields are now filled.
                    BuildingDetailEvent event = new BuildingDetailEvent();
                    EventBus.getDefault().post(event);

                } else {
                    // A response without the detail bean hides the function bar and builds no
                    // tabs.
                    mLlFunction.setVisibility(View.GONE);
                }
            }
        };
        buildingDetailCall.subscribe(buildingDetailSubscriber);
        addDisposable(buildingDetailSubscriber);

        // The video list is requested right after the detail call is subscribed, without waiting
        // for its result.
        Map<String, String> videoParams = new HashMap<>();
        videoParams.put("buildingId", buildingId);
        Flowable videoCall = ApiClient.getService()
                .listByBuildingId(videoParams)
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver<PageBean<SwitchVideoBean>> videoSubscriber = new HttpResultObserver<PageBean<SwitchVideoBean>>() {
            @Override
            public void onSuccess(PageBean<SwitchVideoBean> videoBean) {
                // An empty page hides the video section and leaves videoList unchanged.
                if (videoBean.getList().size() > 0) {
                    llVideoInfo.setVisibility(View.VISIBLE);
                    videoList.clear();
                    videoList.addAll(videoBean.getList());
                    videoAdapter.notifyDataSetChanged();
                } else {
                    llVideoInfo.setVisibility(View.GONE);
                }
            }
        };
        videoCall.subscribe(videoSubscriber);
        addDisposable(videoSubscriber);
    }

    @Override
    protected void initListeners() {
        // These titles must be set before the detail response arrives, because initData's handler
        // adds them to tabTitles.
        basicInfoTitle = getString(R.string.basic_info);
        commissionRuleTitle = getString(R.string.commission_rule);
        houseTypeTitle = getString(R.string.main_house_type);
        locationTitle = getString(R.string.location_navigation);

        mTvToolbarBuildingName.setVisibility(View.VISIBLE);
        mTvToolbarBuildingName.setText(getString(R.string.building_detail));

        // Clears the button backgrounds and swaps in the grey back and share icons.
        mIvBack.setBackgroundResource(0);
        mIvShare.setBackgroundResource(0);

        mIvBack.setImageResource(R.drawable.ic_detail_nav_return_grey);
        mIvShare.setImageResource(R.drawable.ic_detail_nav_share_grey);
    }

    /**
     * Sets up the QQ and WeChat entry points and the Facebook share objects. initViews calls it
     * before any share flow can run.
     */
    public void refreshUserInfo() {
        initShareApis();
        initWxApi();//注册api
        initFacebookShare();
    }

    public void initShareApis() {
        // The WxApiHelper instance is not kept; any effect comes from its constructor.
        Tencent.createInstance("YOUR_QQ_APP_ID", this);
        new WxApiHelper();
    }

    public void initWxApi() {
        // Created with signature checking off, then registered with the same app ID it was created
        // with.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void shareToFacebook() {
        // Set before the install check, so from now on onActivityResult forwards to Facebook even
        // if the app is missing and nothing is shown.
        shareChannel = 3;
        boolean appInstalled = AppUtils.isAppInstalled(this, "com.facebook.katana");
        if (appInstalled) {
            // The link is the getShareUrl(3) prefix plus building ID, user ID, isDownload=true and
            // language type; building 42, user 7 and language 2 give the suffix
            // id=42&userId=7&isDownload=true&languageType=2. Nothing is shown if the dialog says
            // it cannot show link content.
            String shareUrl = FormatUtils.getShareUrl(3)
                    + "id=" + buildingId + "&userId=" + AccountUtils.getUserId(this)
                    + "&isDownload=true" + "&languageType=" + languageType;
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(shareUrl))
                        .build();
                shareDialog.show(linkContent);
            }
        } else {
            ToastUtils.showLongRes(R.string.uninstall_facebook);
        }
    }

    public void shareToWhatsApp() {
        shareChannel = 4;
        boolean appInstalled = AppUtils.isAppInstalled(this, "com.whatsapp");
        if (appInstalled) {
            String shareUrl = FormatUtils.getShareUrl(3)
                    + "id=" + buildingId + "&userId=" + AccountUtils.getUserId(this)
                    + "&isDownload=true" + "&languageType=" + languageType;
            try {
                // A plain-text ACTION_SEND intent limited to the WhatsApp package, with the
                // building name on the first line and the link on the second. A failure to start
                // it is only logged.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage("com.whatsapp");
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, buildingDetailBean.getBuildingName() + "\n" + shareUrl);
                startActivity(intent);
            } catch (Exception e) {
                Logger.d("whatsAppShare:" + e.getMessage(), new Object[0]);
            }
        } else {
            ToastUtils.showLongRes(R.string.uninstall_whatsapp);
        }
    }

    private void shareToWeChat(boolean isMiniProgram) {
        Logger.d((Object) ("mBean.getBanner()=" + buildingDetailBean.getBanner()));
        // shareChannel 1 leaves onActivityResult on its default path. The loading dialog is shown
        // only after the install check passes, and each compress callback dismisses it.
        shareChannel = 1;
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showLongRes(R.string.not_install_wechat);
            return;
        }
        loadingDialog.show();
        if (isMiniProgram) {
            // The mini program's scene parameter, URL-encoded below; for example bid=42&uid=7
            // becomes bid%3D42%26uid%3D7.
            final String bindingParams = "bid="
                    + buildingDetailBean.getId()
                    + "&uid="
                    + AccountUtils.getUserId(this);

            MyApplication.getInstance().addUserLog("查询", "分享到微信-楼盘详情", "",
                    buildingDetailBean.getId(), "");

            // Adds a fixed query suffix to the banner URL and compresses that image into thumbnail
            // bytes. The message is built only in onSuccess; onError shows a retry toast.
            ImageCompressUtils.compressImageFromUrl(buildingDetailBean.getBanner() + "?imageView2/1/w/500/h/400", new ByteArrayCallback() {
                @Override
                public void onSuccess(byte[] thumbData) {
                    loadingDialog.dismiss();

                    WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                    miniProgram.webpageUrl = "http://h5.example/";
                    miniProgram.miniprogramType = 0;
                    miniProgram.userName = "YOUR_MINI_PROGRAM_ID";
                    try {
                        // Every Java platform must support UTF-8, so this catch is not expected to
                        // run.
                        miniProgram.path = "pages/building/buildingDetail/buildingDetail?scene=" + URLEncoder.encode(bindingParams, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    WXMediaMessage msg = new WXMediaMessage(miniProgram);
                    msg.title = buildingDetailBean.getBuildingName();
                    msg.description = buildingDetailBean.getBindingDynamic();
                    msg.thumbData = thumbData;

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("miniProgram");
                    req.message = msg;
                    // The mini-program card goes to a chat session, while the other branch posts a
                    // web page to the timeline.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    wxApi.sendReq(req);
                }

                @Override
                public void onError() {
                    loadingDialog.dismiss();
                    ToastUtils.showLongRes(R.string.share_fail_try_again_later);
                }
            });
        } else {
            MyApplication.getInstance().addUserLog("查询", "分享到朋友圈-楼盘详情", "",
                    buildingDetailBean.getId(), "");
            ImageCompressUtils.compressImageFromUrl(buildingDetailBean.getBanner() + "?imageView2/2/w/100/h/100", new ByteArrayCallback() {
                @Override
                public void onSuccess(byte[] thumbData) {
                    loadingDialog.dismiss();

                    WXWebpageObject webpage = new WXWebpageObject();
                    try {
                        // The link uses the same parameters as the Facebook and WhatsApp links. It
                        // is URL-encoded as the redirect target of a WeChat OAuth authorize URL,
                        // so opening it goes through WeChat authorization first.
                        String url = FormatUtils.getShareUrl(3)
                                + "id=" + buildingId
                                + "&userId=" + AccountUtils.getUserId(BuildingDetailActivity.this)
                                + "&isDownload=true"
                                + "&languageType=" + languageType;
                        webpage.webpageUrl = "https://open.weixin.qq.com/connect/oauth2/authorize"
                                + "?appid=YOUR_WECHAT_OFFICIAL_ACCOUNT_APP_ID&redirect_uri="
                                + URLEncoder.encode(url, "UTF-8")
                                + "&response_type=code&scope=snsapi_userinfo&state=STATE#wechat_redirect";
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = buildingDetailBean.getBuildingName();
                    msg.description = buildingDetailBean.getBindingDynamic();
                    msg.thumbData = thumbData;

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
                }

                @Override
                public void onError() {
                    loadingDialog.dismiss();
                    ToastUtils.showLongRes(R.string.share_fail_try_again_later);
                }
            });
        }
    }

    private String buildTransaction(final String type) {
        // Builds a transaction label from the type and the current time in milliseconds, such as
        // "webpage" followed by the millisecond count. A null type gives the millisecond count
        // alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected int getLayoutId() {
        // The layout holding every view bound by the annotated fields above.
        return R.layout.activity_building_detail;
    }

    /**
     * 联系人Adapter
     */
    class ContactsAdapter extends BaseQuickAdapter<ContactsBean, BaseViewHolder> {

        /**
         * Uses item layout item_rv_call_list. Each row shows the contact's info text, while the
         * number dialled comes from the area code and tel in the click handler.
         */
        public ContactsAdapter(List<ContactsBean> data) {
            super(R.layout.item_rv_call_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContactsBean item) {
            helper.setText(R.id.tv_content, item.getInfo());
        }
    }

    /**
     * 详情页ViewPager Adapter
     */
    private class DetailPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragmentList;
        private Context context;

        /**
         * Keeps the activity's own fragments list by reference, so the rebuild done in initData is
         * the list this adapter pages through.
         */
        DetailPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Titles come from the outer tabTitles, so they match fragmentList only while initData
            // keeps both lists in the same order.
            return tabTitles.get(position);
        }

        View createTabView(int position) {
            // Inflates tab_item without a parent and puts the page title in its text view;
            // initData sets the result as each tab's custom view.
            View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
            TextView tvText = view.findViewById(R.id.tv_tab_text);
            tvText.setText(tabTitles.get(position));
            return view;
        }
    }
}
