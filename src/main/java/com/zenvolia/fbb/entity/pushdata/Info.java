/*
 * Holds one information item carried by a custom push message as six strings, each set and read
 * through a plain accessor; nothing here checks, trims or converts them, so any field may be null.
 */
package com.zenvolia.fbb.entity.pushdata;

/**
 * 自定义消息实体-资讯
 */
public class Info {
    /**
     * ID
     */
    private String hId;
    /**
     * 标题
     */
    private String hlTitle;
    /**
     * 简介
     */
    private String hlIntroduction;
    /**
     * 图片
     */
    private String hlBanner;
    /**
     * 跳转URL
     */
    private String hlUrl;
    /**
     * 跳转类型
     */
    private String type;

    /**
     * Under JavaBeans naming, getHId and setHId describe a property named HId, because its first
     * two letters are capitals, while the field itself is hId.
     */
    public String getHId() {
        return hId;
    }

    public String getHlBanner() {
        return hlBanner;
    }

    public String getHlIntroduction() {
        return hlIntroduction;
    }

    public String getHlTitle() {
        return hlTitle;
    }

    public String getHlUrl() {
        return hlUrl;
    }

    public String getType() {
        return type;
    }

    public void setHId(String hId) {
        this.hId = hId;
    }

    public void setHlBanner(String hlBanner) {
        this.hlBanner = hlBanner;
    }

    public void setHlIntroduction(String hlIntroduction) {
        this.hlIntroduction = hlIntroduction;
    }

    public void setHlTitle(String hlTitle) {
        this.hlTitle = hlTitle;
    }

    public void setHlUrl(String hlUrl) {
        this.hlUrl = hlUrl;
    }

    public void setType(String type) {
        this.type = type;
    }
}
