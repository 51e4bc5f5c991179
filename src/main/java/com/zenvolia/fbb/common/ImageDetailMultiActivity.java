/*
 * Shows the photos attached to an order record in a swiping pager, grouped by category, with one
 * radio button per category, a page indicator, a "view original" button with the file size, and a
 * save action. initViews reads the size limits from local options and turns the intent's parcel
 * into one flat URL list plus per-category names and counts. initData makes sure each URL has a
 * size record in BuildingPicsStore, fetching missing ones over the network, and builds the pager
 * once every lookup has finished. The latest stored record per URL is shared state: its width and
 * height decide whether a resized URL is shown, and its hasOriginal flag hides the original
 * button.
 */
package com.zenvolia.fbb.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.zenvolia.fbb.database.BuildingPicsStore;
import com.zenvolia.fbb.entity.remote.BuildingPics;
import com.zenvolia.fbb.entity.remote.FindOrderDetailNew;
import com.zenvolia.fbb.entity.remote.ImageSizeBean;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.image.ImageOptions;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.BitmapUtils;
import com.zenvolia.fbb.util.FileCallback;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.commonviewpager.CommonViewPager;
import com.zenvolia.fbb.widget.commonviewpager.PageHolder;
import com.zenvolia.fbb.widget.customview.CustomProgressBar;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screen state lives in the parallel lists below, and setupViewPager maps page positions to
 * categories through the running sum of picCounts.
 */
