/*
 * Stores twenty-eight values as mutable properties: twenty Strings, five long timestamps, two ints
 * and one boolean. It implements Parcelable so an instance can travel between Android components.
 * writeToParcel writes the fields in one fixed sequence, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in the same sequence, so adding or moving a field means
 * editing both places identically. Money and count values are kept as Strings and times as longs,
 * and the class never parses, converts or checks any of them.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailRecordBean implements Parcelable {

    /**
     * 创建时间
     **/
    private long createTime;
    /**
     * 报备类型
     **/
    private int recordType;
    /**
     * 报备类型名称
     **/
    private String recordTypeStr;
    /**
     * 报备类型显示名称
     **/
    private String recordTypeShow;
    /**
     * Kept as an int rather than a boolean and parcelled with writeInt. isPassStr beside it is set
     * on its own and is never derived from this number.
     */
    private int isPass;
    private String isPassStr;
    /**
     * 备注
     **/
    private String remark;
    /**
     * 到访人数
     **/
    private String arrivalNumber;
    /**
     * 预约时间
     **/
    private long planArriveTime;
    /**
     * 到访时间
     **/
    private long realArriveTime;
    /**
     * 该客户被审批人id
     **/
    private String approveId;
    /**
     * 该客户被审批人姓名
     **/
    private String approveName;
    /**
     * 审批到访时间
     **/
    private long approveTime;
    /**
     * 到访审批备注
     **/
    private String approveComments;
    /**
     * 审批图片
     **/
    private String approvePics;
    /**
     * 组团编号
     **/
    private String orderId;
    /**
     * These identifiers are plain Strings that the class stores and parcels without parsing or
     * validating them.
     */
    private String recordId;
    private String residentId;
    private String redidnetName;
    /**
     * 到访登记表的图片
     **/
    private String recordPic;
    /**
     * 定金金额
     **/
    private String bookMoney;
    /**
     * Kept as a String, like the money fields around it. In the Parcel it comes between bookMoney
     * and bookDepositMoney.
     */
    private String bookNumber;

    /**
     * Kept as a String and never combined with bookMoney by this class. It is written and read
     * right before the bookTime long.
     */
    private String bookDepositMoney;
    /**
     * 定金时间
     **/
    private long bookTime;

    /**
     * 定金房号
     **/
    private String bookRoom;

    /**
     * 佣金
     **/
    private String commission;

    /**
     * Stored and parcelled as a String after commission, with no arithmetic linking the two.
     */
    private String groupCommission;

    /**
     * Parcelled as a single byte, not through a boolean write, and read back with a non-zero test.
     */
    private boolean isRepeat;

    public String getApproveComments() {
        return approveComments;
    }

    public String getApproveId() {
        return approveId;
    }

    public String getApproveName() {
        return approveName;
    }

    public String getApprovePics() {
        return approvePics;
    }

    public long getApproveTime() {
        return approveTime;
    }

    public String getArrivalNumber() {
        return arrivalNumber;
    }

    public String getBookDepositMoney() {
        return bookDepositMoney;
    }

    public String getBookMoney() {
        return bookMoney;
    }

    public String getBookNumber() {
        return bookNumber;
    }

    public String getBookRoom() {
        return bookRoom;
    }

    public long getBookTime() {
        return bookTime;
    }

    public String getCommission() {
        return commission;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getGroupCommission() {
        return groupCommission;
    }

    public int getIsPass() {
        return isPass;
    }

    public String getIsPassStr() {
        return isPassStr;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPlanArriveTime() {
        return planArriveTime;
    }

    public long getRealArriveTime() {
        return realArriveTime;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getRecordPic() {
        return recordPic;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getRecordTypeShow() {
        return recordTypeShow;
    }

    public String getRecordTypeStr() {
        return recordTypeStr;
    }

    public String getRedidnetName() {
        return redidnetName;
    }

    public String getRemark() {
        return remark;
    }

    public String getResidentId() {
        return residentId;
    }

    /**
     * Returns false on a freshly constructed bean, since the no-argument constructor sets nothing.
     */
    public boolean isIsRepeat() {
        return isRepeat;
    }

    public void setApproveComments(String approveComments) {
        this.approveComments = approveComments;
    }

    public void setApproveId(String approveId) {
        this.approveId = approveId;
    }

    public void setApproveName(String approveName) {
        this.approveName = approveName;
    }

    public void setApprovePics(String approvePics) {
        this.approvePics = approvePics;
    }

    public void setApproveTime(long approveTime) {
        this.approveTime = approveTime;
    }

    public void setArrivalNumber(String arrivalNumber) {
        this.arrivalNumber = arrivalNumber;
    }

    public void setBookDepositMoney(String bookDepositMoney) {
        this.bookDepositMoney = bookDepositMoney;
    }

    public void setBookMoney(String bookMoney) {
        this.bookMoney = bookMoney;
    }

    public void setBookNumber(String bookNumber) {
        this.bookNumber = bookNumber;
    }

    public void setBookRoom(String bookRoom) {
        this.bookRoom = bookRoom;
    }

    public void setBookTime(long bookTime) {
        this.bookTime = bookTime;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGroupCommission(String groupCommission) {
        this.groupCommission = groupCommission;
    }

    /**
     * Changes only the number; the text from getIsPassStr stays as it was unless setIsPassStr is
     * called too.
     */
    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public void setIsPassStr(String isPassStr) {
        this.isPassStr = isPassStr;
    }

    /**
     * The value set here travels through a Parcel as byte 1 or 0.
     */
    public void setIsRepeat(boolean isRepeat) {
        this.isRepeat = isRepeat;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPlanArriveTime(long planArriveTime) {
        this.planArriveTime = planArriveTime;
    }

    public void setRealArriveTime(long realArriveTime) {
        this.realArriveTime = realArriveTime;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRecordPic(String recordPic) {
        this.recordPic = recordPic;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setRecordTypeShow(String recordTypeShow) {
        this.recordTypeShow = recordTypeShow;
    }

    public void setRecordTypeStr(String recordTypeStr) {
        this.recordTypeStr = recordTypeStr;
    }

    public void setRedidnetName(String redidnetName) {
        this.redidnetName = redidnetName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResidentId(String residentId) {
        this.residentId = residentId;
    }

    /**
     * No field holds a file descriptor or other special object, so the content mask is zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Because a Parcel keeps no field names, this sequence is the format. The Parcel constructor
     * below depends on every type and position here, and the flags argument goes unused.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unlike the other remote bean, the first slot here is a long, so a reader that began with
        // readString would misread every value after it.
        dest.writeLong(this.createTime);
        dest.writeInt(this.recordType);
        dest.writeString(this.recordTypeStr);
        dest.writeString(this.recordTypeShow);
        // isPass is written as a full int, and the matching readInt at the same position keeps the
        // two booleans-in-spirit, isPass and isRepeat, in separate formats.
        dest.writeInt(this.isPass);
        dest.writeString(this.isPassStr);
        dest.writeString(this.remark);
        dest.writeString(this.arrivalNumber);
        dest.writeLong(this.planArriveTime);
        dest.writeLong(this.realArriveTime);
        dest.writeString(this.approveId);
        dest.writeString(this.approveName);
        dest.writeLong(this.approveTime);
        dest.writeString(this.approveComments);
        dest.writeString(this.approvePics);
        dest.writeString(this.orderId);
        dest.writeString(this.recordId);
        dest.writeString(this.residentId);
        dest.writeString(this.redidnetName);
        dest.writeString(this.recordPic);
        dest.writeString(this.bookMoney);
        dest.writeString(this.bookNumber);
        dest.writeString(this.bookDepositMoney);
        dest.writeLong(this.bookTime);
        dest.writeString(this.bookRoom);
        dest.writeString(this.commission);
        dest.writeString(this.groupCommission);
        // Encodes true as 1 and false as 0. This must remain the last write, because the
        // constructor reads the byte after groupCommission.
        dest.writeByte(this.isRepeat ? (byte) 1 : (byte) 0);
    }

    public DetailRecordBean() {
    }

    /**
     * Reads exactly in writeToParcel's sequence. For example, slot nine is readLong for
     * planArriveTime, matching writeLong at the same position, and any swap would misalign every
     * later field.
     */
    protected DetailRecordBean(Parcel in) {
        this.createTime = in.readLong();
        this.recordType = in.readInt();
        this.recordTypeStr = in.readString();
        this.recordTypeShow = in.readString();
        this.isPass = in.readInt();
        this.isPassStr = in.readString();
        this.remark = in.readString();
        this.arrivalNumber = in.readString();
        this.planArriveTime = in.readLong();
        this.realArriveTime = in.readLong();
        this.approveId = in.readString();
        this.approveName = in.readString();
        this.approveTime = in.readLong();
        this.approveComments = in.readString();
        this.approvePics = in.readString();
        this.orderId = in.readString();
        this.recordId = in.readString();
        this.residentId = in.readString();
        this.redidnetName = in.readString();
        this.recordPic = in.readString();
        this.bookMoney = in.readString();
        this.bookNumber = in.readString();
        this.bookDepositMoney = in.readString();
        this.bookTime = in.readLong();
        this.bookRoom = in.readString();
        this.commission = in.readString();
        this.groupCommission = in.readString();
        // Any non-zero byte gives true: 1 becomes true and 0 becomes false.
        this.isRepeat = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by its name CREATOR when it rebuilds instances, so
     * its name and static modifier are required.
     */
    public static final Parcelable.Creator<DetailRecordBean> CREATOR = new Parcelable.Creator<DetailRecordBean>() {
        @Override
        public DetailRecordBean createFromParcel(Parcel source) {
            // Hands the Parcel to the protected constructor, which consumes the values from the
            // Parcel's current position.
            return new DetailRecordBean(source);
        }

        @Override
        public DetailRecordBean[] newArray(int size) {
            // Returns an array of the given size in which every element is null.
            return new DetailRecordBean[size];
        }
    };
}
