package com.zenvolia.fbb.entity.remote;

/**
 * The signed-in account as the server returns it on login, register, bind and user-info calls.
 * It is stored whole as JSON (AccountUtils.saveAccount) and read back from there.
 */
public class AccountBean {
    private UserInfoBean userInfo;
    /**
     * Expiry of the token in epoch milliseconds; 0 or less means unknown.
     */
    private long tokenOverdueTime;
    /**
     * Negative after a WeChat sign-in whose account has no phone yet; relatedUserId then names the
     * account to bind a phone to.
     */
    private int relateId;
    private String relatedUserId;
    /**
     * bindPhone is true when the phone is already bound elsewhere; errMessage then says why.
     */
    private boolean bindPhone;
    private String errMessage;
    /**
     * True when signing in with a code created the account.
     */
    private boolean autoRegister;

    public String getErrMessage() {
        return errMessage;
    }

    public int getRelateId() {
        return relateId;
    }

    public String getRelatedUserId() {
        return relatedUserId;
    }

    public long getTokenOverdueTime() {
        return tokenOverdueTime;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public boolean isAutoRegister() {
        return autoRegister;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public static class UserInfoBean {
        private String id;
        private String tokenId;
        /**
         * "1" is an active user.
         */
        private String userStatus;
        private String userName;
        private String logo;
        private String sex;
        private String signature;
        private String areaCode;
        private String tel;
        private String cityName;
        private String companyId;
        private String companyName;
        private String storeId;
        private String storeName;
        private String storeNum;
        private boolean enableCommission;
        private boolean storeCharge;
        private boolean companyCharge;
        private boolean hasWechatQrCodePic;
        private String wechatQrCodePic;

        public String getAreaCode() {
            return areaCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreNum() {
            return storeNum;
        }

        public String getTel() {
            return tel;
        }

        public String getTokenId() {
            return tokenId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public String getWechatQrCodePic() {
            return wechatQrCodePic;
        }

        public boolean isCompanyCharge() {
            return companyCharge;
        }

        public boolean isEnableCommission() {
            return enableCommission;
        }

        public boolean isHasWechatQrCodePic() {
            return hasWechatQrCodePic;
        }

        public boolean isStoreCharge() {
            return storeCharge;
        }
    }
}
