/*
 * Holds one intended-customer row for a list that mixes data rows with index rows, told apart by
 * viewType, and keeps both the raw code and the display string for each preference. Instances move
 * between Android components as Parcelables: writeToParcel writes viewType, then id, then 22
 * Strings, and the Parcel constructor reads them back in the same order. The all-arguments
 * constructor takes the same 24 fields in that same order. A new field therefore has to be added
 * in four places at matching positions: the field list, the full constructor, writeToParcel and
 * the Parcel constructor.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerListBean implements Parcelable{

    /**
     * A new instance starts with viewType equal to this value, so a plain data row needs no extra
     * setup.
     */
    public static int VIEW_TYPE_ITEM = 1;
    /**
     * An index row has to set viewType to this value explicitly, either through setViewType or
     * through the full constructor.
     */
    public static int VIEW_TYPE_INDEX = 2;
    /**
     * 1：数据条目；2：索引行；
     */
    private int viewType = VIEW_TYPE_ITEM;
    /**
     * 意向id
     */
    private long id;
    /**
     * 意向客户名字
     */
    private String clientName;
    /**
     * 意向客户性别（0：男；1：女）
     */
    private String clientGender;
    /**
     * 意向客户电话类型（0：用户；10：公司）
     */
    private String clientTelType;
    /**
     * 意向客户电话（展示）
     */
    private String clientTelStr;
    /**
     * 意向客户电话
     */
    private String clientTel;
    /**
     * 名字首字母
     */
    private String sortLetters;
    /**
     * 意向级别（1：A级；2：B级；3：C级；4：无）
     */
    private String intentionLevel;
    /**
     * 置业目的（1：养老，2：度假，3：自住，4：出租，5：投资，6：其他）
     */
    private String homePurpose;
    /**
     * 物业需求（1：商业，2：住宅，3：公寓，4：写字楼，5：工业，6：其他）
     */
    private String propertyDemand;
    /**
     * 楼层需求（1：高楼层，2：低楼层，3：小高层，4：复式）
     */
    private String lotDemand;
    /**
     * 户型需求（1：一居，2：二居，3：三居，4：四居，5：四居+，6：别墅，7：其他）
     */
    private String houseDemand;
    /**
     * 最小面积
     */
    private String minArea;
    /**
     * 最大面积
     */
    private String maxArea;
    /**
     * 最小单价（展示）
     */
    private String minPrice;
    /**
     * 最大单价（展示）
     */
    private String maxPrice;
    /**
     * 意向级别（展示）
     */
    private String intentionLevelStr;
    /**
     * 置业目的（展示）
     */
    private String homePurposeStr;
    /**
     * 物业需求（展示）
     */
    private String propertyDemandStr;
    /**
     * 楼层需求（展示）
     */
    private String lotDemandStr;
    /**
     * 户型需求（展示）
     */
    private String houseDemandStr;
    /**
     * 备注
     */
    private String remark;
    /**
     * 到访次数
     */
    private String arrivalNumber;

    /**
     * Leaves viewType at VIEW_TYPE_ITEM, id at 0 and every String null; the setters fill in the
     * rest.
     */
    public CustomerListBean() { }

    /**
     * The visit count is text, so null, meaning never set, is distinct from a count string of
     * zero.
     */
    public String getArrivalNumber() {
        return arrivalNumber;
    }

    public void setArrivalNumber(String arrivalNumber) {
        this.arrivalNumber = arrivalNumber;
    }

    public String getClientGender() {
        return clientGender;
    }

    public void setClientGender(String clientGender) {
        this.clientGender = clientGender;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientTel() {
        return clientTel;
    }

    public void setClientTel(String clientTel) {
        this.clientTel = clientTel;
    }

    /**
     * The display form and clientTel are set separately and nothing keeps them in step, so
     * updating one leaves the other unchanged.
     */
    public String getClientTelStr() {
        return clientTelStr;
    }

    public void setClientTelStr(String clientTelStr) {
        this.clientTelStr = clientTelStr;
    }

    public String getClientTelType() {
        return clientTelType;
    }

    public void setClientTelType(String clientTelType) {
        this.clientTelType = clientTelType;
    }

    public String getHomePurpose() {
        return homePurpose;
    }

    public void setHomePurpose(String homePurpose) {
        this.homePurpose = homePurpose;
    }

    public String getHomePurposeStr() {
        return homePurposeStr;
    }

    public void setHomePurposeStr(String homePurposeStr) {
        this.homePurposeStr = homePurposeStr;
    }

    public String getHouseDemand() {
        return houseDemand;
    }

    public void setHouseDemand(String houseDemand) {
        this.houseDemand = houseDemand;
    }

    public String getHouseDemandStr() {
        return houseDemandStr;
    }

    public void setHouseDemandStr(String houseDemandStr) {
        this.houseDemandStr = houseDemandStr;
    }

    /**
     * id is a primitive long, so a bean built with the no-argument constructor reports 0 until
     * setId runs.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIntentionLevel() {
        return intentionLevel;
    }

    public void setIntentionLevel(String intentionLevel) {
        this.intentionLevel = intentionLevel;
    }

    /**
     * Each code field and its display-string counterpart are independent; setIntentionLevel never
     * updates intentionLevelStr, and the same holds for the other four pairs.
     */
    public String getIntentionLevelStr() {
        return intentionLevelStr;
    }

    public void setIntentionLevelStr(String intentionLevelStr) {
        this.intentionLevelStr = intentionLevelStr;
    }

    public String getLotDemand() {
        return lotDemand;
    }

    public void setLotDemand(String lotDemand) {
        this.lotDemand = lotDemand;
    }

    public String getLotDemandStr() {
        return lotDemandStr;
    }

    public void setLotDemandStr(String lotDemandStr) {
        this.lotDemandStr = lotDemandStr;
    }

    /**
     * The area bounds are Strings, so comparing them numerically needs parsing, and nothing checks
     * that minArea is at most maxArea.
     */
    public String getMaxArea() {
        return maxArea;
    }

    public void setMaxArea(String maxArea) {
        this.maxArea = maxArea;
    }

    /**
     * The price bounds are display strings; like the area bounds they are stored unparsed, with no
     * ordering check.
     */
    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinArea() {
        return minArea;
    }

    public void setMinArea(String minArea) {
        this.minArea = minArea;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getPropertyDemand() {
        return propertyDemand;
    }

    public void setPropertyDemand(String propertyDemand) {
        this.propertyDemand = propertyDemand;
    }

    public String getPropertyDemandStr() {
        return propertyDemandStr;
    }

    public void setPropertyDemandStr(String propertyDemandStr) {
        this.propertyDemandStr = propertyDemandStr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The sort letter is stored as given; nothing here derives it from clientName, so code that
     * groups rows by letter must set it.
     */
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Accepts any int; only 1 and 2 are defined by the constants above, and nothing rejects other
     * values.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * 0 signals that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // viewType goes first and id second; the Parcel constructor reads an int and then a long
        // in that order, and swapping them would corrupt every later field.
        dest.writeInt(this.viewType);
        dest.writeLong(this.id);
        // The remaining 22 values are Strings written in declaration order; writeString accepts
        // null, so unset fields come back as null.
        dest.writeString(this.clientName);
        dest.writeString(this.clientGender);
        dest.writeString(this.clientTelType);
        dest.writeString(this.clientTelStr);
        dest.writeString(this.clientTel);
        dest.writeString(this.sortLetters);
        dest.writeString(this.intentionLevel);
        dest.writeString(this.homePurpose);
        dest.writeString(this.propertyDemand);
        dest.writeString(this.lotDemand);
        dest.writeString(this.houseDemand);
        dest.writeString(this.minArea);
        dest.writeString(this.maxArea);
        dest.writeString(this.minPrice);
        dest.writeString(this.maxPrice);
        dest.writeString(this.intentionLevelStr);
        dest.writeString(this.homePurposeStr);
        dest.writeString(this.propertyDemandStr);
        dest.writeString(this.lotDemandStr);
        dest.writeString(this.houseDemandStr);
        dest.writeString(this.remark);
        dest.writeString(this.arrivalNumber);
    }

    /**
     * Sets all 24 fields in one call, in the same order the parcel uses. It does no validation, so
     * any viewType and any null Strings are stored as given.
     */
    public CustomerListBean(int viewType, long id, String clientName, String clientGender,
                String clientTelType, String clientTelStr, String clientTel, String sortLetters,
                String intentionLevel, String homePurpose, String propertyDemand, String lotDemand,
                String houseDemand, String minArea, String maxArea, String minPrice,
                String maxPrice, String intentionLevelStr, String homePurposeStr,
                String propertyDemandStr, String lotDemandStr, String houseDemandStr,
                String remark, String arrivalNumber) {
        this.viewType = viewType;
        this.id = id;
        this.clientName = clientName;
        this.clientGender = clientGender;
        this.clientTelType = clientTelType;
        this.clientTelStr = clientTelStr;
        this.clientTel = clientTel;
        this.sortLetters = sortLetters;
        this.intentionLevel = intentionLevel;
        this.homePurpose = homePurpose;
        this.propertyDemand = propertyDemand;
        this.lotDemand = lotDemand;
        this.houseDemand = houseDemand;
        this.minArea = minArea;
        this.maxArea = maxArea;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.intentionLevelStr = intentionLevelStr;
        this.homePurposeStr = homePurposeStr;
        this.propertyDemandStr = propertyDemandStr;
        this.lotDemandStr = lotDemandStr;
        this.houseDemandStr = houseDemandStr;
        this.remark = remark;
        this.arrivalNumber = arrivalNumber;
    }

    /**
     * Rebuilds an instance by reading in writeToParcel's order; the int it reads first replaces
     * the VIEW_TYPE_ITEM default of viewType.
     */
    protected CustomerListBean(Parcel in) {
        this.viewType = in.readInt();
        this.id = in.readLong();
        this.clientName = in.readString();
        this.clientGender = in.readString();
        this.clientTelType = in.readString();
        this.clientTelStr = in.readString();
        this.clientTel = in.readString();
        this.sortLetters = in.readString();
        this.intentionLevel = in.readString();
        this.homePurpose = in.readString();
        this.propertyDemand = in.readString();
        this.lotDemand = in.readString();
        this.houseDemand = in.readString();
        this.minArea = in.readString();
        this.maxArea = in.readString();
        this.minPrice = in.readString();
        this.maxPrice = in.readString();
        this.intentionLevelStr = in.readString();
        this.homePurposeStr = in.readString();
        this.propertyDemandStr = in.readString();
        this.lotDemandStr = in.readString();
        this.houseDemandStr = in.readString();
        this.remark = in.readString();
        this.arrivalNumber = in.readString();
    }


    /**
     * Android's Parcel code looks this field up by name. createFromParcel calls the protected
     * constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<CustomerListBean> CREATOR =
            new Creator<CustomerListBean>() {
                @Override
                public CustomerListBean createFromParcel(Parcel in) {
                    return new CustomerListBean(in);
                }

                @Override
                public CustomerListBean[] newArray(int size) {
                    return new CustomerListBean[size];
                }
            };

}
