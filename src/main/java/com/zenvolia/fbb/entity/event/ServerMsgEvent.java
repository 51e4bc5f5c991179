package com.zenvolia.fbb.entity.event;

/**
 * A server or network message to show. result is the server's code (999 forces a logout) or a
 * local code for a network failure; desc is the text.
 */
public class ServerMsgEvent {
    private int result;
    private String desc;

    public ServerMsgEvent(int result, String desc) {
        this.result = result;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public int getResult() {
        return result;
    }
}
