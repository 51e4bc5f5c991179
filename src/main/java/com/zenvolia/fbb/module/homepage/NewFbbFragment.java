/*
 * Runs a shop home-screen fragment with two grids of entry buttons, shop counts and recent-visitor
 * info loaded from the API, and share dialogs for WeChat, Facebook and WhatsApp. initData sets up
 * the share SDKs, the pull-to-refresh and scroll listeners and both grids, and loadData fetches
 * counts and visitor info only when the user is signed in. Several event-bus handlers call back
 * into loadData, loadShopCount, loadRecentVisitors or initBossFunctionGrid, so those reloads can
 * come from other screens at any time. The shopCount field is shared by the top grid's adapter,
 * its click handler and the WeChat share text, and each of them treats null as not yet loaded.
 * pendingShareType records the last share channel chosen, and onActivityResult reads it to decide
 * whether a result goes to the Facebook callback manager.
 */
package com.zenvolia.fbb.module.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.zenvolia.fbb.common.LazyLoadFragment;
import com.zenvolia.fbb.common.ShareGridAdapter;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.decoration.SpaceItemDecoration;
import com.zenvolia.fbb.entity.event.MyBuildingChangeEvent;
import com.zenvolia.fbb.entity.event.MyCollectionEvent;
import com.zenvolia.fbb.entity.event.RefreshBossFunctionEvent;
import com.zenvolia.fbb.entity.event.RefreshHomePageEvent;
import com.zenvolia.fbb.entity.event.SignOrBindEvent;
import com.zenvolia.fbb.entity.event.WeChatPicEvent;
import com.zenvolia.fbb.entity.event.WechatVisitorChangeEvent;
import com.zenvolia.fbb.entity.remote.CancellationBean;
import com.zenvolia.fbb.entity.remote.CollectInfo;
import com.zenvolia.fbb.entity.remote.RecentWechatVisitorsInfoBean;
import com.zenvolia.fbb.entity.remote.ShopCountBean;
import com.zenvolia.fbb.module.acount.NewLoginActivity;
import com.zenvolia.fbb.module.acount.UpLoadWeChatCodeActivity;
import com.zenvolia.fbb.module.boss.CompanyOrderActivity;
import com.zenvolia.fbb.module.boss.ManageStaffActivity;
import com.zenvolia.fbb.module.collection.activity.BuildingInformationActivity;
import com.zenvolia.fbb.module.collection.activity.CollectionBuildingActivity;
import com.zenvolia.fbb.module.collection.activity.SettingCollectionActivity;
import com.zenvolia.fbb.module.customer.CustomerDynamicsActivity;
import com.zenvolia.fbb.module.customer.ManageCustomerActivity;
import com.zenvolia.fbb.module.customer.ObservableScrollView;
import com.zenvolia.fbb.module.customer.WechatVisitorActivity;
import com.zenvolia.fbb.module.datastatistics.SimpleReportActivity;
import com.zenvolia.fbb.module.order.activity.NewOrderActivity;
import com.zenvolia.fbb.module.order.activity.ReportCustomerActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.AppUtils;
import com.zenvolia.fbb.util.BitmapUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.customview.BottomDialogFragment;
import com.zenvolia.fbb.wxapi.WxApiHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新版首页（小店）
 */
