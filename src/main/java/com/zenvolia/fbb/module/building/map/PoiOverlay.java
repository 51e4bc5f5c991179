/*
 * Shows the POIs of a search result as map markers, using one icon for the whole overlay chosen
 * from poiType. buildOptions() turns at most 20 POIs that have a location into drop-animated
 * markers, and each marker's extra Bundle records the POI's index in getAllPoi(). A marker click
 * maps back through that index to onPoiClick(), which returns false unless a subclass overrides
 * it. Callers set the result with setPoiResult() and then call the inherited redraw().
 */
package com.zenvolia.fbb.module.building.map;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.poi.PoiResult;
import com.zenvolia.fbb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Poi检索结果图标类，用于显示poi搜索结果.
 */
public class PoiOverlay extends OverlayManager {

	/**
	 * Poi检索结果.
	 */
	private PoiResult poiResult = null;
	/**
	 * POI类型.
	 */
	private int poiType;

	/**
	 * 构造函数
	 * 
	 * @param baiduMap
	 *            该 PoiOverlay 引用的 BaiduMap 对象.
	 * @param poiType
	 *            poi类型
	 */
	public PoiOverlay(BaiduMap baiduMap, int poiType) {
		super(baiduMap);
		this.poiType = poiType;
	}

	/**
	 * 设置POI数据.
	 *
	 * @param poiResult
	 *            PoiResult对象
	 */
	public void setPoiResult(PoiResult poiResult) {
		this.poiResult = poiResult;
	}

	@Override
	public final List<OverlayOptions> buildOptions() {
		// A missing result or POI list returns null, so redraw() only clears the map.
		if (poiResult == null) {
			return null;
		}
		if (poiResult.getAllPoi() == null) {
			return null;
		}
		List<OverlayOptions> markerList = new ArrayList<OverlayOptions>();
		int size = 0;
		// size counts only POIs that have a location, and the loop ends once 20 markers exist;
		// with 25 POIs whose first 3 lack a location, markers cover indexes 3 to 22.
		for (int i = 0; i < poiResult.getAllPoi().size() && size < 20; i++) {
			if (poiResult.getAllPoi().get(i).location == null) {
				continue;
			}
			size++;
			Bundle bundle = new Bundle();
			// The raw index, not the marker count, is stored so onMarkerClick can hand back the
			// POI's position in getAllPoi().
			bundle.putInt("index", i);
			// Types 0 to 5 pick a specific icon; any other value keeps the bus icon.
			int assistantIcoFocus = R.drawable.assistant_ico_bus;
			if (poiType == 0) {
				assistantIcoFocus = R.drawable.assistant_ico_bus;
			} else if (poiType == 1) {
				assistantIcoFocus = R.drawable.assistant_ico_subway;
			} else if (poiType == 2) {
				assistantIcoFocus = R.drawable.assistant_ico_school;
			} else if (poiType == 3) {
				assistantIcoFocus = R.drawable.assistant_ico_hospital;
			} else if (poiType == 4) {
				assistantIcoFocus = R.drawable.assistant_ico_bank;
			} else if (poiType == 5) {
				assistantIcoFocus = R.drawable.assistant_ico_shopping;
			}
			MarkerOptions OptionA = new MarkerOptions()
					.position(poiResult.getAllPoi().get(i).location)
					.icon(BitmapDescriptorFactory
							.fromResource(assistantIcoFocus)).extraInfo(bundle)
					.zIndex(0).period(1);
			OptionA.animateType(MarkerOptions.MarkerAnimateType.drop);
			markerList.add(OptionA);
		}
		return markerList;
	}

	/**
	 * 获取POI数据
	 *
	 * @return the poi result
	 */
	public PoiResult getPoiResult() {
		return poiResult;
	}

	/**
	 * 覆盖物被点击时调用的接口
	 *
	 * @param index
	 *            被点击的poi在
	 *            {@link com.baidu.mapapi.search.poi.PoiResult#getAllPoi()}
	 *            中的索引
	 * @return 是否处理了点击事件
	 */
	public boolean onPoiClick(int index) {
		return false;
	}

	@Override
	public final boolean onMarkerClick(Marker marker) {
		// Markers this overlay did not add are ignored, so the same map can carry other markers
		// without triggering onPoiClick.
		if (!overlays.contains(marker)) {
			return false;
		}
		if (marker.getExtraInfo() != null) {
			return onPoiClick(marker.getExtraInfo().getInt("index"));
		}
		return false;
	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		return false;
	}

}
