/*
 * Gives read access to the parsed detail reply through getters that hand back the stored objects
 * and lists themselves, not copies. The only setter is BuildingDetailBean.setIsCollect.
 * BuildingDetailBean and LayoutListBean implement Parcelable: each writeToParcel writes its fields
 * in one fixed order, and the matching protected Parcel constructor, reached through the static
 * CREATOR, reads them back in that same order, with no field names in between. PublicFileListBean
 * and the outer class are not Parcelable, so only the two inner beans can travel in a parcel.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of buildingDetail: the building itself and the lists shown on its detail tabs.
 */
public class BuildingDetail {
    /**
     * Because getBuildingDetail returns this same object, a setIsCollect call made through it
     * changes what every later reader of this BuildingDetail sees.
     */
    private BuildingDetailBean buildingDetail;
    private PicsBean picsBean;
    private List<LayoutListBean> layoutList;
    private List<ContactsBean> contactsList;
    /**
     * Uses the same BuildingListBean element type as FindBuildingList and FindCollectBuilding, so
     * entries of all three lists have one shape.
     */
    private List<BuildingListBean> nearList;
    /**
     * Four entries read by position: 0 manual, 1 unit price, 2 arrange, 3 deal book.
     */
    private List<PublicFileListBean> publicFileList;
    private String buildingNoteHtmlUrl;

    public BuildingDetailBean getBuildingDetail() {
        return buildingDetail;
    }

    public String getBuildingNoteHtmlUrl() {
        return buildingNoteHtmlUrl;
    }

    public List<ContactsBean> getContactsList() {
        return contactsList;
    }

    public List<LayoutListBean> getLayoutList() {
        return layoutList;
    }

    public List<BuildingListBean> getNearList() {
        return nearList;
    }

    public PicsBean getPicsBean() {
        return picsBean;
    }

    /**
     * A caller reading entries by position should check size() first: with fewer than four
     * entries, get(3) throws IndexOutOfBoundsException, and this returns null if the field was
     * never filled.
     */
    public List<PublicFileListBean> getPublicFileList() {
        return publicFileList;
    }

    /**
     * Parcelable so the detail screen can hand it to the report screen.
     */
    public static class BuildingDetailBean implements Parcelable {
        private String id;
        private String buildingName;
        private String fullName;
        /**
         * Customers can be reported only to a building whose status is "bssj".
         */
        private String status;
        private String banner;
        private String zoneName;
        private String lat;
        private String lng;
        private String newAvgPrice;
        private String avgPriceType;
        /**
         * Parceled with writeTypedList and rebuilt through BuildingTypeBean.CREATOR, so
         * BuildingTypeBean has to remain Parcelable; a null list goes over as null and comes back
         * null.
         */
        private List<BuildingTypeBean> buildingTypes;
        /**
         * Comma-separated tags, empty for none.
         */
        private String buildingTag;
        private String deliveryStandard;
        private String houseCondition;
        private String preferentialInfo;
        /**
         * advanceReportTime and advanceReportTimeUnit belong together as a pair; as int fields
         * they stay 0 when the reply leaves them out, and they are parceled with writeInt, not as
         * strings.
         */
        private int advanceReportTime;
        private int advanceReportTimeUnit;
        /**
         * The collect id while the building is collected, otherwise empty or null.
         */
        private String isCollect;
        private String rewardPolicy;
        private String commissionStandard;
        private String otherInstruction;
        /**
         * Booleans that are never set default to false; all three booleans of this bean go into
         * the parcel as one byte each.
         */
        private boolean hasCommission;
        private boolean hasCashPrize;
        private String appText;
        private String cashText;
        private boolean needFullPhone;
        private String bindingDynamic;
        private String introduction;
        private String section;
        private String supporting;
        private String traffic;

        public int getAdvanceReportTime() {
            return advanceReportTime;
        }

        public int getAdvanceReportTimeUnit() {
            return advanceReportTimeUnit;
        }

        public String getAppText() {
            return appText;
        }

        public String getAvgPriceType() {
            return avgPriceType;
        }

        public String getBanner() {
            return banner;
        }

