/*
 * Plain holder for one saved headline item, with a getter and setter per field and no other logic.
 */
package com.zenvolia.fbb.entity.remote;

/**
 * 我的收藏-头条资讯
 */
public class MyStoreInfo {

    /**
     * headlinesId is a String here, while HeadLinesListBean keeps headLinesId as an int, so
     * matching a saved item to a headline needs a conversion, such as Integer.parseInt("42") to
     * compare with 42.
     */
    private String headlinesId;
    private String url;
    /**
     * collectId is an int and is held apart from headlinesId; the two ids have different types and
     * are set independently.
     */
    private int collectId;
    /**
     * collectTime and releaseTime are separate longs; nothing here orders them or checks one
     * against the other.
     */
    private long collectTime;
    private long releaseTime;
    private int type;
    private int languageType;
    private String title;
    private String hlIntroduction;
    private String hlBanner;

    public int getCollectId() {
        return collectId;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public String getHeadlinesId() {
        return headlinesId;
    }

    public String getHlBanner() {
        return hlBanner;
    }

    public String getHlIntroduction() {
        return hlIntroduction;
    }

    public int getLanguageType() {
        return languageType;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public void setHeadlinesId(String headlinesId) {
        this.headlinesId = headlinesId;
    }

    public void setHlBanner(String hlBanner) {
        this.hlBanner = hlBanner;
    }

    public void setHlIntroduction(String hlIntroduction) {
        this.hlIntroduction = hlIntroduction;
    }

    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
