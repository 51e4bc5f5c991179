/*
 * Shared base for the app's screens. onCreate locks portrait, inflates the layout from
 * getLayoutId, binds views with ButterKnife, applies the saved language and registers on the
 * default EventBus. It then runs the back-navigation, toolbar, listener, view and data hooks in
 * that order, and finally paints a colored strip behind the translucent status bar. Network
 * subscriptions go into one CompositeDisposable, which onDestroy disposes along with the view
 * bindings and the EventBus registration. onStop and onResume hand off through MyApplication's
 * privacy-agreed flag: a failed permission check on stop sets it, and the next resume clears it,
 * refetches data versions and start-page ads, and refreshes the account. Event handlers reload
 * data on sign-in, open lottery and prize screens in the current activity only, and toast server
 * messages without repeats.
 */
package com.zenvolia.fbb.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.ActivityTracker;
import com.zenvolia.fbb.util.DataVersionSync;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.PermissionChecker;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.entity.event.GetLotteryTicketEvent;
import com.zenvolia.fbb.entity.event.OpenPrizeEvent;
import com.zenvolia.fbb.entity.event.RefreshBossFunctionEvent;
import com.zenvolia.fbb.entity.event.ServerMsgEvent;
import com.zenvolia.fbb.entity.event.SignOrBindEvent;
import com.zenvolia.fbb.entity.remote.AccountBean;
import com.zenvolia.fbb.entity.remote.FindDataVersion;
import com.zenvolia.fbb.entity.remote.LotteryTicket;
import com.zenvolia.fbb.entity.remote.StartPageAd;
import com.zenvolia.fbb.module.acount.BindCompanyActivity;
import com.zenvolia.fbb.module.acount.NewLoginActivity;
import com.zenvolia.fbb.module.welcome.WelcomeActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.widget.customview.CustomDialog;
import com.zenvolia.fbb.widget.customview.CustomProgressBar;
import com.zenvolia.fbb.widget.imageloader.glide.GlideApp;

import com.google.gson.Gson;

import io.reactivex.Flowable;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

public abstract class BaseActivity extends com.trello.rxlifecycle3.components.support.RxAppCompatActivity {

    /**
     * Set to this in onCreate; null until then.
     */
    public Context context;
    /**
     * Holds every request subscription added through addDisposable; created in onCreate or lazily
     * by addDisposable, and disposed in onDestroy. Once disposed, RxJava's CompositeDisposable
     * disposes anything added afterwards at once.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Built on the first showLoadingDialog call and reused afterwards, so the type, cancelable
     * flag and message of that first call stay in effect for this activity.
     */
    public Dialog loadingDialog;

    protected boolean isPageVisible = false;
    protected int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Set only when the loading dialog is built with type 1; stays null for the GIF variant.
     */
    public TextView loadingText;
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;
    // 上次显示的Toast的时间，不必重复显示
    private long lastToastTime = Calendar.getInstance().getTimeInMillis();
    // 上次显示过的Toast消息，不必重复显示
    private String lastToastMessage = "";

    /**
     * Each of these three wrappers forwards to its matching hook below, so a subclass can override
     * either level; onCreate calls them in the order listeners, views, data.
     */
    protected void initViews() {
        initView();
    }

    protected void initData() {
        loadData();
    }

    protected void initListeners() {
        initListener();
    }

    // The hooks that screens written for the other base override; the ones above call them.
    protected int getLayoutId() {
        // onCreate passes this value straight to setContentView, so a subclass has to return a
        // real layout resource id.
        return 0;
    }

    protected void initView() {
    }

    protected void loadData() {
    }

    protected void initListener() {
    }

    /**
     * Runs in onCreate after initBackNavigation and before the listener, view and data hooks.
     */
    protected void initToolbar() {
    }

