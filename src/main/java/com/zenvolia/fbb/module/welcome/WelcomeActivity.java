/*
 * Runs the startup screen and then leaves for the next screen, taking one of two paths depending
 * on whether the stored "userAgreement" flag is set. If it is set, initViews styles the status bar
 * and calls refreshUserInfo, which picks the cached start ad whose time window covers now and
 * shows it with a countdown, or else waits one second and plays a zoom animation. If it is not
 * set, initData fetches data versions, caches and preloads the ad banners, and shows the agreement
 * dialog, whose accept button saves consent, starts the push, crash and map SDKs, and then runs
 * refreshUserInfo. Every path ends the same way: it finishes if a "key_class_name" extra was
 * passed, and otherwise opens MainActivity. hasStartAd and currentAd are set by refreshUserInfo
 * and read later by showStartAd and the click handler.
 */
package com.zenvolia.fbb.module.welcome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.entity.remote.FindDataVersion;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.entity.remote.StartPageAd;
import com.zenvolia.fbb.module.MainActivity;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.building.map.LocationService;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.span.NoUnderlineSpan;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.CountdownUtils;
import com.zenvolia.fbb.util.DataVersionSync;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.widget.imageloader.glide.GlideApp;
import com.tencent.bugly.crashreport.CrashReport;

