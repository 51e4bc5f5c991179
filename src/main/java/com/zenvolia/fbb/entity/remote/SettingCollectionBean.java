/*
 * Wraps a list of DtoListBean entries, each holding a code string, an id string and a boolean
 * status. Only the nested class implements Parcelable, so single entries can be written into a
 * Parcel but the outer wrapper cannot.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SettingCollectionBean {

    private List<DtoListBean> dtoList;

    public List<DtoListBean> getDtoList() {
        return dtoList;
    }

    public void setDtoList(List<DtoListBean> dtoList) {
        this.dtoList = dtoList;
    }

    public static class DtoListBean implements Parcelable {
        public static final Parcelable.Creator<DtoListBean> CREATOR = new Parcelable.Creator<DtoListBean>() {
            @Override
            public DtoListBean createFromParcel(Parcel source) {
                return new DtoListBean(source);
            }

            @Override
            public DtoListBean[] newArray(int size) {
                return new DtoListBean[size];
            }
        };

        private String code;
        private String id;
        private boolean status;

        public String getCode() {
            return code;
        }

        public String getId() {
            return id;
        }

        public boolean isStatus() {
            return status;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes id before code, although the fields are declared code first. The constructor also
         * reads id and then code, so the two sides agree, and any reordering has to be made in
         * both places together. status is written as one byte, 1 or 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.code);
            dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        }

        public DtoListBean() {
        }

        protected DtoListBean(Parcel in) {
            this.id = in.readString();
            this.code = in.readString();
            // Any non-zero byte reads as true, matching the 1 written for true.
            this.status = in.readByte() != 0;
        }
    }
}