    /**
     * Exposes RxLifecycle's bindToLifecycle so other classes can tie a request to this activity's
     * lifecycle; a stream bound in onCreate ends at onDestroy, and one bound in onResume ends at
     * onPause.
     */
    public <T> com.trello.rxlifecycle3.LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * Reads the platform's status_bar_height dimension by name; when the lookup finds nothing the
     * id is 0 and the height stays 0, which leaves a zero-height strip.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Runs only for a signed-in user and sends an empty parameter map. On success it stores the
     * returned account and posts RefreshBossFunctionEvent so any subscriber can rebuild from it.
     * The observer is both lifecycle-bound and added to disposables, so leaving the screen ends
     * the request.
     */
    private void refreshUserInfo() {
        if (AccountUtils.isSignedInNew(this)) {
            Map<String, String> map = new HashMap<>();

            Flowable accountInfoObservable = ApiClient.getService()
                    .findUserInfo(map)
                    .compose(RxTransformers.applySchedulers())
                    .compose(bindToLifecycle());

            HttpResultObserver<AccountBean> observer = new HttpResultObserver<AccountBean>() {
                @Override
                public void onSuccess(AccountBean accountBean) {
                    AccountUtils.saveAccount(BaseActivity.this, accountBean);
                    RefreshBossFunctionEvent event = new RefreshBossFunctionEvent();
                    EventBus.getDefault().post(event);
                }
            };

            accountInfoObservable.subscribe(observer);

            addDisposable(observer);
        }
    }

    /**
     * Asks for a translucent status bar so the window draws under it, then adds a view of the
     * status bar's height at the top of the decor view, filled with statusBarColor. The first
     * child of the content frame is set to fit system windows so it is padded below the bar. That
     * step needs the layout already inflated, which is why onCreate calls this method last.
     */
    private void setupTransparentStatusBar() {
        Window window = getWindow();
        window.addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        ViewGroup decorView = (ViewGroup) window.getDecorView();
        View statusBarBackground = new View(window.getContext());
        int statusBarHeight = BaseActivity.getStatusBarHeight(window.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        layoutParams.gravity = Gravity.TOP;
        statusBarBackground.setLayoutParams(layoutParams);
        statusBarBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.statusBarColor));
        decorView.addView(statusBarBackground);

