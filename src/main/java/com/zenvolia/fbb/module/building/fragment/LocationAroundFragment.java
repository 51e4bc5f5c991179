/*
 * Shows the building's address, a small fixed map centred on its coordinates with a marker, and a
 * horizontal snapping list of nearby buildings. initListener reads the hosting activity's
 * buildingDetail, moves and zooms the map, stores the latitude and longitude in fields, and
 * refills nearbyBuildings for the adapter made in initData. navigateToLocationDetail, reached from
 * map taps and the map row, uses those stored coordinates. So does the navigation row, which lists
 * installed map apps in a picker and hands the point to the chosen app. onResume, onPause and
 * onDestroy are forwarded to the map view, and a BuildingDetailEvent re-runs initListener.
 */
package com.zenvolia.fbb.module.building.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseFragment;
import com.zenvolia.fbb.entity.event.BuildingDetailEvent;
import com.zenvolia.fbb.entity.remote.BuildingDetail;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.module.building.HotBuildingAdapter;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.building.activity.LocationAroundActivity;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.util.map.MapNavigationUtils;
import com.zenvolia.fbb.decoration.GravitySnapHelper;
import com.zenvolia.fbb.decoration.SpaceItemDecoration;
import com.zenvolia.fbb.view.picker.OptionsPicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 楼盘的周边信息Fragment
 */
