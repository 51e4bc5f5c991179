package com.zenvolia.fbb.entity.local;

/**
 * A building the user opened lately: one row of RECENT_BROWSE_BUILDING (building id, time it was
 * opened, name and banner image url).
 */
public class RecentBrowseBuilding {

    private String id;
    private long createTime;
    private String buildingName;
    private String banner;

    /**
     * The argument order matches the column order that RecentBrowseBuildingDao.readEntity passes in.
     */
    public RecentBrowseBuilding(String id, long createTime, String buildingName, String banner) {
        this.id = id;
        this.createTime = createTime;
        this.buildingName = buildingName;
        this.banner = banner;
    }

    public String getBanner() {
        return banner;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }
}
