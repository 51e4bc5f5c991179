/*
 * Shows a floor plan's pictures and details from the layout bean passed in the intent. It has a
 * swipeable pager, a position indicator, buttons that jump between the floor-plan and sample-room
 * groups, and a save action. initViews joins both comma-separated picture lists into images,
 * floor-plan pictures first, and hands them to the pager, whose pages are ImagePageHolder
 * instances. Page changes update the indicator and the checked group button. Tapping a photo
 * slides the info panel in or out, and a long press or the toolbar menu asks to save the current
 * picture, which is passed to ImageSaver on a shared background thread.
 */
package com.zenvolia.fbb.module.building.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.entity.remote.BuildingDetail;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.image.ImageOptions;
import com.zenvolia.fbb.util.ImageSaver;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.commonviewpager.CommonViewPager;
import com.zenvolia.fbb.widget.commonviewpager.PageFactory;
import com.zenvolia.fbb.widget.commonviewpager.PageHolder;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HouseTypeImageActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.toolbar_title)
  TextView mToolbarTitle;
  @BindView(R.id.tv_toolbar_menu)
  TextView mTvToolbarMenu;
  @BindView(R.id.btn_house_type_picture)
  RadioButton mBtnHouseTypePicture;
  @BindView(R.id.btn_building_decoration)
  Button mBtnBuildingDecoration;
  @BindView(R.id.btn_sample_room)
  RadioButton mBtnSampleRoom;
  @BindView(R.id.vp_house_type_image)
  CommonViewPager<String> mVpHouseTypeImage;
  @BindView(R.id.tv_indicator_text)
  TextView mTvIndicatorText;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.tv_subtitle)
  TextView mTvSubtitle;
  @BindView(R.id.tv_price)
  TextView mTvPrice;
  @BindView(R.id.tv_area)
  TextView mTvArea;
  @BindView(R.id.tv_introduce)
  TextView mTvIntroduce;
  @BindView(R.id.ll_information)
  LinearLayout mLlInformation;


  /**
   * The length of this array is also the pager index of the first sample-room picture, because
   * images holds the floor-plan pictures first.
   */
  private String[] apartmentPics;
  private String[] modelRoomPics;
  private BuildingDetail.LayoutListBean layoutBean;
  private TranslateAnimation showAnimation;
  private TranslateAnimation hideAnimation;
  private ArrayList<String> images = new ArrayList<>();
  private String webUrl = "";
  /**
   * Static, so all instances of this screen share one single-thread executor, created on first
   * use, and saves run one after another.
   */
  private static ExecutorService executor;

  private void showSaveDialog() {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
    builder.content(R.string.confirm_save_photo);
    builder.positiveText(R.string.confirm);
    builder.negativeText(R.string.cancel);
    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
      @Override
      public void onClick(MaterialDialog dialog, DialogAction which) {
        // Skips saving when there are no pictures, since images.get would otherwise throw for the
        // current index.
        if (!images.isEmpty()) {
          saveImage(images.get(mVpHouseTypeImage.getCurrentItem()));
        }
      }
    });
    builder.onNegative(new MaterialDialog.SingleButtonCallback() {
      @Override
      public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
      }
    });
    builder.show();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_house_type_image;
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initViews() {
    showLoading();

    // The layout bean must be present; every text and picture below is read from it.
    layoutBean = getIntent().getParcelableExtra("key_layout_list_bean");
    webUrl = getIntent().getStringExtra("key_webview_url");
    mBtnBuildingDecoration.setVisibility(TextUtils.isEmpty(webUrl) ? View.GONE : View.VISIBLE);

    mTvTitle.setText(TextUtils.isEmpty(layoutBean.getTitle()) ? "" : layoutBean.getTitle());
    mTvSubtitle.setText(layoutBean.getSubtitle());
    mTvPrice.setText(layoutBean.getReferencePrice());
    mTvArea.setText(layoutBean.getBuildingAreaRange());
    mTvIntroduce.setText(layoutBean.getIntroduction());

    // A missing or empty list gives an empty array. Otherwise "a.jpg,b.jpg" becomes two entries.
    apartmentPics = TextUtils.isEmpty(layoutBean.getApartmentPic()) ? new String[0] : layoutBean.getApartmentPic().split(",");
    modelRoomPics = TextUtils.isEmpty(layoutBean.getModelRoomPic()) ? new String[0] : layoutBean.getModelRoomPic().split(",");

    if (!TextUtils.isEmpty(layoutBean.getApartmentPic())) {
      Collections.addAll(images, apartmentPics);
    } else {
      mBtnHouseTypePicture.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(layoutBean.getModelRoomPic())) {
      Collections.addAll(images, modelRoomPics);
      // The sample-room button is made visible explicitly when pictures exist, and hidden
      // otherwise.
      mBtnSampleRoom.setVisibility(View.VISIBLE);
    } else {
      mBtnSampleRoom.setVisibility(View.GONE);
    }

    mVpHouseTypeImage.setData(images, new PageFactory() {
      @Override
      public PageHolder createHolder() {
        return new ImagePageHolder();
      }
    });

    mVpHouseTypeImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The page number is 1-based: position 0 of 5 pictures shows "1/5", using File.separator
        // as the slash.
        String indicatorText = (position + 1) + File.separator + images.size();
        mTvIndicatorText.setText(indicatorText);
      }

      @Override
      public void onPageSelected(int position) {
        // The group button follows the pager at the boundary. With 3 floor-plan pictures, page 2
        // checks the floor-plan button and page 3, the first sample-room picture, checks the
        // sample-room button.
        if (position == apartmentPics.length - 1) {
          mBtnHouseTypePicture.setChecked(true);
        } else if (position == apartmentPics.length) {
          mBtnSampleRoom.setChecked(true);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

    // Slides the panel up from one full height below its place to its resting position over 200
    // ms. hideAnimation does the reverse.
    showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
        0, Animation.RELATIVE_TO_SELF, 0,
        Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0);
    showAnimation.setDuration(200);

    hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
        0, Animation.RELATIVE_TO_SELF, 0,
        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
    hideAnimation.setDuration(200);
  }

  @Override
  protected void initListeners() {
    mToolbarTitle.setText(R.string.title_house_info);
    mToolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
    mTvToolbarMenu.setText(R.string.save);
  }

  @OnClick({
      R.id.btn_building_decoration,
      R.id.btn_house_type_picture,
      R.id.btn_sample_room,
      R.id.tv_toolbar_menu}
  )
  public void onViewClicked(View view) {
    Bundle bundle;
    switch (view.getId()) {
      case R.id.tv_toolbar_menu:
        showSaveDialog();
        break;
      case R.id.btn_building_decoration:
        bundle = new Bundle();
        bundle.putString("key_webview_url", webUrl);
        openActivity(WebViewActivity.class, bundle);
        break;
      case R.id.btn_house_type_picture:
        if (images.size() > 0) {
          mVpHouseTypeImage.setCurrentItem(0);
        }
        break;
      // Jumps to the first sample-room picture, whose index equals the number of floor-plan
      // pictures.
      case R.id.btn_sample_room:
        if (images.size() > 1) {
          mVpHouseTypeImage.setCurrentItem(apartmentPics.length);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Lazily creates the shared executor and queues the runnable. Tasks from any instance run in
   * submission order on one thread.
   */
  public void runOnExecutor(Runnable runnable) {
    if (executor == null) {
      executor = Executors.newSingleThreadExecutor();
    }
    executor.submit(runnable);
  }

  private void saveImage(String imageUrl) {
    // The loading dialog stays up until ImageSaver reports success or error.
    loadingDialog.show();
    runOnExecutor(new ImageSaver(getApplicationContext(), imageUrl, new ImageSaver.ImageSaveCallback() {
      @Override
      public void onSuccess(File imageFile) {
        // The callbacks are switched to the UI thread before they dismiss the dialog and show a
        // toast.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            loadingDialog.dismiss();
            ToastUtils.showLongRes(R.string.save_image_success);
          }
        });
      }

      @Override
      public void onError() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            loadingDialog.dismiss();
            ToastUtils.showLongRes(R.string.save_image_fail);
          }
        });
      }
    }));
  }

  public class ImagePageHolder implements PageHolder<String> {

    /**
     * Holds the view made by createView so bindView can load into it; createView must run before
     * bindView on the same holder.
     */
    private PhotoView photoView;

    @Override
    public View createView(Context context) {
      View view = LayoutInflater.from(context).inflate(R.layout.item_view_pager, null);
      photoView = view.findViewById(R.id.pv_image);
      photoView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          // Confirm Save Image
          showSaveDialog();

          // Returning false leaves the long press unconsumed, so other handlers of the event still
          // run.
          return false;
        }
      });

      photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
        @Override
        public void onPhotoTap(ImageView view, float x, float y) {
          // Switch Information View
          if (mLlInformation.getVisibility() == View.VISIBLE) {
            mLlInformation.startAnimation(hideAnimation);
          } else {
            mLlInformation.startAnimation(showAnimation);
          }
          // The visibility is toggled after the animation starts, so the hide animation plays on a
          // panel that is still visible.
          mLlInformation.setVisibility(mLlInformation.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
      });

      return view;
    }

    @Override
    public void bindView(Context context, int position, String model) {
      // Loads the page's URL into this holder's PhotoView, scaled to fit inside it without
      // cropping.
      ImageOptions.Builder builder = new ImageOptions.Builder();
      builder.setUrl(model);
      builder.setTarget(photoView);
      builder.setScaleType(ImageView.ScaleType.FIT_CENTER);
      ImageOptions imageOptions = builder.build();
      ImageLoaderManager.getInstance().loadImage(context, imageOptions);
    }
  }
}
