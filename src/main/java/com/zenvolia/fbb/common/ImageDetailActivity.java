/*
 * Shows remote images in a swipeable pager, lets the user load a larger version of the current
 * image and save it to a file. initData reads the URLs and two size thresholds. For each URL it
 * either counts an existing BuildingPicsStore record or requests image info, and whichever arrival
 * brings loadedCount to the list size calls setupViewPager. Each page asks getDisplayUrl which URL
 * to load, based on the stored width, height and per-URL original flag. showOriginalImage and
 * saveImage load a large-size URL and then set that flag, which hides the original-image button
 * that several callbacks update.
 */
package com.zenvolia.fbb.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.FileCallback;
import com.zenvolia.fbb.util.BitmapUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.image.ImageOptions;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.database.BuildingPicsStore;
import com.zenvolia.fbb.entity.remote.BuildingPics;
import com.zenvolia.fbb.entity.remote.ImageSizeBean;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.widget.commonviewpager.CommonViewPager;
import com.zenvolia.fbb.widget.commonviewpager.PageHolder;
import com.zenvolia.fbb.widget.customview.CustomProgressBar;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import com.orhanobut.logger.Logger;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the "key_image_url_list" extra, opening at "key_image_position". Per-URL
 * width, height, size and whether the original is held are kept in BuildingPicsStore. The pager is
 * only filled once every URL has a record there or its request has failed.
 */
