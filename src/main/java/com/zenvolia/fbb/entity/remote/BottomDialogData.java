/*
 * Pairs an int srcId with a title string for one bottom dialog entry, as plain mutable fields with
 * no checks.
 */
package com.zenvolia.fbb.entity.remote;

public class BottomDialogData {
    private int srcId;
    private String title;

    public int getSrcId() {
        return srcId;
    }

    public String getTitle() {
        return title;
    }

    public void setSrcId(int srcId) {
        this.srcId = srcId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