public class LocationAroundFragment extends BaseFragment {
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.rv_nearby_building)
    RecyclerView mRvNearbyBuilding;
    @BindView(R.id.bd_map_view)
    TextureMapView mMapView;
    @BindView(R.id.ll_map)
    LinearLayout mLlMap;
    @BindView(R.id.ll_navigation)
    LinearLayout mLlNavigation;
    /**
     * Kept after initListener so navigateToLocationDetail can check it and read the building name.
     */
    private BuildingDetail buildingDetail;

    /**
     * 周边的楼盘
     */
    private List<BuildingListBean> nearbyBuildings = new ArrayList<>();

    /**
     * 热门楼盘适配器
     */
    private HotBuildingAdapter hotBuildingAdapter;

    //当前经纬度
    private double latitude;
    private double longitude;

    //地图
    private String baiduMapType, amapType, qqMapType, googleMapType;
    /**
     * Refilled on every navigation tap. The picker's selected index points into this list.
     */
    private List<String> mapAppNames = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_building_detail_location_around;
    }

    @Override
    protected void initView() {
        // 地图
        baiduMapType = getString(R.string.map_type_baidu);
        amapType = getString(R.string.map_type_amap);
        qqMapType = getString(R.string.map_type_qqmap);
        googleMapType = getString(R.string.map_type_google_map);
    }

    @Override
    protected void initData() {
        // The adapter holds the nearbyBuildings instance itself, which is why initListener refills
        // that same list instead of replacing it.
        hotBuildingAdapter = new HotBuildingAdapter("打开详情-楼盘（楼盘详情附近楼盘列表）", nearbyBuildings);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        mRvNearbyBuilding.setLayoutManager(layoutManager);
        mRvNearbyBuilding.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dpToPx(10.0F)));
        mRvNearbyBuilding.setAdapter(hotBuildingAdapter);
        // 禁用嵌套滑动
        mRvNearbyBuilding.setNestedScrollingEnabled(false);
        // 子项滑动对齐
        snapHelper.attachToRecyclerView(mRvNearbyBuilding);
    }


    @Override
    protected void initListener() {
        BuildingDetailActivity parentActivity = (BuildingDetailActivity) getActivity();
        // 未关联Activity时直接退出
        if (parentActivity == null) {
            return;
        }
        buildingDetail = parentActivity.buildingDetail;
        if (buildingDetail != null) {
            BuildingDetail.BuildingDetailBean buildingDetailBean = buildingDetail.getBuildingDetail();
            // Returning here also skips the nearby-building refresh below, leaving the previous
            // list shown.
            if (buildingDetailBean == null) {

                return;
            }
            mTvAddress.setText(buildingDetailBean.getFullName());
            // Both strings must be non-empty. Otherwise the map is not moved, gets no marker and
            // has no click listener, while the address and nearby list are still updated.
            // Non-numeric text makes parseDouble throw NumberFormatException.
            if (!TextUtils.isEmpty(buildingDetailBean.getLat()) && !TextUtils.isEmpty(buildingDetailBean.getLng())) {
                latitude = Double.parseDouble(buildingDetailBean.getLat());
                longitude = Double.parseDouble(buildingDetailBean.getLng());

                LatLng latLng = new LatLng(latitude, longitude);

                BaiduMap map = mMapView.getMap();
                // The first status update centres the map on the building. The second applies zoom
                // level 15.
                MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(latLng);
                map.setMapStatus(status);

                MapStatus mMapStatus = new MapStatus.Builder().zoom(15).build();
                // 设置地图缩放增级
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newMapStatus(mMapStatus);
                map.setMapStatus(u);

                //标志
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.assistant_ico_address);
                OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap);
                //添加标志
                map.addOverlay(option);

                // With scrolling turned off, the small map stays on the building, and taps reach
                // the click listener instead of panning.
                map.getUiSettings().setScrollGesturesEnabled(false);
                //地图点击事件处理
                map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                    /**
                     * 地图单击事件回调函数
                     * @param point 点击的地理坐标
                     */
                    @Override
                    public void onMapClick(LatLng point) {
                        // A plain tap and a tap on a point of interest both open the full location
                        // screen.
                        navigateToLocationDetail();
                    }

                    /**
                     * 地图内 Poi 单击事件回调函数
                     * @param mapPoi 点击的 poi 信息
                     */
                    @Override
                    public void onMapPoiClick(MapPoi mapPoi) {
                        navigateToLocationDetail();
                    }
                });
            }

            // Clearing and refilling the shared list keeps the adapter's reference valid, and
            // notifyDataSetChanged then redraws every item.
            nearbyBuildings.clear();
            nearbyBuildings.addAll(this.buildingDetail.getNearList());
            hotBuildingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens LocationAroundActivity with the stored coordinates and the building name. It does
     * nothing until a detail with a non-null bean has been loaded.
     */
    private void navigateToLocationDetail(){
        if (buildingDetail != null && buildingDetail.getBuildingDetail() != null){
            Bundle args = new Bundle();
            args.putDouble("key_latitude", latitude);
            args.putDouble("key_longitude", longitude);
            args.putString("key_building_name", buildingDetail.getBuildingDetail().getBuildingName());
            openActivity(LocationAroundActivity.class, args);
        }
    }

    /**
     * 重要！地图生命周期管理
     */
    @Override
    public void onDestroy() {
        // Each lifecycle callback is forwarded to the map view, and the null checks cover calls
        // made while the field is unset.
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuildingDetailEvent buildingDetailEvent) {
        this.initListener();
    }

    @OnClick({R.id.ll_map, R.id.ll_navigation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_map:
                navigateToLocationDetail();
                break;
            case R.id.ll_navigation:
                // The installed map apps are queried again on each tap, so the picker reflects the
                // device as it is now.
                mapAppNames.clear();
                mapAppNames.addAll(MapNavigationUtils.getInstalledMapNames(getContext()));

                if (mapAppNames.size() > 0) {
                    OptionsPicker.OptionsPickerBuilder pickerBuilder = new OptionsPicker.OptionsPickerBuilder(getContext(),
                            new OptionsPicker.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                    // The fragment can be detached while the picker is open, and
                                    // getContext() is then null, so nothing is launched.
                                    if (getContext() != null) {
                                        LatLng latLng = new LatLng(latitude, longitude);//要导航的终点
                                        // options1 is the index into mapAppNames as handed to
                                        // setPicker. Its label is matched against the four known
                                        // names, and each branch checks its app's package again
                                        // before opening navigation to the stored point.
                                        String mapType = mapAppNames.get(options1);
                                        if (baiduMapType.equals(mapType)) {
                                            //百度导航
                                            if (MapNavigationUtils.isAppInstalled(getContext(), "com.baidu.BaiduMap")) {
                                                MapNavigationUtils.openBaiduNavigation(getContext(), latLng);
                                            }
                                        } else if (amapType.equals(mapType)) {
                                            //高德导航
                                            if (MapNavigationUtils.isAppInstalled(getContext(), "com.autonavi.minimap")) {
                                                MapNavigationUtils.openAmapNavigation(getContext(), latLng);
                                            }
                                        } else if (qqMapType.equals(mapType)) {
                                            //腾讯导航
                                            if (MapNavigationUtils.isAppInstalled(getContext(), "com.tencent.map")) {
                                                MapNavigationUtils.openTencentNavigation(getContext(), latLng);
                                            }
                                        } else if (googleMapType.equals(mapType)) {
                                            //谷歌导航
                                            if (MapNavigationUtils.isAppInstalled(getContext(), "com.google.android.apps.maps")) {
                                                MapNavigationUtils.openGoogleNavigation(getContext(), latLng);
                                            }
                                        }
                                    }
                                }
                            });
                    pickerBuilder.setTitleText(getString(R.string.please_select));
                    OptionsPicker optionsPicker = pickerBuilder.build();
                    optionsPicker.setPicker(mapAppNames);
                    optionsPicker.show();
                } else {
                    // Shown when no supported map app is installed, in which case no picker
                    // appears.
                    ToastUtils.showLongRes(R.string.not_install_map_app);
                }
                break;
        }
    }
}
