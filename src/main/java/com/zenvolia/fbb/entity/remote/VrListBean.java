/*
 * Plain data holder for a VR view of a building layout: building name and id, layout id, title,
 * cover picture and VR URL, each read and written through a getter and setter pair. It is not
 * Parcelable or Serializable, so it cannot be put into an Intent or Bundle as it stands.
 */
package com.zenvolia.fbb.entity.remote;

public class VrListBean {

    /**
     * 楼栋名称
     */
    private String buildingName;
    /**
     * 楼栋ID
     */
    private int buildingId;
    /**
     * 户型ID
     */
    private int layoutId;
    /**
     * VR标题
     */
    private String title;
    /**
     * 视角封面图
     */
    private String vrPic;
    /**
     * 视图URL
     */
    private String vrUrl;

    /**
     * Leaves both ids at 0 and all Strings null until the setters run.
     */
    public VrListBean() {
    }

    public int getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public String getTitle() {
        return title;
    }

    public String getVrPic() {
        return vrPic;
    }

    public String getVrUrl() {
        return vrUrl;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVrPic(String vrPic) {
        this.vrPic = vrPic;
    }

    public void setVrUrl(String vrUrl) {
        this.vrUrl = vrUrl;
    }
}
