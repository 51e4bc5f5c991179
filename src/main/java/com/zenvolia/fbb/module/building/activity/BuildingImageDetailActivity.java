/*
 * Shows a building's pictures in one swipeable pager split into up to three sections in a fixed
 * order: VR covers, apartment layouts, then detail pictures, with one radio tab per section.
 * populatePics flattens the picture lists from the intent or from a network request into picUrls,
 * then gets each URL's width, height and size from BuildingPicsStore or from an image-info
 * request. setupPager runs once loadedPicCount reaches the page count. updatePageInfo and
 * ImagePageHolder both choose their branch from the page ranges set by vrPicCount,
 * apartmentPicCount and detailPicCount. Large pictures load resized, and the user can load or save
 * the full picture, which the store then marks as original.
 */
package com.zenvolia.fbb.module.building.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.common.ImageDetailActivity;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.database.BuildingPicsStore;
import com.zenvolia.fbb.entity.remote.BuildingPics;
import com.zenvolia.fbb.entity.remote.HttpResult;

import com.zenvolia.fbb.entity.remote.ImageSizeBean;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.entity.remote.PicsBean;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.image.ImageOptions;
import com.zenvolia.fbb.module.video.BuildingDetailVideoPlayActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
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
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildingImageDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView mTvToolbarMenu;
    @BindView(R.id.vp_image)
    CommonViewPager<String> mVpImage;
    @BindView(R.id.tv_indicator_text)
    TextView mTvIndicatorText;
    @BindView(R.id.ll_show_house)
    LinearLayout mLlShowHouse;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sub_title)
    TextView mTvSubTitle;
    @BindView(R.id.tv_area_title)
    TextView mTvAreaTitle;
    @BindView(R.id.tv_house_style)
    TextView mTvHouseStyle;
    @BindView(R.id.tv_house_effect)
    TextView mTvHouseEffect;
    @BindView(R.id.rd_image_type)
    RadioGroup mRdImageType;
    @BindView(R.id.tv_original_plot)
    TextView mTvOriginalPlot;

    /**
     * loadingProgress, downloadText and downloadDialog are assigned only in buildDownloadDialog
     * and are read by downloadOriginalImage.
     */
    private CustomProgressBar loadingProgress;
    private TextView downloadText;
    private Dialog downloadDialog;
    /**
     * buildDetailPicType chooses the default tab. The vr fields describe the selected VR page and
     * are read when its cover is clicked. effectUrl holds the selected apartment's decoration
     * effect page.
     */
    private String buildDetailPicType = "", effectUrl = "", buildingName = "", vrUrl = "", vrBanner = "", vrTitle = "", callerClassName = "", vrId = "";
    /**
     * defaultTypeIndex stays -1 when no section was requested. The two size limits start at 1920
     * and 1280 and can be replaced by the "imageLevel" options. loadedPicCount counts the URLs
     * whose size lookup has finished, whether it succeeded or failed.
     */
    private int defaultTypeIndex = -1, initialPosition = 0, vrPicCount = 0, apartmentPicCount = 0, detailPicCount = 0, largeImageSize = 1920, midImageSize = 1280, loadedPicCount = 0;
    /**
     * Both flags describe the section of the selected page. updatePageInfo sets them and
     * onViewClicked reads them.
     */
    private boolean showingApartment = false, showingVr = false;
    /**
     * typeLabels and typeCounts are parallel lists: entry i holds the tab label and the page count
     * of section i, in the same order as the pages in picUrls.
     */
    private ArrayList<String> typeLabels = new ArrayList<>();
    private ArrayList<Integer> typeCounts = new ArrayList<>();
    /**
     * Holds one URL per page. An apartment group with no picture adds an empty string, so it still
     * gets a page.
     */
    private ArrayList<String> picUrls = new ArrayList<>();
    private ArrayList<PicsBean.ApartmentPicsBean> apartmentGroups = new ArrayList<>();
    private ArrayList<PicsBean.VrBean> vrGroups = new ArrayList<>();
    /**
     * Holds the selected apartment's model-room pictures, refilled by updatePageInfo and passed on
     * to ImageDetailActivity.
     */
    private ArrayList<String> modelRoomPics = new ArrayList<>();
    /**
     * Size text, width and height per URL, taken from image-info replies. They are used while the
     * store has no record for that URL.
     */
    private ArrayMap<String, String> imageSizeTexts = new ArrayMap<>();
    private ArrayMap<String, Integer> imageWidths = new ArrayMap<>();
    private ArrayMap<String, Integer> imageHeights = new ArrayMap<>();
    /**
     * Holds the current load's image-info subscriptions so that populatePics can end them before
     * it starts a new count.
     */
    private CompositeDisposable sizeRequests = new CompositeDisposable();

    /**
     * Creates and binds one pager page. The fields point to the views of the page this holder
     * instance last created.
     */
    private class ImagePageHolder implements PageHolder<String> {
        private RelativeLayout showLayout;
        private PhotoView photoView;
        private ProgressBar progressBar;
        private ImageView vrIcon;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_viewpager_building_image_detail, null);
            showLayout = view.findViewById(R.id.rl_show);
            photoView = view.findViewById(R.id.photo_view);
            progressBar = view.findViewById(R.id.progress_bar);
            vrIcon = view.findViewById(R.id.iv_show_vr);
            return view;
        }

        @Override
        public void bindView(final Context context, int position, final String data) {
            bindItem(context, position, data);
        }

        /**
         * Chooses the page kind from position. For example, with counts 2, 3 and 4, positions 0–1
         * are VR, 2–4 apartment and 5–8 detail. A position past the sum matches no branch, but its
         * zoom is still reset below.
         */
        private void bindItem(final Context context, int position, final String data) {
            if (position < vrPicCount) {
                vrIcon.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.VISIBLE);
                // VR covers can't be zoomed, and they always load at midImageSize, whatever the
                // picture's stored size.
                PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);
                attacher.setZoomable(false);
                attacher.update();
                final ImageOptions.Builder builder = new ImageOptions.Builder();
                builder.setUrl(FormatUtils.appendPhotoDetailSize(context, data, midImageSize));
                builder.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                builder.setTarget(photoView);
                final ImageOptions options = builder.build();
                ImageLoaderManager.getInstance().loadImageWithProgress(context, options, progressBar);
                // The click reads the vr fields when it happens, and updatePageInfo sets them for
                // the selected page, so the VR that opens is the selected page's. A user action is
                // logged only for the two known callers.
                showLayout.setOnClickListener(v -> {
                    if (BuildingDetailVideoPlayActivity.class.getSimpleName().equals(callerClassName)) {
                        MyApplication.getInstance().addUserLog("查询", "打开详情-VR看房（视频看房详情-楼盘图片详情）", "", vrId, vrUrl);
                    } else if (BuildingDetailActivity.class.getSimpleName().equals(callerClassName)) {
                        MyApplication.getInstance().addUserLog("查询", "打开详情-VR看房（楼盘图片详情）", "", vrId, vrUrl);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_webview_type", 5);
                    bundle.putString("key_webview_url", vrUrl);
                    bundle.putString("key_info_banner", vrBanner);
                    bundle.putString("key_webview_title", vrTitle);
                    bundle.putBoolean("key_show_share_btn", true);
                    bundle.putString("id", vrId);
                    bundle.putString("key_class_name", BuildingImageDetailActivity.class.getSimpleName());
                    bundle.putString("remark", vrUrl);
                    openActivity(WebViewActivity.class, bundle);
                });
            } else if (position < vrPicCount + apartmentPicCount) {
                vrIcon.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                // An empty URL is an apartment group with no picture: it shows the default picture
                // and has no long-press save. The original button is hidden only when this is the
                // current page, because neighbouring pages are bound too.
                if (TextUtils.isEmpty(data)) {
                    photoView.setImageDrawable(context.getDrawable(R.drawable.default_picture));
                    if (position == mVpImage.getCurrentItem()) mTvOriginalPlot.setVisibility(View.GONE);
                } else {
                    final ImageOptions.Builder builder = new ImageOptions.Builder();
                    builder.setUrl(getDisplayUrl(data));
                    builder.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    builder.setTarget(photoView);
                    final ImageOptions options = builder.build();
                    ImageLoaderManager.getInstance().loadImageWithProgress(context, options, progressBar);
                    // Returning false leaves the long click unconsumed.
                    photoView.setOnLongClickListener(v -> {
                        showSaveDialog();
                        return false;
                    });
                }
                // A tap toggles the info panel between VISIBLE and INVISIBLE. The original button
                // is shown only when the current page's picture is not yet cached as original, and
                // it is looked up by the current item, not by this page's data.
                photoView.setOnClickListener(v -> {
                    if (mLlShowHouse.getVisibility() == View.INVISIBLE || mLlShowHouse.getVisibility() == View.GONE) {
                        mLlShowHouse.setVisibility(View.VISIBLE);
                    } else if (mLlShowHouse.getVisibility() == View.VISIBLE) {
                        mLlShowHouse.setVisibility(View.INVISIBLE);
                    }
                    if (TextUtils.isEmpty(data)) {
                        mTvOriginalPlot.setVisibility(View.GONE);
                    } else {
                        if (mTvOriginalPlot.getVisibility() == View.INVISIBLE || mTvOriginalPlot.getVisibility() == View.GONE) {
                            mTvOriginalPlot.setVisibility(isOriginalCached(picUrls.get(mVpImage.getCurrentItem())) ? View.GONE : View.VISIBLE);
                        } else if (mTvOriginalPlot.getVisibility() == View.VISIBLE) {
                            mTvOriginalPlot.setVisibility(View.GONE);
                        }
                    }
                });
            } else if (position < vrPicCount + apartmentPicCount + detailPicCount) {
                vrIcon.setVisibility(View.GONE);
                final ImageOptions.Builder builder = new ImageOptions.Builder();
                builder.setUrl(getDisplayUrl(data));
                builder.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                builder.setTarget(photoView);
                final ImageOptions options = builder.build();
                ImageLoaderManager.getInstance().loadImageWithProgress(context, options, progressBar);
                photoView.setOnLongClickListener(v -> {
                    showSaveDialog();
                    return false;
                });
                photoView.setOnClickListener(v -> {
                    if (mTvOriginalPlot.getVisibility() == View.INVISIBLE || mTvOriginalPlot.getVisibility() == View.GONE) {
                        mTvOriginalPlot.setVisibility(isOriginalCached(picUrls.get(mVpImage.getCurrentItem())) ? View.GONE : View.VISIBLE);
                    } else if (mTvOriginalPlot.getVisibility() == View.VISIBLE) {
                        mTvOriginalPlot.setVisibility(View.GONE);
                    }
                });
            }
            final PhotoView photo = photoView;
            // Every bind resets the zoom to its minimum, so a page never starts zoomed in.
            photo.setScale(photo.getAttacher().getMinimumScale(), 0, 0, true);
        }
    }

    private void checkNetworkWarning() {
        // Warns only when a connection exists but it is not Wi-Fi.
        if (NetworkUtils.isConnected(this) && !NetworkUtils.isWifiConnected(this)) {
            ToastUtils.showToast(getString(R.string.please_pay_attention_to_img));
        }
    }

    private void showSaveDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.confirm_save_photo);
        builder.positiveText(R.string.confirm);
        builder.negativeText(R.string.cancel);
        // Confirming starts downloadOriginalImage for the current page.
        builder.onPositive((dialog, which) -> downloadOriginalImage());
        builder.onNegative((dialog, which) -> dialog.dismiss());
        builder.show();
    }

    @OnClick({R.id.ll_show_house, R.id.tv_house_style, R.id.tv_house_effect, R.id.vp_image, R.id.tv_original_plot, R.id.tv_toolbar_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_house_style:
                // The model-room viewer opens only from apartment pages. On other pages the tap
                // does nothing.
                if (showingApartment) {
                    Intent intent = new Intent(BuildingImageDetailActivity.this, ImageDetailActivity.class);
                    intent.putExtra("key_building_name", buildingName);
                    intent.putStringArrayListExtra("key_image_url_list", modelRoomPics);
                    startActivity(intent);
                }
                break;
            case R.id.tv_house_effect:
                if (showingApartment) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_webview_url", effectUrl);
                    openActivity(WebViewActivity.class, bundle);
                }
                break;
            case R.id.vp_image:
            case R.id.ll_show_house:
                // Taps on the pager and on the panel share one handling: the panel toggles only on
                // apartment pages, and the original button toggles on every page except VR ones.
                if (showingApartment) {
                    if (mLlShowHouse.getVisibility() == View.INVISIBLE || mLlShowHouse.getVisibility() == View.GONE) {
                        mLlShowHouse.setVisibility(View.VISIBLE);
                    } else if (mLlShowHouse.getVisibility() == View.VISIBLE) {
                        mLlShowHouse.setVisibility(View.INVISIBLE);
                    }
                }
                if (!showingVr) {
                    if (mTvOriginalPlot.getVisibility() == View.INVISIBLE || mTvOriginalPlot.getVisibility() == View.GONE) {
                        // The loop matches only the current index, so the visibility is set at
                        // most once.
                        for (int i = 0; i < picUrls.size(); i++) {
                            if (i == mVpImage.getCurrentItem()) {
                                mTvOriginalPlot.setVisibility(isOriginalCached(picUrls.get(mVpImage.getCurrentItem())) ? View.GONE : View.VISIBLE);
                            }
                        }
                    } else if (mTvOriginalPlot.getVisibility() == View.VISIBLE) {
                        mTvOriginalPlot.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_original_plot:
                // Loads the full picture into the page that is now shown.
                loadOriginalImage(mVpImage.getCurrentItem());
                break;
            case R.id.tv_toolbar_menu:
                showSaveDialog();
                break;
        }
    }

    private void saveOriginalPic(String picUrl) {
        // When the store already has records for the URL, the last one is copied with hasOriginal
        // set to true and updated under its id. Otherwise a new record is inserted, with sizes
        // taken from the in-memory maps for the page that is now current.
        List<BuildingPics> mPics = BuildingPicsStore.queryByUrl(picUrl);
        if (mPics.size() > 0) {
            BuildingPics buildingPics = new BuildingPics();
            buildingPics.set_id(mPics.get(mPics.size() - 1).get_id());
            buildingPics.setUrl(mPics.get(mPics.size() - 1).getUrl());
            buildingPics.setWidth(mPics.get(mPics.size() - 1).getWidth());
            buildingPics.setHeight(mPics.get(mPics.size() - 1).getHeight());
            buildingPics.setSize(mPics.get(mPics.size() - 1).getSize());
            buildingPics.setHasOriginal(true);
            BuildingPicsStore.update(buildingPics);
        } else {
            BuildingPics buildingPics = new BuildingPics();
            buildingPics.setUrl(picUrl);
            buildingPics.setWidth(imageWidths.get(picUrls.get(mVpImage.getCurrentItem())));
            buildingPics.setHeight(imageHeights.get(picUrls.get(mVpImage.getCurrentItem())));
            buildingPics.setSize(imageSizeTexts.get(picUrls.get(mVpImage.getCurrentItem())));
            buildingPics.setHasOriginal(true);
            BuildingPicsStore.insert(buildingPics);
        }
    }

    /**
     * Refreshes the indicator, the panel texts and the button visibility for position, and the
     * fields that the click handlers read later.
     */
    private void updatePageInfo(int position) {
        // A picture below its limit is loaded from its own URL by getDisplayUrl, so what is shown
        // is already the original, and it is recorded as such. For example, an uncached 1000x800
        // picture with a mid limit of 1280 stays under the limit and is saved as original.
        for (int i = 0; i < picUrls.size(); i++) {
            if (i == position) {
                if (!isSizeExceeded(picUrls.get(position), isOriginalCached(picUrls.get(position)))) {
                    saveOriginalPic(picUrls.get(position));
                }
            }
        }
        if (position < vrPicCount) {
            showingApartment = false;
            showingVr = true;
            // For example, position 1 with two VR pages shows "2/2".
            String indicatorText = (position + 1) + "/" + vrPicCount;
            mTvIndicatorText.setText(indicatorText);
            mLlShowHouse.setVisibility(View.VISIBLE);
            mTvHouseStyle.setVisibility(View.GONE);
            mTvHouseEffect.setVisibility(View.GONE);
            mTvOriginalPlot.setVisibility(View.GONE);
            // VR pages come first, so the index in vrGroups equals the page position.
            for (int i = 0; i < vrGroups.size(); i++) {
                if (position == i) {
                    vrId = String.valueOf(vrGroups.get(i).getLayoutId());
                    vrUrl = vrGroups.get(i).getVrUrl();
                    vrBanner = vrGroups.get(i).getVrPic();
                    vrTitle = vrGroups.get(i).getTitle();
                    mTvTitle.setText(vrGroups.get(i).getTitle());
                    mTvSubTitle.setText(vrGroups.get(i).getSubtitle());
                    mTvAreaTitle.setText(vrGroups.get(i).getBuildingAreaRange());
                }
            }
        } else if (position < vrPicCount + apartmentPicCount) {
            showingApartment = true;
            showingVr = false;
            // With two VR pages and three apartment pages, position 3 shows 3 + 1 - 2 = 2, so
            // "2/3".
            String indicatorText = (position + 1 - vrPicCount) + "/" + apartmentPicCount;
            mTvIndicatorText.setText(indicatorText);
            mLlShowHouse.setVisibility(View.VISIBLE);
            modelRoomPics.clear();
            for (int i = 0; i < picUrls.size(); i++) {
                if (i == position) {
                    if (TextUtils.isEmpty(picUrls.get(position))) {
                        mTvOriginalPlot.setVisibility(View.GONE);
                    } else {
                        mTvOriginalPlot.setVisibility(isOriginalCached(picUrls.get(position)) ? View.GONE : View.VISIBLE);
                        mTvOriginalPlot.setText(String.format(getString(R.string.see_the_original_diagram), getSizeText(picUrls.get(position))));
                    }
                }
            }
            for (int i = 0; i < apartmentGroups.size(); i++) {
                // apartmentGroups holds one entry per page, indexed by the page position minus the
                // VR pages before it.
                if (position - vrPicCount == i) {
                    mTvTitle.setText(apartmentGroups.get(i).getTitle());
                    mTvSubTitle.setText(apartmentGroups.get(i).getSubtitle());
                    mTvAreaTitle.setText(apartmentGroups.get(i).getBuildingAreaRange());
                    // INVISIBLE, not GONE, keeps the style button's space in the layout when the
                    // apartment has no model-room pictures.
                    mTvHouseStyle.setVisibility(apartmentGroups.get(i).getModelRoomPic().size() > 0 ? View.VISIBLE : View.INVISIBLE);
                    mTvHouseEffect.setVisibility(TextUtils.isEmpty(apartmentGroups.get(i).getDecorationEffect()) ? View.GONE : View.VISIBLE);
                    effectUrl = apartmentGroups.get(i).getDecorationEffect();
                    modelRoomPics.addAll(apartmentGroups.get(i).getModelRoomPic());
                }
            }
        } else if (position < vrPicCount + apartmentPicCount + detailPicCount) {
            showingApartment = false;
            showingVr = false;
            // With counts 2, 3 and 4, position 6 shows 6 + 1 - 2 - 3 = 2, so "2/4".
            String indicatorText = (position + 1 - vrPicCount - apartmentPicCount) + "/" + detailPicCount;
            mTvIndicatorText.setText(indicatorText);
            mLlShowHouse.setVisibility(View.INVISIBLE);
            mTvHouseStyle.setVisibility(View.INVISIBLE);
            mTvHouseEffect.setVisibility(View.INVISIBLE);
            for (int i = 0; i < picUrls.size(); i++) {
                if (i == position) {
                    mTvOriginalPlot.setVisibility(isOriginalCached(picUrls.get(position)) ? View.GONE : View.VISIBLE);
                    mTvOriginalPlot.setText(String.format(getString(R.string.see_the_original_diagram), getSizeText(picUrls.get(position))));
                }
            }
        }
    }

    /**
     * Builds, only once, the non-cancelable progress dialog used by downloadOriginalImage. It must
     * run before any download, because loadingProgress and downloadText are only assigned here.
     */
    private void buildDownloadDialog() {
        if (downloadDialog == null) {
            final View loadingView = LayoutInflater.from(this).inflate(R.layout.loading_progress, null);
            final RelativeLayout viewRoot = loadingView.findViewById(R.id.dialog_loading_view);
            final LinearLayout linearLayout = loadingView.findViewById(R.id.ll_progressbar);
            loadingProgress = loadingView.findViewById(R.id.progressbar);
            downloadText = loadingView.findViewById(R.id.tv_text);
            linearLayout.setVisibility(View.VISIBLE);
            downloadDialog = new Dialog(this, R.style.LoadingDialogStyle);
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setContentView(viewRoot, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The window can be null, and then the dialog keeps its default size and placement.
            Window window = downloadDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setGravity(Gravity.CENTER);
                window.setAttributes(layoutParams);
            }
        }
    }

    private void setupPager() {
        // ImagePageHolder::new acts as the page factory, making one holder per created page.
        mVpImage.setPages(picUrls, ImagePageHolder::new);
        // A later run replaces the listener and the tabs of the earlier one.
        mVpImage.getViewPager().clearOnPageChangeListeners();
        mVpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updatePageInfo(position);
                // Finds the section by adding up the page counts. With counts 2, 3 and 4, position
                // 4 passes 2 and then falls below 5, so tab 1 is checked. The while loop pulls the
                // index back to the last existing button, because this can run before the tabs are
                // built or while the old tabs are still there.
                int pageCount = 0;
                for (int i = 0; i < typeLabels.size(); i++) {
                    pageCount += typeCounts.get(i);
                    if (position < pageCount) {
                        if (mRdImageType.getChildCount() > 0) {
                            int index = i;
                            while (index >= mRdImageType.getChildCount()) {
                                index--;
                            }
                            ((RadioButton) mRdImageType.getChildAt(index)).setChecked(true);
                        }
                        break;
                    }
                }
                // Resets the zoom on every page the pager has attached, not only the selected one.
                int count = mVpImage.getViewPager().getChildCount();
                for (int i = 0; i < count; i++) {
                    PhotoView imageView = mVpImage.getViewPager().getChildAt(i).findViewById(R.id.photo_view);
                    if (imageView != null) {
                        PhotoViewAttacher attacher = imageView.getAttacher();
                        attacher.setScale(attacher.getMinimumScale(), 0, 0, true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Adds the counts of the sections before the default tab. For example, position 1 with
        // defaultTypeIndex 2 and counts 2 and 3 starts at 1 + 2 + 3 = 6. With -1 it starts at
        // initialPosition.
        int currentItem = initialPosition;
        for (int i = 0; i < defaultTypeIndex; i++) {
            currentItem = currentItem + typeCounts.get(i);
        }
        mVpImage.setCurrentItem(currentItem, false);
        // Called directly so the panel matches the start page whether or not the listener fires
        // for it.
        updatePageInfo(mVpImage.getCurrentItem());
        // A tab jumps to its section's first page by adding the counts before it. With counts 2, 3
        // and 4, tab 2 goes to page 5. With no pages it stays at 0.
        View.OnClickListener onClickListener = v -> {
            int typePosition = (int) v.getTag();
            int count = picUrls.size();
            int curItem = 0;
            if (count > 0) {
                for (int i = 0; i < typePosition + 1; i++) {
                    if (i != 0) {
                        curItem += typeCounts.get(i - 1);
                    }
                }
                mVpImage.setCurrentItem(curItem, false);
            }
            int position = curItem;
            updatePageInfo(position);
        };
        mRdImageType.removeAllViews();
        for (int i = 0; i < typeLabels.size(); i++) {
            RadioButton rb = new RadioButton(this);
            RadioGroup.LayoutParams rbLp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dpToPx(30), (float) 1.0);
            rbLp.setMargins(0, 0, SizeUtils.dpToPx(10), 0);
            rb.setPadding(SizeUtils.dpToPx(20), 0, SizeUtils.dpToPx(20), 0);
            rb.setLayoutParams(rbLp);
            rb.setGravity(Gravity.CENTER);
            rb.setButtonDrawable(null);
            rb.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_btn_bg_building_pic_new));
            rb.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_btn_bg_building_pic_text));
            rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            rb.setText(typeLabels.get(i));
            rb.setTag(i);
            rb.setOnClickListener(onClickListener);
            mRdImageType.addView(rb);
        }
        // With defaultTypeIndex at -1, Math.max picks the first tab.
        if (mRdImageType.getChildCount() > defaultTypeIndex) {
            RadioButton child = (RadioButton) mRdImageType.getChildAt(Math.max(defaultTypeIndex, 0));
            if (child != null) child.setChecked(true);
        }
    }

    @SuppressLint("CheckResult")
    private void downloadOriginalImage() {
        // Needs the current page's view. Without it nothing downloads.
        if (mVpImage.getViewItem() == null) {
            return;
        }
        loadingProgress.setProgress(0);
        downloadText.setText(getString(R.string.apk_downloading));
        final PhotoView photoView = mVpImage.getViewItem().findViewById(R.id.photo_view);
        // A picture with no record, or with either side at or above largeImageSize, downloads
        // resized to largeImageSize. Any other picture downloads from its own URL.
        BitmapUtils.downloadImage(this, isSizeExceeded(picUrls.get(mVpImage.getCurrentItem()), true) ?
                FormatUtils.appendPhotoDetailSize(this, picUrls.get(mVpImage.getCurrentItem()), largeImageSize) :
                picUrls.get(mVpImage.getCurrentItem()), downloadDialog, new FileCallback() {
            @Override
            public void onSuccess(File result) {
                // The file is shown in the photoView taken when the download started, and the
                // store records the picture as original, so the button hides.
                saveOriginalPic(picUrls.get(mVpImage.getCurrentItem()));
                int count = mVpImage.getViewPager().getChildCount();
                for (int i = 0; i < count; i++) {
                    if (photoView != null) {
                        mTvOriginalPlot.setVisibility(isOriginalCached(picUrls.get(mVpImage.getCurrentItem())) ? View.GONE : View.VISIBLE);
                        photoView.setImageURI(Uri.fromFile(result.getAbsoluteFile()));
                    }
                }
            }

            @Override
            public void onError() {

            }
        }, progress -> loadingProgress.setProgress(progress));
    }

    @Override
    protected void initViews() {
        // buildDownloadDialog is called before anything can trigger a download.
        showLoading();
        buildDownloadDialog();
        checkNetworkWarning();
        // Options whose content is "large" or "mid" replace the matching limit. Integer.parseInt
        // throws NumberFormatException on a value that is not numeric.
        List<Option> optionList = LocalDataUtils.getOptions(this, "imageLevel");
        for (int i = 0; i < optionList.size(); i++) {
            if (optionList.get(i).getOptionContent().equals("large")) {
                largeImageSize = Integer.parseInt(optionList.get(i).getOptionValue());
            }
            if (optionList.get(i).getOptionContent().equals("mid")) {
                midImageSize = Integer.parseInt(optionList.get(i).getOptionValue());
            }
        }
    }

    @Override
    protected void initData() {
        String buildingId = getIntent().getStringExtra("key_building_id");
        initialPosition = getIntent().getIntExtra("key_position", 0);
        callerClassName = getIntent().getStringExtra("key_class_name");
        buildDetailPicType = getIntent().getStringExtra("key_build_detail_pic_type");

        List<PicsBean> ranklist = getIntent().getParcelableArrayListExtra("key_building_list_bean");
        // Callers of the BuildingDetailActivity kind pass the pictures in the intent, so no
        // request is made. Each populatePics call first clears the lists, so afterwards they hold
        // the last element's content.
        if (BuildingDetailActivity.class.getSimpleName().equals(callerClassName)) {
            if (ranklist != null) {
                for (int i = 0; i < ranklist.size(); i++) {
                    populatePics(ranklist.get(i));
                }
            }
        } else {
            loadingDialog.show();
            Map<String, String> params = new HashMap<>();
            params.put("buildingId", buildingId);
            // The request is bound to the activity lifecycle. The observer is added to the
            // disposables, and the result goes to populatePics.
            Flowable<HttpResult<PicsBean>> o = ApiClient.getService().mediaByBuildingId(params)
                    .compose(RxTransformers.applySchedulers())
                    .compose(bindToLifecycle());
            HttpResultObserver<PicsBean> observer = new HttpResultObserver<PicsBean>() {
                @Override
                public void onSuccess(PicsBean data) {
                    loadingDialog.dismiss();
                    populatePics(data);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    loadingDialog.dismiss();
                }
            };
            o.subscribe(observer);
            addDisposable(observer);
        }
    }

    @Override
    protected void initListeners() {
        buildingName = getIntent().getStringExtra("key_building_name");
        mToolbarTitle.setText(buildingName);
    }

    /**
     * Returns the size text from the URL's last stored record, or else from the in-memory map, or
     * else "".
     */
    private String getSizeText(String url) {
        List<BuildingPics> mPics = BuildingPicsStore.queryByUrl(url);
        BuildingPics buildingPics = new BuildingPics();
        buildingPics.setSize(mPics.size() > 0 ? mPics.get(mPics.size() - 1).getSize() : imageSizeTexts.get(url));
        return TextUtils.isEmpty(buildingPics.getSize()) ? "" : buildingPics.getSize();
    }

    private void fetchImageInfo(int index) {
        String url = picUrls.get(index);
        if (!TextUtils.isEmpty(url)) {
            // The request path is the part of the URL after the first ".com", plus a resize to
            // largeImageSize and "|imageInfo", so the reply describes the picture at that size.
            String imageInfo = url.substring(url.indexOf(".com") + 4) + String.format(getString(R.string.qiniu_photo_detail_size_plus), largeImageSize) + "|imageInfo";
            Flowable<ImageSizeBean> getImageSize = ApiClient.getImageService().imageDownloadUri(imageInfo)
                    .compose(RxTransformers.applySchedulers())
                    .compose(bindToLifecycle());
            DisposableSubscriber<ImageSizeBean> observer = new DisposableSubscriber<ImageSizeBean>() {
                @Override
                public void onNext(ImageSizeBean data) {
                    if (data != null) {
                        Logger.d("imageUrl" + url + data.toString());
                        cacheImageSize(url, data);
                        // The size is stored before the count goes up, so setupPager finds every
                        // record it needs.
                        loadedPicCount++;
                        if (loadedPicCount == picUrls.size()) {
                            loadingDialog.dismiss();
                            setupPager();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the loading dialog is closed. This reply still adds to
                    // loadedPicCount, and the size stays unknown.
                    loadingDialog.dismiss();
                    Logger.d("请求图片信息出错：" + e.getMessage(), new Object[0]);
                    loadedPicCount++;
                    if (loadedPicCount == picUrls.size()) {
                        loadingDialog.dismiss();
                        setupPager();
                    }
                }

                @Override
                public void onComplete() {

                }
            };
            getImageSize.subscribe(observer);
            addDisposable(observer);
            sizeRequests.add(observer);
        } else {
            // An empty URL has nothing to look up, so it counts as loaded at once.
            loadedPicCount++;
            if (loadedPicCount == picUrls.size()) {
                loadingDialog.dismiss();
                setupPager();
            }
        }
    }

    /**
     * Rebuilds every list and map from picsBean in the order VR, apartment, detail. A section's
     * count and tab are set only when it has entries, and the matching buildDetailPicType makes
     * that tab the default.
     */
    private void populatePics(PicsBean picsBean) {
        picUrls.clear();
        typeLabels.clear();
        typeCounts.clear();
        apartmentGroups.clear();
        vrGroups.clear();
        imageSizeTexts.clear();
        imageWidths.clear();
        imageHeights.clear();
        if (picsBean.getVr().size() != 0) {
            for (int i = 0; i < picsBean.getVr().size(); i++) {
                String vrPic = picsBean.getVr().get(i).getVrPic();
                vrGroups.add(picsBean.getVr().get(i));
                // Each VR entry gives one page, showing its cover picture.
                Collections.addAll(picUrls, vrPic);
            }
            typeCounts.add(picsBean.getVr().size());
            vrPicCount = picsBean.getVr().size();
            typeLabels.add(String.format(getString(R.string.vr_pic_number), vrPicCount));
            if (getString(R.string.vr).equals(buildDetailPicType)) {
                defaultTypeIndex = typeLabels.size() - 1;
            }
        }
        if (picsBean.getApartmentPics().size() != 0) {
            // A group with n pictures adds n pages and n apartmentGroups entries: one for each j >
            // 0 and one after the loop. A group with none adds one empty page and one entry.
            for (int i = 0; i < picsBean.getApartmentPics().size(); i++) {
                if (picsBean.getApartmentPics().get(i).getApartmentPic().size() == 0) {
                    Collections.addAll(picUrls, "");
                } else {
                    for (int j = 0; j < picsBean.getApartmentPics().get(i).getApartmentPic().size(); j++) {
                        String s = picsBean.getApartmentPics().get(i).getApartmentPic().get(j);
                        Collections.addAll(picUrls, s);
                        if (j > 0) apartmentGroups.add(picsBean.getApartmentPics().get(i));
                    }
                }
                apartmentGroups.add(picsBean.getApartmentPics().get(i));
            }
            apartmentPicCount = apartmentGroups.size();
            typeCounts.add(apartmentPicCount);
            // The tab label counts apartment groups, while apartmentPicCount counts pages.
            typeLabels.add(String.format(getString(R.string.house_pic_number), picsBean.getApartmentPics().size()));
            if (getString(R.string.building_shape).equals(buildDetailPicType)) {
                defaultTypeIndex = typeLabels.size() - 1;
            }
        }
        if (picsBean.getDetailPic().size() != 0) {
            for (int i = 0; i < picsBean.getDetailPic().size(); i++) {
                String s = picsBean.getDetailPic().get(i);
                Collections.addAll(picUrls, s);
            }
            typeCounts.add(picsBean.getDetailPic().size());
            detailPicCount = picsBean.getDetailPic().size();
            typeLabels.add(String.format(getString(R.string.detail_pic_number), detailPicCount));
            if (getString(R.string.details).equals(buildDetailPicType)) {
                defaultTypeIndex = typeLabels.size() - 1;
            }
        }
        loadingDialog.show();
        loadedPicCount = 0;
        // Size requests of an earlier call would count toward this call's total, so they end here.
        sizeRequests.clear();
        // A URL with a stored record counts as loaded at once. Any other URL needs an image-info
        // request, and the last URL counted runs setupPager.
        for (int i = 0; i < picUrls.size(); i++) {
            List<BuildingPics> mPics = BuildingPicsStore.queryByUrl(picUrls.get(i));
            if (mPics.size() > 0) {
                loadedPicCount++;
                if (loadedPicCount == picUrls.size()) {
                    loadingDialog.dismiss();
                    setupPager();
                }
            } else {
                fetchImageInfo(i);
            }
        }
    }

    /**
     * An empty URL is never cached. Otherwise only the last stored record's hasOriginal flag
     * decides.
     */
    private boolean isOriginalCached(String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            return false;
        }
        List<BuildingPics> mPics = BuildingPicsStore.queryByUrl(picUrl);
        return mPics.size() > 0 && mPics.get(mPics.size() - 1).getHasOriginal();
    }

    /**
     * Loads the full picture for position into the current page's view and reports progress in the
     * original button's text.
     */
    private void loadOriginalImage(final int position) {
        if (mVpImage.getViewItem() == null) {
            return;
        }
        final PhotoView photo = mVpImage.getViewItem().findViewById(R.id.photo_view);
        if (photo != null) {
            for (int i = 0; i < picUrls.size(); i++) {
                if (i == position) {
                    final ImageOptions.Builder builder = new ImageOptions.Builder();
                    // Chooses the URL the same way downloadOriginalImage does: resized to
                    // largeImageSize when there is no record or either side reaches it.
                    builder.setUrl(isSizeExceeded(picUrls.get(position), true) ?
                            FormatUtils.appendPhotoDetailSize(this, picUrls.get(position), largeImageSize) :
                            picUrls.get(position));
                    builder.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    builder.setTarget(photo);
                    final ImageOptions options = builder.build();
                    ImageLoaderManager.getInstance().loadImageWithListener(this, options,
                            progress -> {
                                if (position == mVpImage.getCurrentItem()) {
                                    mTvOriginalPlot.setText(String.format(getString(R.string.pic_updating), progress));
                                }
                            }, new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // The picture is recorded as original before the button's
                                    // visibility is checked again, so the button hides once
                                    // loading finishes.
                                    saveOriginalPic(picUrls.get(position));
                                    options.getTarget().setImageBitmap(resource);
                                    if (position == mVpImage.getCurrentItem()) {
                                        mTvOriginalPlot.setText(getString(R.string.completed));
                                        mTvOriginalPlot.setVisibility(isOriginalCached(picUrls.get(position)) ? View.GONE : View.VISIBLE);
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Keeps the reply's size in the maps and inserts a store record with hasOriginal false. Later
     * lookups for this URL use that record.
     */
    private void cacheImageSize(String url, ImageSizeBean data) {
        imageSizeTexts.put(url, SizeUtils.formatFileSize(data.getSize(), 1));
        imageWidths.put(url, data.getWidth());
        imageHeights.put(url, data.getHeight());

        BuildingPics buildingPics = new BuildingPics();
        buildingPics.setUrl(url);
        buildingPics.setWidth(data.getWidth());
        buildingPics.setHeight(data.getHeight());
        buildingPics.setSize(SizeUtils.formatFileSize(data.getSize(), 1));
        buildingPics.setHasOriginal(false);
        BuildingPicsStore.insert(buildingPics);
    }

    /**
     * True when there is no record, or when either side reaches the limit: largeImageSize for an
     * original, midImageSize otherwise. For example, 1500x1000 against 1280 is true, and against
     * 1920 it is false.
     */
    private boolean isSizeExceeded(String picUrl, boolean isOriginal) {
        List<BuildingPics> mPics = BuildingPicsStore.queryByUrl(picUrl);
        return mPics.size() <= 0 || mPics.get(mPics.size() - 1).getWidth() >= (isOriginal ? largeImageSize : midImageSize) ||
                mPics.get(mPics.size() - 1).getHeight() >= (isOriginal ? largeImageSize : midImageSize);
    }

    /**
     * Appends a resize only when the picture is over its limit, using largeImageSize once the
     * original is cached and midImageSize before that.
     */
    private String getDisplayUrl(String picUrl) {
        return isSizeExceeded(picUrl, isOriginalCached(picUrl)) ?
                FormatUtils.appendPhotoDetailSize(this, picUrl, isOriginalCached(picUrl) ? largeImageSize : midImageSize) : picUrl;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_image_detail;
    }
}