import com.google.gson.Gson;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 欢迎启动页
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * The binding class fills these four views by id. iv_banner, tv_skip and tv_open also send
     * their clicks to onViewClicked.
     */
    @BindView(R.id.iv_banner)
    ImageView mIvBanner;
    @BindView(R.id.iv_welcome)
    ImageView mIvWelcome;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    /**
     * Set to true only when refreshUserInfo finds an ad whose window contains the current time;
     * showStartAd needs both this flag and currentAd.
     */
    private boolean hasStartAd = false;
    /**
     * The first ad in the cached list order whose window contains now. tv_open uses its type and
     * URL to choose where to go.
     */
    private StartPageAd currentAd;
    /**
     * Non-null when the launching intent carried "key_class_name". Every exit path then simply
     * finishes instead of opening MainActivity.
     */
    private String targetClassName;
    /**
     * Read in lockPortrait and again in initViews. It decides whether initViews (the ad path) or
     * initData (the network and dialog path) does the work, and the two conditions exclude each
     * other.
     */
    private boolean userAgreed;
    /**
     * Filled only when the second link in the agreement text is clicked. agreementUrl keeps its
     * last value across later clicks.
     */
    private List<Option> agreementOptions = new ArrayList<>();
    private String agreementUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind(Activity) looks up the views in the window's decor view, so the layout
        // from getLayoutId must already be set when this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        targetClassName = getIntent().getStringExtra("key_class_name");
        // Defaults to false, so a fresh install goes through the agreement dialog first.
        userAgreed = (Boolean) SpUtils.get(this, "userAgreement", false);
        int languageType = LanguageUtils.getLanguageType(this);
        // Language type 2 selects the alternate start image; every other value uses the default
        // one.
        mIvWelcome.setImageResource(languageType == 2 ? R.drawable.start_img_f : R.drawable.start_img);
        // Skipped if the activity is already finishing, as lockPortrait can finish a duplicate
        // launcher instance.
        if (userAgreed && !isFinishing()) {
            setupStatusBar();
            refreshUserInfo();
        }
    }

    /**
     * Parses the cached ad list JSON and takes the first ad where startTime < now < endTime, with
     * both bounds strict. For example, start 1000 and end 5000 match now 3000 but not now 5000. A
     * non-empty list always leads to showStartAd, even when no ad matched; there the false
     * hasStartAd sends it to the delayed animation. An empty string or an empty or null list goes
     * straight to proceedAfterDelay.
     */
    private void refreshUserInfo() {
        final String localStartPageAdList = LocalDataUtils.getLocalStartPageAdList(this);
        final double millis = Calendar.getInstance().getTimeInMillis();
        if (!TextUtils.isEmpty(localStartPageAdList)) {
            // The anonymous TypeToken subclass keeps the generic List<StartPageAd> type, so Gson
            // builds StartPageAd objects rather than maps.
            List<StartPageAd> startPageAdList = new Gson().fromJson(localStartPageAdList, new com.google.gson.reflect.TypeToken<List<StartPageAd>>() {
            }.getType());
            if (startPageAdList != null && startPageAdList.size() > 0) {
                for (StartPageAd startPageAd : startPageAdList) {
                    if (millis > startPageAd.getStartTime() && millis < startPageAd.getEndTime()) {
                        hasStartAd = true;
                        currentAd = startPageAd;
                        break;
                    }
                }
                // Reached even when the loop found nothing; showStartAd handles that case by
                // falling back to the delay.
                showStartAd();
            } else {
                proceedAfterDelay();
            }
        } else proceedAfterDelay();

    }


    @Override
    protected void initData() {
        // This is the opposite of the condition in initViews, so only one of the two startup paths
        // runs.
        if (!userAgreed && !isFinishing()) {
            showLoading();
            checkDataVersion();
        }
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Requests data versions with type "1". The loading dialog is tied to the request, and the
     * stream is bound to the activity lifecycle. Both success and error end in the agreement
     * dialog; the boolean passed tells buildAgreementText whether the request succeeded.
     */
    private void checkDataVersion() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        Flowable observable = ApiClient.getService().findDataVersion(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog)).compose(bindLifecycle());
        DialogSubscriber<FindDataVersion> subscriber = new DialogSubscriber<FindDataVersion>(loadingDialog) {
            @Override
            public void onSuccess(FindDataVersion result) {
                // Saves the returned versions first. Then each ad banner is preloaded into Glide's
                // disk cache, so showStartAd can later load it without waiting on the network.
                DataVersionSync.syncDataVersions(WelcomeActivity.this, result);
                Gson gson = new Gson();
                SharedPreferences.Editor editor = getSharedPreferences("spf_local_setting", MODE_PRIVATE).edit();
                List<StartPageAd> startPageAdList = result.getStartPageAdList();
                for (StartPageAd startPageAd:startPageAdList) {
                    GlideApp.with(WelcomeActivity.this)
                            .load(startPageAd.getAdBanner())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .preload();
                }
                // Stores the ad list as JSON under "localStartPageAdList" in the
                // "spf_local_setting" preferences.
                editor.putString("localStartPageAdList", gson.toJson(result.getStartPageAdList()));
                // apply writes to disk in the background, but it updates the in-memory preferences
                // at once, so reads later in the same process see the new list.
                editor.apply();
                showAgreementDialog(true);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showAgreementDialog(false);
            }
        };
        observable.subscribe(subscriber);
        // Registered through addDisposable as well as bound to the lifecycle, so the request can
        // be disposed with the activity.
        addDisposable(subscriber);

    }

    /**
     * Makes the status bar translucent and lays a colored view of status-bar height over the top
     * of the decor view. It then sets fitsSystemWindows on the content root so the layout is
     * padded below that view. If the system dimension is missing, the height is 0 and the colored
     * view is invisible.
     */
    private void setupStatusBar() {
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup mContentView = (ViewGroup) window.getDecorView();
        View statusBarView = new View(window.getContext());
        int statusBarHeight = getStatusBarHeight(window.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        layoutParams.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.statusBarColor));
        mContentView.addView(statusBarView);
        View rootView = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        if (rootView != null) {
            rootView.setFitsSystemWindows(true);
        }
    }

    /**
     * Loads the banner with center and circle crop, shows the skip and open labels, and counts
     * down from the ad's showTime. Each tick shows the seconds left. When the countdown finishes,
     * it waits one more second, shows 0, and then exits by the usual rule. An ad with an empty
     * banner URL goes to the delayed animation instead.
     */
    private void showStartAd() {
        if (hasStartAd && currentAd != null && !TextUtils.isEmpty(currentAd.getAdBanner())) {
            GlideApp.with(this)
                    .load(currentAd.getAdBanner())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(-1).centerCrop().circleCrop()
                    .into(mIvBanner);
            mTvSkip.setVisibility(View.VISIBLE);
            tvOpen.setVisibility(View.VISIBLE);
            CountdownUtils.startCountdown(currentAd.getShowTime(), new CountdownUtils.CountdownListener() {
                @Override
                public void onTick(long leftTime) {
                    // The bound fields are set to null when the binding is unbound, so the tick
                    // and completion callbacks check the view before using it.
                    if (mTvSkip != null) {
                        mTvSkip.setText(String.format(getString(R.string.skip_plus), leftTime));
                    }
                }

                @Override
                public void onFinish() {
                    io.reactivex.Observable.timer(1L, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        }

                        @Override
                        public void onNext(Long aLong) {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                            if (mTvSkip != null) {
                                mTvSkip.setText(String.format(getString(R.string.skip_plus), 0));
                            }


                            // If the activity was opened for a target class, it only finishes and
                            // returns to whatever is beneath it; otherwise it opens MainActivity.
                            if (targetClassName != null) {
                                finish();
                            } else {
                                openMainActivity();

                            }
                        }
                    });
                }
            });
        } else {
            proceedAfterDelay();
        }

    }

    //打开首页
    private void openMainActivity() {
        // For ACTION_VIEW intents that carry a data URI, the "type" and "orderId" query parameters
        // are passed to MainActivity as "type" and "key_order_id". For example, ?type=x&orderId=7
        // gives the extras "x" and "7", and a missing parameter gives a null extra. All branches
        // finish this activity afterwards.
        if ("android.intent.action.VIEW".equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String type = uri.getQueryParameter("type");
                String orderId = uri.getQueryParameter("orderId");
                Log.e(type + "--------->", orderId + "---------->");
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("key_order_id", orderId);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @OnClick({R.id.tv_skip, R.id.iv_banner, R.id.tv_open})
    public void onViewClicked(View view) {
        // iv_banner is bound to this handler, but it has no case here, so banner clicks fall to
        // default and do nothing.
        switch (view.getId()) {
            case R.id.tv_open:
                if (currentAd != null) {
                    // Type 1 opens adUrl in WebViewActivity. Type 2 treats adUrl as a building id
                    // for BuildingDetailActivity and sets the start-banner flag. The countdown is
                    // cancelled before leaving so its finish callback cannot navigate again. If
                    // adUrl is empty, nothing happens and the countdown keeps running.
                    switch (currentAd.getAdType()) {
                        case 1:
                            if (!TextUtils.isEmpty(currentAd.getAdUrl())) {
                                Intent intent = new Intent(this, WebViewActivity.class);
                                intent.putExtra("key_webview_url", currentAd.getAdUrl());
                                CountdownUtils.cancelCountdown();
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 2:
                            if (!TextUtils.isEmpty(currentAd.getAdUrl())) {
                                Intent intent1 = new Intent(this, BuildingDetailActivity.class);
                                intent1.putExtra("key_show_start_banner", true);
                                intent1.putExtra("key_building_id", currentAd.getAdUrl());
                                CountdownUtils.cancelCountdown();
                                startActivity(intent1);
                                finish();
                            }
                            break;
                        default:
                            break;
                    }

                }
                break;
            case R.id.tv_skip:
                //倒计时结束前点击跳转
                CountdownUtils.cancelCountdown();
                if (targetClassName != null) {

                    finish();
                } else {
                    openMainActivity();
                }
                break;
            default:
                break;
        }
    }

    //启动页用户协议的初始dialog
    private void showAgreementDialog(boolean isWifi) {
        @SuppressLint({"InflateParams"}) final View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_user_agreement, null);
        final TextView tvKnow = dialogView.findViewById(R.id.tv_know);
        final TextView tvRefuse = dialogView.findViewById(R.id.tv_refuse);
        final TextView tvUserAgreement = dialogView.findViewById(R.id.tv_user_agreement);
        tvUserAgreement.setText(buildAgreementText(isWifi));
        tvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final Dialog dialog = builder.show();
        // Touches outside the dialog are ignored, but cancelling it, for example with the back
        // key, finishes the activity, just as refusing does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is fixed at 300dp wide, and the window background is made transparent so the
        // inflated layout's own background is all that shows.
        params.width = SizeUtils.dpToPx(300.0F);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: consent is saved first, then the third-party SDKs are
                // started, and only after that does refreshUserInfo read the ad list that
                // checkDataVersion cached. The push and map SDKs each get their consent call
                // before their init call. This path does not call setupStatusBar.
                dialog.dismiss();
                //保存同意记录
                SpUtils.put(WelcomeActivity.this, "userAgreement", true);
                JCollectionAuth.setAuth(context, true);
                JPushInterface.init(context);
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                CrashReport.setUserId(AccountUtils.getUserId(context));
                SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
                SDKInitializer.initialize(getApplicationContext());
                // The location service is built only after the map SDK is initialized, and it is
                // stored on the application instance for later screens.
                LocationService mLocationService = new LocationService(getApplicationContext());
                MyApplication.getInstance().setLocationService(mLocationService);
                refreshUserInfo();
            }
        });
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Reloads the agreement flag. If this activity is not the task root and was launched with MAIN
     * and LAUNCHER, it finishes at once. This drops a second welcome screen when the launcher icon
     * is tapped while the task already holds activities.
     */
    @Override
    public void lockPortrait() {
        super.lockPortrait();
        userAgreed = (Boolean) SpUtils.get(this, "userAgreement", false);
        if (!isTaskRoot() && getIntent() != null) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }
    }

    /**
     * Makes two fixed character ranges of agreement_third clickable and colors both agreementblue:
     * [10,16) and [17,23). Every translation of that string must put its link text at these
     * offsets, and setSpan throws IndexOutOfBoundsException if the string is shorter than 23
     * characters. LinkMovementMethod, set by the caller, is what delivers the clicks.
     */
    private SpannableString buildAgreementText(final boolean isWifi) {
        String string = getString(R.string.agreement_third);
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new NoUnderlineSpan() {
            @Override
            public void onClick(View view) {
                // Uses the first value of the "clientUserAgreementUrlNew" option, or a built-in
                // address when that option list is empty.
                List<Option> options = LocalDataUtils.getOptions(WelcomeActivity.this, "clientUserAgreementUrlNew");
                String url = "";
                if (options.size() > 0) {
                    url = options.get(0).getOptionValue();
                } else {
                    url = "https://files.example-site.example/newUserAgreement.html";
                }

                Bundle bundle = new Bundle();
                bundle.putString("key_webview_url", url);
                bundle.putString("key_webview_title", getString(R.string.title_user_agreement));
                openActivity(WebViewActivity.class, bundle);
            }
        }, 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new NoUnderlineSpan() {
            @Override
            public void onClick(View view) {
                // Starts from the first "clientUserAgreementUrl" option. If the data request
                // failed, or no URL was found, it builds one from getShareUrl(2) with the language
                // appended; for example, language type 2 gives "...?languageType=2".
                agreementOptions = LocalDataUtils.getOptions(WelcomeActivity.this, "clientUserAgreementUrl");
                if (agreementOptions.size() > 0) {
                    agreementUrl = agreementOptions.get(0).getOptionValue();
                }
                if (!isWifi || TextUtils.isEmpty(agreementUrl)) {
                    int languageType = LanguageUtils.getLanguageType(WelcomeActivity.this);
                    agreementUrl = FormatUtils.getShareUrl(2) + "?languageType=" + languageType;
                }
                Bundle bundle = new Bundle();
                bundle.putString("key_webview_url", agreementUrl);
                bundle.putString("key_webview_title", getString(R.string.user_at_agreement));
                openActivity(WebViewActivity.class, bundle);
            }
        }, 17, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.agreementblue)),
                10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.agreementblue)),
                17, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Looks up the platform's status_bar_height dimension in pixels and returns 0 if the resource
     * is not found.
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

    //禁止返回键
    @Override
    public void onBackPressed() {
    }

    /**
     * Scales the welcome image from 1 to 1.05 on both axes together over 1000 ms, then exits by
     * the usual rule. Adding the listener just after start still catches the end, because the set
     * runs over later frames on the same thread.
     */
    private void playWelcomeAnimation() {
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mIvWelcome, "scaleX", 1f, 1.05f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mIvWelcome, "scaleY", 1f, 1.05f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000).play(objectAnimator1).with(objectAnimator2);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (targetClassName != null) {
                    finish();
                } else {
                    openMainActivity();
                }
            }
        });
    }

    /**
     * Waits 1000 ms, then continues on the main thread with the animation, so this path takes
     * about two seconds before leaving.
     */
    @SuppressLint("CheckResult")
    private void proceedAfterDelay() {
        io.reactivex.Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                playWelcomeAnimation();
            }
        });
    }

}
