/*
 * Holds one page of a customer's dynamics: a list of ListBean entries plus a lastPage flag,
 * readable only through getters. ListBean is Parcelable: writeToParcel writes its twelve fields in
 * one fixed order, and the protected Parcel constructor, reached through CREATOR, reads them back
 * in that same order by position alone.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FindCustomerDynamics {
    private List<ListBean> list;
    private boolean lastPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * One entry of a customer's dynamics. dynamicsType: 1 return visit, 2 follow-up, 3 no deal,
     * 4 no return visit. Times are epoch milliseconds. Parcelable for the follow-up edit screen.
     */
    public static class ListBean implements Parcelable {
        private String id;
        private int dynamicsType;
        private String userId;
        private String userName;
        private String remark;
        private long createTime;
        private long returnVisitTime;
        private int returnVisitNumber;
        private String followType;
        private String followTypeStr;
        private long followTypeTime;
        /**
         * Comma-separated reasons, empty for none.
         */
        private String reasonStr;

        public long getCreateTime() {
            return createTime;
        }

        public int getDynamicsType() {
            return dynamicsType;
        }

        public String getFollowType() {
            return followType;
        }

        public String getFollowTypeStr() {
            return followTypeStr;
        }

        public long getFollowTypeTime() {
            return followTypeTime;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the raw text. In Java, splitting an empty string on a comma yields one empty
         * element, not none, so test for empty before splitting.
         */
        public String getReasonStr() {
            return reasonStr;
        }

        public String getRemark() {
            return remark;
        }

        public int getReturnVisitNumber() {
            return returnVisitNumber;
        }

        public long getReturnVisitTime() {
            return returnVisitTime;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeInt(this.dynamicsType);
            dest.writeString(this.userId);
            dest.writeString(this.userName);
            dest.writeString(this.remark);
            dest.writeLong(this.createTime);
            dest.writeLong(this.returnVisitTime);
            dest.writeInt(this.returnVisitNumber);
            dest.writeString(this.followType);
            dest.writeString(this.followTypeStr);
            dest.writeLong(this.followTypeTime);
            dest.writeString(this.reasonStr);
        }

        /**
         * Mirrors writeToParcel with one read per write; reading an int where a long was written
         * would consume too few bytes and misalign every field after it.
         */
        protected ListBean(Parcel in) {
            this.id = in.readString();
            this.dynamicsType = in.readInt();
            this.userId = in.readString();
            this.userName = in.readString();
            this.remark = in.readString();
            this.createTime = in.readLong();
            this.returnVisitTime = in.readLong();
            this.returnVisitNumber = in.readInt();
            this.followType = in.readString();
            this.followTypeStr = in.readString();
            this.followTypeTime = in.readLong();
            this.reasonStr = in.readString();
        }

        /**
         * Android looks up this static field by name to rebuild a ListBean from a parcel; newArray
         * only allocates an array of null slots.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
