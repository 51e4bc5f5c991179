/*
 * Shows an H5 page in a WebView and links it to native screens, accounts and sharing.
 * initListeners reads the intent extras that pick the title, toolbar buttons and share defaults,
 * and configureWebView loads the url field, so that field must already be filled when it runs. The
 * page reaches the methods marked JavascriptInterface through the name "android" to read the
 * token, trigger login or company binding, open native screens and start sharing. Share data comes
 * from extras, from the page's passiveShare() or from nativeShare, and a bottom dialog sends it to
 * WeChat, Facebook, WhatsApp or a poster page that reopens this activity. Collection state, task
 * reporting and usage logs go through ApiClient and MyApplication, while EventBus events reload
 * the page's task list or carry an error shown on resume.
 */
package com.zenvolia.fbb.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.event.RefreshWebEvent;
import com.zenvolia.fbb.entity.event.TaskErrorMessage;
import com.zenvolia.fbb.entity.remote.CancellationBean;
import com.zenvolia.fbb.entity.remote.CollectInfo;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.HeadLineBean;
import com.zenvolia.fbb.entity.remote.HotBuildingBean;
import com.zenvolia.fbb.module.MainActivity;
import com.zenvolia.fbb.module.acount.BindCompanyActivity;
import com.zenvolia.fbb.module.acount.NewLoginActivity;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.building.activity.BuildingImageDetailActivity;
import com.zenvolia.fbb.module.collection.activity.BuildingInformationActivity;
import com.zenvolia.fbb.module.collection.fragment.InformationCollectionFragment;
import com.zenvolia.fbb.module.homepage.NewFbbFragment;
import com.zenvolia.fbb.module.information.ActivityFragment;
import com.zenvolia.fbb.module.information.HeadLineFragment;
import com.zenvolia.fbb.module.order.activity.ReportCustomerActivity;
import com.zenvolia.fbb.module.video.BuildingDetailVideoPlayActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.AlertDialogUtils;
import com.zenvolia.fbb.util.AppUtils;
import com.zenvolia.fbb.util.BitmapUtils;
import com.zenvolia.fbb.util.ByteArrayCallback;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.ImageCompressUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.PermissionUtils;
import com.zenvolia.fbb.util.PopupHelper;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.util.permission.PermissionHelper;
import com.zenvolia.fbb.widget.customview.BottomDialogFragment;
import com.zenvolia.fbb.wxapi.ImageDownloader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/** 加载H5页面 */
public class WebViewActivity extends BaseActivity
{

	/**
	 * Shown only when the user is signed in, as initListeners decides.
	 */
	@BindView(R.id.ll_right_menu) LinearLayout mLlRightMenu;

	/**
	 * Bottom share bar, shown only when the key_show_share_bottom_btn extra is true, as on the
	 * poster page opened by openShareMapPage.
	 */
	@BindView(R.id.ll_bottom_btn) LinearLayout mLlBottomBtn;

	@BindView(R.id.toolbar_title) TextView mToolbarTitle;

	@BindView(R.id.iv_toolbar_menu) ImageView mIvToolbarMenu;

	@BindView(R.id.iv_toolbar_menu_second) ImageView mIvToolbarMenuSecond;

	@BindView(R.id.iv_common_back) ImageView mIvCommonBack;

	/**
	 * The page host; configureWebView also registers this activity on it as the JavaScript object
	 * named "android".
	 */
	@BindView(R.id.webview) WebView mWebView;

	@BindView(R.id.rl_webview) RelativeLayout mRlWebview;

	/**
	 * Icon, text and container of the overlay that covers the WebView while loading and after a
	 * main-frame load error; tapping the container reloads the url.
	 */
	@BindView(R.id.iv_tips) ImageView mIvTips;

	@BindView(R.id.tv_tip) TextView mTvTip;

	@BindView(R.id.rl_tips) RelativeLayout mRlTips;
	/**
	 * Created and registered by registerWxApi during initViews; shareToWeChat checks the install
	 * state and sends its requests through this instance.
	 */
	public com.tencent.mm.opensdk.openapi.IWXAPI wxApi;
	/**
	 * Built in initViews with a callback that only toasts the outcome; shareToFacebook shows link
	 * content through it.
	 */
	private ShareDialog shareDialog;
	/**
	 * Receives activity results only while shareType is 3, so the Facebook dialog's outcome
	 * reaches the callback registered in initViews.
	 */
	private CallbackManager callbackManager;

	/** WebView 的类型 */
	private int webViewType;

	/** APP 的语言类型 */
	private int appLanguage;

	/** 分享方式 -1：默认值、1：微信、3：Facebook、4：WhatsApp */
	private int shareType = -1;
	/**
	 * Server id of this headline's collection record; 0 means not collected, so the collect button
	 * adds a record, and any other value makes it cancel that record.
	 */
	private int collectId;
	/** 分享按钮（不包括底部分享按钮）是否显示，默认不显示 */
	private boolean showShareButton = false;
	/** 是否需要检查收藏状态 */
	private boolean collectCheckEnabled = false;
	/** 返回时是否打开主界面 */
	private boolean returnToMain = false;
	/** true：加载失败，false：加载成功 */
	private boolean loadFailed = false;
	/** 收藏按钮是否显示 */
	private boolean showCollectionBtn = false;
	/** 底部按钮（分享）是否显示 */
	private boolean showBottomBtn = false;
	/** 页面标题 */
	private String title = "";
	/** 简介 */
	private String intro = "";
	/** 图片 */
	private String banner = "";
	/** 加载的链接 */
	private String url = "";
	/**
	 * Raw argument the page passed to isSignAndBindCompany; notifyLoginSuccess pastes it unquoted
	 * into a JavaScript call, so it must read as a script expression.
	 */
	private String loginPayload = "";
	/**
	 * Share fields start as copies of the title, intro, banner and url extras; nativeShare and
	 * passiveShare results overwrite them, and for type 5 onReceivedTitle replaces shareTitle with
	 * the document title.
	 */
	private String shareTitle = "";
	private String shareIntro = "";
	private String shareBanner = "";
	/**
	 * Filled only for a BuildingImageDetailActivity friend share, where it holds the banner URL
	 * with a thumbnail and watermark query.
	 */
	private String sharePicUrl = "";
	private String shareUrl = "";
	/** 打开此页面的类名，用于获取对应的详情参数 */
	private String className = "";
	/** 资讯 id 或 楼盘id */
	private String id = "";
	/**
	 * Extra text attached to every usage log; initListeners turns a missing value into "".
	 */
	private String remark = "";
	/**
	 * Raw result of the page's getPosterBackgroundStyle(), appended to poster usage logs.
	 */
	private String styleId = "";
	/**
	 * Task id read by browseHotBuildingDetail and forwarded to the opened building detail; on a
	 * JSON error the previous value is kept.
	 */
	private String taskId = "";
	/**
	 * Grows by one entry per finished page and per same-host navigation taken over by
	 * shouldOverrideUrlLoading.
	 */
	private List<String> history = new ArrayList<>();
	/**
	 * Read only for webViewType 2 and sent with reportHeadlineShare.
	 */
	private String energyTaskId;
	/**
	 * When true, every tap on a share dialog item reports the share with reportHeadlineShare
	 * before the chosen channel runs.
	 */
	private boolean isTaskShare;
	/**
	 * Set from a TaskErrorMessage event and shown once by onResume, which then clears it.
	 */
	private String errorMsg;

	@Override protected int getLayoutId()
	{
		return R.layout.activity_web_view;
	}

	/** 返回按钮的点击事件 */
	@Override public void initBackNavigation()
	{
		// Routing through onBackPressed keeps the back icon and the system back key on the same
		// rules.
		mIvCommonBack.setOnClickListener(view -> onBackPressed());
	}

	/**
	 * Shows the loading dialog, then configures and starts the WebView, registers WeChat and wires
	 * the Facebook share callback.
	 */
	@Override protected void initViews()
	{
		// 显示加载图标
		showGifLoadingDialog(true);
		// Also starts loading url, which is empty unless initListeners has already filled it.
		configureWebView();
		refreshUserInfo();

		// The callback manager has to exist before registerCallback, and onActivityResult forwards
		// results to it.
		callbackManager = CallbackManager.Factory.create();
		shareDialog = new ShareDialog(this);
		//添加返回分享结果
		shareDialog.registerCallback(callbackManager,
				new FacebookCallback<Sharer.Result>()
				{
					@Override public void onSuccess(Sharer.Result result)
					{
						ToastUtils.showLongRes(R.string.share_success);
					}

					@Override public void onCancel()
					{
						ToastUtils.showLongRes(R.string.share_cancel);
					}

					@Override public void onError(FacebookException error)
					{
						ToastUtils.showLongRes(R.string.share_fail);
					}
				});
	}

