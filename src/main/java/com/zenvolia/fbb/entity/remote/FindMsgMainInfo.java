package com.zenvolia.fbb.entity.remote;

import java.util.List;

/**
 * Reply of findMsgMainInfo: the latest message of each kind for the message center.
 */
public class FindMsgMainInfo {
    private List<MsgListBean> msgList;

    public List<MsgListBean> getMsgList() {
        return msgList;
    }

    /**
     * msgType: 1 activity, 2 order, 3 headline. totalCount is the unread count of the kind.
     */
    public static class MsgListBean {
        private int msgType;
        private String msgContent;
        private long sendTime;
        private int totalCount;

        public String getMsgContent() {
            return msgContent;
        }

        public int getMsgType() {
            return msgType;
        }

        public long getSendTime() {
            return sendTime;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
