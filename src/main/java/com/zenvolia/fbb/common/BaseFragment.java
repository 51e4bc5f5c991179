/*
 * Base fragment that inflates the layout from getLayoutId, binds views with ButterKnife, registers
 * with the default EventBus, then calls initView, initData and initListener in that order.
 * Disposables passed to addDisposable or bindRequest are stored in ApiClient under one request
 * key. The key is built from the package name, the class name, an optional tag and the current
 * time. onDestroyView unbinds the views, unregisters from EventBus and disposes that key. It also
 * builds a loading dialog on demand and has helpers that start activities with optional extras.
 */
package com.zenvolia.fbb.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.event.SignOrBindEvent;
import com.zenvolia.fbb.network.ApiClient;

import com.trello.rxlifecycle3.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

public abstract class BaseFragment extends RxFragment {
    Unbinder unbinder;
    protected int page = 1;
    protected boolean forceRefresh = false;
    /**
     * Null until showLoading is first called; after that the same instance is kept and never
     * rebuilt.
     */
    public Dialog loadingDialog;

    /**
     * Last non-empty tag given to bindRequestWithTag; bindRequest reuses it when no key exists
     * yet.
     */
    private String requestTag = "";
    /**
     * ApiClient key for this fragment's requests; it stays empty until the first bind, and it is
     * the key that onDestroyView disposes.
     */
    private String requestKey = "";


    protected abstract int getLayoutId();
    protected abstract void initView();
    protected abstract void initData();
    protected abstract void initListener();

    /**
     * Public wrapper over RxFragment.bindToLifecycle, so callers can compose a stream that ends at
     * the matching lifecycle event.
     */
    public <T> com.trello.rxlifecycle3.LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * The check is needed because EventBus throws when the same subscriber registers twice;
     * onCreateView already registers, so calling this afterwards does nothing.
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void addDisposable(io.reactivex.disposables.Disposable disposable) {
        bindRequest(disposable);
    }

    protected void addDisposable(io.reactivex.disposables.Disposable disposable, String requestTag) {
        bindRequestWithTag(disposable, requestTag);
    }

    /**
     * The first call creates the key, and later calls add under the current key, so the single
     * dispose in onDestroyView ends all of them together.
     */
    protected void bindRequest(io.reactivex.disposables.Disposable disposable){
        if (TextUtils.isEmpty(requestKey)) {
            bindRequestWithTag(disposable, requestTag);
            return;
        }
        ApiClient.addDisposable(requestKey,disposable);
    }

    public void showLoading(){
        showLoadingDialog(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(),container,false);
        // Binding happens before initView so that ButterKnife fields are already set when
        // subclasses use them.
        unbinder = ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views are set up first, then data, then listeners; initListener can run again on
        // SignOrBindEvent, so it has to cope with repeated calls.
        initView();
        initData();
        initListener();
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view references; unbinder is set only in onCreateView.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ApiClient.dispose(requestKey);
    }
    /**
     * Reruns initListener on the main thread each time a SignOrBindEvent is posted while this
     * fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignOrBindEvent event) {
        initListener();
    }
    /**
     * Each call builds a new key and overwrites requestKey; for example, package a.b, class
     * HomeFragment and tag list give a.b.HomeFragmentlist followed by the current milliseconds. An
     * empty tag is left out and leaves requestTag unchanged. getContext() must be non-null here,
     * so call this only while the fragment is attached.
     */
    protected void bindRequestWithTag(io.reactivex.disposables.Disposable disposable,String tag){
        if (!TextUtils.isEmpty(tag)){
            this.requestTag = tag;
            requestKey = getContext().getPackageName()+"."+this.getClass().getSimpleName()+
                    tag+System.currentTimeMillis();
        }else{
            requestKey = getContext().getPackageName()+"."+this.getClass().getSimpleName()+
                    System.currentTimeMillis();
        }

        ApiClient.addDisposable(requestKey,disposable);
    }

    // 仅在首次调用时创建加载对话框
    private void showLoadingDialog(boolean isCancelable) {
        if (loadingDialog == null) {
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.loading_progress, null);
            RelativeLayout layout = dialogView.findViewById(R.id.dialog_loading_view);
            GifImageView gifImageView = dialogView.findViewById(R.id.gif_image_view);
            gifImageView.setVisibility(View.VISIBLE);
            loadingDialog = new Dialog(getContext(), R.style.LoadingDialogStyle);
            // isCancelable takes effect only on the first call, because later calls skip creation;
            // showLoading passes false.
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(layout, new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // getWindow can return null, hence the check; the window wraps its content and is
            // centered.
            Window dialogWindow = loadingDialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.setAttributes(lp);
            }
        }
    }

    protected void openActivity(Class<?> war, Bundle bundle) {
        // A null bundle simply adds no extras.
        Intent intent = new Intent(getActivity(), war);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    protected void openActivityForResult(Class<?> war,Bundle bundle,int code){
        Intent intent = new Intent(getActivity(),war);
        if (bundle!=null){
            intent.putExtras(bundle);
        }
        // code comes back as the requestCode in this fragment's onActivityResult.
        startActivityForResult(intent,code);
    }

}