	/** 判断用户是否已经登录并绑定了公司；未登录跳转到登录界面，未绑定跳转到绑定公司界面 */
	@JavascriptInterface
	public boolean isSignAndBindCompany(String payload)
	{
		// Called by the page through the bridge. Returns true only for a signed-in, active user;
		// otherwise it opens login (request 1) or company binding (request 2), returns false, and
		// onActivityResult later tells the page through notifyLoginSuccess.
		Log.e("进来--------》", payload);
		// Saved before branching so that, after login or binding returns, notifyLoginSuccess hands
		// this same payload back to the page.
		loginPayload = payload;
		boolean isSignedInNew = AccountUtils.isSignedInNew(this);
		boolean isUserActive = AccountUtils.isUserActive(this);
		Bundle bundle = new Bundle();
		// Signed-in but inactive users go to binding; users who are not signed in go to login even
		// when the active flag is set.
		if (isSignedInNew)
		{
			if (isUserActive)
			{
				return true;
			}

			// Request code 2 makes onActivityResult notify the page right away on RESULT_OK.
			openActivityForResult(BindCompanyActivity.class, bundle, 2);
			return false;
		}
		else
		{
			// Request code 1 makes onActivityResult also check that the user is active before
			// notifying the page.
			openActivityForResult(NewLoginActivity.class, bundle, 1);
			return false;
		}
	}

	/**
	 * Asks the server for the collection state when collectCheckEnabled, which is true only for
	 * type 2 with a signed-in user, then writes an open-detail usage log chosen by className.
	 */
	@Override protected void initData()
	{
		/*加载后请求收藏的状态*/
		if (collectCheckEnabled)
		{
			Map<String, Object> params = new HashMap<>();
			// For type 2, id holds the headlinesId extra that initListeners swapped in, so
			// initListeners must run before this request.
			params.put("headlinesId", id);

			Flowable observable = ApiClient.getService().isCollectInfo(params)
					.compose(RxTransformers.applySchedulers())
					.compose(bindLifecycle());
			HttpResultObserver<CollectInfo> observer = new HttpResultObserver<CollectInfo>()
			{
				@Override public void onSuccess(CollectInfo collectInfo)
				{
					applyCollectInfo(collectInfo);
				}
			};
			observable.subscribe(observer);
			// Registered with addDisposable, and the chain goes through bindLifecycle, so the
			// request is tied to this activity.
			addDisposable(observer);
		}

		//数据埋点
		if (ActivityFragment.class.getSimpleName().equals(className) ||
		    HeadLineFragment.class.getSimpleName().equals(className))
		{
			// Only the two list screens and the collection list log here; other sources write no
			// open log.
			MyApplication.getInstance().addUserLog("查询", "打开详情-资讯（资讯列表）",
					"", id, "");
		}
		else if (InformationCollectionFragment.class.getSimpleName().equals(className))
		{
			MyApplication.getInstance().addUserLog("查询", "打开详情-资讯（收藏资讯列表）",
					"", id, "");
		}
	}

	/**
	 * Despite its name, this reads every intent extra into fields and sets up the toolbar, bottom
	 * bar and share defaults; most later methods rely on these fields.
	 */
	@Override protected void initListeners()
	{
		// Read again in shareWithDialog before each share, so a language change while this page is
		// open still picks the right dialog.
		appLanguage = LanguageUtils.getLanguageType(this);
		webViewType = getIntent().getIntExtra("key_webview_type", 0);
		title = getIntent().getStringExtra("key_webview_title");
		url = getIntent().getStringExtra("key_webview_url");
		intro = getIntent().getStringExtra("key_info_intro");
		banner = getIntent().getStringExtra("key_info_banner");
		showCollectionBtn = getIntent().getBooleanExtra("key_show_collection_btn", false);
		showBottomBtn = getIntent().getBooleanExtra("key_show_share_bottom_btn", false);
		showShareButton = getIntent().getBooleanExtra("key_show_share_btn", false);

		className = getIntent().getStringExtra("key_class_name");
		id = getIntent().getStringExtra("id");
		// getStringExtra runs twice here; a missing or empty extra becomes "".
		remark = TextUtils.isEmpty(getIntent().getStringExtra("remark")) ?
				"" : getIntent().getStringExtra("remark");
		Logger.json("接收传递过来的参数------ " + "localAppLanguage=" + appLanguage + " mWebviewType=" +
		         webViewType + " mTitle=" + title + " mUrl=" + url + " mIntro=" + intro + " mBanner=" +
		         banner + " mShowCollectionMenu=" + showCollectionBtn + " mShowBottomBtn=" +
		         showBottomBtn + " mShowShareButton=" + showShareButton + " mClassName=" + className +
		         " mId=" + id + " mRemark=" + remark);

		// Nulls become "" so string joins in share URLs and logs never produce the text "null".
		if (TextUtils.isEmpty(id))
		{
			id = "";
		}
		if (TextUtils.isEmpty(remark))
		{
			remark = "";
		}

		// Type 0 keeps the extras as given; 1 makes back open MainActivity; 2 is a headline detail
		// whose share button and collect check need sign-in and whose id comes from headlinesId; 3
		// to 5 show the share button only to signed-in users.
		if (webViewType != 0)
		{
			if (webViewType == 1)
			{
				returnToMain = true;
			}
			else if (webViewType == 2)
			{
				showShareButton = AccountUtils.isSignedInNew(this);
				collectCheckEnabled = AccountUtils.isSignedInNew(this);
				// Replaces the id extra for type 2, after the empty checks above.
				id = getIntent().getStringExtra("headlinesId");
				isTaskShare = getIntent().getBooleanExtra("key_task_share", false);
				energyTaskId = getIntent().getStringExtra("energyTaskId");
			}
			else if (webViewType == 3 ||
			         webViewType == 4 ||
			         webViewType == 5)
			{
				// 分享按钮是否显示根据是否登录判断
				showShareButton = AccountUtils.isSignedInNew(this);
			}
		}

		// The right-hand menu group is hidden entirely for users who are not signed in, whatever
		// the flags say.
		mLlRightMenu.setVisibility(
				AccountUtils.isSignedInNew(this) ? View.VISIBLE : View.GONE);
		mLlBottomBtn.setVisibility(showBottomBtn ? View.VISIBLE : View.GONE);
		// Type 2 uses a fixed headline label, type 5 starts blank until onReceivedTitle fills it,
		// and every other type shows the title extra.
		mToolbarTitle.setText(webViewType == 2 ?
				getString(R.string.fbb_info) : webViewType == 5 ? "" : title);
		mIvToolbarMenuSecond.setVisibility(showCollectionBtn ? View.VISIBLE : View.GONE);
		shareTitle = title;
		shareIntro = intro;
		shareBanner = banner;
		// Adds isDownload=true and the language code after whatever separator
		// FormatUtils.appendQuerySeparator places; with language 1 the tail is
		// "isDownload=true&languageType=1".
		shareUrl = FormatUtils.appendQuerySeparator(url) + "isDownload=true&" + "languageType=" +
		           appLanguage;
		// 显示分享按钮
		if (showShareButton)
		{
			mIvToolbarMenu.setImageResource(R.drawable.ic_detail_nav_share_grey);
			mIvToolbarMenu.setVisibility(View.VISIBLE);
		}
		// The overlay starts with the no-network icon and loading text; onReceivedError later
		// swaps the text to the failure message.
		mIvTips.setImageResource(R.drawable.ic_no_network);
		mTvTip.setText(R.string.loading);
	}

	/**
	 * Only re-registers the WeChat API.
	 */
	public void refreshUserInfo()
	{
		registerWxApi();
	}

