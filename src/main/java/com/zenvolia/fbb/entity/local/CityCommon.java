package com.zenvolia.fbb.entity.local;

import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.view.picker.model.PickerViewData;

import java.util.List;

/**
 * One node of the local area tree read from city.json: a province, a city or a district.
 * sonList holds the next level down; a city also lists its districts in cityZoneList.
 * areaName is the Simplified Chinese name and hkAreaName the Traditional one.
 */
public class CityCommon implements PickerViewData {

    private String areaId;
    private String areaName;
    private String hkAreaName;
    private String fatherId;
    private String content;
    private List<CityCommon> sonList;
    private List<CityCommon> cityZoneList;

    public CityCommon(List<CityCommon> sonList) {
        this.sonList = sonList;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<CityCommon> getCityZoneList() {
        return cityZoneList;
    }

    public String getContent() {
        return content;
    }

    public String getFatherId() {
        return fatherId;
    }

    public String getHkAreaName() {
        return hkAreaName;
    }

    public List<CityCommon> getSonList() {
        return sonList;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFatherId(String fatherId) {
        this.fatherId = fatherId;
    }

    public void setHkAreaName(String hkAreaName) {
        this.hkAreaName = hkAreaName;
    }

    /**
     * The name in the app's language: hkAreaName for Traditional Chinese (2), else areaName.
     */
    @Override
    public String getPickerViewText() {
        return LanguageUtils.getLanguageType(MyApplication.getInstance().getApplicationContext()) == 2 ? hkAreaName : areaName;
    }
}
