/*
 * Plain data holder for one visit record: what was viewed (name, banner, column title, related id,
 * type), when the visit started and ended, and how long it lasted. Fields are only stored and
 * returned. Nothing computes length from the two times, so these three values are consistent only
 * if whoever fills them makes them so.
 */
package com.zenvolia.fbb.entity.remote;

/**
 * Declares no constructor, so Java supplies a public no-argument one that leaves numbers at 0 and
 * Strings null.
 */
public class WechatVisitRecord {

    /**
     * 离开时间
     */
    private long leaveTime;
    /**
     * 停留时长
     */
    private int length;
    /**
     * 栏目标题
     */
    private String otherTitle;
    /**
     * 楼盘、户型编号
     */
    private int relationId;
    /**
     * 类型
     */
    private int type;
    /**
     * banner图
     */
    private String visitBanner;
    /**
     * 楼栋、户型名称
     */
    private String visitName;
    /**
     * 浏览时间
     */
    private long visitTime;

    public long getLeaveTime() {
        return leaveTime;
    }

    public int getLength() {
        return length;
    }

    public String getOtherTitle() {
        return otherTitle;
    }

    public int getRelationId() {
        return relationId;
    }

    public int getType() {
        return type;
    }

    public String getVisitBanner() {
        return visitBanner;
    }

    public String getVisitName() {
        return visitName;
    }

    public long getVisitTime() {
        return visitTime;
    }

    public void setLeaveTime(long leaveTime) {
        this.leaveTime = leaveTime;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setOtherTitle(String otherTitle) {
        this.otherTitle = otherTitle;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVisitBanner(String visitBanner) {
        this.visitBanner = visitBanner;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }

    public void setVisitTime(long visitTime) {
        this.visitTime = visitTime;
    }
}