public class NewFbbFragment extends LazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Created and registered in initShareSdk; it is used by shareToWeChat and by the toolbar
     * preview, so those must not run before initData.
     */
    public IWXAPI wxApi;
    /**
     * Receives Facebook share results, but only through onActivityResult, and only while
     * pendingShareType is 3.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    /**
     * Filled from a string array once the grid is built; the item order must match the position
     * switches in initFunctionGrid and FunctionAdapter.convert.
     */
    private List<String> functionList = new ArrayList<>();
    /**
     * Filled only on the first successful initBossFunctionGrid, because that method returns early
     * once bossFunctionAdapter exists.
     */
    private ArrayList<String> bossFunctionList = new ArrayList<>();

    private FunctionAdapter functionAdapter;
    private BossFunctionAdapter bossFunctionAdapter;

    // 当前分享渠道：3-Facebook，4-WhatsApp
    private int pendingShareType = -1;

    // 首页四个按钮上面的数字
    private ShopCountBean shopCount;
    /**
     * Its height is shrunk by the scroll listener in initData as the page scrolls up.
     */
    @BindView(R.id.iv_head_background)
    ImageView mIvHeadBackground;
    @BindView(R.id.rv_function)
    RecyclerView mRvFunction;
    @BindView(R.id.scrollView)
    ObservableScrollView mScrollView;
    @BindView(R.id.ll_message)
    RelativeLayout mLlMessage;
    @BindView(R.id.tv_ad_text)
    TextView mAdText;
    @BindView(R.id.iv_red_dot)
    ImageView mIvRedDot;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_boss_function)
    RecyclerView mRvBossFunction;
    @BindView(R.id.tv_update_info)
    TextView mTvUpDataInfo;

    /**
     * 显示分享的简版弹窗
     */
    private void showSimplifiedShareDialog() {
        // Builds the three-option share sheet used when the language type is not 2 (see
        // onViewClicked).
        BottomDialogFragment bottomDialog = BottomDialogFragment.newInstance(getFragmentManager());
        bottomDialog.setOnBindView((view, dialog) -> {
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvShareText = view.findViewById(R.id.tv_share_text);
            if (AccountUtils.isUserActive(getContext())) {
                tvShareText.setVisibility(View.VISIBLE);
                tvShareText.setText(getString(R.string.go_share_to));
            }
            GridView gvShare = view.findViewById(R.id.gv_share);
            // The labels are indexed by icon position, so this array needs at least as many
            // entries as there are icons, or the loop below throws.
            String[] mFragmentList = getResources().getStringArray(R.array.share_item_new);
            int[] icons = new int[]{R.drawable.ic_movie_btn_wechat,
                    R.drawable.ic_detail_btn_share_friend,
                    R.drawable.ic_detail_share_save};
            List<Map<String, Object>> shareItem = new ArrayList<>();
            for (int i = 0; i < icons.length; i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("icons", icons[i]);
                map.put("mFragmentList", mFragmentList[i]);
                shareItem.add(map);
            }
            SimpleAdapter sAdapter = new SimpleAdapter(view.getContext(), shareItem,
                    R.layout.item_gridview_share, new String[]{"icons", "mFragmentList"},
                    new int[]{R.id.iv_share_icon, R.id.tv_share_title});
            gvShare.setAdapter(sAdapter);
            // The column count follows the icons, not the string array.
            gvShare.setNumColumns(icons.length);
            gvShare.setHorizontalSpacing(SizeUtils.dpToPx(40));

            gvShare.setPadding(SizeUtils.dpToPx(45), 0, SizeUtils.dpToPx(45), 0);
            // Position 0 sends a mini program card to a WeChat chat, 1 posts a web page to the
            // WeChat timeline, and 2 opens the share-image web page; the dialog is closed after
            // any tap, even one that matches no case.
            gvShare.setOnItemClickListener((parent, view1, position, id) -> {
                switch (position) {
                    case 0:
                        shareToWeChat(true);
                        break;
                    case 1:
                        shareToWeChat(false);
                        break;
                    case 2:
                        showShareMapWebView();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            });
            tvCancel.setOnClickListener(v -> dialog.dismiss());
        });
        bottomDialog.setLayoutRes(R.layout.bottom_dialog_share_simplified_style);
        bottomDialog.setDimAmount(0.3f);
        bottomDialog.setCancelOutside(true);
        bottomDialog.setTag("BottomDialogShare");
        bottomDialog.show();
    }

    private void showWeChatShareDialog() {
        // Builds the five-option share sheet shown when the language type is 2; it adds Facebook
        // and WhatsApp after the three WeChat-style entries.
        BottomDialogFragment bottomDialog = BottomDialogFragment.newInstance(getFragmentManager());
        bottomDialog.setOnBindView((view, dialog) -> {
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvShareText = view.findViewById(R.id.tv_share_text);
            if (AccountUtils.isUserActive(getContext())) {
                tvShareText.setVisibility(View.VISIBLE);
                tvShareText.setText(getString(R.string.go_share_to));
            }
            GridView gvShare = view.findViewById(R.id.gv_share);
            String[] mFragmentList = getResources().getStringArray(R.array.share_item_new);
            int[] icons = new int[]{R.drawable.ic_movie_btn_wechat,
                    R.drawable.ic_detail_btn_share_friend,
                    R.drawable.ic_detail_share_save,
                    R.drawable.ic_detail_share_facebook,
                    R.drawable.ic_detail_share_whatapps
            };
            ShareGridAdapter shareGridAdapter = new ShareGridAdapter(getContext(), icons, view, mFragmentList);
            /*
                每一列的宽度
                水平间距
                item 的总数
             */
            int itemCount = icons.length;
            // Sizes are in dp and are multiplied by the screen density below, not passed through
            // SizeUtils.
            int imageSize = 64;
            int strokeWidth = 6;
            int space = SizeUtils.dpToPx(4);
            /*
                内部边距
             */
            int padding = SizeUtils.dpToPx(10);
            /*
                屏幕尺寸
             */
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            }
            float density = displayMetrics.density;
            // The width sums each icon plus the fixed stroke, then scales by density. For example,
            // with imageSize 64 and density 3.0: 5 * (64 + 6) * 3 = 1050 px. itemCount follows the
            // icons array, so adding an icon widens the grid.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams((int) (itemCount * (imageSize + strokeWidth) * density),
                            LinearLayout.LayoutParams.MATCH_PARENT);
            gvShare.setLayoutParams(params);
            // Each column is the icon size in pixels, e.g. 64 * 3.0 = 192 px, and NO_STRETCH keeps
            // that width instead of spreading columns over the grid.
            gvShare.setColumnWidth((int) (imageSize * density));
            gvShare.setStretchMode(GridView.NO_STRETCH);
            gvShare.setNumColumns(itemCount);
            gvShare.setHorizontalSpacing(space);
            gvShare.setPadding(padding, 0, padding, 0);
            gvShare.setAdapter(shareGridAdapter);
            // Positions 0 to 2 match the simplified dialog; 3 shares to Facebook and 4 to
            // WhatsApp, and both of those set pendingShareType before they check the app is
            // installed.
            gvShare.setOnItemClickListener((parent, view1, position, id) -> {
                switch (position) {
                    case 0:
                        shareToWeChat(true);
                        break;
                    case 1:
                        shareToWeChat(false);
                        break;
                    case 2:
                        showShareMapWebView();
                        break;
                    case 3:
                        shareToFacebook();
                        break;
                    case 4:
                        shareToWhatsApp();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            });
            tvCancel.setOnClickListener(v -> dialog.dismiss());
        });
        bottomDialog.setLayoutRes(R.layout.bottom_dialog_share_complex_font);
        bottomDialog.setDimAmount(0.3f);
        bottomDialog.setCancelOutside(true);
        bottomDialog.setTag("BottomDialogShare");
        bottomDialog.show();
    }

    private void showShareMapWebView() {
        // Logs the action and then opens WebViewActivity on a share-image page.
        MyApplication.getInstance().addUserLog("查询", "生成分享图-微店", "", "", "");
        Bundle extras = new Bundle();
        // The token and user id are appended straight after the base URL returned for code 6, so
        // that base URL has to supply its own query separator.
        String url = FormatUtils.getShareUrl(6) +
                "tokenId=" + AccountUtils.getTokenId(getContext()) +
                "&userId=" + AccountUtils.getUserId(getContext());
        // These extras give the web view its URL and title, turn on its share button, and tell it
        // which screen opened it.
        extras.putString("key_webview_url", url);
        extras.putBoolean("key_show_share_bottom_btn", true);
        extras.putString("key_class_name", NewFbbFragment.class.getSimpleName());
        extras.putString("key_webview_title", getString(R.string.generating_shared_maps));
        openActivity(WebViewActivity.class, extras);
    }

    private void initFunctionGrid() {
        // Appends every item on each call, so calling this twice would repeat the buttons; here it
        // is called only from initData.
        String[] strings = getResources().getStringArray(R.array.fbb_function_new);
        Collections.addAll(functionList, strings);
        functionAdapter = new FunctionAdapter(functionList);
        mRvFunction.setNestedScrollingEnabled(false);
        // Four columns, so the four labels fill one row.
        mRvFunction.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvFunction.addItemDecoration(new InsetDividerItemDecoration(getContext(), 0, SizeUtils.dpToPx(50), true));
        mRvFunction.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dpToPx(5), false));
        mRvFunction.setAdapter(functionAdapter);
        functionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle extras = new Bundle();
                // Positions follow the order of the string array and match
                // FunctionAdapter.convert; each passes the matching count as countryNum only when
                // shopCount has loaded, and otherwise leaves it out of the extras.
                switch (position) {
                    case 0:
                        extras.putString("key_title", getString(R.string.collection_vr_see_house));
                        if (shopCount != null) {
                            extras.putInt("countryNum", shopCount.getShopVrCount());
                        }
                        openActivity(CollectionBuildingActivity.class, extras);
                        break;
                    case 1:
                        extras.putString("key_title", getString(R.string.collection_video_see_house));
                        if (shopCount != null) {
                            extras.putInt("countryNum", shopCount.getShopVideoCount());
                        }
                        openActivity(CollectionBuildingActivity.class, extras);
                        break;
                    case 2:
                        extras.putString("key_title", getString(R.string.collection_see_house_information));
                        extras.putString("key_class_name", NewFbbFragment.class.getSimpleName());
                        if (shopCount != null) {
                            extras.putInt("countryNum", shopCount.getShopHeadLinesCount());
                        }
                        openActivity(BuildingInformationActivity.class, extras);
                        break;
                    case 3:
                        extras.putString("key_title", getString(R.string.collection_see_house));
                        if (shopCount != null) {
                            extras.putInt("countryNum", shopCount.getShopBuildingCount());
                        }
                        openActivity(CollectionBuildingActivity.class, extras);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initBossFunctionGrid() {
        // Visibility is set on every call, so a user who stops being a company or store manager
        // loses the grid even though the adapter is kept.
        boolean isShow = AccountUtils.isCompanyCharge(getContext()) || AccountUtils.isStoreCharge(getContext());
        mRvBossFunction.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The adapter and list are built once; later calls from events only toggle visibility.
        if (!isShow || bossFunctionAdapter != null) {
            // 不是老板、店长，或已经初始化过
            return;
        }
        String[] strings = getResources().getStringArray(R.array.fbb_boss_function);
        Collections.addAll(bossFunctionList, strings);
        bossFunctionAdapter = new BossFunctionAdapter(bossFunctionList);
        mRvBossFunction.setNestedScrollingEnabled(false);
        mRvBossFunction.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvBossFunction.setAdapter(bossFunctionAdapter);

        bossFunctionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 3 is the last handled case, and any extra array item would do nothing
                // on tap.
                switch (position) {
                    case 0:
                        MyApplication.getInstance().addUserLog("查询", "打开公司订单", "", "", "");
                        Intent intent0 = new Intent(getContext(), CompanyOrderActivity.class);
                        startActivity(intent0);
                        break;
                    case 1:
                        MyApplication.getInstance().addUserLog("查询", "打开公司客户", "", "", "");
                        Intent intent1 = new Intent(getContext(), ManageCustomerActivity.class);
                        intent1.putExtra("key_from_company_customer", true);
                        startActivity(intent1);
                        break;
                    case 2:
                        MyApplication.getInstance().addUserLog("查询", "打开数据统计", "", "", "");
                        Intent intent2 = new Intent(getContext(), SimpleReportActivity.class);
                        intent2.putExtra("key_from_company_customer", true);
                        startActivity(intent2);
                        break;
                    case 3:
                        MyApplication.getInstance().addUserLog("查询", "打开员工管理", "", "", "");
                        Intent intent3 = new Intent(getContext(), ManageStaffActivity.class);
                        startActivity(intent3);
                        break;
                }
            }
        });
    }

    private void initShareSdk() {
        /*
          QQ分享
         */
        Tencent.createInstance("YOUR_QQ_APP_ID", getContext());
        /*
          微信分享
         */
        new WxApiHelper();
        // The same app id is used to create the API object and to register it, and registration
        // has to happen before sendReq is called.
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        /*
          Facebook分享
         */
        callbackManager = CallbackManager.Factory.create();
        // The dialog is tied to this fragment, so its result arrives through this fragment's
        // onActivityResult.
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
            public void onError(FacebookException e) {
                ToastUtils.showLongRes(R.string.share_fail);
            }
        });
    }

    /**
     * 根据【微信二维码】图片信息，来决定控件【tv_update_info】的显示与否
     */
    private void updateInfoVisibility() {
        // The hint asking for a WeChat QR code upload is shown only while no QR picture is
        // recorded.
        boolean isExist = AccountUtils.hasWechatQrCodePic(getContext());
        mTvUpDataInfo.setVisibility(isExist ? View.GONE : View.VISIBLE);
    }

    /**
     * 获取微店最近一次访问的相关数据
     */
    private void loadRecentVisitors() {
        // Sends an empty parameter map; the request is bound to the fragment's lifecycle and also
        // passed to bindRequest.
        HashMap<String, Object> params = new HashMap<>();
        io.reactivex.Flowable observable = ApiClient.getService()
                .getRecentWechatVisitorsInfo(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<RecentWechatVisitorsInfoBean> observer =
                new HttpResultObserver<RecentWechatVisitorsInfoBean>() {
                    @Override
                    public void onSuccess(RecentWechatVisitorsInfoBean result) {
                        // Fills the message bar text, and the red dot shows only when the result
                        // reports unread visits; INVISIBLE keeps its space in the layout.
                        mAdText.setText(result.getVisitorsInfo());
                        mIvRedDot.setVisibility(result.isHasNoReadCount() ? View.VISIBLE : View.INVISIBLE);
                    }
                };
        observable.subscribe(observer);
        bindRequest(observer);
    }

    private void loadShopCount() {
        HashMap<String, Object> params = new HashMap<>();
        io.reactivex.Flowable observable = ApiClient.getService()
                .shopCount(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<ShopCountBean> observer = new HttpResultObserver<ShopCountBean>() {
            @Override
            public void onSuccess(ShopCountBean result) {
                // Stores the counts for later use, then redraws the top grid so convert reads the
                // new numbers.
                shopCount = result;
                functionAdapter.notifyDataSetChanged();
            }
        };
        observable.subscribe(observer);
        bindRequest(observer);
    }

    private void shareToFacebook() {
        // Set before the install check, so even a failed attempt routes later activity results to
        // the Facebook callback manager.
        pendingShareType = 3;
        if (!AppUtils.isAppInstalled(getContext(), "com.facebook.katana")) {
            ToastUtils.showLongRes(R.string.uninstall_facebook);
        } else {
            // Builds the shop link from the code-4 base URL plus user id and language type, the
            // same link used for WhatsApp and the WeChat timeline.
            String sharUrl = FormatUtils.getShareUrl(4) +
                    "&userId=" + AccountUtils.getUserId(getContext()) +
                    "&languageType=" + LanguageUtils.getLanguageType(getContext());
            // When the SDK cannot show a link share, nothing happens and no message is shown.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(sharUrl))
                        .build();
                shareDialog.show(shareLinkContent);
            }
        }
    }


    /**
     * 分享到 whatsApp
     */
    private void shareToWhatsApp() {
        // Setting this to 4 stops onActivityResult from passing later results to the Facebook
        // callback manager.
        pendingShareType = 4;
        if (!AppUtils.isAppInstalled(getContext(), "com.whatsapp")) {
            ToastUtils.showLongRes(R.string.uninstall_whatsapp);
        } else {
            String url = FormatUtils.getShareUrl(4) +
                    "&userId=" + AccountUtils.getUserId(getContext()) +
                    "&languageType=" + LanguageUtils.getLanguageType(getContext());
            try {
                // Targets the WhatsApp package directly with a plain-text SEND intent that holds a
                // label line and the shop link.
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setPackage("com.whatsapp");
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.my_wechat_store) + "\n" + url);
                startActivity(sendIntent);
            } catch (Exception ex) {
                com.orhanobut.logger.Logger.d("whatsAppShare:" + ex.getMessage(), new Object[0]);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_fbb_new;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The share SDKs are set up first because the click handlers and onActivityResult rely on
        // wxApi, callbackManager and shareDialog.
        initShareSdk();
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRefreshLayout.setOnRefreshListener(this);
        mScrollView.setScrollViewListener(new ObservableScrollView.ScrollListener() {
            @Override
            public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                // Only scroll offsets under 56 dp resize the header; e.g. at density 3, y = 100 px
                // gives 462 - 100 = 362 px, and past 168 px the last height set is kept.
                if (Math.abs(y) < SizeUtils.dpToPx(56)) {
                    // 上滑过程中，头布局逐渐变矮
                    RelativeLayout.LayoutParams params =
                            (RelativeLayout.LayoutParams) (mIvHeadBackground.getLayoutParams());
                    params.height = SizeUtils.dpToPx(154) - y;
                    mIvHeadBackground.setLayoutParams(params);
                }
            }
        });
        /*
        功能按钮
         */
        initFunctionGrid();
        // Builds the boss grid only for company or store managers; events may call it again later.
        initBossFunctionGrid();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results after a Facebook share attempt are forwarded; other request codes just go
        // to super.
        if (pendingShareType == 3) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A change in what the shop has collected reloads only the counts shown on the top grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectInfoEvent(CollectInfo collectInfo) {
        /*
        更新收录情况
         */
        loadShopCount();
    }

    /**
     * Overrides a handler from the base class; the boss grid is re-checked before the reload
     * because the user's role may have changed.
     */
    @Override
    public void onEvent(SignOrBindEvent event) {
        // 登录或绑定状态变化后需要重新获取数据
        initBossFunctionGrid();
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyBuildingChangeEvent(MyBuildingChangeEvent myBuildingChange) {
        loadShopCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyCollectionEvent(MyCollectionEvent myCollectionEvent) {
        loadShopCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any spinner left running so it is not still showing when the fragment comes back.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshBossFunctionEvent(RefreshBossFunctionEvent refreshBossFunctionEvent) {
        initBossFunctionGrid();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomePageEvent(RefreshHomePageEvent refreshHomePageEvent) {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visitor info is reloaded on every resume while signed in, so the message bar stays
        // current after returning from other screens.
        if (AccountUtils.isSignedInNew(getContext())) {
            loadRecentVisitors();
        }
    }

    /**
     * One handler for all bound views; each case below logs, checks its preconditions and opens
     * the matching screen.
     */
    @OnClick({
            R.id.ll_manage_customer,
            R.id.ll_order_item,
            R.id.tv_toolbar_menu,
            R.id.ll_customer_item,
            R.id.ll_shape_collection,
            R.id.ll_set_collection,
            R.id.ll_quick_report,
            R.id.ll_message,
            R.id.tv_update_info
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_shape_collection:
                /*
                  分享
                 */
                if (AccountUtils.isSignedInNew(getContext())) {
                    // Language type 2 gets the five-option sheet with Facebook and WhatsApp; every
                    // other value gets the three-option sheet.
                    if (LanguageUtils.getLanguageType(getContext()) == 2) {
                        showWeChatShareDialog();
                    } else {
                        showSimplifiedShareDialog();
                    }
                } else {
                    startActivity(new Intent(getContext(), NewLoginActivity.class));
                }
                break;
            case R.id.ll_manage_customer:
                /*
                  客户管理
                 */
                MyApplication.getInstance().addUserLog("查询", "打开客户管理", "", "", "");
                Intent intent2 = new Intent(getContext(), ManageCustomerActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_customer_item:
                /*
                  客户动态
                 */
                MyApplication.getInstance().addUserLog("查询", "打开客户动态列表（功能按钮）", "", "", "");
                openActivity(CustomerDynamicsActivity.class, null);
                break;
            case R.id.tv_toolbar_menu:
                /*
                  微店预览
                 */
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtils.showLongRes(R.string.not_install_wechat);
                    return;
                }
                MyApplication.getInstance().addUserLog("查询", "预览微店", "", "", "");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";
                // Opens the user's shop page in the mini program with isPreview=true; type 0
                // matches the release value noted in shareToWeChat.
                req.path = "pages/homePage/myShop/index?userId=" + AccountUtils.getUserId(getContext()) + "&isPreview=true";
                req.miniprogramType = 0;
                wxApi.sendReq(req);
                break;
            case R.id.ll_order_item:
                /*
                 我的订单
                */
                MyApplication.getInstance().addUserLog("查询", "打开我的订单", "", "", "");
                openActivity(NewOrderActivity.class, null);
                break;
            case R.id.ll_set_collection:
                /*
                 微店设置
                 */
                MyApplication.getInstance().addUserLog("查询", "打开微店设置", "", "", "");
                Intent intent = new Intent(getContext(), SettingCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_quick_report:
                /*
                 快速报备
                 */
                Map<String, Object> params = new HashMap<>();
                params.put("userId", AccountUtils.getUserId(getContext()));
                // The report screen opens only after the server confirms the bound store is not
                // cancelled; if the request fails, nothing opens.
                io.reactivex.Flowable observable = ApiClient.getService()
                        .checkAgentCompanyCancellation(params)
                        .compose(RxTransformers.applySchedulers())
                        .compose(bindToLifecycle());
                HttpResultObserver<CancellationBean> observer = new HttpResultObserver<CancellationBean>() {

                    @Override
                    public void onSuccess(CancellationBean result) {
                        if (result.isCancellation()) {
                            ToastUtils.showToast(getString(R.string.the_current_bound_store_has_been_cancelled));
                        } else {
                            MyApplication.getInstance().addUserLog("查询", "快速报备", "", "", "");
                            Intent intent = new Intent(getContext(), ReportCustomerActivity.class);
                            intent.putExtra("key_class_name", NewFbbFragment.class.getSimpleName());
                            startActivity(intent);
                        }
                    }
                };
                observable.subscribe(observer);
                bindRequest(observer);
                break;
            case R.id.ll_message:
                /*
                 消息提示栏
                 */
                MyApplication.getInstance().addUserLog("查询", "点击微店访客提示栏", "", "", "");
                startActivity(new Intent(getContext(), WechatVisitorActivity.class));
                break;
            case R.id.tv_update_info:
                /*
                  提示栏：上传微信二维码
                 */
                MyApplication.getInstance().addUserLog("查询", "点击微信二维码上传提示栏", "", "", "");
                openActivity(UpLoadWeChatCodeActivity.class, null);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatPicEvent(WeChatPicEvent pictureEvent) {
        // 用于更新控件【tv_update_info】的显示
        if (AccountUtils.isSignedInNew(getContext())) {
            updateInfoVisibility();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatVisitorChangeEvent(WechatVisitorChangeEvent wechatVisitorChangeEvent) {
        // 进行微店访客信息的更新
        if (AccountUtils.isSignedInNew(getContext())) {
            // The event carries its own flag, so a visitor change can arrive without starting a
            // request.
            boolean isNeedRefresh = wechatVisitorChangeEvent.isRefreshRecentWechatVisitor();
            if (isNeedRefresh) {
                // 需要刷新
                loadRecentVisitors();
            }
        }
    }

    @Override
    public void loadData() {
        // Signed-out users get no requests, but the spinner is still stopped below.
        if (AccountUtils.isSignedInNew(getContext())) {
            /*
            数据加载-1，商店的收录数据
             */
            loadShopCount();
            /*
            数据加载-2，微店最近一次访客的数据
             */
            loadRecentVisitors();
            /*
            根据【微信二维码】图片信息，来决定控件【tv_update_info】的显示与否
             */
            updateInfoVisibility();
        }
        // The spinner stops as soon as the requests are started, not when their results come back.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * 将消息分享到微信
     *
     * @param isMiniProgram 是否是小程序
     */
    private void shareToWeChat(boolean isMiniProgram) {
        // Used in the share description only when shop counts have not loaded yet.
        String companyName = "";
        if (isMiniProgram) {
            MyApplication.getInstance().addUserLog("查询", "分享到微信-微店", "", "", "");
            // Points the mini program at the user's shop page, with the user id as the query.
            String weChatPath = "pages/homePage/myShop/index?userId=" + AccountUtils.getUserId(getContext());
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "http://m.shop.example/"; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
            miniProgramObj.path = weChatPath;            //小程序页面路径;对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = String.format(getString(R.string.wechat_store_plus), AccountUtils.getUserName(getContext()));
            // With counts loaded, the building count followed by its unit string goes into the
            // description; otherwise companyName is used.
            msg.description = String.format(getString(R.string.share_wechat_store_description_plus), shopCount != null ? shopCount.getShopBuildingCount() + getString(R.string.unit_ge) : companyName);
            // 添加小程序的缩略图
            Bitmap shareBmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_my_shop);
            // The thumbnail is given a 5:4 shape based on the bitmap's height; e.g. a height of
            // 400 gives a width of 500, and both go to compressBitmap.
            int oldWidth = shareBmp.getHeight() * 5 / 4;
            int oldHeight = shareBmp.getHeight();
            byte[] bytes = BitmapUtils.compressBitmap(shareBmp, oldWidth, oldHeight);
            msg.thumbData = bytes;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = appendTimestamp("miniProgram");
            req.message = msg;
            // The session scene sends the mini program card to a single chat.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        } else {
            MyApplication.getInstance().addUserLog("查询", "分享到朋友圈-微店", "", "", "");
            WXWebpageObject webPage = new WXWebpageObject();
            String sharUrl = FormatUtils.getShareUrl(4) + "&userId=" + AccountUtils.getUserId(getContext()) + "&languageType=" + LanguageUtils.getLanguageType(getContext());
            try {
                // The timeline share links to a WeChat OAuth authorize page, with the shop link
                // URL-encoded as redirect_uri; UTF-8 is always supported in Java, so the catch
                // below does not run in practice.
                webPage.webpageUrl =
                        "https://open.weixin.qq.com/connect/oauth2/authorize?appid="
                                + "YOUR_WECHAT_OPEN_APP_ID"
                                + "&redirect_uri=" + URLEncoder.encode(sharUrl, "UTF-8")
                                + "&response_type=code&scope=snsapi_userinfo&state=STATE#wechat_redirect";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = String.format(getString(R.string.wechat_store_plus), AccountUtils.getUserName(getContext()));
            msg.description = String.format(getString(R.string.share_wechat_store_description_plus), shopCount != null ? shopCount.getShopBuildingCount() + getString(R.string.unit_ge) : companyName);
            // 添加缩略图
            Bitmap shareBmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_my_shop);
            int oldWidth = shareBmp.getHeight() * 5 / 4;
            int oldHeight = shareBmp.getHeight();
            byte[] bytes = BitmapUtils.compressBitmap(shareBmp, oldWidth, oldHeight);
            msg.thumbData = bytes;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = appendTimestamp("webpage");
            req.message = msg;
            // The timeline scene posts the web page card to the user's timeline instead of a chat.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        }
    }

    /**
     * 生成独一无二的标识，用在分享中
     *
     * @param type 分享类型（朋友圈、好友）
     * @return 唯一标识
     */
    private String appendTimestamp(String type) {
        // Appends the current millisecond time to the type, e.g. "webpage" becomes "webpage"
        // followed by the millis, and a null type gives the millis alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * 下面 老板功能适配器
     */
    class BossFunctionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        BossFunctionAdapter(List<String> data) {
            super(R.layout.item_rv_fbb_boss_function, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Picks the icon from the adapter position, so icon order depends on the order of the
            // boss function string array.
            int position = helper.getAdapterPosition();

            // 设置图标
            int iconRes = R.drawable.ic_fbb_btn_companyorder;
            // Positions past 3 keep the company-order icon set as the default above.
            switch (position) {
                case 0:
                    iconRes = R.drawable.ic_fbb_btn_companyorder;
                    break;
                case 1:
                    iconRes = R.drawable.ic_fbb_btn_companycomputer;
                    break;
                case 2:
                    iconRes = R.drawable.ic_fbb_btn_data;
                    break;
                case 3:
                    iconRes = R.drawable.ic_fbb_btn_staff;
                    break;
                default:
                    break;
            }

            helper.setImageResource(R.id.iv_icon, iconRes)
                    .setText(R.id.tv_title, item);
        }
    }

    /**
     * 上面四个按钮的 适配器
     */
    class FunctionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        FunctionAdapter(List<String> data) {
            super(R.layout.item_rv_fbb_function, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Shows 0 until loadShopCount succeeds, and also for any position past 3.
            int count = 0;
            if (shopCount != null) {
                int pos = helper.getAdapterPosition();
                // This mapping must match the click switch in initFunctionGrid so that the number
                // shown matches the countryNum passed on tap.
                switch (pos) {
                    case 0:
                        count = shopCount.getShopVrCount();
                        break;
                    case 1:
                        count = shopCount.getShopVideoCount();
                        break;
                    case 2:
                        count = shopCount.getShopHeadLinesCount();
                        break;
                    case 3:
                        count = shopCount.getShopBuildingCount();
                        break;
                    default:
                        break;
                }
            }
            helper.setText(R.id.tv_count, String.valueOf(count))
                    .setText(R.id.tv_title, item);
        }
    }

}
