/*
 * Wraps one list of staff entries, each holding only an id and a display name.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.List;

/**
 * Reply of findCompanyUser: the staff of the company or store.
 */
public class FindCompanyUser {
    private List<UserListBean> userList;

    public List<UserListBean> getUserList() {
        return userList;
    }

    public static class UserListBean {
        private String id;
        private String userName;

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * Both fields have setters, so an entry can be built or changed in code as well as parsed
         * from a reply.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
