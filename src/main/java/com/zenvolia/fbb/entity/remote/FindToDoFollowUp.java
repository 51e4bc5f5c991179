/*
 * Holds one page of pending follow-up reminders as a list of ListBean entries and a lastPage flag.
 * Each ListBean describes the client (name, gender, phone type and number), the reminder (type
 * code, its display text, time and whether an advance reminder is set), the related building, and
 * the follow-up content with its creation time. Every field is read through getters only, with no
 * setters.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.List;

public class FindToDoFollowUp {
    private List<ListBean> list;
    private boolean lastPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * One pending customer reminder. Times are epoch milliseconds.
     */
    public static class ListBean {
        private String clientName;
        private String clientGender;
        private String clientTelType;
        private String clientTel;
        /**
         * remindType is the code and remindTypeStr its ready-made display text, so a screen can
         * show the text without mapping the code itself.
         */
        private String remindType;
        private String remindTypeStr;
        private long remindTime;
        private boolean advanceRemind;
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

        public String getClientGender() {
            return clientGender;
        }

        public String getClientName() {
            return clientName;
        }

        public String getClientTel() {
            return clientTel;
        }

        public String getClientTelType() {
            return clientTelType;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getFollowContent() {
            return followContent;
        }

        public long getRemindTime() {
            return remindTime;
        }

        public String getRemindType() {
            return remindType;
        }

        public String getRemindTypeStr() {
            return remindTypeStr;
        }

        public boolean isAdvanceRemind() {
            return advanceRemind;
        }
    }
}
