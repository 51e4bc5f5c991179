/*
 * Holds one page of message records: a list of ListBean entries and a lastPage flag, both read
 * through getters only. Each ListBean carries a notification's ids, type, title, content, send
 * time and read flag. setIsRead is the one setter in the file, so the read flag is the only value
 * a caller can change after the object is filled.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.List;

public class FindMessageList {
    private List<ListBean> list;
    private boolean lastPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * One order notification. isRead is "0" unread or "1" read; sendTime is epoch milliseconds.
     */
    public static class ListBean {
        private String msgRecordId;
        private String orderId;
        private int recordType;
        private String msgTitle;
        private String msgContent;
        private long sendTime;
        private String isRead;

        public String getIsRead() {
            return isRead;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public String getMsgRecordId() {
            return msgRecordId;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getRecordType() {
            return recordType;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }
    }
}