public class ImageDetailMultiActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView mTvToolbarMenu;
    @BindView(R.id.tv_original_plot)
    TextView mTvOriginalPlot;
    @BindView(R.id.vp_image)
    CommonViewPager<String> mVpImage;
    @BindView(R.id.rd_image_type)
    RadioGroup mRdImageType;
    @BindView(R.id.tv_indicator_text)
    TextView mTvIndicatorText;

    /**
     * Category label from the intent, compared with each localized category name to choose the
     * starting category.
     */
    private String picType = "";
    private FindOrderDetailNew.OrderRecordPicsBean orderRecordPics;
    /**
     * Index into picTypeNames of the starting category; -1 when no name matched, which makes the
     * pager start at page 0 and checks the first button.
     */
    private int selectedTypeIndex = -1;
    /**
     * Pixel bound for the large variant, replaced by the "large" option if present; used both as
     * the scaling threshold and as the size appended to large URLs.
     */
    private int largeImageSize = 1920;
    /**
     * Pixel bound for the normal view, replaced by the "mid" option; used while a URL is not yet
     * flagged as original.
     */
    private int midImageSize = 1280;
    /**
     * Number of URLs whose size lookup has ended, by stored record, fetched result or failure; the
     * pager is built when it equals picUrls.size().
     */
    private int loadedCount = 0;

    /**
     * picTypeNames[i] and picCounts[i] describe category i, and picUrls holds every category's
     * URLs back to back in the same order; with counts [2, 3], pages 0-1 belong to category 0 and
     * pages 2-4 to category 1.
     */
    private ArrayList<String> picTypeNames = new ArrayList<>();
    private ArrayList<Integer> picCounts = new ArrayList<>();
    private ArrayList<String> picUrls = new ArrayList<>();
    /**
     * Formatted size text per URL from this screen's fetches, used by getSizeText when the store
     * has no record.
     */
    private ArrayMap<String, String> imageSizeCache = new ArrayMap<>();
    /**
     * Holds only the size requests, so initData can end them without touching other subscriptions.
     */
    private CompositeDisposable sizeRequests = new CompositeDisposable();

    /**
     * 自定义进度对话框显示加载信息
     */
    private Dialog downloadDialog;
    /**
     * Comes from the dialog layout built in showLoadingDialog; saveOriginalPicture resets it and
     * feeds it download percentages.
     */
    private CustomProgressBar loadingProgressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_detail_multi;
    }

    @Override
    protected void initViews() {
        showLoading();
        // Only builds the dialog; it is handed to the download in saveOriginalPicture.
        showLoadingDialog(getString(R.string.apk_downloading));
        warnIfMobileData();

        // Options are matched by content; if several entries share a content, the last one wins.
        // Integer.parseInt throws NumberFormatException on a non-numeric value.
        List<Option> imageLevelOptions = LocalDataUtils.getOptions(this, "imageLevel");
        for (int i = 0; i < imageLevelOptions.size(); i++) {
            if (imageLevelOptions.get(i).getOptionContent().equals("large")) {
                largeImageSize = Integer.parseInt(imageLevelOptions.get(i).getOptionValue());
            }
            if (imageLevelOptions.get(i).getOptionContent().equals("mid")) {
                midImageSize = Integer.parseInt(imageLevelOptions.get(i).getOptionValue());
            }
        }

        // Must run before initData, which walks the picUrls filled here.
        readPictureExtras();
    }

    @Override
    protected void initData() {
        loadedCount = 0;
        // Size requests of an earlier call would count toward this call's total, so they end here.
        sizeRequests.clear();
        // The pager is set up only once every URL has a size record, either already stored or
        // fetched by loadImageSize, or its fetch has failed. With no URLs nothing is set up.
        for (int i = 0; i < picUrls.size(); i++) {
            // A stored record means the size is known, so this URL counts at once without a
            // request.
            List<BuildingPics> buildingPicsList = BuildingPicsStore.queryByUrl(picUrls.get(i));
            if (buildingPicsList.size() > 0) {
                loadedCount++;
                if (loadedCount == picUrls.size()) {
                    setupViewPager();
                }
            } else {
                // Each missing URL gets its own request, which raises loadedCount when it ends.
                loadImageSize(i);
            }
        }
    }

    @Override
    protected void initListeners() {
        mTvToolbarMenu.setText(R.string.save);
    }

    /**
     * Both targets act on the page shown in the pager at click time.
     */
    @OnClick({R.id.tv_toolbar_menu, R.id.tv_original_plot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbar_menu:
                showSaveDialog();
                break;
            case R.id.tv_original_plot:
                showOriginal(mVpImage.getCurrentItem());
                break;
        }
    }

    /**
     * Builds the category lists in a fixed order of seven fields, skipping empty ones so category
     * indexes stay compact; each field is split on commas, so "a,b" adds two URLs and a count of
     * 2.
     */
    private void readPictureExtras() {
        // Sizes cached for an earlier parcel would be shown against new URLs.
        imageSizeCache.clear();
        picType = getIntent().getStringExtra("key_order_record_pic_type");
        orderRecordPics = getIntent().getParcelableExtra("key_order_record_pic_bean");
        // With no parcel the lists keep their contents and nothing is selected.
        if (orderRecordPics != null) {
            picUrls.clear();
            picTypeNames.clear();

            if (!TextUtils.isEmpty(orderRecordPics.getSubscribeBookPic())) {
                String[] urls = orderRecordPics.getSubscribeBookPic().split(",");
                picTypeNames.add(getString(R.string.order_pic_subscribe_form));
                picCounts.add(urls.length);
                Collections.addAll(picUrls, urls);
                if (getString(R.string.order_pic_subscribe_form).equals(picType)) {
                    // The index just added, since the name was appended on the line above.
                    selectedTypeIndex = picTypeNames.size() - 1;
                }
            }
            if (!TextUtils.isEmpty(orderRecordPics.getIdCardPic())) {
                String[] urls = orderRecordPics.getIdCardPic().split(",");
                picTypeNames.add(getString(R.string.order_pic_id_card));
                picCounts.add(urls.length);
                Collections.addAll(picUrls, urls);
                if (getString(R.string.order_pic_id_card).equals(picType)) {
                    selectedTypeIndex = picTypeNames.size() - 1;
                }
            }
            if (!TextUtils.isEmpty(orderRecordPics.getDepositReceiptPic())) {
                String[] urls = orderRecordPics.getDepositReceiptPic().split(",");
                picTypeNames.add(getString(R.string.order_pic_deposit_receipt));
                picCounts.add(urls.length);
                Collections.addAll(picUrls, urls);
                if (getString(R.string.order_pic_deposit_receipt).equals(picType)) {
                    selectedTypeIndex = picTypeNames.size() - 1;
                }
            }
            if (!TextUtils.isEmpty(orderRecordPics.getFirstPayPic())) {
                String[] urls = orderRecordPics.getFirstPayPic().split(",");
                picTypeNames.add(getString(R.string.order_pic_first_pay));
                picCounts.add(urls.length);
                Collections.addAll(picUrls, urls);
                if (getString(R.string.order_pic_first_pay).equals(picType)) {
                    selectedTypeIndex = picTypeNames.size() - 1;
                }
            }
            if (!TextUtils.isEmpty(orderRecordPics.getDealOtherPic())) {
                String[] urls = orderRecordPics.getDealOtherPic().split(",");
                picTypeNames.add(getString(R.string.order_pic_deal_other));
                picCounts.add(urls.length);
                Collections.addAll(picUrls, urls);
                if (getString(R.string.order_pic_deal_other).equals(picType)) {
                    selectedTypeIndex = picTypeNames.size() - 1;
                }
            }
            if (!TextUtils.isEmpty(orderRecordPics.getReportOrderPic())) {
                String[] urls = orderRecordPics.getReportOrderPic().split(",");
                picTypeNames.add(getString(R.string.order_pic_report_form));
                picCounts.add(urls.length);
                Collections.addAll(picUrls, urls);
                if (getString(R.string.order_pic_report_form).equals(picType)) {
                    selectedTypeIndex = picTypeNames.size() - 1;
                }
            }
            if (!TextUtils.isEmpty(orderRecordPics.getArriveOtherPic())) {
                String[] urls = orderRecordPics.getArriveOtherPic().split(",");
                picTypeNames.add(getString(R.string.order_pic_visit_other));
                picCounts.add(urls.length);
                Collections.addAll(picUrls, urls);
                if (getString(R.string.order_pic_visit_other).equals(picType)) {
                    selectedTypeIndex = picTypeNames.size() - 1;
                }
            }

        }

    }

    private void setupViewPager() {
        // The pager receives the URL list and a factory that makes a PhotoPageItem per page.
        mVpImage.setData(picUrls, PhotoPageItem::new);
        // A later run replaces the listener and the tabs of the earlier one.
        mVpImage.getViewPager().clearOnPageChangeListeners();
        mVpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // One-based page over the total, so position 2 of 5 reads "3/5"; File.separator is
                // the slash on Android.
                String indicatorText = position + 1 + File.separator + picUrls.size();
                mTvIndicatorText.setText(indicatorText);
            }

            @Override
            public void onPageSelected(int position) {
                updatePageInfo(position);
                // Finds the category of the page by adding counts until the sum passes the
                // position: with counts [2, 3] and position 3, the sum 2 gives diff 1, then 5
                // gives diff -2, so button 1 is checked.
                int count = 0;
                for (int i = 0; i < picTypeNames.size(); i++) {
                    count += picCounts.get(i);
                    int diff = position - count;
                    if (diff < 0) {
                        if (mRdImageType.getChildCount() > 0) {
                            // Steps i back to the last existing button if there are fewer buttons
                            // than categories.
                            while (i >= mRdImageType.getChildCount()) {
                                i = i - 1;
                            }
                            RadioButton button = (RadioButton) mRdImageType.getChildAt(i);
                            button.setChecked(true);
                        }
                        break;
                    }
                }

                // Resets every attached page to its minimum scale so a zoomed neighbour is not
                // still zoomed when swiped back to.
                for (int i = 0; i < mVpImage.getViewPager().getChildCount(); i++) {
                    PhotoView photoView = mVpImage.getViewPager().getChildAt(i).findViewById(R.id.photo_view);
                    if (photoView != null) {
                        PhotoViewAttacher attacher = photoView.getAttacher();
                        attacher.setScale(attacher.getMinimumScale(), 0f, 0f, true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The starting page is the sum of the counts before the selected category: category 1 with
        // counts [2, 3] starts at page 2, and -1 runs the loop zero times and gives page 0.
        int initPageIndex = 0;
        for (int i = 0; i < selectedTypeIndex; i++) {
            initPageIndex += picCounts.get(i);
        }
        mVpImage.setCurrentItem(initPageIndex, false);
        updatePageInfo(mVpImage.getCurrentItem());

        // The tag holds the category index; the loop adds the counts of all earlier categories, so
        // index 2 with counts [2, 3, 1] jumps to page 5.
        View.OnClickListener click = view -> {
            int index = (int) view.getTag();
            if (picUrls.size() > 0) {
                int pageIndex = 0;
                for (int i = 0; i < index + 1; i++) {
                    if (i != 0) {
                        pageIndex += picCounts.get(i - 1);
                    }
                }
                mVpImage.setCurrentItem(pageIndex, false);
                updatePageInfo(mVpImage.getCurrentItem());
            }
        };
        // Buttons from a previous build are removed so each category appears once.
        mRdImageType.removeAllViews();
        for (int i = 0; i < picTypeNames.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    SizeUtils.dpToPx(24.0F));
            params.setMargins(0, 0, SizeUtils.dpToPx(10.0F), 0);
            radioButton.setPadding(SizeUtils.dpToPx(12.0F), 0, SizeUtils.dpToPx(12.0F), 0);
            radioButton.setLayoutParams(params);
            radioButton.setGravity(Gravity.CENTER);
            // No radio circle; the selector background and text colour show the checked state.
            radioButton.setButtonDrawable(null);
            Drawable background = ContextCompat.getDrawable(this, R.drawable.selector_btn_bg_order_pic);
            radioButton.setBackground(background);
            radioButton.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_btn_text_order_pic));
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            radioButton.setText(picTypeNames.get(i));
            // The tag carries the category index read by the click listener above.
            radioButton.setTag(i);
            radioButton.setOnClickListener(click);
            mRdImageType.addView(radioButton);
        }

        // Checks the selected category's button, or the first one when selectedTypeIndex is -1.
        if (mRdImageType.getChildCount() > selectedTypeIndex) {
            RadioButton radioButton = (RadioButton) mRdImageType.getChildAt(Math.max(selectedTypeIndex, 0));
            radioButton.setChecked(true);
        }
    }

    @SuppressLint("CheckResult")
    private void saveOriginalPicture() {
        // The bar is shared between downloads, so it starts again from zero.
        loadingProgressBar.setProgress(0);
        // Downloads the large variant when the stored size reaches largeImageSize or no record
        // exists, and the raw URL otherwise; the page index is read again in each callback, so a
        // swipe during the download changes which URL is marked.
        BitmapUtils.downloadImage(this, (needsScaling(picUrls.get(mVpImage.getCurrentItem()), true)
                        ? FormatUtils.appendPhotoDetailSize(this, picUrls.get(mVpImage.getCurrentItem()), largeImageSize)
                        : picUrls.get(mVpImage.getCurrentItem())),
                downloadDialog, new FileCallback() {
                    @Override
                    public void onSuccess(File file) {
                        // Flagging the URL makes hasOriginal true, so the button below is hidden
                        // and later binds use the large or raw URL.
                        markOriginalLoaded(picUrls.get(mVpImage.getCurrentItem()));

                        for (int i = 0; i < mVpImage.getViewPager().getChildCount(); i++) {
                            if (mVpImage.getViewItem() != null) {
                                PhotoView photoView = mVpImage.getViewItem().findViewById(R.id.photo_view);
                                if (photoView != null) {
                                    mTvOriginalPlot.setVisibility(hasOriginal(picUrls.get(mVpImage.getCurrentItem())) ? View.GONE : View.VISIBLE);
                                    // Shows the downloaded file directly instead of loading the
                                    // URL again.
                                    photoView.setImageURI(Uri.fromFile(file.getAbsoluteFile()));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError() {

                    }
                },
                percent -> loadingProgressBar.setProgress(percent));
    }

    private void warnIfMobileData() {
        // Warns only when a connection exists that is not Wi-Fi, since full-size pictures use
        // mobile data.
        if (NetworkUtils.isConnected(this) && !NetworkUtils.isWifiConnected(this)) {
            ToastUtils.showToast(getString(R.string.please_pay_attention_to_img));
        }
    }

    private void showSaveDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.confirm_save_photo);
        builder.positiveText(R.string.confirm);
        builder.negativeText(R.string.cancel);
        // Saving starts only after confirmation; cancel just closes the dialog.
        builder.onPositive((dialog, which) -> saveOriginalPicture());
        builder.onNegative((dialog, which) -> dialog.dismiss());
        builder.show();
    }

    private void showOriginal(int index) {
        // Only the entry at index is acted on; an index outside the list does nothing.
        for (int i = 0; i < picUrls.size(); i++) {
            if (i == index) {
                // When the display URL equals the raw URL, the page already shows the original, so
                // it only needs flagging.
                boolean isOriginImageShowing = TextUtils.equals(getDisplayUrl(picUrls.get(index)), picUrls.get(index));
                if (isOriginImageShowing) {
                    markOriginalLoaded(picUrls.get(index));
                    mTvOriginalPlot.setVisibility(hasOriginal(picUrls.get(index)) ? View.GONE : View.VISIBLE);
                } else {
                    // Switches the button to the style used while the larger image loads.
                    mTvOriginalPlot.setBackground(getResources().getDrawable(R.drawable.shape_building_img_detail_white_btn));
                    if (mVpImage.getViewItem() != null) {
                        PhotoView photoView = mVpImage.getViewItem().findViewById(R.id.photo_view);
                        if (photoView != null) {
                            ImageOptions.Builder builder = new ImageOptions.Builder();
                            // Loads the large variant when the image reaches largeImageSize or has
                            // no record, otherwise the raw URL, into the page currently shown.
                            builder.setUrl(needsScaling(picUrls.get(index), true)
                                    ? FormatUtils.appendPhotoDetailSize(this, picUrls.get(index), largeImageSize)
                                    : picUrls.get(index));
                            builder.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            builder.setTarget(photoView);
                            ImageOptions options = builder.build();
                            ImageLoaderManager.getInstance().loadImageWithListener(this, options, progress -> {
                                        // Progress text is written only while the user is still on
                                        // that page, since the button is shared by all pages.
                                        if (index == mVpImage.getCurrentItem()) {
                                            mTvOriginalPlot.setText(String.format(getString(R.string.pic_updating), progress));
                                        }
                                    },
                                    new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                            // The target is set here by hand because this callback
                                            // replaces the direct load into the view.
                                            options.getTarget().setImageBitmap(resource);
                                            // The flag is saved even if the user has left the
                                            // page, so the button stays hidden on return.
                                            markOriginalLoaded(picUrls.get(index));
                                            if (index == mVpImage.getCurrentItem()) {
                                                mTvOriginalPlot.setText(getString(R.string.completed));
                                                mTvOriginalPlot.setVisibility(hasOriginal(picUrls.get(index)) ? View.GONE : View.VISIBLE);
                                            }
                                        }
                                    });
                        }
                    }

                }
            }
        }
    }

    private void updatePageInfo(int position) {
        // If the stored size is under the threshold (large once flagged, mid before), the page
        // already shows the raw file, so it is flagged as original.
        if (!needsScaling(picUrls.get(position), hasOriginal(picUrls.get(position)))) {
            markOriginalLoaded(picUrls.get(position));
        }
        mTvOriginalPlot.setVisibility(hasOriginal(picUrls.get(position)) ? View.GONE : View.VISIBLE);
        // The size text comes from getSizeText and is empty when no size is known.
        mTvOriginalPlot.setText(String.format(getString(R.string.see_the_original_diagram), getSizeText(picUrls.get(position))));
    }

    private String getSizeText(String url) {
        List<BuildingPics> allPics = BuildingPicsStore.queryByUrl(url);
        BuildingPics pics = new BuildingPics();
        // The latest stored record wins over the in-memory cache; with neither, the size is null
        // and the method returns "".
        pics.setSize((allPics.size() > 0) ? allPics.get(allPics.size() - 1).getSize() : imageSizeCache.get(url));
        return TextUtils.isEmpty(pics.getSize()) ? "" : pics.getSize();
    }

    private void loadImageSize(int index) {
        String url = picUrls.get(index);
        String sizeUrl = url.substring(url.indexOf(".com") + 4) +
                String.format(getString(R.string.qiniu_photo_detail_size_plus), largeImageSize) + "|imageInfo";

        Flowable imageSizeBeanObservable = ApiClient.createImageService().imageDownloadUri(sizeUrl)
                .compose(RxTransformers.applySchedulers()).compose(bindToLifecycle());
        io.reactivex.subscribers.DisposableSubscriber<ImageSizeBean> subscriber = new io.reactivex.subscribers.DisposableSubscriber<ImageSizeBean>() {
            @Override
            public void onNext(ImageSizeBean imageSizeBean) {
                // A non-null result or a failure counts toward loadedCount; the response that brings it to
                // the URL count builds the pager.
                if (imageSizeBean != null) {
                    // Runs once per result that carries data; each one stores a record before
                    // counting.
                    com.orhanobut.logger.Logger.d((Object) ("imageSizeBean" + imageSizeBean.toString()));
                    // Stores the size before counting, so setupViewPager sees every fetched size
                    // in the store.
                    saveImageSize(url, imageSizeBean);
                    loadedCount++;
                    if (loadedCount == picUrls.size()) {
                        setupViewPager();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                com.orhanobut.logger.Logger.d("请求图片信息出错：" + throwable.getMessage(), new Object[0]);
                // A failed lookup still counts, so one bad URL cannot stop the pager from being
                // built; that page just has no size text.
                loadedCount++;
                if (loadedCount == picUrls.size()) {
                    setupViewPager();
                }
            }

            @Override
            public void onComplete() {

            }
        };
        imageSizeBeanObservable.subscribe(subscriber);
        // Registered twice: with the base class and in sizeRequests, which initData clears on a
        // new run.
        addDisposable(subscriber);
        sizeRequests.add(subscriber);
    }

    /**
     * Copies the latest record for the URL with hasOriginal set to true and updates it; a URL with
     * no record is left unflagged.
     */
    private void markOriginalLoaded(String url) {
        List<BuildingPics> pics = BuildingPicsStore.queryByUrl(url);
        if (pics.size() > 0) {
            BuildingPics buildingPic = new BuildingPics();
            // Keeping the id makes the update replace the existing row.
            buildingPic.set_id(pics.get(pics.size() - 1).get_id());
            buildingPic.setUrl(pics.get(pics.size() - 1).getUrl());
            buildingPic.setWidth(pics.get(pics.size() - 1).getWidth());
            buildingPic.setHeight(pics.get(pics.size() - 1).getHeight());
            buildingPic.setSize(pics.get(pics.size() - 1).getSize());
            buildingPic.setHasOriginal(true);
            BuildingPicsStore.update(buildingPic);
        }
    }

    private void saveImageSize(String url, ImageSizeBean imageSizeBean) {
        // The cache and the record hold the same formatted text, so getSizeText shows the same
        // result from either source.
        imageSizeCache.put(url, SizeUtils.formatFileSize(imageSizeBean.getSize(), 1));
        BuildingPics picInfo = new BuildingPics();
        picInfo.setUrl(url);
        picInfo.setWidth(imageSizeBean.getWidth());
        picInfo.setHeight(imageSizeBean.getHeight());
        picInfo.setSize(SizeUtils.formatFileSize(imageSizeBean.getSize(), 1));
        // A new record starts unflagged; readers take the last record returned for a URL.
        picInfo.setHasOriginal(false);
        BuildingPicsStore.insert(picInfo);
    }

    private void showLoadingDialog(String content) {
        // Built once per screen; later calls keep the first content text and progress bar.
        if (downloadDialog == null) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.loading_progress, null);
            RelativeLayout layout = dialogView.findViewById(R.id.dialog_loading_view);
            LinearLayout dialogLlProgressbar = dialogView.findViewById(R.id.ll_progressbar);
            loadingProgressBar = dialogView.findViewById(R.id.progressbar);
            TextView dialogTvText = dialogView.findViewById(R.id.tv_text);
            dialogLlProgressbar.setVisibility(View.VISIBLE);
            dialogTvText.setText(content);
            downloadDialog = new Dialog(this, R.style.LoadingDialogStyle);
            // Neither back nor an outside touch closes it, so it stays open while a download is
            // running.
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            Window window = downloadDialog.getWindow();
            // Wraps the dialog window around its content and centres it.
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                window.setGravity(Gravity.CENTER);
                window.setAttributes(lp);
            }
        }
    }

    /**
     * 图片是否需要缩放。大于设置的最大尺寸，要缩放
     */
    private boolean needsScaling(String url, boolean isOriginalImageShown) {
        // True when no record exists or the width or height reaches the bound; for a 1500x1000
        // image with bounds 1920 and 1280, it is true before the original is flagged (1500 >=
        // 1280) and false after (neither reaches 1920).
        List<BuildingPics> pics = BuildingPicsStore.queryByUrl(url);
        return pics.size() <= 0 || pics.get(pics.size() - 1).getWidth() >= (isOriginalImageShown ? largeImageSize : midImageSize) ||
                pics.get(pics.size() - 1).getHeight() >= (isOriginalImageShown ? largeImageSize : midImageSize);
    }

    private boolean hasOriginal(String url) {
        // An empty URL has no record and counts as not loaded.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        List<BuildingPics> pics = BuildingPicsStore.queryByUrl(url);
        // Only the latest record's flag counts.
        return pics.size() > 0 && pics.get(pics.size() - 1).getHasOriginal();
    }

    /**
     * 获取显示图片的Url
     */
    private String getDisplayUrl(String url) {
        // A 1500x1000 image not yet flagged gets the mid size appended; once flagged, the 1920
        // bound is not reached, so the raw URL is used.
        return needsScaling(url, hasOriginal(url)) ?
                FormatUtils.appendPhotoDetailSize(this, url,
                        (hasOriginal(url) ? largeImageSize : midImageSize)) : url;
    }

    /**
     * Page holder: createView keeps the inflated views in fields that bindView then fills for its
     * position.
     */
    class PhotoPageItem implements PageHolder<String> {

        private PhotoView photoView;
        private ProgressBar progressBar;

        @Override
        public View createView(Context context) {
            @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.item_viewpager_multi_image_detail, null);
            photoView = view.findViewById(R.id.photo_view);
            progressBar = view.findViewById(R.id.progress_bar);

            photoView.setOnClickListener(view1 -> {
                // A tap hides a visible original button; when hidden, the button shows again
                // unless the current URL is flagged as original.
                if (mTvOriginalPlot.getVisibility() != View.INVISIBLE && mTvOriginalPlot.getVisibility() != View.GONE) {
                    if (mTvOriginalPlot.getVisibility() == View.VISIBLE) {
                        mTvOriginalPlot.setVisibility(View.GONE);
                    }
                } else {
                    mTvOriginalPlot.setVisibility(hasOriginal(picUrls.get(mVpImage.getCurrentItem())) ? View.GONE : View.VISIBLE);
                }
            });

            // Long press opens the save dialog; returning false leaves the event unconsumed.
            photoView.setOnLongClickListener(v -> {
                showSaveDialog();
                return false;
            });
            return view;
        }

        @Override
        public void bindView(Context context, int position, String data) {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            // Uses the stored size and flag to choose between the raw URL and a resized one, with
            // progress shown on the page's bar.
            builder.setUrl(getDisplayUrl(data));
            builder.setScaleType(ImageView.ScaleType.FIT_CENTER);
            builder.setTarget(photoView);
            ImageOptions options = builder.build();
            ImageLoaderManager.getInstance().loadImageWithProgress(context, options, progressBar);
            // A rebound page starts unzoomed.
            photoView.setScale(photoView.getAttacher().getMinimumScale(), 0f, 0f, true);

        }
    }
}
