package com.zenvolia.fbb.entity.event;

/**
 * Carries the error text of a failed task back to the web page that started it.
 */
public class TaskErrorMessage {
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
