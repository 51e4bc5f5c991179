/*
 * Title and content text pair, both starting as empty strings. The setters return this so calls
 * can be chained, e.g. new OrderInfoItemBean().setTitle(t).setContent(c).
 */
package com.zenvolia.fbb.entity.local;

/**
 * 详情实体类
 */
public class OrderInfoItemBean {
    private String title = "";
    private String content = "";

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public OrderInfoItemBean setContent(String content) {
        this.content = content;
        return this;
    }

    public OrderInfoItemBean setTitle(String title) {
        this.title = title;
        return this;
    }
}
