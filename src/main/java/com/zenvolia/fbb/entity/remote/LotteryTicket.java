/*
 * Plain holder for one ticket record with a getter and setter for each field and no other logic;
 * it is not Parcelable, so it cannot be written into a Parcel as it is.
 */
package com.zenvolia.fbb.entity.remote;

public class LotteryTicket {

    private String buildingName;
    private String ticketCode;
    /**
     * type is a String while ticketType is an int; they are separate fields and nothing in this
     * class keeps them consistent.
     */
    private String type;
    private long ticketTime;
    private String url;
    private int ticketType;

    public String getBuildingName() {
        return buildingName;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public long getTicketTime() {
        return ticketTime;
    }

    public int getTicketType() {
        return ticketType;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public void setTicketTime(long ticketTime) {
        this.ticketTime = ticketTime;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
