/*
 * Holds one page of customer reminders: a list of ListBean entries plus a lastPage flag. ListBean
 * is Parcelable: writeToParcel writes its nine fields in a fixed order, with booleans as one byte
 * each, and the protected Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FindFollowUp {
    private List<ListBean> list;
    private boolean lastPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * One customer reminder. Times are epoch milliseconds. Parcelable for the reminder edit screen.
     */
    public static class ListBean implements Parcelable {
        /**
         * This ListBean shares its simple name with FindCustomerDynamics.ListBean, so code using
         * both must qualify one of them by its outer class.
         */
        private String id;
        private String remindType;
        /**
         * With advanceRemind true, the half-hour lead in epoch milliseconds puts the reminder
         * 1,800,000 ms before this value.
         */
        private long remindTime;
        /**
         * True to remind half an hour ahead.
         */
        private boolean advanceRemind;
        /**
         * True once the reminder has been pushed; it can no longer be edited.
         */
        private boolean pushed;
        private String buildingId;
        private String buildingName;
        private String followContent;
        private long createTime;

        public String getBuildingId() {
            return buildingId;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getFollowContent() {
            return followContent;
        }

        public String getId() {
            return id;
        }

        public long getRemindTime() {
            return remindTime;
        }

        public String getRemindType() {
            return remindType;
        }

        public boolean isAdvanceRemind() {
            return advanceRemind;
        }

        public boolean isPushed() {
            return pushed;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.remindType);
            dest.writeLong(this.remindTime);
            dest.writeByte(this.advanceRemind ? (byte) 1 : (byte) 0);
            dest.writeByte(this.pushed ? (byte) 1 : (byte) 0);
            dest.writeString(this.buildingId);
            dest.writeString(this.buildingName);
            dest.writeString(this.followContent);
            dest.writeLong(this.createTime);
        }

        /**
         * Reads back in write order, so pushed survives the round trip along with the other
         * fields.
         */
        protected ListBean(Parcel in) {
            this.id = in.readString();
            this.remindType = in.readString();
            this.remindTime = in.readLong();
            this.advanceRemind = in.readByte() != 0;
            this.pushed = in.readByte() != 0;
            this.buildingId = in.readString();
            this.buildingName = in.readString();
            this.followContent = in.readString();
            this.createTime = in.readLong();
        }

        /**
         * Static field that Android finds by name when unparceling this ListBean; newArray only
         * allocates.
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