        View rootView = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);

        if (rootView != null) {
            rootView.setFitsSystemWindows(true);
        }


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the saved language to the incoming context before super attaches it, so
        // resources resolved through this activity use that language; onCreate applies it again to
        // the activity itself.
        int appLanguage = LanguageUtils.getLanguageType(newBase);
        MyApplication.getInstance().applyLanguage(newBase, appLanguage);
        super.attachBaseContext(newBase);
    }


    /**
     * Cancels every tracked request; does nothing if the set was never created.
     */
    public void disposeRequests() {
        if (disposables != null) disposables.dispose();
    }

    /**
     * Only a finger-down event can hide the keyboard, and only when the focused view is an
     * EditText and the touch lands outside it. isTouchOutside returns false for a null focus, so
     * getWindowToken is never reached on null. The event is still passed to super, so the touch is
     * delivered as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutside(view, ev)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void lockPortrait() {
        // onCreate calls this before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void showLoading() {
        // Uses the GIF style and makes the dialog not cancelable by the back key.
        showGifLoadingDialog(false);
    }


    /**
     * Both the toolbar's navigation icon and the iv_common_back image finish the activity; each is
     * looked up by id and skipped when the layout lacks it.
     */
    public void initBackNavigation() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }


        ImageView imageView = findViewById(R.id.iv_common_back);
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }


    public void postDefaultSignOrBindEvent() {
        // Posts a SignOrBindEvent with no bundle attached.
        postSignOrBindEvent(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is locked before the layout is set.
        lockPortrait();
        // super.setContentView is called directly, so any override of setContentView in a subclass
        // is bypassed here.
        super.setContentView(getLayoutId());
        context = this;
        // Binding has to follow setContentView, since it looks up the annotated views in the
        // inflated layout.
        unbinder = ButterKnife.bind(this);
        // Created before the hooks run so that requests started in initData can be added.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        int appLanguage = LanguageUtils.getLanguageType(this);
        MyApplication.getInstance().applyLanguage(this, appLanguage);
        // The guard avoids EventBus's exception for registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Back navigation and the toolbar are wired before the listener, view and data hooks run.
        initBackNavigation();
        initToolbar();
        initListeners();
        initViews();
        initData();

        setupTransparentStatusBar();
    }

    @Override
    protected void onDestroy() {
        // Requests are disposed, views unbound and the EventBus registration removed; after unbind
        // the bound view fields are null.
        super.onDestroy();
        disposeRequests();
        if (unbinder != null) unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignOrBindEvent event) {
        // Each BaseActivity registers in onCreate and unregisters in onDestroy, so one sign-in or
        // bind event reloads the data of every open screen through initData. The event's bundle is
        // not read here.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLotteryTicketEvent(GetLotteryTicketEvent event) {
        // Only the activity that ActivityTracker reports as current shows the dialog, matched by
        // local class name; two open instances of the same class would both match.
        String localClassName = ActivityTracker.getInstance().getActivity().getLocalClassName();
        if (getLocalClassName().equals(localClassName)) {
            showLotteryTicketDialog(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenPrizeEvent(OpenPrizeEvent event) {
        // Uses the same current-activity check as above; the event's URL is passed to
        // WebViewActivity under key_webview_url.
        if (getLocalClassName().equals(ActivityTracker.getInstance().getActivity().getLocalClassName())) {
            Bundle bundle = new Bundle();
            bundle.putString("key_webview_url", event.getUrl());
            openActivity(WebViewActivity.class, bundle);
        }
    }

    /**
     * 服务器消息
     *
     * @param event ServerMsgEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(ServerMsgEvent event) {
        // A result code of 999 hands the message to bindDeviceAndNotify, independently of the
        // toast logic below.
        if (event.getResult() == 999) {
            MyApplication.getInstance().bindDeviceAndNotify(this, event.getDesc());
        }

        // The toast appears only when the permission check with code 2 passes and this activity's
        // class is at the top of the task.
        if (PermissionChecker.checkPermission(this, 2,
                getPackageName())) {
            if (isActivityOnTop(this)) {
                /*
                 * 避免重复提示：
                 * 1.消息是否相同
                 * 2.相同消息显示间隔时间戳
                 */
                if (!lastToastMessage.equals(event.getDesc())
                        || Calendar.getInstance().getTimeInMillis() - lastToastTime > 1000) {
                    // Example: the same text arriving at 0 ms and 600 ms is shown once, and it is
                    // shown again at 1200 ms since 1200 - 0 > 1000. The timestamp only moves when
                    // a toast is shown, and both fields belong to this instance.
                    Toast.makeText(this, event.getDesc(), Toast.LENGTH_SHORT).show();
                    lastToastMessage = event.getDesc();
                    lastToastTime = Calendar.getInstance().getTimeInMillis();
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Keeps the class name saved by onStop only if it names this class; when another screen is
        // restarted the record is removed. key_system_save_time is left in place.
        if (!getClass().getName().equals(SpUtils.get(this, "key_class_name", ""))) {
            SpUtils.remove(this, "key_class_name");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //强制退出登录
        if (MyApplication.getInstance().isForceLogout()) {
            // The flag is cleared before DialogActivity starts, so the force-logout dialog opens
            // once and not on every resume.
            MyApplication.getInstance().setForceLogout(false);

            // DialogActivity receives the dialog flag and the stored notification message as
            // extras.
            Intent intent = new Intent(this, DialogActivity.class);
            intent.putExtra("key_show_force_logout_dialog", true);
            intent.putExtra("key_notification_message", MyApplication.getInstance().
                    getNotificationMessage());
            startActivity(intent);
        }

        // Set by onStop when the permission check fails and consumed here on the next resume of
        // any BaseActivity.
        if (MyApplication.getInstance().isPrivacyAgreed()) {
            MyApplication.getInstance().setPrivacyAgreed(false);

            Map<String, String> map = new HashMap<>();
            map.put("type", "1");
            Flowable accountInfoObservable = ApiClient.getService()
                    .findDataVersion(map)
                    .compose(RxTransformers.applySchedulers())
                    .compose(bindToLifecycle());

            HttpResultObserver<FindDataVersion> observer = new HttpResultObserver<FindDataVersion>() {
                @Override
                public void onSuccess(FindDataVersion findDataVersion) {
                    // After the versions are synced, every start-page ad banner is preloaded into
                    // Glide's disk cache and the whole ad list is stored as JSON under
                    // localStartPageAdList in spf_local_setting. onDataVersionUpdated runs last,
                    // so a subclass sees the saved data.
                    DataVersionSync.syncDataVersions(BaseActivity.this, findDataVersion);
                    //广告
                    Gson gson = new Gson();
                    SharedPreferences.Editor edit = getSharedPreferences("spf_local_setting", Context.MODE_PRIVATE).edit();
                    List<StartPageAd> startPageAds = findDataVersion.getStartPageAdList();
                    for (StartPageAd startPageAd : startPageAds) {
                        // DiskCacheStrategy.ALL keeps both the source and the decoded image, so a
                        // later load of the same URL can be served from disk.
                        GlideApp.with(BaseActivity.this).load(startPageAd.getAdBanner()).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
                    }
                    edit.putString("localStartPageAdList", gson.toJson(findDataVersion.getStartPageAdList()));
                    edit.apply();

                    onDataVersionUpdated();
                }
            };

            accountInfoObservable.subscribe(observer);
            addDisposable(observer);

            // The account refresh runs alongside the data-version request, not after it.
            refreshUserInfo();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // A failed permission check sets the privacy flag so the next onResume refetches data;
        // this happens before the WelcomeActivity return, so the welcome screen sets the flag too.
        if (!PermissionChecker.checkPermission(this, 2,
                getPackageName())) {
            MyApplication.getInstance().setPrivacyAgreed(true);

            // Classes are compared by simple name, so WelcomeActivity never records itself.
            if (getClass().getSimpleName().equals(WelcomeActivity.class.getSimpleName()))
                return;

            // Only the activity that ActivityTracker reports as current saves its full class name
            // and the stop time in milliseconds; onRestart later decides whether to keep that
            // record.
            if (getLocalClassName().equals(ActivityTracker.getInstance().getActivity().getLocalClassName())) {
                long timeToSave = System.currentTimeMillis();
                SpUtils.put(this, "key_class_name", getClass().getName());
                SpUtils.put(this, "key_system_save_time", timeToSave);
            }
        }
    }

    public void showGifLoadingDialog(boolean isCancelable) {
        // Type 0 selects the GIF layout, which does not use the message.
        showLoadingDialog(0, isCancelable, "");
    }

    public void showLoadingDialog(int type, boolean isCancelable, String loadingMessage) {
        if (loadingDialog == null) {
            @SuppressLint("InflateParams") View loadingView = LayoutInflater.from(this).inflate(R.layout.loading_progress,
                    null);
            RelativeLayout layout = loadingView.findViewById(R.id.dialog_loading_view);
            // Type 1 reveals the progress row and its text, and type 0 reveals the GIF; any other
            // type reveals neither.
            switch (type) {
                // 进度条
                case 1:
                    LinearLayout linearLayout = loadingView.findViewById(R.id.ll_progressbar);
                    CustomProgressBar progressBar = loadingView.findViewById(R.id.progressbar);
                    loadingText = loadingView.findViewById(R.id.tv_text);
                    linearLayout.setVisibility(View.VISIBLE);
                    loadingText.setText(loadingMessage);
                    break;
                // GIF动画
                case 0:
                    GifImageView gifImageView = loadingView.findViewById(R.id.gif_image_view);
                    gifImageView.setVisibility(View.VISIBLE);
                    break;
            }

            // The dialog content is the dialog_loading_view layout found inside the inflated view,
            // sized to match parent. Touches outside never cancel the dialog, whatever
            // isCancelable says.
            loadingDialog = new Dialog(this, R.style.LoadingDialogStyle);
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // The window shrinks to its content and sits centered.
            Window dialogWindow = loadingDialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.setAttributes(layoutParams);
            }
        }
    }

    public void postSignOrBindEvent(Bundle bundle) {
        // The bundle is attached only when non-null; every registered BaseActivity, this one
        // included, receives the event and reruns initData.
        SignOrBindEvent event = new SignOrBindEvent();
        if (bundle != null) {
            event.setBundle(bundle);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Hook called after a data-version fetch started in onResume has been synced and saved; empty
     * by default.
     */
    public void onDataVersionUpdated() {

    }

    /**
     * 检查用户的状态，决定是否进入绑定界面还是登录界面
     *
     * @return true=已登录/已激活；false=未登录/未激活
     */
    @SuppressWarnings("SameParameterValue")
    protected boolean checkUserStatus(int functionCode) {
        boolean isSignedIn = AccountUtils.isSignedInNew(this);
        boolean isActive = AccountUtils.isUserActive(this);

        // Both target screens receive functionCode under key_check_user_status_code.
        Bundle bundle = new Bundle();
        bundle.putInt("key_check_user_status_code", functionCode);

        // Sign-in is checked before activation, so a signed-out user always goes to login. A
        // signed-in but inactive user opens BindCompanyActivity, and both cases return false.
        if (!isSignedIn) {
            openActivity(NewLoginActivity.class, bundle);
            return false;
        }

        if (!isActive) {
            //打开绑定界面重新绑定
            openActivity(BindCompanyActivity.class, bundle);
            return false;
        }

        return true;
    }

    public void showLotteryTicketDialog(GetLotteryTicketEvent event) {
        final LotteryTicket ticket = event.getLotteryTicket();
        //固定值
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setContentView(R.layout.pop_get_lottery_ticket);
        builder.setThemeResId(R.style.Dialog);
        final CustomDialog dialog = builder.build();
        //点击抽奖
        builder.setOnClickListener(R.id.rl_lottery, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the lottery area opens the ticket's URL in WebViewActivity and closes
                // the dialog.
                Bundle bundle = new Bundle();
                bundle.putString("key_webview_url", ticket.getUrl());
                openActivity(WebViewActivity.class, bundle);
                dialog.dismiss();
            }
        });
        builder.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon only dismisses the dialog.
                dialog.dismiss();
            }
        });
        //可变值
        dialog.setCancelable(false);
        // Back presses and outside taps do not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        View view = dialog.getContentView();
        // The texts are filled only when the dialog has a content view: the building name through
        // the deal_building_plus format, the ticket code, the fixed deal label, and the ticket
        // time formatted by DateUtils.
        if (null != view) {
            TextView tvDeal = view.findViewById(R.id.tv_deal_building);
            TextView tvNumber = view.findViewById(R.id.tv_lottery_number);
            TextView tvType = view.findViewById(R.id.tv_lottery_type);
            TextView tvTime = view.findViewById(R.id.tv_time);
            tvDeal.setText(String.format(getString(R.string.deal_building_plus), event.getLotteryTicket().getBuildingName()));
            tvNumber.setText(event.getLotteryTicket().getTicketCode());
            tvType.setText(R.string.deal);

            tvTime.setText(DateUtils.formatDate(event.getLotteryTicket().getTicketTime(), "yyyy年MM月dd日    HH:mm:ss"));
        }
        dialog.show();
    }

    /**
     * 触摸的是否为输入框以外的区域
     *
     * @param v     Touch View
     * @param event Touch Event
     * @return true=触摸在输入框以外
     */
    private boolean isTouchOutside(View v, MotionEvent event) {
        // Only an EditText counts; any other focus returns false. Its bounds come from
        // getLocationInWindow and are compared with strict inequalities, so a touch exactly on an
        // edge counts as outside. Example: left 100, top 200, width 300 and height 50 give inside
        // for 100 < x < 400 and 200 < y < 250, so a touch at y = 260 returns true.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        // A null token ends the call early.
        if (token == null) return;

        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
        manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 跳转同一个app中的其他activity
     *
     * @param targetActivity 目标Activity class
     * @param bundle         bundle
     */
    protected void openActivity(Class<?> targetActivity, Bundle bundle) {
        Intent intent = new Intent(this, targetActivity);
        // A null bundle starts the target with no extras.
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 跳转同一个app中的其他activity
     *
     * @param targetActivity 目标Activity class
     * @param bundle         bundle
     */
    protected void openActivityForResult(Class<?> targetActivity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, targetActivity);
        if (bundle != null) intent.putExtras(bundle);
        // The result comes back to onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 判断app是否在最上层
     *
     * @param activity 要检查的activity
     * @return boolean
     */
    private boolean isActivityOnTop(Activity activity) {
        // Reads only the most recent task; since Android 5, getRunningTasks reports only the
        // caller's own tasks.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        if (am != null) {
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am
                    .getRunningTasks(1);
            if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
                ComponentName componentName = runningTaskInfos.get(0).topActivity;
                if (componentName != null) {
                    String className = componentName.getClassName();
                    // topActivity gives the full class name while getLocalClassName drops the app
                    // package prefix, so a contains match is used.
                    return className.contains(activity.getLocalClassName());
                }
            }
        }
        return false;
    }

    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        // Creates the set when this is called before onCreate has made it.
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(disposable);
    }
}
