/*
 * Shows a web page in a WebView, where the address comes from the "web_url" extra and the toolbar
 * title follows the page's title. initListeners reads the extra into webUrl and hides the toolbar
 * menu. initViews configures JavaScript, DOM and database storage, default caching and mixed
 * content, then loads webUrl. initViews reads webUrl, so it relies on initListeners having already
 * stored it.
 */
package com.zenvolia.fbb.module.building.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;

public class ContractFilePreviewActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView mTvToolbarMenu;
    @BindView(R.id.webview)
    WebView mWebview;

    private String webUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_normal_web_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        WebSettings webSettings = mWebview.getSettings();
        // Pages that ask for very small text are still rendered at a minimum font size of 5.
        webSettings.setMinimumFontSize(5);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);//设置适应Html5
        webSettings.setDatabaseEnabled(true);
        // 兼容http和https
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Every link the page follows is loaded again in this same WebView; returning true tells
        // WebView the request is already handled, so no outside app opens it.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e("url----->", request.getUrl().toString());
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });

        mWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Each time a page reports its title, that title replaces the toolbar text, so the
            // toolbar shows whatever page is currently loaded.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mToolbarTitle.setText(title);
            }
        });
        Log.e("url----->", webUrl);

        mWebview.loadUrl(webUrl);
    }

    @Override
    protected void initListeners() {
        // With no extras, webUrl keeps its earlier value, which is null unless something set it
        // before.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            webUrl = bundle.getString("web_url");
        }
        mTvToolbarMenu.setVisibility(View.GONE);
    }
}
