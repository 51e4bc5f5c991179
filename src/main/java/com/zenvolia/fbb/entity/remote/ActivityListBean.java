package com.zenvolia.fbb.entity.remote;

/**
 * A home-page activity. actPosition: 1 entrance, 2 dialog. actType: 1 actUrl is a web page,
 * 2 actUrl is a building id. It is shown between beginTime and endTime (epoch milliseconds).
 */
public class ActivityListBean {
    private String id;
    private int actPosition;
    private int actType;
    private String actBanner;
    private String actUrl;
    private long beginTime;
    private long endTime;
    /**
     * True to show the dialog again each day rather than once.
     */
    private boolean everyDayTip;

    public String getActBanner() {
        return actBanner;
    }

    public int getActPosition() {
        return actPosition;
    }

    public int getActType() {
        return actType;
    }

    public String getActUrl() {
        return actUrl;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public boolean isEveryDayTip() {
        return everyDayTip;
    }
}
