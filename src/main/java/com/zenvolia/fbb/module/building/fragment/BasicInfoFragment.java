/*
 * Shows a building's basic information inside the detail screen, reading the data from the hosting
 * BuildingDetailActivity's buildingDetail and buildingDetailBean fields. initData configures the
 * embedded WebView once. initListener then picks one of two panels: when the detail has a note
 * HTML URL, the web panel is shown and loads it; otherwise the text panel is shown and filled with
 * district, supporting facilities and traffic. The latest news and introduction are set from the
 * bean in both cases. A BuildingDetailEvent, delivered on the main thread, re-runs initListener so
 * the panels refresh once the activity holds new data.
 */
package com.zenvolia.fbb.module.building.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseFragment;
import com.zenvolia.fbb.entity.event.BuildingDetailEvent;
import com.zenvolia.fbb.entity.remote.BuildingDetail;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基本信息界面
 */
public class BasicInfoFragment extends BaseFragment {
    @BindView(R.id.tv_latest_news_content)
    TextView mTvLatestNewsContent;
    @BindView(R.id.tv_building_detail_intro)
    TextView mTvBuildingDetailIntro;
    @BindView(R.id.tv_building_detail_district)
    TextView mTvBuildingDetailDistrict;
    @BindView(R.id.tv_building_detail_mating)
    TextView mTvBuildingDetailMating;
    @BindView(R.id.tv_building_detail_traffic)
    TextView mTvBuildingDetailTraffic;
    @BindView(R.id.layout_info)
    LinearLayout mLayoutInfo;
    @BindView(R.id.layout_note)
    LinearLayout mLayoutNote;
    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_building_detail_basic_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        //基本设置
        WebSettings settings = mWebView.getSettings();
        // 设置最小的字体,这样任何字体大小都能清晰可辨了
        settings.setMinimumFontSize(5);

        //设置本地缓存
        settings.setJavaScriptEnabled(false);
        // LOAD_DEFAULT uses a cached copy while it is still valid and goes to the network
        // otherwise.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Application cache, DOM storage and database storage together let the loaded page keep
        // data locally between visits.
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        //设置mixContentMode
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        //如果不设置WebViewClient，请求会跳转系统浏览器
        mWebView.setWebViewClient(new WebViewClient() {

            // Returning true tells the WebView the request is handled here, and the same URL is
            // then loaded into this view, so links in the note page stay inside the fragment. Each
            // followed URL is also logged.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e("url----->", request.getUrl().toString());
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
    }

    @Override
    protected void initListener() {
        // getActivity() is null before the fragment is attached and after it is detached. The cast
        // throws ClassCastException if any other activity hosts the fragment.
        BuildingDetailActivity parentActivity = (BuildingDetailActivity) getActivity();
        // 未关联Activity时直接退出
        if (parentActivity == null) {
            return;
        }
        BuildingDetail.BuildingDetailBean buildingDetailBean = parentActivity.buildingDetailBean;
        BuildingDetail buildingDetail = parentActivity.buildingDetail;
        // When buildingDetail is null, neither panel's visibility is changed, so the layout's
        // default visibility remains.
        if (buildingDetail != null) {
            String buildingNoteHtmlUrl = buildingDetail.getBuildingNoteHtmlUrl();
            // TextUtils.isEmpty treats null and "" the same way, so either value falls through to
            // the text panel.
            if (!TextUtils.isEmpty(buildingNoteHtmlUrl)) {
                //优先加载webView
                mLayoutInfo.setVisibility(View.GONE);
                mLayoutNote.setVisibility(View.VISIBLE);
                mWebView.loadUrl(buildingNoteHtmlUrl);
            } else {
                mLayoutInfo.setVisibility(View.VISIBLE);
                mLayoutNote.setVisibility(View.GONE);
                // The bean can be null even when buildingDetail is not. The text panel is then
                // shown with its text views left unchanged.
                if (buildingDetailBean != null) {
                    mTvBuildingDetailDistrict.setText(buildingDetailBean.getSection());
                    mTvBuildingDetailMating.setText(buildingDetailBean.getSupporting());
                    mTvBuildingDetailTraffic.setText(buildingDetailBean.getTraffic());
                }
            }
        }

        // This runs outside the buildingDetail check, so the news and introduction are filled
        // whenever the bean exists, whichever panel is showing.
        if (buildingDetailBean != null) {
            mTvLatestNewsContent.setText(buildingDetailBean.getBindingDynamic());
            mTvBuildingDetailIntro.setText(buildingDetailBean.getIntroduction());
        }
    }

    /**
     * Subscribed on the main thread because initListener touches views; each event re-reads the
     * activity's current fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuildingDetailEvent buildingDetailEvent) {
        this.initListener();
    }
}
