package com.zenvolia.fbb.entity.remote;

/**
 * A home-page function button. type: 1 url is a building type to filter by, 2 url is a web page.
 */
public class HomePageFunction {
    private int type;
    private String title;
    /**
     * The title in Traditional Chinese.
     */
    private String clTitle;
    private String ico;
    private String url;

    public String getClTitle() {
        return clTitle;
    }

    public String getIco() {
        return ico;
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

    public void setClTitle(String clTitle) {
        this.clTitle = clTitle;
    }

    public void setIco(String ico) {
        this.ico = ico;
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
