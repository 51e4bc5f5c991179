/*
 * Base class that turns a subclass's OverlayOptions into overlays on a BaiduMap and keeps track of
 * them. redraw() removes the previous overlays and asks buildOptions() for new options. It then
 * adds each option to the map and records the returned Overlay in overlays, which clearOverlays()
 * and zoomToFit() then use. Every public method does nothing when map is null.
 */
package com.zenvolia.fbb.module.building.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 覆盖物管理器的基类，继承此类实现自己的覆盖物管理器，
 * 继承类必须实现buildOptions方法，提供要显示到地图上的覆盖物。
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

	/**
	 * 地图
	 */
	BaiduMap map = null;
	/**
	 * 要管理的覆盖物
	 */
	private List<OverlayOptions> pendingOptions = null;
	/**
	 * Package-visible so subclasses can check whether a clicked marker belongs to this manager.
	 */
	List<Overlay> overlays = null;

	/**
	 * 通过一个BaiduMap 对象构造
	 * 
	 * @param baiduMap
	 *            地图对象
	 */
	public OverlayManager(BaiduMap baiduMap) {
		map = baiduMap;
		if(pendingOptions == null){
			pendingOptions = new ArrayList<OverlayOptions>();
		}
		if(overlays == null){
			overlays = new ArrayList<Overlay>();
		}
	}

	/**
	 * 覆写此方法以设置覆盖物
	 * @return 覆盖物列表
	 */
	public abstract List<OverlayOptions> buildOptions();

	/**
	 * 将OverlayOptions列表转化为Overlay列表并且在地图上显示
	 */
	public final void redraw() {
		if (map == null) {
			return;
		}
		this.clearOverlays();
		// buildOptions() runs twice here, once for the null test and once for the list that is
		// added, so it should have no side effects and return the same content both times.
		if (buildOptions() != null) {
			pendingOptions.addAll(buildOptions());
		}
		for (OverlayOptions option : pendingOptions) {
			overlays.add(map.addOverlay(option));
		}
	}

	/**
	 * 将所有Overlay 从 地图上消除
	 */
	public final void clearOverlays() {
		if (map == null) {
			return;
		}
		// Each overlay is removed from the map before both lists are emptied, so redraw() always
		// starts from nothing.
		for (Overlay mMarker : overlays) {
			mMarker.remove();
		}
		pendingOptions.clear();
		overlays.clear();
	}

	/**
	 * 缩放地图，使所有Overlay都在合适的视野内
	 * <p>
	 * 注： 该方法只对Marker类型的overlay有效
	 * </p>
	 */
	public void zoomToFit() {
		if (map == null) {
			return;
		}
		// With no overlays the map view is left unchanged; non-Marker overlays do not widen the
		// bounds.
		if (overlays.size() > 0) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (Overlay mMarker : overlays) {
				if (mMarker instanceof Marker) {
					builder.include(((Marker) mMarker).getPosition());
				}
			}
			map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
		}
	}

}
