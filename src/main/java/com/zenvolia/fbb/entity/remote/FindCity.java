package com.zenvolia.fbb.entity.remote;

import java.util.List;

/**
 * Reply of findCity: the cities the app serves.
 */
public class FindCity {
    private List<CityListBean> cityList;

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public static class CityListBean {
        private String cityID;
        /**
         * The short city name shown in the city picker.
         */
        private String cityBrief;

        public String getCityBrief() {
            return cityBrief;
        }

        public String getCityID() {
            return cityID;
        }
    }
}
