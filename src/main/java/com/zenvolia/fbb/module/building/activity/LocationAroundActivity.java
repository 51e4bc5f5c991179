/*
 * Shows a building's position on a Baidu map and searches for points of one category within 1000
 * metres of it, the category being chosen by a radio button. initViews reads the coordinates and
 * name from the intent. initMap then centres the map and installs a marker click handler for the
 * building label, and initPoiSearch registers this activity as the search listener and starts a
 * first search. Results arrive asynchronously in onGetPoiResult, which redraws the map with a
 * PoiMarkerOverlay plus the building marker. Tapping an overlay marker requests that point's
 * details, and onGetPoiDetailResult shows them in an info window.
 */
package com.zenvolia.fbb.module.building.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.module.building.map.PoiOverlay;

import java.util.List;

public class LocationAroundActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, OnGetPoiSearchResultListener {

    private double longitude;//经度
    private double latitude;//纬度
    /**
     * Built in initMap from latitude and longitude. Used for the building marker
     * and its label window.
     */
    private LatLng location;
    private BaiduMap baiduMap;
    /**
     * This is only the default until initViews replaces it with the intent extra. It is read by
     * the building marker's click handler.
     */
    private String buildingName = "";
    /**
     * Nothing in this class changes it, so every search asks for page 0.
     */
    private int pageIndex = 0;

