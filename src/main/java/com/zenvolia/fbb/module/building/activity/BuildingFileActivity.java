/*
 * Lists a building's public files passed in the launching Intent and opens each one on tap.
 * initViews fills the adapter from the "data" extra, sets the title from "key_title", and collects
 * the URIs of image-format entries, in order, into imageUrls. A tap on an image opens
 * ImageDetailActivity with that whole list and the tapped image's index in it. Any other file goes
 * to FileDetailActivity as a Parcelable.
 */
package com.zenvolia.fbb.module.building.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.adapter.FileAdapter;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.common.ImageDetailActivity;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.remote.BuildingPublicFile;
import com.zenvolia.fbb.module.building.FileDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘公共资料
 */
public class BuildingFileActivity extends BaseActivity {

  @BindView(R.id.toolbar_title)
  TextView mToolbarTitle;
  @BindView(R.id.iv_common_back)
  ImageView mIvCommonBack;
  @BindView(R.id.rv_list)
  RecyclerView mRvList;
  @BindView(R.id.tv_toolbar_menu)
  TextView mTvToolbarMenu;

  private FileAdapter adapter;
  /**
   * Holds only image entries, so its indexes differ from adapter positions.
   */
  private ArrayList<String> imageUrls = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_builing_file_layout;
  }

  @Override
  protected void initViews() {
    mTvToolbarMenu.setVisibility(View.GONE);
    // Starts with no data; setNewData below supplies the list.
    adapter = new FileAdapter(null);
    mRvList.setLayoutManager(new LinearLayoutManager(context));
    mRvList.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BuildingPublicFile fileBean = (BuildingPublicFile) BuildingFileActivity.this.adapter.getData().get(position);
        if (FormatUtils.isImageExtension(fileBean.getFileFormat())) {
          // Adapter position and image index differ when non-images come first: for [pdf, image A,
          // image B], tapping image B at position 2 sends index 1.
          int imagePosition = findImagePosition(fileBean.getUri());
          Intent intent = new Intent(context, ImageDetailActivity.class);
          intent.putExtra("key_image_position", imagePosition);
          intent.putStringArrayListExtra("key_image_url_list", imageUrls);
          startActivity(intent);
        } else {
          Bundle bundle = new Bundle();
          bundle.putParcelable("file_bean", fileBean);
          openActivity(FileDetailActivity.class, bundle);
        }
      }
    });
    // Without extras, the list stays empty and the toolbar title is unchanged.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      String title = extras.getString("key_title");
      List<BuildingPublicFile> fileBeanList = (List<BuildingPublicFile>) extras.getSerializable("data");
      adapter.setNewData(fileBeanList);
      mToolbarTitle.setText(title);
      if (fileBeanList != null && fileBeanList.size() > 0) {
        for (int i = 0; i < fileBeanList.size(); i++) {
          if (FormatUtils.isImageExtension(fileBeanList.get(i).getFileFormat())) {
            imageUrls.add(fileBeanList.get(i).getUri());
          }
        }
      }
    }
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initListeners() {

  }

  /**
   * A linear search that returns the first match, so duplicate URIs resolve to the earliest one
   * and a URI not in the list yields 0.
   */
  private int findImagePosition(String url) {
    int position = 0;
    for (int i = 0; i < imageUrls.size(); i++) {
      if (url.equals(imageUrls.get(i))) {
        position = i;
        break;
      }
    }
    return position;
  }
}