public class ImageDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView mTvToolbarMenu;
    @BindView(R.id.vp_image_detail)
    CommonViewPager<String> mVpImageDetail;
    @BindView(R.id.tv_original_plot)
    TextView mTvOriginalPlot;
    @BindView(R.id.tv_indicator_text)
    TextView mTvIndicatorText;

    private int currentPosition; // current image index.
    /**
     * Replaced in initData by the key_image_url_list extra. Positions from the pager and indexes
     * passed to fetchImageInfo point into this list.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Formatted file size per URL taken from image-info responses; getSizeText falls back to it
     * when the store has no record for a URL.
     */
    private ArrayMap<String, String> imageSizeCache = new ArrayMap<>();
    /**
     * Holds the image-info subscribers of the current initData run so that a later run can dispose
     * them.
     */
    private CompositeDisposable sizeRequests = new CompositeDisposable();
    /**
     * Default that the large entry of the imageLevel options replaces. It is both the bound on
     * stored width and height and the size passed to appendPhotoDetailSize; midImageSize works the
     * same way for the mid entry.
     */
    private int largeImageSize = 1920;
    private int midImageSize = 1280;
    /**
     * Counts the URLs that have a stored record or a failed request. The pager is built when this count equals
     * imageUrls.size().
     */
    private int loadedCount = 0;
    /**
     * Built once by showLoadingDialog and handed to BitmapUtils.downloadImage in saveImage;
     * progressBar is the bar inside it and receives the download progress.
     */
    private Dialog downloadDialog;
    private CustomProgressBar progressBar;

    @Override
    protected void initViews() {
        initToolbar();
        // This only builds the dialog and never shows it. It has to run before saveImage, which
        // uses progressBar and downloadDialog.
        showLoadingDialog(getString(R.string.apk_downloading));
        // Shows a toast only when a connection exists and it is not Wi-Fi.
        checkNetworkWarning();
    }

    @Override
    protected void initData() {
        imageUrls = getIntent().getStringArrayListExtra("key_image_url_list");
        // Starting page, 0 when the extra is missing. It is applied only when the pager is built.
        currentPosition = getIntent().getIntExtra("key_image_position", 0);
        List<Option> options = LocalDataUtils.getOptions(this, "imageLevel");
        // A non-numeric option value makes parseInt throw. If several options share the same
        // content, the last one wins.
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getOptionContent().equals("large")) {
                largeImageSize = Integer.parseInt(options.get(i).getOptionValue());
            }
            if (options.get(i).getOptionContent().equals("mid")) {
                midImageSize = Integer.parseInt(options.get(i).getOptionValue());
            }
        }

        // The count restarts so that a repeated call counts its URLs from zero.
        loadedCount = 0;
        // Size requests of an earlier call would count toward this call's total, so they end here.
        sizeRequests.clear();
        // Worked case: with three URLs, two of them stored, the loop counts two and fetches one,
        // and the pager appears when that request's response or error brings the count to three.
        // With all three stored, the last iteration builds the pager itself. With an empty list
        // the loop never runs and setupViewPager is not called.
        for (int i = 0; i < imageUrls.size(); i++) {
            List<BuildingPics> picLists = BuildingPicsStore.queryByUrl(imageUrls.get(i));
            if (picLists.size() > 0) {
                loadedCount++;
                if (loadedCount == imageUrls.size()) {
                    setupViewPager();
                }
            } else {
                fetchImageInfo(i);
            }
        }
    }

    @Override
    protected void initListeners() {
        // A non-empty building name becomes a white title; otherwise the generic picture title is
        // shown in the toolbar's own color.
        String buildingName = getIntent().getStringExtra("key_building_name");
        if (!TextUtils.isEmpty(buildingName)) {
            mToolbarTitle.setText(buildingName);
            mToolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            mToolbarTitle.setText(getString(R.string.picture));
        }
        // This menu text acts as the save button handled in onViewClicked.
        mTvToolbarMenu.setText(R.string.save);
    }

    private void setupViewPager() {
        // The lambda is a factory that makes a new ImagePageHolder for each page the pager asks
        // for.
        mVpImageDetail.setPages(imageUrls, () -> new ImagePageHolder());
        mVpImageDetail.setCurrentItem(currentPosition);
        // The change listener is attached only after the jump, so the starting page's button state
        // has to be set here directly.
        updateOriginalButton(mVpImageDetail.getCurrentItem());
        // A later run replaces the listener of the earlier one.
        mVpImageDetail.getViewPager().clearOnPageChangeListeners();
        mVpImageDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Builds the indicator as page number over total: position 0 of 5 reads 1/5, using
                // the / separator of Android.
                String info = position + 1 + File.separator + imageUrls.size();
                mTvIndicatorText.setText(info);

            }

            @Override
            public void onPageSelected(int position) {
                updateOriginalButton(position);
                // reset image state during paging
                int childCount = mVpImageDetail.getViewPager().getChildCount();
                // Every page view the pager keeps attached, not just the new one, goes back to its
                // minimum scale, animated around focal point 0,0. Views without a pv_image child
                // are skipped.
                for (int i = 0; i < childCount; i++) {
                    View view = mVpImageDetail.getViewPager().getChildAt(i);
                    PhotoView imageView = view.findViewById(R.id.pv_image);
                    if (imageView != null) {
                        PhotoViewAttacher attacher = imageView.getAttacher();
                        attacher.setScale(attacher.getMinimumScale(), 0, 0, true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // do nothing
            }
        });
    }

    @OnClick({R.id.tv_original_plot, R.id.tv_toolbar_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both actions work on the page the pager shows at the moment of the click.
            case R.id.tv_original_plot:
                showOriginalImage(mVpImageDetail.getCurrentItem());
                break;
            case R.id.tv_toolbar_menu:
                showSaveDialog();
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void saveImage() {
        // The bar starts from zero on each save because the same dialog and bar are reused across
        // saves.
        progressBar.setProgress(0);
        // Worked case with large at 1920: no stored record, or a record 2400 wide, gives the
        // large-size URL, while a 1000 by 800 record gives the plain URL.
        String url = isLowResolution(imageUrls.get(mVpImageDetail.getCurrentItem
                ()), true) ? FormatUtils.appendPhotoDetailSize(this, imageUrls.get
                (mVpImageDetail.getCurrentItem()), largeImageSize) : imageUrls.get
                (mVpImageDetail.getCurrentItem());

        BitmapUtils.downloadImage(this, url, downloadDialog, new FileCallback() {
            @Override
            public void onSuccess(File file) {
                // Setting the original flag first makes the visibility check below hide the button
                // for this URL.
                markOriginalCached(imageUrls.get(mVpImageDetail.getCurrentItem()));
                int childCount = mVpImageDetail.getViewPager().getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (mVpImageDetail.getViewItem() != null) {
                        View view = mVpImageDetail.getViewItem();
                        PhotoView imageView = view.findViewById(R.id.pv_image);
                        if (imageView != null) {
                            mTvOriginalPlot.setVisibility(isOriginalCached(imageUrls.get(mVpImageDetail
                                    .getCurrentItem())) ? View.GONE : View.VISIBLE);
                            // The current page then shows the saved file in place of the image it
                            // had loaded.
                            imageView.setImageURI(Uri.fromFile(file.getAbsoluteFile()));
                        }
                    }
                }
            }

            @Override
            public void onError() {

            }
        }, progress -> progressBar.setProgress(progress));
    }

    private void checkNetworkWarning() {
        if (NetworkUtils.isConnected(this) && !NetworkUtils.isWifiConnected(this)) {
            ToastUtils.showToast(getString(R.string.please_pay_attention_to_img));
        }
    }

    private void showSaveDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.confirm_save_photo);
        builder.positiveText(R.string.confirm);
        builder.negativeText(R.string.cancel);
        // Only the confirm button starts a download. This dialog also opens on a long press on a
        // page.
        builder.onPositive((dialog, which) -> saveImage());
        builder.onNegative((dialog, which) -> dialog.dismiss());
        builder.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_detail;
    }

    private void showLoadingDialog(String message) {
        // Only the first call builds anything, so later messages are ignored and the same dialog
        // and bar are reused.
        if (null == downloadDialog) {
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(this).inflate(R.layout.loading_progress, null);
            RelativeLayout progress_dialog_layout = view.findViewById(R.id
                    .dialog_loading_view);
            LinearLayout ll_progressbar = view.findViewById(R.id.ll_progressbar);
            progressBar = view.findViewById(R.id.progressbar);
            TextView tv_text = view.findViewById(R.id.tv_text);
            ll_progressbar.setVisibility(View.VISIBLE);
            tv_text.setText(message);
            downloadDialog = new Dialog(this, R.style.LoadingDialogStyle);
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
            // The dialog's content is the inner dialog_loading_view layout, not the whole inflated
            // view.
            downloadDialog.setContentView(progress_dialog_layout, new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window dialogWindow = downloadDialog.getWindow();
            if (dialogWindow != null) {
                // The window wraps its content and sits in the center of the screen.
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; // set width.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // set height.
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.setAttributes(lp); // set properties.
            }
        }
    }

    private void updateOriginalButton(int position) {
        // A picture whose stored width and height are both below the threshold is marked as held
        // in original form, which hides the button. Trace with mid at 1280 and no flag: an 800 by
        // 600 record is marked and the button goes away. A 3000 by 2000 record stays unmarked and
        // the button shows its size. With no record nothing is marked, because markOriginalCached
        // needs a record.
        if (!isLowResolution(imageUrls.get(position), isOriginalCached(imageUrls.get(position)))) {
            markOriginalCached(imageUrls.get(position));
        }
        // The size text is empty when neither the store nor imageSizeCache has a size for the URL.
        mTvOriginalPlot.setText(String.format(getString(R.string.see_the_original_diagram),
                getSizeText(imageUrls.get(position))));
        mTvOriginalPlot.setVisibility(isOriginalCached(imageUrls.get(position)) ? View.GONE : View
                .VISIBLE);
    }

    private void showOriginalImage(int position) {
        // The loop acts only when i equals position, so an out-of-range position does nothing.
        for (int i = 0; i < imageUrls.size(); i++) {
            if (i == position) {
                // getDisplayUrl handing back the URL as is means the page already loaded it
                // unsized, so the flag is set and the button hidden without a new load.
                if (TextUtils.equals(getDisplayUrl(imageUrls.get(position)),
                        imageUrls.get(position))) {
                    //show original cache
                    markOriginalCached(imageUrls.get(position));
                    mTvOriginalPlot.setVisibility(isOriginalCached(imageUrls.get(position)) ? View
                            .GONE : View.VISIBLE);
                } else {
                    // Otherwise the button gets the white style and becomes a progress display
                    // while the larger URL loads into the current page.
                    mTvOriginalPlot.setBackground(getResources().getDrawable(R.drawable
                            .shape_building_img_detail_white_btn));
                    if (mVpImageDetail.getViewItem() == null) {
                        // With no current page view there is nothing to load into.
                        return;
                    }
                    View view = mVpImageDetail.getViewItem();
                    final PhotoView imageView = view.findViewById(R.id.pv_image);
                    if (imageView != null) {
                        ImageOptions.Builder builder = new ImageOptions.Builder();
                        // Same URL choice as saveImage: the large-size URL unless a record shows
                        // both sides under the large threshold.
                        builder.setUrl(isLowResolution(imageUrls.get(position), true) ? FormatUtils
                                .appendPhotoDetailSize(this, imageUrls.get(position),
                                        largeImageSize) : imageUrls.get(position));
                        builder.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        builder.setTarget(imageView);
                        ImageOptions options = builder.build();
                        ImageLoaderManager.getInstance().loadImageWithListener(
                                this, options, progress -> {
                                    // Progress and completion text go to the button only while the
                                    // user is still on the requested page.
                                    if (position == mVpImageDetail.getCurrentItem()) {
                                        mTvOriginalPlot.setText(String.format(getString(R.string
                                                        .pic_updating), progress));
                                    }
                                }, new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(final Bitmap bitmap,
                                            Transition<? super Bitmap> transition) {
                                        // The target is the imageView set on the builder, so the
                                        // bitmap lands on that page even if the user has moved
                                        // away, and the flag is set either way.
                                        options.getTarget().setImageBitmap(bitmap);
                                        markOriginalCached(imageUrls.get(position));
                                        if (position == mVpImageDetail.getCurrentItem()) {
                                            mTvOriginalPlot.setText(getString(R.string.completed));
                                            mTvOriginalPlot.setVisibility(
                                                    isOriginalCached(imageUrls.get(position)) ?
                                                            View.GONE : View.VISIBLE);
                                        }
                                    }
                                });
                    }
                }
            }
        }
    }

    private String getSizeText(String url) {
        // Uses the size from the last stored record for the URL, else the size cached from a
        // response in this session. A null or empty size gives an empty string.
        List<BuildingPics> picLists = BuildingPicsStore.queryByUrl(url);
        BuildingPics buildingPics = new BuildingPics();
        buildingPics.setSize(picLists.size() > 0 ? picLists.get(picLists.size() - 1)
                .getSize() : imageSizeCache.get(url));
        return TextUtils.isEmpty(buildingPics.getSize()) ? "" : buildingPics.getSize();
    }

    private void fetchImageInfo(final int i) {
        final String url = imageUrls.get(i);
        // Keeps the part of the URL after its first .com, then appends the size suffix formatted
        // with largeImageSize and then |imageInfo. A URL ending in .com/a.jpg therefore yields
        // /a.jpg followed by the suffix and |imageInfo.
        final String uri = url.substring(url.indexOf(".com") + 4) + String
                .format(getString(R.string.qiniu_photo_detail_size_plus),
                        largeImageSize) + "|imageInfo";
        Flowable<ImageSizeBean> observable = ApiClient.createImageService()
                .imageDownloadUri(uri).compose(RxTransformers
                        .applySchedulers()).compose(bindToLifecycle());
        io.reactivex.subscribers.DisposableSubscriber<ImageSizeBean> observer =
                new io.reactivex.subscribers.DisposableSubscriber<ImageSizeBean>() {
                    @Override
                    public void onNext(ImageSizeBean imageSizeBean) {
                        // A non-null result counts toward loadedCount here. A failed request
                        // counts in onError, so the pager is still built.
                        if (imageSizeBean != null) {
                            Logger.d("imageSizeBean" + imageSizeBean.toString());
                            // The record is stored before counting, so the pager's first
                            // updateOriginalButton finds it.
                            saveImageSize(url, imageSizeBean);
                            mTvOriginalPlot.setText(String.format(getString(R.string
                                    .see_the_original_diagram), SizeUtils.formatFileSize(imageSizeBean
                                        .getSize(),
                                    1)));
                            mTvOriginalPlot.setVisibility(isOriginalCached(imageUrls.get(i)) ?
                                    View.GONE : View.VISIBLE);
                            // Whichever response or error brings the count to the list size builds
                            // the pager.
                            loadedCount++;
                            if (loadedCount == imageUrls.size()) {
                                setupViewPager();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger.d("请求图片信息出错：" + t.getMessage(), new Object[0]);
                        // A failed request still counts, so one bad request cannot keep the pager
                        // from appearing; that URL simply has no record.
                        loadedCount++;
                        if (loadedCount == imageUrls.size()) {
                            setupViewPager();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                };
        observable.subscribe(observer);
        // Kept in sizeRequests so that the next initData run can dispose it before counting again.
        sizeRequests.add(observer);
        addDisposable(observer);
    }

    //image info.
    private void saveImageSize(String url, ImageSizeBean imageSizeBean) {
        imageSizeCache.put(url, SizeUtils.formatFileSize(imageSizeBean.getSize(), 1));
        BuildingPics buildingPics = new BuildingPics();
        buildingPics.setUrl(url);
        buildingPics.setWidth(imageSizeBean.getWidth());
        buildingPics.setHeight(imageSizeBean.getHeight());
        buildingPics.setSize(SizeUtils.formatFileSize(imageSizeBean.getSize(), 1));
        buildingPics.setHasOriginal(false);
        BuildingPicsStore.insert(buildingPics);
    }

    private boolean isLowResolution(String url, boolean original) {
        // Returns true when there is no record, or when the last record's width or height reaches
        // the threshold (large when original is true, mid otherwise); callers then ask for a sized
        // URL. Trace with large 1920 and mid 1280: 2000 by 1000 gives true either way, 1300 by 800
        // gives true only when original is false, and 1000 by 800 gives false for both.
        List<BuildingPics> picLists = BuildingPicsStore.queryByUrl(url);
        boolean lowResolution = picLists.size() <= 0 || picLists.get(picLists.size() - 1).getWidth
                () >= (original ? largeImageSize : midImageSize) || picLists.get(picLists.size() -
                1).getHeight() >= (original ? largeImageSize : midImageSize);
        return lowResolution;
    }

    private String getDisplayUrl(String url) {
        // The threshold and the appended size both follow the original flag. Unflagged, a 2000 by
        // 1500 record gets the mid size appended, while a 1000 by 700 record keeps the plain URL.
        return isLowResolution(url, (isOriginalCached(url))) ? FormatUtils.appendPhotoDetailSize
                (this, url, isOriginalCached(url) ? largeImageSize : midImageSize) : url;
    }

    private boolean isOriginalCached(String url) {
        // An empty URL is never treated as held in original form.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        List<BuildingPics> picLists = BuildingPicsStore.queryByUrl(url);
        // Reads only the flag of the last record; no record gives false.
        return picLists.size() > 0 && picLists.get(picLists.size() - 1).getHasOriginal();

    }

    private void markOriginalCached(String url) {
        List<BuildingPics> picLists = BuildingPicsStore.queryByUrl(url);
        // With no record there is nothing to update, so the flag cannot be set for a URL whose
        // info was never stored.
        if (picLists.size() > 0) {
            BuildingPics buildingPics1 = new BuildingPics();
            // The update reuses the last record's id and copies its stored fields, with the flag
            // switched on.
            buildingPics1.set_id(picLists.get(picLists.size() - 1).get_id());
            buildingPics1.setUrl(picLists.get(picLists.size() - 1).getUrl());
            buildingPics1.setWidth(picLists.get(picLists.size() - 1).getWidth());
            buildingPics1.setHeight(picLists.get(picLists.size() - 1).getHeight());
            buildingPics1.setSize(picLists.get(picLists.size() - 1).getSize());
            buildingPics1.setHasOriginal(true);
            BuildingPicsStore.update(buildingPics1);
        }
    }

    /**
     * Holds one page's views. createView must run before bindView, which loads into the photoView
     * and bar that createView found.
     */
    public class ImagePageHolder implements PageHolder<String> {
        private PhotoView photoView;
        private ProgressBar progressBar;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_view_pager, null);
            photoView = view.findViewById(R.id.pv_image);
            progressBar = view.findViewById(R.id.progress_bar);
            photoView.setOnClickListener(view1 -> {
                // A tap toggles the button: if hidden, it is shown unless the URL is flagged; if
                // shown, it is hidden.
                if (mTvOriginalPlot.getVisibility() == View.INVISIBLE || mTvOriginalPlot
                        .getVisibility() == View.GONE) {
                    mTvOriginalPlot.setVisibility(isOriginalCached(imageUrls.get
                            (mVpImageDetail.getCurrentItem())) ? View.GONE : View.VISIBLE);
                } else if (mTvOriginalPlot.getVisibility() == View.VISIBLE) {
                    mTvOriginalPlot.setVisibility(View.GONE);
                }
            });
            photoView.setOnLongClickListener(view1 -> {
                showSaveDialog();
                // Returning true consumes the long press, so the tap listener does not run
                // when the finger lifts.
                return true;
            });
            return view;
        }

        @Override
        public void bindView(Context context, int position, String data) {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            // Loads the URL that getDisplayUrl picks for this page and passes this page's bar to
            // the loader for progress.
            builder.setUrl(getDisplayUrl(data));
            builder.setScaleType(ImageView.ScaleType.FIT_CENTER);
            builder.setTarget(photoView);
            ImageOptions options = builder.build();
            ImageLoaderManager.getInstance().loadImageWithProgress(context, options, progressBar);
            // reset zoom
            photoView.setScale(photoView.getAttacher().getMinimumScale(), 0, 0, true);

        }
    }

}