	/** 创建并注册微信 API */
	public void registerWxApi()
	{
		// Registration with the app id must come before sendReq calls on this instance, as in
		// shareToWeChat.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * Lets the page read the signed-in user's token through the bridge.
	 */
	@JavascriptInterface public String getTokenId()
	{
		return AccountUtils.getTokenId(this);
	}

	/** H5 传入分享参数并显示分享弹框 */
	@JavascriptInterface public void nativeShare(String json)
	{
		try
		{
			// All four keys must be present: getString throws for a missing key, the exception is
			// only printed, and no dialog appears.
			JSONObject jsonObject = new JSONObject(json);
			shareTitle = jsonObject.getString("title");
			shareIntro = jsonObject.getString("intro");
			shareBanner = jsonObject.getString("banner");
			shareUrl = jsonObject.getString("url");
			shareWithDialog();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Handles Facebook share results and the login or binding flows started by
	 * isSignAndBindCompany.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Facebook 分享回调
		if (shareType == 3)
		{
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
		// The Facebook forwarding above runs first so cancelled or failed shares still reach
		// onCancel or onError; login and binding continue only on RESULT_OK.
		if (resultCode != RESULT_OK) return;
		switch (requestCode)
		{
			case 1:
				// A login can succeed for a user who still has no active company, so the page is
				// told only when isUserActive holds; otherwise a toast asks the user to bind
				// again.
				if (AccountUtils.isUserActive(this))
				{
					notifyLoginSuccess();
				}
				else
				{
					ToastUtils.showLongRes(R.string.bind_company_try_again);
				}
				break;

			case 2:
				// 绑定公司成功，通知H5登录成功
				notifyLoginSuccess();
				break;
		}
	}

	/**
	 * Type 1 pages always open MainActivity and close, even when the WebView has history; other
	 * types step back through web history first.
	 */
	@Override public void onBackPressed()
	{
		// 返回时打开主界面
		if (returnToMain)
		{
			// MainActivity starts before this activity finishes, so a launch from outside the app
			// still leads back into it.
			startActivity(new Intent(this, MainActivity.class));
			super.onBackPressed();
		}
		else
		{
			if (mWebView.canGoBack())
			{
				mWebView.goBack();
			}
			else
			{
				super.onBackPressed();
			}
		}
	}

	/**
	 * One handler for the toolbar share and collect icons, the error overlay, and the poster
	 * page's share and save buttons.
	 */
	@OnClick({
			R.id.iv_toolbar_menu, R.id.iv_toolbar_menu_second, R.id.rl_webview, R.id.tv_share,
			R.id.tv_save })
	public void onViewClicked(View view)
	{
		switch (view.getId())
		{
			case R.id.iv_toolbar_menu:
				// Asks the page for share data first and falls back to the current share fields.
				shareWithPassiveData();
				break;
			case R.id.iv_toolbar_menu_second:
				// A nonzero collectId cancels the existing record; zero creates one for the
				// headline id.
				if (collectId != 0)
				{
					Map<String, Object> params = new HashMap<>();
					params.put("collectId", collectId);

					Flowable observable = ApiClient.getService().cancelInfoCollect(params)
							.compose(RxTransformers.applyLoadingDialog(loadingDialog))
							.compose(bindLifecycle());
					DialogSubscriber<EmptyBean> subscriber =
							new DialogSubscriber<EmptyBean>(loadingDialog)
							{
								@Override public void onSuccess(EmptyBean bean)
								{
									// A newly built CollectInfo is applied so collectId and the
									// icon follow its default values after cancelling.
									CollectInfo collectInfo = new CollectInfo();
									applyCollectInfo(collectInfo);
									ToastUtils.showLongRes(R.string.un_collection_success);
								}
							};
					observable.subscribe(subscriber);
					addDisposable(subscriber);
				}
				else
				{
					// The new record is tied to the headline id, and the returned CollectInfo
					// holds the collectId a later tap will cancel.
					Map<String, Object> params = new HashMap<>();
					params.put("headlinesId", id);
					Flowable observable = ApiClient.getService().collectInfo(params)
							.compose(RxTransformers.applyLoadingDialog(loadingDialog))
							.compose(bindLifecycle());
					DialogSubscriber<CollectInfo> subscriber =
							new DialogSubscriber<CollectInfo>(loadingDialog)
							{
								@Override public void onSuccess(CollectInfo collectInfo)
								{
									applyCollectInfo(collectInfo);
									ToastUtils.showLongRes(R.string.collection_success);
								}
							};
					observable.subscribe(subscriber);
					addDisposable(subscriber);
				}
				break;

			// Reloads the original url, not the page the user last navigated to.
			case R.id.rl_webview:
				// 重新加载url
				mWebView.loadUrl(url);
				break;

			case R.id.tv_share:
				// Sends the poster image straight to WeChat Moments without a dialog.
				sharePosterToWeChat();
				break;

			case R.id.tv_save:
				// The alert explains the storage use before the system prompt; the request below
				// runs whether or not the alert is shown.
				PermissionHelper permissionHelper = new PermissionHelper(this);
				if (!permissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE))
				{
					AlertDialogUtils.showAlert(
							this, getString(R.string.alert_stoage), getString(R.string.alert_storage_use));
				}
				// The loading dialog opened on grant is dismissed inside saveShareImage's
				// JavaScript callback.
				permissionHelper.request(new String[] {
						Manifest.permission.WRITE_EXTERNAL_STORAGE })
						.subscribe((Consumer<Boolean>) granted -> {
							// 用户点击所有的权限后，才会执行当前lambda表达式
							if (granted)
							{
								// 已授予了写SD卡的权限
								loadingDialog.show();
								saveShareImage();
							}
							else
							{
								// 没有写SD卡的权限，提示用户
								PermissionUtils.showPermissionDialog(
										this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
							}
						});
				break;
			default:
				break;
		}
	}

	/** 显示分享弹框：微信好友、微信朋友圈、保存、Facebook、WhatsApp */
	private void showComplexShareDialog()
	{
		// Five-channel dialog used for traditional Chinese: WeChat friend, Moments, save poster,
		// Facebook, WhatsApp; the icon order matches the click positions below.
		BottomDialogFragment bottomDialog = BottomDialogFragment.create(getSupportFragmentManager());
		bottomDialog.setOnBind((view, dialog) -> {
			TextView tvCancel = view.findViewById(R.id.tv_cancel);
			TextView tvShareText = view.findViewById(R.id.tv_share_text);
			// The prompt text shows only for active users.
			if (AccountUtils.isUserActive(this))
			{
				tvShareText.setVisibility(View.VISIBLE);
				tvShareText.setText(getString(R.string.go_share_to));
			}

			GridView mGridView = view.findViewById(R.id.gv_share);
			String[] name = getResources().getStringArray(R.array.share_item_new);
			// icons sets the item count, so name must hold at least five entries for
			// ShareGridAdapter.
			int[]  icons  = {
					R.drawable.ic_movie_btn_wechat, R.drawable.ic_detail_btn_share_friend,
					R.drawable.ic_detail_share_save,
					R.drawable.ic_detail_share_facebook, R.drawable.ic_detail_share_whatapps };

			// ShareGridAdapter also gets the dialog view; it pairs icons with names.
			ShareGridAdapter shareGridAdapter = new ShareGridAdapter(this, icons, view, name);
			int qty     = icons.length;
			int imgSize = 64;
			DisplayMetrics dm = new DisplayMetrics();
			//获取屏幕信息
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			float density       = dm.density;
			// The grid is sized to fit every column in one row: at density 3 it is (64 + 6) × 5 ×
			// 3 = 1050 pixels wide, each column 64 × 3 = 192 pixels.
			int   gridviewWidth = (int) ((imgSize + 6) * qty * density);
			LinearLayout.LayoutParams params = new LinearLayout
					.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			mGridView.setLayoutParams(params);
			// NO_STRETCH with a fixed column count keeps the five items in one row at the computed
			// width.
			mGridView.setColumnWidth((int) (imgSize * density));
			mGridView.setStretchMode(GridView.NO_STRETCH);
			mGridView.setNumColumns(qty);
			mGridView.setHorizontalSpacing(SizeUtils.dpToPx(4));
			mGridView.setPadding(SizeUtils.dpToPx(10), 0, SizeUtils.dpToPx(10), 0);
			mGridView.setAdapter(shareGridAdapter);

			mGridView.setOnItemClickListener((parent, view1, position, id1) -> {
				// Reported before the chosen share runs, so the report is sent even if that share
				// then fails or is cancelled.
				if (isTaskShare) reportHeadlineShare();
				switch (position)
				{
					case 0:
						// 微信好友
						shareToWeChat(true);
						break;
					case 1:
						// 微信朋友圈
						shareToWeChat(false);
						break;
					case 2:
						// 保存分享图
						openShareMapPage();
						break;
					case 3:
						// 分享Facebook
						shareToFacebook();
						break;
					case 4:
						// 分享WhatsApp
						shareToWhatsApp();
						break;
					default:
						break;
				}
				// 关闭弹框
				dialog.dismiss();
			});

			tvCancel.setOnClickListener(v -> dialog.dismiss());
		});
		bottomDialog.setLayout(R.layout.bottom_dialog_share_complex_font);
		bottomDialog.setDimAmount(0.3f);
		bottomDialog.setCancelable(true);
		bottomDialog.setTag("BottomDialogShare");
		bottomDialog.show();
	}

	/**
	 * Three-channel dialog (WeChat friend, Moments, save poster) used for every language but type
	 * 2; rows go to a SimpleAdapter.
	 */
	private void showSimpleShareDialog()
	{
		BottomDialogFragment bottomDialog = BottomDialogFragment.create(getSupportFragmentManager());
		bottomDialog.setOnBind((view, dialog) -> {
			TextView tvCancel    = view.findViewById(R.id.tv_cancel);
			TextView tvShareText = view.findViewById(R.id.tv_share_text);
			if (AccountUtils.isUserActive(this))
			{
				tvShareText.setVisibility(View.VISIBLE);
				tvShareText.setText(getString(R.string.go_share_to));
			}

			GridView gvShare = view.findViewById(R.id.gv_share);

			// Shares the string array with the complex dialog; only its first three names are read
			// here.
			String[] name = getResources().getStringArray(R.array.share_item_new);
			int[]  icons  = {
					R.drawable.ic_movie_btn_wechat, R.drawable.ic_detail_btn_share_friend,
					R.drawable.ic_detail_share_save };

			List<Map<String, Object>> mFragmentList = new ArrayList<>();
			Map<String, Object>       map;
			// Each row maps "icons" to a drawable id and "mFragmentList" to a name, matching the
			// key and view arrays passed to SimpleAdapter.
			for (int i = 0; i < icons.length; i++)
			{
				map = new HashMap<>();
				map.put("icons", icons[i]);
				map.put("mFragmentList", name[i]);
				mFragmentList.add(map);
			}

			SimpleAdapter shareItemAdapter =
					new SimpleAdapter(view.getContext(), mFragmentList, R.layout.item_gridview_share,
							new String[] { "icons", "mFragmentList" },
							new int[] { R.id.iv_share_icon, R.id.tv_share_title });
			gvShare.setAdapter(shareItemAdapter);
			// One column per item keeps the three items on one row.
			gvShare.setNumColumns(icons.length);
			gvShare.setHorizontalSpacing(SizeUtils.dpToPx(40));
			gvShare.setPadding(SizeUtils.dpToPx(45), 0, SizeUtils.dpToPx(45), 0);
			gvShare.setOnItemClickListener((parent, view1, position, id1) -> {
				if (isTaskShare) reportHeadlineShare();
				switch (position)
				{
					case 0:
						// 微信好友
						shareToWeChat(true);
						break;
					case 1:
						// 微信朋友圈
						shareToWeChat(false);
						break;
					case 2:
						// 保存分享图
						openShareMapPage();
						break;
					default:
						break;
				}
				// 关闭弹框
				dialog.dismiss();
			});

			tvCancel.setOnClickListener(v -> dialog.dismiss());
		});
		bottomDialog.setLayout(R.layout.bottom_dialog_share_simplified_style);
		bottomDialog.setDimAmount(0.3f);
		bottomDialog.setCancelable(true);
		bottomDialog.setTag("BottomDialogShare");
		bottomDialog.show();
	}

	/** 显示分享弹框 */
	private void shareWithDialog()
	{
		// Logs the share fields, then chooses the dialog by the current app language.
		Logger.json(
				"分享的参数------- mShareBanner=" + shareBanner + " mShareIntro=" + shareIntro +
				" mSharePic=" + sharePicUrl + " mShareTitle=" + shareTitle + " mShareUrl=" + shareUrl +
				" mShareType=" + shareType + " mId=" + id + " mRemark=" + remark);
		appLanguage = LanguageUtils.getLanguageType(this);
		// Language type 2 gets the dialog with Facebook and WhatsApp; all others get the
		// three-item one.
		if (appLanguage == 2)
		{//繁体
			showComplexShareDialog();
		}
		else
			showSimpleShareDialog();
	}

	/** 保存分享图 */
	private void saveShareImage()
	{
		// Starts an async fetch of the poster style that only feeds the usage log; the image
		// request below does not wait for it.
		fetchStyleThenSaveImage();
		// evaluateJavascript hands back the function's result as JSON text on the main thread,
		// where the loading dialog shown on grant is dismissed.
		mWebView.evaluateJavascript("javascript:getPosterImageBase64()", value -> {
			loadingDialog.dismiss();

			Logger.json("ShareFriend=value=" + value);

			if (!TextUtils.isEmpty(value) || !value.equals("null"))
			{
				// A value with no comma lacks the data-URL header, so it counts as a failed save.
				if (value.contains(","))
				{
					// Element 1 is the Base64 payload after the header's comma, which is decoded
					// into a bitmap.
					String img = value.split(",")[1];
					byte[] data = Base64.decode(img, Base64.DEFAULT);
					Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
					// Writes the bitmap to the system image store with no title or description.
					MediaStore.Images.Media.insertImage(getContentResolver(), bmp, null, null);
					ToastUtils.showLongRes(R.string.save_image_success);
				}
				else
				{
					ToastUtils.showToast(getString(R.string.save_fail));
				}
			}
		});
	}

	/** 分享海报到微信朋友圈 */
	private void sharePosterToWeChat()
	{
		// Logs the Moments poster share with the style id, like fetchStyleThenSaveImage does for
		// saving.
		fetchStyleThenShareMoments();
		// Uses the same extraction as saveShareImage: the Base64 part after the first comma of the
		// page's data URL.
		mWebView.evaluateJavascript("javascript:getPosterImageBase64()", value -> {
			Logger.json("ShareFriend=value=" + value);

			if (!TextUtils.isEmpty(value) || !value.equals("null"))
			{
				if (value.contains(","))
				{
					String img = value.split(",")[1];
					byte[] data = Base64.decode(img, Base64.DEFAULT);
					Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
					// A separate API instance, registered here, sends this request instead of
					// wxApi.
					IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
					api.registerApp("YOUR_WECHAT_APP_ID");

					WXImageObject imageObj = new WXImageObject(bmp);
					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = imageObj;

					// The 100 × 100 thumbnail is built before the full bitmap is recycled, since
					// both come from it.
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
					// Recycled only after both the image object and the thumbnail have been built
					// from it.
					bmp.recycle();
					msg.thumbData = BitmapUtils.compressBitmap(thumbBmp, 100, 100);

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// A transaction such as "webpage12345" uses the current time in milliseconds.
					req.transaction = ("webpage" + System.currentTimeMillis());
					req.message = msg;
					// Posts the image to the Moments timeline, not to a chat.
					req.scene = SendMessageToWX.Req.WXSceneTimeline;

					api.sendReq(req);
				}
				else
				{
					ToastUtils.showToast(getString(R.string.share_fail));
				}
			}
		});
	}

	/** 使用Facebook进行分享 */
	public void shareToFacebook()
	{
		// Set before the install check so onActivityResult routes Facebook results to
		// callbackManager.
		shareType = 3;
		boolean isInstalled = AppUtils.isAppInstalled(this, "com.facebook.katana");
		if (!isInstalled)
		{
			ToastUtils.showLongRes(R.string.uninstall_facebook);
			return;
		}

		String shareLink = shareUrl;
		// When the dialog can't show link content, the method returns without a message.
		if (ShareDialog.canShow(ShareLinkContent.class))
		{
			ShareLinkContent linkContent =
					new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareLink)).build();
			// Only the share URL is sent; title, intro and banner are not part of this content.
			shareDialog.show(linkContent);
		}
	}

	/** 使用WhatsApp分享标题和链接 */
	public void shareToWhatsApp()
	{
		// Marks WhatsApp as the share channel before the install check.
		shareType = 4;
		boolean isInstalled = AppUtils.isAppInstalled(this, "com.whatsapp");
		if (!isInstalled)
		{
			ToastUtils.showLongRes(R.string.uninstall_whatsapp);
			return;
		}

		String shareLink = shareUrl;
		try
		{
			Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
			whatsappIntent.setPackage("com.whatsapp");
			whatsappIntent.setType("text/plain");
			// The message body is the share title, a line break, then the share URL.
			whatsappIntent.putExtra(
					Intent.EXTRA_TEXT, shareTitle + "\n" + shareLink);
			startActivity(whatsappIntent);
		}
		catch (Exception e)
		{
			// A failure to start WhatsApp is only logged; the user sees nothing.
			Logger.d("whatsAppShare:" + e.getMessage(), new Object[0]);
		}
	}

	/** 生成WXMediaMessage的transaction字符串变量 */
	private String generateTransaction(String type)
	{
		// Prefixes the current time in milliseconds with type: "miniProgram" at 12345 gives
		// "miniProgram12345"; a null type gives only the digits.
		return type == null ?
				String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/** 分享到微信：true 分享小程序给微信好友，false 分享网页到朋友圈 */
	@SuppressLint("CheckResult")
	private void shareToWeChat(boolean isFriend)
	{
		// The catch below handles only URLEncoder's UnsupportedEncodingException.
		try
		{
			// Marks WeChat as the share channel before checking that it is installed.
			shareType = 1;
			if (wxApi.isWXAppInstalled())
			{
				// 统计微信分享事件
				trackWeChatShare(isFriend);

				// Dismissed only by the thumbnail callbacks below, so each branch that shows it
				// ends in one of them.
				loadingDialog.show();
				if (isFriend)
				{
					// Friend shares send a mini program card whose scene string depends on
					// className; for sources not listed below it stays empty.
					String sceneK = "";
					String sceneV = "";
					// VR image detail pages use scene type "vr" and a watermarked thumbnail.
					if (BuildingImageDetailActivity.class.getSimpleName().equals(className))
					{
						sceneK = "type";
						sceneV = "vr";
						// sceneK builds up to "type=vr&id=12&uid=7" for id 12 and user 7.
						sceneK += "=" + sceneV;

						sceneK += "&id" + "=" + id;
						// sharePicUrl then becomes the banner URL plus an image query that asks
						// for a 500 × 400 crop at quality 75 with a watermark overlay.
						sceneK += "&uid" + "=" + AccountUtils.getUserId(this);
						// 带水印的缩略图地址
                        sharePicUrl = shareBanner +
						 	    "?imageView2/1/w/500/h/400/q/75|watermark/1/image/aHR0cHM6Ly9ub25lcHJkaW1ncy5mYmIzNjAuY29tL3ZyX3dhdGVybWFyay5wbmc=/dissolve/100/gravity/Center/dx/10/dy/10";
					}
					else if (ActivityFragment.class.getSimpleName().equals(className) ||
					           HeadLineFragment.class.getSimpleName().equals(className) ||
					           InformationCollectionFragment.class.getSimpleName().equals(className) ||
					           BuildingInformationActivity.class.getSimpleName().equals(className))
					{
						// All four headline sources share scene type "hl" with the same id and uid
						// pairs.
						sceneK = "type";
						sceneV = "hl";
						sceneK += "=" + sceneV;

						sceneK += "&id" + "=" + id;
						sceneK += "&uid" + "=" + AccountUtils.getUserId(this);
					}

					// The path ends in "scene=" plus the URL-encoded scene, so
					// "type=hl&id=5&uid=7" becomes "type%3Dhl%26id%3D5%26uid%3D7" and stays one
					// parameter.
					WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
					// 兼容低版本的网页链接
					miniProgramObj.webpageUrl = "http://m.app.example/";

					miniProgramObj.miniprogramType = 0;
					// Cards name the mini program by this user name; the page path is set on the
					// next line.
					miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
					// 小程序页面路径
					miniProgramObj.path =
							"pages/headlines/webView/webView?scene=" + URLEncoder.encode(sceneK, "UTF-8");
					Log.e("666666--------->",
							"pages/headlines/webView/webView?scene=" + URLEncoder.encode(sceneK, "UTF-8"));

					// The card shows shareTitle and shareIntro; its thumbnail is added in the
					// callbacks after the image download.
					WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
					msg.title = shareTitle;
					msg.description = shareIntro;

					// The VR branch decodes the downloaded watermarked image and compresses it
					// into a 5:4 box set by its height.
					if (BuildingImageDetailActivity.class.getSimpleName().equals(className))
					{
						ImageCompressUtils.compressImageFromUrl(sharePicUrl,
								new ByteArrayCallback()
								{
									@Override public void onSuccess(byte[] data)
									{
										loadingDialog.dismiss();
										Logger.json("字节长度" + data.length);
										Bitmap image = BitmapFactory.decodeByteArray(data, 0, data.length);
										// For a 400-pixel-high image the box is 500 × 400, since
										// 400 × 5 / 4 = 500.
										msg.thumbData = BitmapUtils.compressBitmap(
												image, image.getHeight() * 5 / 4, image.getHeight());

										// The request is sent only after the thumbnail is ready,
										// so thumbData is set before sendReq.
										SendMessageToWX.Req req = new SendMessageToWX.Req();
										req.transaction =
												generateTransaction("miniProgram");
										req.message = msg;
										// WXSceneSession sends the card to a chat, not to Moments.
										req.scene = SendMessageToWX.Req.WXSceneSession;

										wxApi.sendReq(req);
									}

									@Override public void onError()
									{
										loadingDialog.dismiss();
										ToastUtils.showLongRes(R.string.share_fail_try_again_later);
									}
								});
					}
					else
					{
						// Other sources request a 500 × 400 banner variant and use its compressed
						// bytes directly as the thumbnail.
						ImageCompressUtils.compressImageFromUrl(
								shareBanner + "?imageView2/1/w/500/h/400",
								new ByteArrayCallback()
								{
									@Override public void onSuccess(byte[] data)
									{
										loadingDialog.dismiss();
										Logger.json("字节长度" + data.length);
										// The bytes from ImageCompressUtils become thumbData as
										// they are, with no decode step.
										msg.thumbData = data;

										SendMessageToWX.Req req = new SendMessageToWX.Req();
										req.transaction =
												generateTransaction("miniProgram");
										req.message = msg;
										req.scene = SendMessageToWX.Req.WXSceneSession;

										// Also sends to a chat, with a "miniProgram" transaction.
										wxApi.sendReq(req);
									}

									@Override public void onError()
									{
										loadingDialog.dismiss();
										ToastUtils.showLongRes(R.string.share_fail_try_again_later);
									}
								});
					}
				}
				else
				{
					// 添加用户id，平台标识
					WXWebpageObject webpage = new WXWebpageObject();
					// Moments shares post a web page that defaults to shareUrl; types 2 and 5
					// replace it with a WeChat OAuth link that sends the reader on to the share
					// page.
					webpage.webpageUrl = shareUrl;
					// Type 2 builds the redirect from FormatUtils.getShareUrl(7) with id, user id,
					// isDownload and language.
					if (2 == webViewType)
					{
						// The whole redirect target is URL-encoded so its & and = signs stay
						// inside redirect_uri and don't split the outer query.
						String distributionInfoShareUrl;
                        // The OAuth link is formed from the authorize endpoint, the app id, the
                        // encoded redirect, and fixed response_type, scope and state values.
                        distributionInfoShareUrl =
                                "https://open.weixin.qq.com/connect/oauth2/authorize?appid=" +
                                "YOUR_WECHAT_OFFICIAL_ACCOUNT_APP_ID" + "&redirect_uri=" +
                                URLEncoder.encode(FormatUtils.getShareUrl(7) + "id=" + id + "&userId=" +
                                                                   AccountUtils.getUserId(this)
								                                  + "&isDownload=true&" +
								                                  "languageType=" +
								                                  LanguageUtils.getLanguageType(this), "UTF-8") +
							  "&response_type=code&scope=snsapi_userinfo&state=STATE#wechat_redirect";
						webpage.webpageUrl = distributionInfoShareUrl;

					}
					else if (5 == webViewType)
					{
						// Type 5 uses share URL 8 and leaves out isDownload.
						String activityShareUrl =
								"https://open.weixin.qq.com/connect/oauth2/authorize?appid=" +
								"YOUR_WECHAT_OFFICIAL_ACCOUNT_APP_ID" + "&redirect_uri=" +
								URLEncoder.encode(FormatUtils.getShareUrl(8) + "id=" +
								                  id + "&userId=" +
								                  AccountUtils.getUserId(this) + "&languageType=" +
								                  LanguageUtils.getLanguageType(this), "UTF-8") +
								"&response_type=code&scope=snsapi_userinfo&state=STATE#wechat_redirect";
						webpage.webpageUrl = activityShareUrl;
					}
					// Wraps the chosen page URL; title and description depend on the type.
					WXMediaMessage msg = new WXMediaMessage(webpage);
					// For type 5 the card title is the title extra, and the description is
					// shareTitle, which onReceivedTitle set from the loaded document.
					msg.title = (5 == webViewType) ? title : shareTitle;
					msg.description =
							(5 == webViewType) ? shareTitle : shareIntro;
					// Requests a 100 × 100 banner variant as the thumbnail before sending.
					ImageCompressUtils.compressImageFromUrl(
							shareBanner + "?imageView2/2/w/100/h/100",
							new ByteArrayCallback()
							{
								@Override public void onSuccess(byte[] data)
								{
									loadingDialog.dismiss();
									msg.thumbData = data;

									SendMessageToWX.Req req = new SendMessageToWX.Req();
									req.transaction = generateTransaction("webpage");
									req.message = msg;
									// Posts to the Moments timeline with a "webpage" transaction.
									req.scene = SendMessageToWX.Req.WXSceneTimeline;

									wxApi.sendReq(req);
								}

								@Override public void onError()
								{
									loadingDialog.dismiss();
									ToastUtils.showLongRes(R.string.share_fail_try_again_later);
								}
							});
				}
			}
			else
			{
				// Without WeChat installed, no dialog is shown and nothing is sent.
				ToastUtils.showLongRes(R.string.not_install_wechat);
			}
		}
		catch (UnsupportedEncodingException e)
		{
			// Encoding failures are only printed; the loading dialog may still be showing if the
			// failure came after it was shown.
			e.printStackTrace();
		}
	}

	//数据统计
	private void trackWeChatShare(boolean isFriend)
	{
		// Friend share logs depend on className, Moments logs on webViewType; sources matching
		// neither write nothing.
		if (isFriend)
		{
			if (BuildingImageDetailActivity.class.getSimpleName().equals(className))
			{
				MyApplication.getInstance().addUserLog("查询", "分享到微信-VR看房详情", "",
						id, remark);
			}
			else if (ActivityFragment.class.getSimpleName().equals(className) ||
			           HeadLineFragment.class.getSimpleName().equals(className))
			{
				MyApplication.getInstance().addUserLog("查询", "分享到微信-资讯详情", "",
						id, remark);
			}
			else if (InformationCollectionFragment.class.getSimpleName().equals(className))
			{
				MyApplication.getInstance().addUserLog("查询", "分享到微信-资讯详情", "",
						id, remark);
			}
			else if (BuildingInformationActivity.class.getSimpleName().equals(className))
			{
				MyApplication.getInstance().addUserLog("查询", "分享到微信-资讯详情", "",
						id, remark);
			}
		}
		else
		{
			// Only types 5 and 2 log Moments shares.
			if (5 == webViewType)
			{
				MyApplication.getInstance().addUserLog("查询", "分享到朋友圈-VR看房详情",
						"", id, remark);
			}
			else if (2 == webViewType)
			{
				MyApplication.getInstance()
						.addUserLog("查询", "分享到朋友圈-资讯详情", "", id, remark);
			}
		}
	}

	/** 打开分享图页面 */
	private void openShareMapPage()
	{
		// Logs by className before the poster page opens.
		trackGenerateShareEvent();

		Bundle bundle = new Bundle();

		// Builds the poster page URL from share URL 5 with the token, the source type and the
		// target id; a HeadLineFragment source with id 88 gives type=headLine&typeId=88.
		bundle.putString("key_webview_url",
				FormatUtils.getShareUrl(5) + "tokenId=" +
		                          AccountUtils.getTokenId(this) + "&type=" + getShareType() +
		                          "&typeId=" +
		                          getTargetId() + "&userId=" + AccountUtils.getUserId(this));
		bundle.putBoolean("key_show_share_bottom_btn", true);

		// 将资讯或楼盘的ID传递给分享图页面
		bundle.putString("id", id);
		// The new instance keeps the same class name and remark, so its save and share logs name
		// the original source.
		bundle.putString("key_class_name", className);
		bundle.putString("remark", remark);
		bundle.putString("key_webview_title", getString(R.string.generating_shared_maps));
		// Opens another WebViewActivity with no webViewType extra, so it runs as type 0 and shows
		// the bottom share bar.
		openActivity(WebViewActivity.class, bundle);
	}

	/**
	 * Returns id for the seven recognized source classes and "" for any other, which leaves typeId
	 * empty in the poster URL.
	 */
	private String getTargetId(){
		String targetId = "";
		if (BuildingImageDetailActivity.class.getSimpleName().equals(className)){
			targetId = id;
		}else if (ActivityFragment.class.getSimpleName().equals(className) ||
				          HeadLineFragment.class.getSimpleName().equals(className) ||
				          InformationCollectionFragment.class.getSimpleName().equals(className) ||
				          BuildingInformationActivity.class.getSimpleName().equals(className)){
			targetId = id;
		}else if (BuildingDetailVideoPlayActivity.class.getSimpleName().equals(className)){
			targetId = id;
		}else if (BuildingDetailActivity.class.getSimpleName().equals(className)){
			targetId = id;
		}
		return targetId;
	}
	
	/**
	 * Maps the source class to the poster type: "vr", "headLine", "video" or "building"; unknown
	 * sources give "".
	 */
	private String getShareType(){
		String type = "";
		if (BuildingImageDetailActivity.class.getSimpleName().equals(className)){
			type = "vr";
		}else if (ActivityFragment.class.getSimpleName().equals(className) ||
				          HeadLineFragment.class.getSimpleName().equals(className) ||
				          InformationCollectionFragment.class.getSimpleName().equals(className) ||
				          BuildingInformationActivity.class.getSimpleName().equals(className)){
			type = "headLine";
		}else if (BuildingDetailVideoPlayActivity.class.getSimpleName().equals(className)){
			type = "video";
		}else if (BuildingDetailActivity.class.getSimpleName().equals(className)){	
			type = "building";
		}
		return type;
	}

	/** 目标链接与初始加载链接是否同一主机 */
	private boolean isTrustedUrl(String target)
	{
		// Empty input or an empty starting url means no match, so the link is opened outside the
		// app.
		if (TextUtils.isEmpty(target) || TextUtils.isEmpty(url))
		{
			return false;
		}
		// Only hosts are compared, ignoring case, path and scheme; a target with no host, such as
		// a mailto: link, never matches.
		String host = Uri.parse(target).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
	}

	/** 其他站点的链接交给系统打开 */
	private void openExternally(String target)
	{
		try
		{
			// An ACTION_VIEW that no app can handle throws; the exception is only logged.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
		}
		catch (Exception e)
		{
			Logger.d("openExternally:" + e.getMessage(), new Object[0]);
		}
	}

	// 下载链接交给系统打开
	private class DownloadStartListener implements DownloadListener
	{
		/**
		 * Ignores everything but the URL and hands it to ACTION_VIEW, so the browser or another
		 * app does the download.
		 */
		@Override public void onDownloadStart(String url, String userAgent,
		                                      String contentDisposition, String mimetype,
		                                      long contentLength)
		{
			// The URL is parsed as given, with no host check.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	/** 配置WebView */
	private void configureWebView()
	{
		// Applies the settings, loads url, then installs the page, progress, title and download
		// handlers and registers this activity as the "android" bridge.
		WebSettings webSettings = mWebView.getSettings();

		// LOAD_NORMAL is an older constant value passed as the mixed content mode.
		webSettings.setMixedContentMode(WebSettings.LOAD_NORMAL);
		webSettings.setMixedContentMode(WebSettings.LOAD_NORMAL);
		// 不使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 去掉缩放按钮
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 适应屏幕
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// 设置保存表单数据
		webSettings.setSaveFormData(true);
		// 设置支持JavaScript
		webSettings.setJavaScriptEnabled(true);
		// 启用定位
		webSettings.setGeolocationEnabled(true);
		// 启用 DOM Storage
		webSettings.setDomStorageEnabled(true);
		// 是否可以通过JavaScript打开新的窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 用户代理：添加上fbbagent，作为H5页面的身份识别
		String ua = webSettings.getUserAgentString();
		// The ";fbbagent" suffix on the user agent lets the page tell it runs inside the app.
		webSettings.setUserAgentString(ua + ";fbbagent");

		// Focus helps the page's inputs take keyboard input at once.
		mWebView.requestFocus();

		// 加载url
		mWebView.loadUrl(url);
		// The overlay shows while loading; onPageStarted hides it once the first page begins.
		mRlTips.setVisibility(View.VISIBLE);

		// Page handler: tracks load failure and routes clicked links.
		mWebView.setWebViewClient(new WebViewClient()
		{
			// Clearing loadFailed here lets a reload after an error show the page again.
			@Override public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				if (mRlTips != null)
				{
					mRlTips.setVisibility(View.GONE);
				}
				// Reset on every start, including sub-page navigations.
				loadFailed = false;
			}

			// Runs after errors too, so loadFailed decides whether the overlay or the page is
			// visible.
			@Override public void onPageFinished(WebView view, String url)
			{
				// Records each finished URL.
				history.add(url);
				if (mWebView != null)
				{
					// Only one of the overlay and the WebView is visible at a time.
					mRlTips.setVisibility(loadFailed ? View.VISIBLE : View.GONE);
					mWebView.setVisibility(loadFailed ? View.GONE : View.VISIBLE);
				}
			}

			// This error callback exists from API 23; older devices never set loadFailed through
			// it.
			@TargetApi(Build.VERSION_CODES.M)
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
			{
				super.onReceivedError(view, request, error);
				// Only main-frame errors count; a failed image or script leaves the page visible.
				if (request.isForMainFrame())
				{
					loadFailed = true;
					view.setVisibility(View.GONE);
					if (mRlTips != null)
					{
						mRlTips.setVisibility(View.VISIBLE);
						mTvTip.setText(R.string.web_load_fail);
					}
				}
			}

			// 网页上的电话链接，打开拨号页面
			@Override public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// tel: links open the dialer with the number filled in and are never loaded in the
				// WebView.
				if (!TextUtils.isEmpty(url) && url.startsWith("tel:"))
				{
					Logger.d(url, new Object[0]);
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					startActivity(intent);
					return true;
				}
				// Links to any other host leave the app, so only the starting url's host loads in
				// this view.
				if (!isTrustedUrl(url))
				{
					openExternally(url);
					return true;
				}
				// Same-host links are recorded and loaded by hand.
				history.add(url);
				view.loadUrl(url);
				// Returning true in every branch means the WebView itself never goes on with the
				// original navigation.
				return true;
			}

			// 网页上的电话链接，打开拨号页面，等同于上面
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
			{
				// The request-based variant, used from API 24, applies the same three rules as the
				// string variant.
				String url = request.getUrl().toString();
				if (!TextUtils.isEmpty(url) && url.startsWith("tel:"))
				{
					Logger.d(url, new Object[0]);
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					startActivity(intent);
					return true;
				}
				if (!isTrustedUrl(url))
				{
					openExternally(url);
					return true;
				}
				history.add(url);
				view.loadUrl(url);
				return true;
			}
		});

		// 配置进度条和标题
		mWebView.setWebChromeClient(new WebChromeClient()
		{
			// Keeps the loading dialog in step with page progress.
			@Override public void onProgressChanged(WebView view, int progress)
			{
				// Skips dialog work once the activity is closing so nothing is shown on a dead
				// window.
				if (loadingDialog == null || isFinishing() || isDestroyed())
				{
					return;
				}

				// The dialog shows for any progress under 100 and closes only at exactly 100.
				if (progress < 100)
				{
					if (!loadingDialog.isShowing())
					{
						loadingDialog.show();
					}
				}
				else if (progress == 100)
				{
					loadingDialog.dismiss();
				}
			}

			// Sets the toolbar title from the document title, depending on the type.
			@Override public void onReceivedTitle(WebView view, String title)
			{
				// Type 2 keeps its fixed label; empty titles are ignored.
				if (webViewType == 2 || TextUtils.isEmpty(title) ||
				    mToolbarTitle == null)
				{
					return;
				}

				// Type 5 takes the document title for both the toolbar and shareTitle, which a
				// later Moments share uses as the description.
				if (webViewType == 5)
				{
					shareTitle = title;
					mToolbarTitle.setText(title);
				}
				else
				{
					// Other types prefer the title extra, using the document title only when no
					// extra was given.
					if (!TextUtils.isEmpty(WebViewActivity.this.title))
					{
						mToolbarTitle.setText(WebViewActivity.this.title);
					}
					else
					{
						mToolbarTitle.setText(title);
					}
				}
			}
		});

		// 设置下载监听
		mWebView.setDownloadListener(new DownloadStartListener());

		// 注册供H5调用的接口
		mWebView.addJavascriptInterface(WebViewActivity.this, "android");
	}

	/** 通知H5刷新能量任务列表 */
	private void reloadEnergyTasks()
	{
		// Calls the page's task reload function after a RefreshWebEvent; its result is ignored.
		Log.e("调用","web");
		// evaluateJavascript must run on the main thread; onRefreshEvent calls this there.
		mWebView.evaluateJavascript("javascript:reloadEnergyTaskAppListPage()", new ValueCallback<String>()
		{
			@Override
			public void onReceiveValue(String value)
			{
			}
		});
	}

	private void shareWithPassiveData()
	{
		// The page may return its own share data from passiveShare().
		mWebView.evaluateJavascript("javascript:passiveShare()", value -> {
			// An empty or "null" result, as when the page returns nothing, keeps the current share
			// fields.
			if (TextUtils.isEmpty(value) || value.equals("null"))
			{
				shareWithDialog();
			}
			else
			{
				try
				{
					// An object result arrives as JSON text with all four keys; a missing key or a
					// non-object result throws, is printed, and no dialog appears.
					JSONObject jsonObject = new JSONObject(value);
					shareTitle = jsonObject.getString("title");
					shareUrl = jsonObject.getString("url");
					shareBanner = jsonObject.getString("banner");
					shareIntro = jsonObject.getString("intro");
					shareWithDialog();
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/** 分享资讯任务上报 */
	private void reportHeadlineShare()
	{
		// Reports a completed headline-share task with the headline and task ids.
		Map<String, Object> map = new HashMap<>();
		map.put("headLinesId", id);
		map.put("energyTaskId", energyTaskId);
		// Both outcomes post RefreshWebEvent, so the page reloads its task list even after a
		// failed report.
		Flowable observable = ApiClient.getService().shareHeadLinesActionSave(map)
				.compose(RxTransformers.applySchedulers())
				.compose(bindLifecycle());
		HttpResultObserver<EmptyBean> observer = new HttpResultObserver<EmptyBean>()
		{
			@Override public void onSuccess(EmptyBean bean)
			{
				// 通知刷新页面
				org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshWebEvent());
			}

			// super.onError runs the shared error handling before the refresh event is posted.
			@Override public void onError(Throwable e)
			{
				super.onError(e);
				//只是刷新
				org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshWebEvent());
			}
		};
		observable.subscribe(observer);
		addDisposable(observer);
	}

	private void notifyLoginSuccess()
	{
		// Runs after login or binding succeeds.
		Log.e("进来","通知H5登录成功");
		// The payload is pasted unquoted, so a payload of {"a":1} becomes
		// androidUserLoginSuccess({"a":1}), and an empty one calls it with no arguments.
		mWebView.loadUrl("javascript:androidUserLoginSuccess(" + loginPayload + ")");
	}

	/**
	 * 检查绑定的门店是否已注销，未注销时才打开页面
	 * @param intent
	 */
	private void startIfNotCancelled(Intent intent) {
		// Asks whether the agent's bound store was cancelled and starts intent only on a
		// successful "not cancelled" reply.
		Map<String, Object> map = new HashMap<>();
		map.put("userId", AccountUtils.getUserId(this));
		Flowable observable = ApiClient.getService().checkAgentCompanyCancellation(map)
				.compose(RxTransformers.applySchedulers())
				.compose(bindLifecycle());
		HttpResultObserver<CancellationBean> observer = new HttpResultObserver<CancellationBean>() {
			@Override public void onSuccess(CancellationBean data) {
				// A cancelled store gets a toast and the screen does not open.
				if (data.isCancellation()) {
					ToastUtils.showToast(getString(R.string.the_current_bound_store_has_been_cancelled));
				} else {
					startActivity(intent);
				}
			}
		};
		observable.subscribe(observer);
		addDisposable(observer);
	}

	//==========以下是 H5 调用 Native 用到的接口=============

    /**
     * H5 调用：报备客户
     */
    @JavascriptInterface
    public void skipToReportCustomer(String json) {
        // The page sends building ids as comma-separated text.
        Log.e("report",json);
        // An empty argument or the literal "\"\"" counts as a failure to get buildings.
        if (TextUtils.isEmpty(json) || "\"\"".equals(json)) {
            ToastUtils.showLongRes(R.string.get_bilding_fail);
            return;
        }
        // Splits on commas, so "a,b" gives two ids; an id that contains a comma would split too.
        String[] split = json.split(",");
			ArrayList<String> strings = new ArrayList<>();
			Collections.addAll(strings, split);
        // Signed-in users open reporting, or binding when inactive, through the cancellation
        // check; users who are not signed in go to login, and this page closes.
        if (AccountUtils.isSignedInNew(this)) {
            boolean userActive = AccountUtils.isUserActive(context);
            Class clazz = ReportCustomerActivity.class;
            // The same extras go to BindCompanyActivity when the user is inactive.
            if (!userActive) {
                clazz = BindCompanyActivity.class;
            }
				Intent intent = new Intent(context, clazz);
				intent.putExtra("isReportCard", true);
				intent.putStringArrayListExtra("buildingIds", strings);
				// The screen opens only if the store-cancellation check passes.
				startIfNotCancelled(intent);
        } else {
            // Finishing here means the user returns to the screen below this page, not to it.
            startActivity(new Intent(this, NewLoginActivity.class));
            finish();
        }
    }


	/**
	 * 打开楼盘详情
	 */
	@JavascriptInterface public void skipToBuildingDetail(String jsonObjStr)
	{
		// The argument must be JSON with a buildingId key, or the exception is only printed.
		try
		{
			// 跳转到楼盘详情页面
			JSONObject infoParams = new JSONObject(jsonObjStr);
			// Opens building detail without any task extras.
			String     buildingId = infoParams.getString("buildingId");

			Intent intent = new Intent(this, BuildingDetailActivity.class);
			intent.putExtra("key_building_id", buildingId);
			startActivity(intent);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/** 将中奖图片分享到朋友圈 */
	@JavascriptInterface public void sharePictureToWxTimeLine(String awardShareUrlJson)
	{
		// Bridge calls arrive off the main thread; the two logs show the switch made by
		// runOnUiThread.
		Logger.d(Thread.currentThread().getName(), new Object[0]);

		try
		{
			JSONObject jsonObject = new JSONObject(awardShareUrlJson);
			final String awardUrl = jsonObject.getString("awardShareURL");
			// The popup is UI, so it is posted to the main thread.
			runOnUiThread(new Runnable()
			{
				@Override public void run()
				{
					Logger.d(Thread.currentThread().getName(), new Object[0]);
					PopupHelper.showScreenshotShareDialog(
							WebViewActivity.this, awardUrl, "已中奖图片分享到朋友圈");
				}
			});
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 打开推荐顾客页面
	 */
	@JavascriptInterface public void recommendCustomer(String buildingId)
	{
		// Despite the parameter name, the argument is JSON carrying a taskId.
		Log.e("去报备",buildingId);
        String energyTaskId;
        try {
            // Bad JSON or a missing taskId leaves energyTaskId as "".
            JSONObject obj = new JSONObject(buildingId);
            energyTaskId = (String) obj.get("taskId");
        } catch (JSONException e) {
            e.printStackTrace();
            energyTaskId = "";
        }
        // Opens customer reporting with this class named as the source.
        Intent intent = new Intent(context, ReportCustomerActivity.class);
        intent.putExtra("key_class_name", WebViewActivity.class.getSimpleName());
        intent.putExtra("energyTaskId", energyTaskId);
		// The screen opens only if the store-cancellation check passes.
		startIfNotCancelled(intent);

	}

	/**分享楼盘任务：跳转到楼盘详情
	 * @param buildingId*/
	@JavascriptInterface public void doTaskShareBuilding(String buildingId) {
		// The argument must hold both buildingId and taskId, or the whole call is skipped.
		try {
			JSONObject object = new JSONObject(buildingId);
			String  BuId   = object.getString("buildingId");
			String  taskId   = object.getString("taskId");
			Log.e("1099", taskId + "---" + BuId);
			// An empty id or the literal "\"\"" shows the failure toast instead.
			if (!TextUtils.isEmpty(BuId) && !"\"\"".equals(BuId)) {
				Intent intent = new Intent(context, BuildingDetailActivity.class);
				intent.putExtra("key_building_id", BuId);
				intent.putExtra("energyTaskId", taskId);
				intent.putExtra("key_task_share", true);
				// key_task_share marks the building detail as part of a share task.
				startActivity(intent);
			} else {
				ToastUtils.showLongRes(R.string.get_bilding_fail);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface public void doTaskShareHeadlines(String headlinesId) {
		// The argument holds taskId and a headline object as JSON text.
		Log.e("1117----->", headlinesId);
		try {
			// The headline is parsed with Gson into HeadLineBean before being put into extras.
			JSONObject jsonObject = new JSONObject(headlinesId);
			String  taskId   = jsonObject.getString("taskId");
			String headlines = jsonObject.getString("headlines");
			HeadLineBean headLineBean = new Gson().fromJson(headlines, HeadLineBean.class);
			Bundle bundle = new Bundle();
			// Opens a new type-2 page with task-share extras, so its share dialog calls
			// reportHeadlineShare with this taskId.
			bundle.putInt("key_webview_type", 2);
			bundle.putString("headlinesId", headLineBean.getId());
			bundle.putString("key_webview_title", headLineBean.getHlTitle());
			bundle.putString("key_info_intro", headLineBean.getHlIntroduction());
			bundle.putString("key_info_banner", headLineBean.getHlBanner());
			bundle.putString("key_webview_url", headLineBean.getUrl());
			bundle.putString("key_class_name", HeadLineFragment.class.getSimpleName());
			bundle.putBoolean("key_show_collection_btn", true);
			bundle.putBoolean("key_task_share", true);
			bundle.putString("energyTaskId", taskId);
			// The nested page shows the collect button and uses HeadLineFragment as its source for
			// logs and scenes.
			openActivity(WebViewActivity.class, bundle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 浏览热门楼盘详情
	 * @param buildIdJson
	 */
	@JavascriptInterface public void browseHotBuildingDetail(String buildIdJson) {
		// Stores taskId in the field so the async callback below can add it to the intent.
		try {
			JSONObject obj = new JSONObject(buildIdJson);
			taskId = (String) obj.get("taskId");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Reads the selected city id from preferences, with a fixed default.
		String cityId = (String) SpUtils.get(this, "select_city_id", "440400");
		Log.e("浏览", buildIdJson);
		Map<String, Object> map = new HashMap<>();
		map.put("city", cityId);
		// Asks the server for a hot building in that city and opens its detail page.
		Flowable observable = ApiClient.getService().getHotBuildId(map)
				.compose(RxTransformers.applySchedulers())
				.compose(bindLifecycle());
		HttpResultObserver<HotBuildingBean> observer = new HttpResultObserver<HotBuildingBean> () {
			@Override public void onSuccess(HotBuildingBean data) {
				if (data == null) {
					return;
				}
				String buildingId = data.getBuildingId();
				// A null body or a null building id opens nothing.
				if (buildingId != null) {
					Intent intent = new Intent(context, BuildingDetailActivity.class);
					intent.putExtra("key_building_id", buildingId);
					intent.putExtra("energyTaskId", taskId);
					intent.putExtra("key_task_look", true);
					startActivity(intent);
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
			}
		};
		observable.subscribe(observer);
		addDisposable(observer);
	}

	/**
	 * Keeps the latest task error text for onResume.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onErrorMsgEvent(TaskErrorMessage msg) {
		if (msg != null) {
			errorMsg = msg.getErrorMsg();
		}
	}

	/**
	 * Reloads the page's energy task list whenever a RefreshWebEvent is posted.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshEvent(RefreshWebEvent msg) {
		reloadEnergyTasks();
	}
	
	/**
	 * Shows a pending task error once the page is visible again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Cleared after showing, so each message appears only once.
		if (!TextUtils.isEmpty(errorMsg)) {
			ToastUtils.showToast(errorMsg);
			errorMsg = null;
		}
	}

	//====公共方法===
	private void applyCollectInfo(CollectInfo collectInfo)
	{
		// Keeps collectId in step with the server so the next collect tap picks add or cancel.
		collectId = collectInfo.getCollectId();
		// Grey means not collected (id 0), green means collected.
		mIvToolbarMenuSecond.setImageResource(
				collectInfo.getCollectId() == 0 ?
						R.drawable.ic_homedetail_btn_coll_grey : R.drawable.ic_homedetail_btn_coll_green2);
		// Posts the CollectInfo so other subscribers can update their collection state.
		org.greenrobot.eventbus.EventBus.getDefault().post(collectInfo);
	}
	
	/**
	 * Reads the poster style from the page, then writes the save-poster usage log.
	 */
	private void fetchStyleThenSaveImage()
	{
		// The result is JSON text from the page; only a Java null becomes "".
		mWebView.evaluateJavascript("javascript:getPosterBackgroundStyle()", value -> {
			// The log runs inside the callback so it sees the new styleId.
			if (value == null)
			{
				styleId = "";
			}
			else
			{
				styleId = value;
			}
			Logger.json("mStyleId=" + styleId);
			//保存分享图-数据统计
			trackSaveShareEvent();
		});
	}

	/**
	 * Same as fetchStyleThenSaveImage but logs the Moments poster share.
	 */
	private void fetchStyleThenShareMoments()
	{
		mWebView.evaluateJavascript("javascript:getPosterBackgroundStyle()", value -> {
			if (value == null)
			{
				styleId = "";
			}
			else
			{
				styleId = value;
			}
			Logger.json("mStyleId=" + styleId);
			//分享到朋友圈-分享图-数据统计
			trackMomentsShareEvent();
		});
	}

	/**
	 * Writes the save-poster usage log chosen by className.
	 */
	private void trackSaveShareEvent(){
		String trackRemark = "";
		// The style goes into the remark only when a remark exists: "r1" with style "3" gives
		// "r1风格:3", and an empty remark gives "".
		if (!TextUtils.isEmpty(remark)){
			trackRemark = remark + "风格:" + styleId;
		}
		// The seven sources are checked in order; NewFbbFragment logs an empty id, and unknown
		// sources log nothing.
		if (BuildingDetailVideoPlayActivity.class.getSimpleName().equals(className)) {
			MyApplication.getInstance().addUserLog("查询", "保存分享图-视频看房详情",
					"", id, trackRemark);
		} else if (BuildingImageDetailActivity.class.getSimpleName().equals(className)) {
			MyApplication.getInstance().addUserLog("查询", "保存分享图-VR看房详情",
					"", id, trackRemark);
		} else if (ActivityFragment.class.getSimpleName().equals(className)
				           || HeadLineFragment.class.getSimpleName().equals(className)) {
			MyApplication.getInstance().addUserLog("查询", "保存分享图-资讯详情", "",
					id, trackRemark);
		} else if (InformationCollectionFragment.class.getSimpleName().equals(className)) {
			MyApplication.getInstance().addUserLog("查询", "保存分享图-资讯详情", "",
					id, trackRemark);
		} else if (BuildingInformationActivity.class.getSimpleName().equals(className)) {
			MyApplication.getInstance().addUserLog("查询", "保存分享图-资讯详情", "",
					id, trackRemark);
		} else if (NewFbbFragment.class.getSimpleName().equals(className)) {
			MyApplication.getInstance().addUserLog("查询", "保存分享图-微店", "",
					"", trackRemark);
		} else if (BuildingDetailActivity.class.getSimpleName().equals(className)) {
			MyApplication.getInstance().addUserLog("查询", "保存分享图-楼盘详情",
					"", id, trackRemark);
		}
	}
	
	/**
	 * Same choice and remark format as trackSaveShareEvent, with Moments event names.
	 */
	private void trackMomentsShareEvent(){
		String trackRemark = "";
		if (!TextUtils.isEmpty(remark)){
			trackRemark = remark+"风格:"+styleId;
		}
		if (BuildingDetailVideoPlayActivity.class.getSimpleName().equals(className)) {
			MyApplication.getInstance().addUserLog("查询", "分享到朋友圈-分享图-视频看房详情",
					"", id, trackRemark);
		} else if (BuildingImageDetailActivity.class.getSimpleName().equals(className)) {
			MyApplication.getInstance().addUserLog("查询", "分享到朋友圈-分享图-VR看房详情",
					"", id, trackRemark);
		} else if (ActivityFragment.class.getSimpleName().equals(className)
				           || HeadLineFragment.class.getSimpleName().equals(className)) {
			MyApplication.getInstance().addUserLog("查询", "分享到朋友圈-分享图-资讯详情", "",
					id, trackRemark);
		} else if (InformationCollectionFragment.class.getSimpleName().equals(className)) {
			MyApplication.getInstance().addUserLog("查询", "分享到朋友圈-分享图-资讯详情", "",
					id, trackRemark);
		} else if (BuildingInformationActivity.class.getSimpleName().equals(className)) {
			MyApplication.getInstance().addUserLog("查询", "分享到朋友圈-分享图-资讯详情", "",
					id, trackRemark);
		} else if (NewFbbFragment.class.getSimpleName().equals(className)) {
			MyApplication.getInstance().addUserLog("查询", "分享到朋友圈-分享图-微店", "",
					"", trackRemark);
		} else if (BuildingDetailActivity.class.getSimpleName().equals(className)) {
			MyApplication.getInstance().addUserLog("查询", "分享到朋友圈-分享图-楼盘详情",
					"", id, trackRemark);
		}
	}
	
	/**
	 * Logs opening the poster page with the plain remark and no style; only the VR and headline
	 * sources are logged.
	 */
	private void trackGenerateShareEvent(){
		if (BuildingImageDetailActivity.class.getSimpleName().equals(className)) {
			MyApplication.getInstance().addUserLog("查询", "生成分享图-VR看房详情",
					"", id, remark);
		} else if (ActivityFragment.class.getSimpleName().equals(className)
				           || HeadLineFragment.class.getSimpleName().equals(className)) {
			MyApplication.getInstance().addUserLog("查询", "生成分享图-资讯详情", "",
					id, remark);
		} else if (InformationCollectionFragment.class.getSimpleName().equals(className)) {
			MyApplication.getInstance().addUserLog("查询", "生成分享图-资讯详情", "",
					id, remark);
		} else if (BuildingInformationActivity.class.getSimpleName().equals(className)) {
			MyApplication.getInstance().addUserLog("查询", "生成分享图-资讯详情", "",
					id, remark);
		}
	}

}