        public String getBindingDynamic() {
            return bindingDynamic;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getBuildingTag() {
            return buildingTag;
        }

        public List<BuildingTypeBean> getBuildingTypes() {
            return buildingTypes;
        }

        public String getCashText() {
            return cashText;
        }

        public String getCommissionStandard() {
            return commissionStandard;
        }

        public String getDeliveryStandard() {
            return deliveryStandard;
        }

        public String getFullName() {
            return fullName;
        }

        public String getHouseCondition() {
            return houseCondition;
        }

        public String getId() {
            return id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getNewAvgPrice() {
            return newAvgPrice;
        }

        public String getOtherInstruction() {
            return otherInstruction;
        }

        public String getPreferentialInfo() {
            return preferentialInfo;
        }

        public String getRewardPolicy() {
            return rewardPolicy;
        }

        public String getSection() {
            return section;
        }

        public String getStatus() {
            return status;
        }

        public String getSupporting() {
            return supporting;
        }

        public String getTraffic() {
            return traffic;
        }

        public String getZoneName() {
            return zoneName;
        }

        public boolean isHasCashPrize() {
            return hasCashPrize;
        }

        public boolean isHasCommission() {
            return hasCommission;
        }

        public boolean isNeedFullPhone() {
            return needFullPhone;
        }

        /**
         * The only setter on this bean, so isCollect is the one field that can change after
         * parsing; whatever is set here, null included, is carried through writeToParcel as a
         * string like the rest.
         */
        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.buildingName);
            dest.writeString(this.fullName);
            dest.writeString(this.status);
            dest.writeString(this.banner);
            dest.writeString(this.zoneName);
            dest.writeString(this.lat);
            dest.writeString(this.lng);
            dest.writeString(this.newAvgPrice);
            dest.writeString(this.avgPriceType);
            // Written in the middle of the strings; the constructor must call createTypedArrayList
            // at exactly this point.
            dest.writeTypedList(this.buildingTypes);
            dest.writeString(this.buildingTag);
            dest.writeString(this.deliveryStandard);
            dest.writeString(this.houseCondition);
            dest.writeString(this.preferentialInfo);
            dest.writeInt(this.advanceReportTime);
            dest.writeInt(this.advanceReportTimeUnit);
            // writeString accepts null, so a null isCollect round-trips as null.
            dest.writeString(this.isCollect);
            dest.writeString(this.rewardPolicy);
            dest.writeString(this.commissionStandard);
            dest.writeString(this.otherInstruction);
            // Each boolean becomes a single byte, 1 for true and 0 for false; the constructor
            // turns any nonzero byte back into true.
            dest.writeByte(this.hasCommission ? (byte) 1 : (byte) 0);
            dest.writeByte(this.hasCashPrize ? (byte) 1 : (byte) 0);
            dest.writeString(this.appText);
            dest.writeString(this.cashText);
            dest.writeByte(this.needFullPhone ? (byte) 1 : (byte) 0);
            dest.writeString(this.bindingDynamic);
            dest.writeString(this.introduction);
            dest.writeString(this.section);
            dest.writeString(this.supporting);
            dest.writeString(this.traffic);
        }

        /**
         * Only CREATOR calls this. It has to read exactly what writeToParcel wrote, in the same
         * order and with the same types: readString for each writeString, readInt for each
         * writeInt and readByte for each writeByte.
         */
        protected BuildingDetailBean(Parcel in) {
            this.id = in.readString();
            this.buildingName = in.readString();
            this.fullName = in.readString();
            this.status = in.readString();
            this.banner = in.readString();
            this.zoneName = in.readString();
            this.lat = in.readString();
            this.lng = in.readString();
            this.newAvgPrice = in.readString();
            this.avgPriceType = in.readString();
            // Builds a new ArrayList element by element with BuildingTypeBean.CREATOR, so the
            // receiver gets its own list rather than the sender's.
            this.buildingTypes = in.createTypedArrayList(BuildingTypeBean.CREATOR);
            this.buildingTag = in.readString();
            this.deliveryStandard = in.readString();
            this.houseCondition = in.readString();
            this.preferentialInfo = in.readString();
            this.advanceReportTime = in.readInt();
            this.advanceReportTimeUnit = in.readInt();
            this.isCollect = in.readString();
            this.rewardPolicy = in.readString();
            this.commissionStandard = in.readString();
            this.otherInstruction = in.readString();
            this.hasCommission = in.readByte() != 0;
            this.hasCashPrize = in.readByte() != 0;
            this.appText = in.readString();
            this.cashText = in.readString();
            this.needFullPhone = in.readByte() != 0;
            this.bindingDynamic = in.readString();
            this.introduction = in.readString();
            this.section = in.readString();
            this.supporting = in.readString();
            this.traffic = in.readString();
        }

