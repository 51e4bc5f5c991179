/*
 * Carries four integer counters for a shop and parcels them as four ints. writeToParcel and the
 * Parcel constructor use one fixed order (headlines, VR, building, video), which differs from the
 * getter order. Edits must follow the writeToParcel sequence. CREATOR rebuilds instances through
 * the protected constructor.
 */
package com.zenvolia.fbb.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopCountBean implements Parcelable {

    public static final Creator<ShopCountBean> CREATOR = new Creator<ShopCountBean>() {
        @Override
        public ShopCountBean createFromParcel(Parcel in) {
            return new ShopCountBean(in);
        }

        @Override
        public ShopCountBean[] newArray(int size) {
            return new ShopCountBean[size];
        }
    };

    /**
     * All counts are 0 for an object built with the no-argument constructor, and nothing here
     * rejects negative values.
     */
    private int shopHeadLinesCount;
    private int shopVrCount;
    private int shopBuildingCount;
    private int shopVideoCount;

    public ShopCountBean() {
    }

    public int getShopBuildingCount() {
        return shopBuildingCount;
    }

    public int getShopHeadLinesCount() {
        return shopHeadLinesCount;
    }

    public int getShopVideoCount() {
        return shopVideoCount;
    }

    public int getShopVrCount() {
        return shopVrCount;
    }

    public void setShopBuildingCount(int shopBuildingCount) {
        this.shopBuildingCount = shopBuildingCount;
    }

    public void setShopHeadLinesCount(int shopHeadLinesCount) {
        this.shopHeadLinesCount = shopHeadLinesCount;
    }

    public void setShopVideoCount(int shopVideoCount) {
        this.shopVideoCount = shopVideoCount;
    }

    public void setShopVrCount(int shopVrCount) {
        this.shopVrCount = shopVrCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is positional. Since all four values are ints with nothing marking which is which,
        // swapping two writes without the matching reads would silently exchange those counts.
        dest.writeInt(this.shopHeadLinesCount);
        dest.writeInt(this.shopVrCount);
        dest.writeInt(this.shopBuildingCount);
        dest.writeInt(this.shopVideoCount);
    }

    protected ShopCountBean(Parcel in) {
        this.shopHeadLinesCount = in.readInt();
        this.shopVrCount = in.readInt();
        this.shopBuildingCount = in.readInt();
        this.shopVideoCount = in.readInt();
    }
}