    /**
     * Position of the checked radio button among the group's children. It is set before each
     * search and read when that search's result arrives, and it stays 0 until the first change, so
     * the initial overlay gets index 0.
     */
    private int checkedIndex;
    /**
     * Created in initPoiSearch, used by searchPoi and by the overlay's detail lookup, and released
     * in onDestroy.
     */
    private PoiSearch poiSearch;

    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.textureMapView)
    TextureMapView mTextureMapView;
    @BindView(R.id.btn_bus)
    RadioButton mBtnBus;
    @BindView(R.id.btn_subway)
    RadioButton mBtnSubway;
    @BindView(R.id.btn_school)
    RadioButton mBtnSchool;
    @BindView(R.id.btn_hospital)
    RadioButton mBtnHospital;
    @BindView(R.id.btn_bank)
    RadioButton mBtnBank;
    @BindView(R.id.btn_shopping)
    RadioButton mBtnShopping;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;


    @Override
    protected void initData() {

    }

    /**
     * 在地图上添加楼盘位置标记
     */
    private void refreshUserInfo() {
        // Needs location and baiduMap from initMap. onGetPoiResult calls this after every
        // baiduMap.clear(), because clear removes this marker along with the search markers.
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.assistant_ico_address);

        MarkerOptions markerOptions = new MarkerOptions()
                .position(location)
                .icon(markerIcon)
                .zIndex(0)
                .period(10);
        baiduMap.addOverlay(markerOptions);
    }

    /**
     * Must run after the coordinates are read, since location is built from them here.
     */
    private void initMap() {
        location = new LatLng(latitude, longitude);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newLatLng(location);
        // The zoom is applied first and the centre second. The newLatLng update changes only the
        // centre, so the zoom level of 15 is kept.
        baiduMap = mTextureMapView.getMap();
        //设置地图缩放级别
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15)
                .build()));
        //设置地图定位点
        baiduMap.setMapStatus(mapStatusUpdate);
        /**
         * 设置Marker覆盖物点击事件监听者
         */
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            // Shows the building name at location whichever marker was tapped, hiding any previous
            // window first. Returning false leaves the event unconsumed. onGetPoiResult later
            // replaces this listener with the overlay.
            @Override
            public boolean onMarkerClick(Marker marker) {
                // 创建InfoWindow展示的view
                TextView textView = new TextView(LocationAroundActivity.this);
                textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setText(buildingName);
                textView.setTextColor(ContextCompat.getColor(LocationAroundActivity.this, R.color.default_text));
                // 创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
                InfoWindow infoWindow = new InfoWindow(textView, location, -60);
                // 显示InfoWindow
                baiduMap.hideInfoWindow();
                baiduMap.showInfoWindow(infoWindow);
                return false;
            }
        });
    }

    /**
     * 初始化百度地图POI检索
     */
    private void initPoiSearch() {
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        // The listener is set before this first search so that its result reaches onGetPoiResult.
        // The keyword is the same one the bus button uses.
        searchPoi("公交", pageIndex);
    }

    @Override
    protected void initViews() {
        mRadioGroup.setOnCheckedChangeListener(this);
        // When an extra is missing, its coordinate is 0, and the map and every later search use
        // that value as it is.
        latitude = getIntent().getDoubleExtra("key_latitude", 0);
        longitude = getIntent().getDoubleExtra("key_longitude", 0);
        buildingName = getIntent().getStringExtra("key_building_name");
        // initMap comes before initPoiSearch because the search result handler draws on baiduMap.
        initMap();
        initPoiSearch();
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(getResources().getString(R.string.title_location_around));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_around;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity lifecycle: it resumes after super.onResume and pauses
        // before super.onPause.
        mTextureMapView.onResume();
    }

    @Override
    protected void onPause() {
        mTextureMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the search object first, then the map view, then the activity.
        poiSearch.destroy();
        mTextureMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // indexOfChild counts every child of the group, so any other view placed before the
        // buttons shifts the index. For example, the third child gives 2.
        checkedIndex = group.indexOfChild(group.findViewById(checkedId));
        // Each button maps to one keyword. An id that is not listed starts no search but still
        // updates checkedIndex.
        switch (checkedId) {
            case R.id.btn_bus:
                searchPoi("公交", pageIndex);
                break;
            case R.id.btn_subway:
                searchPoi("地铁", pageIndex);
                break;
            case R.id.btn_school:
                searchPoi("学校", pageIndex);
                break;
            case R.id.btn_hospital:
                searchPoi("医院", pageIndex);
                break;
            case R.id.btn_bank:
                searchPoi("银行", pageIndex);
                break;
            case R.id.btn_shopping:
                searchPoi("购物", pageIndex);
                break;
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {

        // A null result or RESULT_NOT_FOUND leaves only the building marker on the map. Any other
        // error besides NO_ERROR changes nothing.
        if (poiResult != null && poiResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {

            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // Clearing removes the previous category's markers and the building marker;
                // refreshUserInfo adds the building marker back after the overlay is drawn. The
                // overlay becomes the marker click listener and replaces the label handler from
                // initMap.
                baiduMap.clear();
                PoiMarkerOverlay overlay = new PoiMarkerOverlay(baiduMap, checkedIndex);
                overlay.setPoiResult(poiResult);
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.redraw();
                refreshUserInfo();
                overlay.zoomToFit();
            }
        } else {
            baiduMap.clear();
            refreshUserInfo();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // Reached after an overlay tap calls searchPoiDetail. On success the point's name is shown
        // in a window at its location, using the same -60 offset as the building label. Other
        // results show nothing.
        if (poiDetailResult.error == SearchResult.ERRORNO.NO_ERROR) {
            View popPoiInfoView = LayoutInflater.from(this).inflate(R.layout.poi_mark_detail_layout, null);
            TextView mPoiMessage = popPoiInfoView.findViewById(R.id.poi_message);
            mPoiMessage.setText(poiDetailResult.getName());
            InfoWindow currentInfoWinPoi = new InfoWindow(popPoiInfoView, poiDetailResult.getLocation(), -60);
            baiduMap.showInfoWindow(currentInfoWinPoi);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }


    /**
     * A new overlay is created for each successful search, with checkedIndex passed to PoiOverlay
     * as its index. onPoiClick turns a tap into a detail search.
     */
    private class PoiMarkerOverlay extends PoiOverlay {
        PoiMarkerOverlay(BaiduMap baiduMap, int index) {
            super(baiduMap, index);
        }

        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            List<PoiInfo> poiInfoList = getPoiResult().getAllPoi();
            // index is the tapped point's position in the current result's getAllPoi list. The
            // detail search by uid answers asynchronously in onGetPoiDetailResult, and returning
            // true consumes the tap.
            PoiInfo poiInfo = poiInfoList.get(index);
            poiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(poiInfo.uid));
            // 展示InfoWindow
            return true;
        }
    }

    /**
     * Asks for page pageIndex of up to 20 points within 1000 metres, nearest first, and the result
     * goes to onGetPoiResult. The parameter shadows the field of the same name, and the centre is
     * rebuilt from latitude and longitude with the same value as location.
     */
    private void searchPoi(String keyWord, int pageIndex) {

        LatLng center = new LatLng(latitude, longitude);
        PoiNearbySearchOption option = new PoiNearbySearchOption();

        option.keyword(keyWord)// 检索关键字
                .sortType(PoiSortType.distance_from_near_to_far)
                .location(center)//检索中心点，必填
                .radius(1000)// 检索半径，单位是米
                .pageNum(pageIndex);// 分页编号
        option.pageCapacity(20);
        poiSearch.searchNearby(option);// 发起附近检索请求
    }
}