        /**
         * Android finds this public static field by its name CREATOR when unparceling;
         * createFromParcel delegates to the Parcel constructor, and newArray only allocates an
         * array of the requested length with null elements.
         */
        public static final Creator<BuildingDetailBean> CREATOR = new Creator<BuildingDetailBean>() {
            @Override
            public BuildingDetailBean createFromParcel(Parcel source) {
                return new BuildingDetailBean(source);
            }

            @Override
            public BuildingDetailBean[] newArray(int size) {
                return new BuildingDetailBean[size];
            }
        };
    }

    /**
     * One house type (layout). apartmentPic and modelRoomPic are comma-separated image urls.
     */
    public static class LayoutListBean implements Parcelable {
        private String id;
        private String buildingId;
        private String title;
        private String subtitle;
        private String referencePrice;
        private String buildingAreaRange;
        private String introduction;
        private String apartmentPic;
        private String modelRoomPic;
        /**
         * Read through getHasVr rather than an is-prefixed getter; it stays false when the reply
         * leaves it out.
         */
        private boolean hasVr;
        private String vrPic;
        private String vrUrl;

        public String getApartmentPic() {
            return apartmentPic;
        }

        public String getBuildingAreaRange() {
            return buildingAreaRange;
        }

        public String getBuildingId() {
            return buildingId;
        }

        public boolean getHasVr() {
            return hasVr;
        }

        public String getId() {
            return id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getModelRoomPic() {
            return modelRoomPic;
        }

        public String getReferencePrice() {
            return referencePrice;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.buildingId);
            dest.writeString(this.title);
            dest.writeString(this.subtitle);
            dest.writeString(this.referencePrice);
            dest.writeString(this.buildingAreaRange);
            dest.writeString(this.introduction);
            dest.writeString(this.apartmentPic);
            dest.writeString(this.modelRoomPic);
            dest.writeByte(this.hasVr ? (byte) 1 : (byte) 0);
            dest.writeString(this.vrPic);
            dest.writeString(this.vrUrl);
        }

        /**
         * Mirrors writeToParcel read for read; apartmentPic and modelRoomPic come back as the same
         * comma-separated strings, not split.
         */
        protected LayoutListBean(Parcel in) {
            this.id = in.readString();
            this.buildingId = in.readString();
            this.title = in.readString();
            this.subtitle = in.readString();
            this.referencePrice = in.readString();
            this.buildingAreaRange = in.readString();
            this.introduction = in.readString();
            this.apartmentPic = in.readString();
            this.modelRoomPic = in.readString();
            this.hasVr = in.readByte() != 0;
            this.vrPic = in.readString();
            this.vrUrl = in.readString();
        }

        /**
         * Lets Android rebuild a LayoutListBean, or an array of them, from a parcel;
         * createFromParcel defers to the protected constructor.
         */
        public static final Creator<LayoutListBean> CREATOR = new Creator<LayoutListBean>() {
            @Override
            public LayoutListBean createFromParcel(Parcel source) {
                return new LayoutListBean(source);
            }

            @Override
            public LayoutListBean[] newArray(int size) {
                return new LayoutListBean[size];
            }
        };
    }

    /**
     * Each entry fills only the list of its own kind.
     */
    public static class PublicFileListBean {
        /**
         * Under the position rule on publicFileList, entry 0 uses manual, 1 unitPrice, 2 arrange
         * and 3 dealBook; read only that list from each entry and treat the other three as
         * possibly null.
         */
        private List<BuildingPublicFile> manual;
        private List<BuildingPublicFile> unitPrice;
        private List<BuildingPublicFile> arrange;
        private List<BuildingPublicFile> dealBook;

        /**
         * Each getter returns the stored list itself, so changes a caller makes to it are seen by
         * every holder of this entry.
         */
        public List<BuildingPublicFile> getArrange() {
            return arrange;
        }

        public List<BuildingPublicFile> getDealBook() {
            return dealBook;
        }

        public List<BuildingPublicFile> getManual() {
            return manual;
        }

        public List<BuildingPublicFile> getUnitPrice() {
            return unitPrice;
        }
    }
}
