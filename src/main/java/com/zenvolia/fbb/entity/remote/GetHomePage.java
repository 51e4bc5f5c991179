/*
 * Carries the home page content in one object: banners (AdListBean), activities, a cover headline,
 * the newest headlines and this month's hot buildings. The outer getters hand back the parsed
 * fields as they are, so a list missing from the reply stays null for the caller. For each
 * AdListBean, adType decides how adUrl is read. RecommendListBean holds only the nested ListBean
 * type for a recommended building, whose fields are all text, including price, score, areas and
 * distance.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.List;

/**
 * Reply of getHomePage.
 */
public class GetHomePage {
    private List<AdListBean> adList;
    private List<ActivityListBean> activityList;
    private HeadLineBean coverHeadLines;
    private List<HeadLineBean> newHeadlines;
    /**
     * The buildings of this month's hot list.
     */
    private List<BuildingListBean> currentMonthChief;

    public List<ActivityListBean> getActivityList() {
        return activityList;
    }

    public List<AdListBean> getAdList() {
        return adList;
    }

    public HeadLineBean getCoverHeadLines() {
        return coverHeadLines;
    }

    public List<BuildingListBean> getCurrentMonthChief() {
        return currentMonthChief;
    }

    public List<HeadLineBean> getNewHeadlines() {
        return newHeadlines;
    }

    /**
     * A banner. adType: 1 adUrl is a web page, 2 adUrl is a building id.
     */
    public static class AdListBean {
        private int adType;
        private String adTitle;
        private String adBanner;
        private String adUrl;

        public String getAdBanner() {
            return adBanner;
        }

        public String getAdTitle() {
            return adTitle;
        }

        public int getAdType() {
            return adType;
        }

        public String getAdUrl() {
            return adUrl;
        }
    }

    /**
     * Has no fields of its own; it only scopes the nested ListBean type.
     */
    public static class RecommendListBean {
        /**
         * A recommended building. juli is the distance as a whole number in text, empty when
         * unknown.
         */
        public static class ListBean {
            private String id;
            private String buildingName;
            private String banner;
            private String zoneName;
            /**
             * Price, score and both area bounds arrive as text, so a screen has to parse them
             * before doing any arithmetic or comparison.
             */
            private String avgPrice;
            private String generalScore;
            private String minBuildingArea;
            private String maxBuildingArea;
            private String juli;
            private String appText;

            public String getAppText() {
                return appText;
            }

            public String getAvgPrice() {
                return avgPrice;
            }

            public String getBanner() {
                return banner;
            }

            public String getBuildingName() {
                return buildingName;
            }

            public String getGeneralScore() {
                return generalScore;
            }

            public String getId() {
                return id;
            }

            public String getJuli() {
                return juli;
            }

            public String getMaxBuildingArea() {
                return maxBuildingArea;
            }

            public String getMinBuildingArea() {
                return minBuildingArea;
            }

            public String getZoneName() {
                return zoneName;
            }
        }
    }
}
