/*
 * Groups a list of BuildingPublicFile with two ints, icon and title. title is an int, not a
 * String, and the stored list reference is returned and replaced as is, without copying.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.List;

public class BuildingPublicFileBean {
    private List<BuildingPublicFile> files;
    private int icon;
    private int title;

    public List<BuildingPublicFile> getFiles() {
        return files;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public void setFiles(List<BuildingPublicFile> files) {
        this.files = files;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(int title) {
        this.title = title;
    }
}
