/*
 * Groups image data for one item: a banner string, a list of layout entries that each carry their
 * own picture lists, a list of VR entries, and a list of detail picture strings. The whole tree
 * can be written into an Android Parcel and rebuilt from it. writeToParcel flattens the outer
 * fields in a fixed order and calls each element's own writeToParcel inline for the two typed
 * lists. The Parcel constructor reads the same sequence back and rebuilds the nested lists through
 * ApartmentPicsBean.CREATOR and VrBean.CREATOR. All three classes therefore share one byte stream,
 * so in each class the write order and the constructor's read order must stay in step.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PicsBean implements Parcelable {
    /**
     * CREATOR is the static field the Android Parcelable contract looks up by name.
     * createFromParcel delegates to the protected Parcel constructor, and newArray returns an
     * array of the requested length whose slots are all null.
     */
    public static final Parcelable.Creator<PicsBean> CREATOR = new Parcelable.Creator<PicsBean>() {
        @Override
        public PicsBean createFromParcel(Parcel source) {
            return new PicsBean(source);
        }

        @Override
        public PicsBean[] newArray(int size) {
            return new PicsBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor; the nested classes return 0 for the same
     * reason.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written first and read first, so it sits at the start of this object's part of the stream.
     */
    private String banner;

    /**
     * writeTypedList serializes each element inline. A null list is written as a -1 length marker
     * and read back as null, not as an empty list.
     */
    private List<ApartmentPicsBean> apartmentPics;
    private List<VrBean> vr;
    /**
     * Held as plain strings through writeStringList. A null list comes back as null, and an empty
     * list comes back as an empty ArrayList.
     */
    private List<String> detailPic;

    public List<ApartmentPicsBean> getApartmentPics() {
        return apartmentPics;
    }

    public String getBanner() {
        return banner;
    }

    public List<String> getDetailPic() {
        return detailPic;
    }

    public List<VrBean> getVr() {
        return vr;
    }

    public void setApartmentPics(List<ApartmentPicsBean> apartmentPics) {
        this.apartmentPics = apartmentPics;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setDetailPic(List<String> detailPic) {
        this.detailPic = detailPic;
    }

    public void setVr(List<VrBean> vr) {
        this.vr = vr;
    }

    /**
     * The order is banner, apartmentPics, vr, detailPic, and the Parcel constructor reads in
     * exactly this order. Adding or moving a field here needs the same change there, or every
     * later field is read from the wrong offset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.banner);
        dest.writeTypedList(this.apartmentPics);
        dest.writeTypedList(this.vr);
        dest.writeStringList(this.detailPic);
    }

    /**
     * Leaves every field null, for code that fills the object through the setters.
     */
    public PicsBean() {
    }

    /**
     * Mirrors writeToParcel field for field. createTypedArrayList hands each element's bytes to
     * the given CREATOR, so each nested class's read order must also match its own write order.
     */
    protected PicsBean(Parcel in) {
        this.banner = in.readString();
        this.apartmentPics = in.createTypedArrayList(ApartmentPicsBean.CREATOR);
        this.vr = in.createTypedArrayList(VrBean.CREATOR);
        this.detailPic = in.createStringArrayList();
    }

    /**
     * One layout entry: text fields, a numeric layoutId and two lists of picture strings. It is
     * parceled as an element of PicsBean.apartmentPics, so its bytes sit inside the parent's
     * stream.
     */
    public static class ApartmentPicsBean implements Parcelable {
        public static final Creator<ApartmentPicsBean> CREATOR = new Creator<ApartmentPicsBean>() {
            @Override
            public ApartmentPicsBean createFromParcel(Parcel source) {
                return new ApartmentPicsBean(source);
            }

            @Override
            public ApartmentPicsBean[] newArray(int size) {
                return new ApartmentPicsBean[size];
            }
        };
        /**
         * subTitle and subtitle are two separate fields with their own getters and setters. Each
         * is written and read in its own slot, so setting one never changes the other.
         */
        private String subTitle;
        private String subtitle;
        private String decorationEffect;
        private String title;
        private String buildingAreaRange;
        /**
         * A primitive int, so it is 0 when never set and is parceled with writeInt rather than as
         * a nullable value.
         */
        private int layoutId;
        private String introduction;
        private List<String> apartmentPic;
        private List<String> modelRoomPic;

        public List<String> getApartmentPic() {
            return apartmentPic;
        }

        public String getBuildingAreaRange() {
            return buildingAreaRange;
        }

        public String getDecorationEffect() {
            return decorationEffect;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public List<String> getModelRoomPic() {
            return modelRoomPic;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setApartmentPic(List<String> apartmentPic) {
            this.apartmentPic = apartmentPic;
        }

        public void setBuildingAreaRange(String buildingAreaRange) {
            this.buildingAreaRange = buildingAreaRange;
        }

        public void setDecorationEffect(String decorationEffect) {
            this.decorationEffect = decorationEffect;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setLayoutId(int layoutId) {
            this.layoutId = layoutId;
        }

        public void setModelRoomPic(List<String> modelRoomPic) {
            this.modelRoomPic = modelRoomPic;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Nine slots in order: subTitle, subtitle, decorationEffect, title, buildingAreaRange,
         * layoutId, introduction, apartmentPic, modelRoomPic. For example, swapping title and
         * buildingAreaRange here without doing the same in the constructor would quietly exchange
         * their values on read, since both are strings and nothing checks what a slot holds.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.subTitle);
            dest.writeString(this.subtitle);
            dest.writeString(this.decorationEffect);
            dest.writeString(this.title);
            dest.writeString(this.buildingAreaRange);
            dest.writeInt(this.layoutId);
            dest.writeString(this.introduction);
            dest.writeStringList(this.apartmentPic);
            dest.writeStringList(this.modelRoomPic);
        }

        public ApartmentPicsBean() {
        }

        /**
         * Reads the nine slots back in the order writeToParcel produced them; the two string lists
         * come back as null if they were null when written.
         */
        protected ApartmentPicsBean(Parcel in) {
            this.subTitle = in.readString();
            this.subtitle = in.readString();
            this.decorationEffect = in.readString();
            this.title = in.readString();
            this.buildingAreaRange = in.readString();
            this.layoutId = in.readInt();
            this.introduction = in.readString();
            this.apartmentPic = in.createStringArrayList();
            this.modelRoomPic = in.createStringArrayList();
        }
    }

    /**
     * One VR entry, tied to a building and a layout by two int ids, with a flag, a link string, a
     * picture string and descriptive text. It is parceled as an element of PicsBean.vr.
     */
    public static class VrBean implements Parcelable {
        public static final Parcelable.Creator<VrBean> CREATOR = new Parcelable.Creator<VrBean>() {
            @Override
            public VrBean createFromParcel(Parcel source) {
                return new VrBean(source);
            }

            @Override
            public VrBean[] newArray(int size) {
                return new VrBean[size];
            }
        };

        private int buildingId;
        private String buildingName;
        private int layoutId;
        private String title;
        /**
         * Read through isHasVr. It is stored apart from vrUrl, and nothing in this class ties the
         * flag to whether a URL is set.
         */
        private boolean hasVr;
        private String vrUrl;
        private String vrPic;
        private String subtitle;
        private String introduction;
        private String buildingAreaRange;

        public String getBuildingAreaRange() {
            return buildingAreaRange;
        }

        public int getBuildingId() {
            return buildingId;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getVrPic() {
            return vrPic;
        }

        public String getVrUrl() {
            return vrUrl;
        }

        public boolean isHasVr() {
            return hasVr;
        }

        public void setBuildingAreaRange(String buildingAreaRange) {
            this.buildingAreaRange = buildingAreaRange;
        }

        public void setBuildingId(int buildingId) {
            this.buildingId = buildingId;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public void setHasVr(boolean hasVr) {
            this.hasVr = hasVr;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setLayoutId(int layoutId) {
            this.layoutId = layoutId;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVrPic(String vrPic) {
            this.vrPic = vrPic;
        }

        public void setVrUrl(String vrUrl) {
            this.vrUrl = vrUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * hasVr goes out as one byte, 1 for true and 0 for false. The two ints and the strings
         * follow in the same order as the field declarations.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.buildingId);
            dest.writeString(this.buildingName);
            dest.writeInt(this.layoutId);
            dest.writeString(this.title);
            dest.writeByte(this.hasVr ? (byte) 1 : (byte) 0);
            dest.writeString(this.vrUrl);
            dest.writeString(this.vrPic);
            dest.writeString(this.subtitle);
            dest.writeString(this.introduction);
            dest.writeString(this.buildingAreaRange);
        }

        public VrBean() {
        }

        protected VrBean(Parcel in) {
            this.buildingId = in.readInt();
            this.buildingName = in.readString();
            this.layoutId = in.readInt();
            this.title = in.readString();
            // Any non-zero byte becomes true, so a stream written with 1 reads back as true and
            // one written with 0 as false.
            this.hasVr = in.readByte() != 0;
            this.vrUrl = in.readString();
            this.vrPic = in.readString();
            this.subtitle = in.readString();
            this.introduction = in.readString();
            this.buildingAreaRange = in.readString();
        }
    }
}
