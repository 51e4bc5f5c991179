/*
 * Wraps the bound account in two levels: info holds wechatUser, which in turn holds the nickname
 * and avatar URL. Nothing here creates the nested objects, so each level can be null, and a caller
 * needs to check flag and the nulls before reading the nickname.
 */
package com.zenvolia.fbb.entity.remote;

/**
 * The WeChat account bound to the user; flag is false when none is.
 */
public class WechatInfoBean {
    private boolean flag;
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public boolean isFlag() {
        return flag;
    }

    public static class InfoBean {
        private WechatUserBean wechatUser;

        public WechatUserBean getWechatUser() {
            return wechatUser;
        }

        public static class WechatUserBean {
            private String nickName;
            private String avatarUrl;

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public String getNickName() {
                return nickName;
            }
        }
    }
}
