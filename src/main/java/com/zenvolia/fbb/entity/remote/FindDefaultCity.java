package com.zenvolia.fbb.entity.remote;

import java.util.List;

/**
 * Reply of findDefaultCity. hasData is true when a served city matches the location, which is
 * then first in cityList; otherwise cityList holds the cities to choose from.
 */
public class FindDefaultCity {
    private boolean hasData;
    private List<FindCity.CityListBean> cityList;

    public List<FindCity.CityListBean> getCityList() {
        return cityList;
    }

    public boolean isHasData() {
        return hasData;
    }
}
