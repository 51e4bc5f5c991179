/*
 * Describes one stored picture, with a nullable Long key, a URL, boxed width and height, a size
 * string and a hasOriginal flag. It is the entity that BuildingPicsDao writes to and reads from
 * the BuildingPics table.
 */
package com.zenvolia.fbb.entity.remote;

public class BuildingPics {

    /**
     * Null means the row is not stored yet. BuildingPicsDao.updateKeyAfterInsert fills it with the
     * new row id after an insert.
     */
    private Long _id;
    private String url;
    private Integer width;
    private Integer height;
    private String size;
    private boolean hasOriginal;

    /**
     * The parameter order matches the column order that BuildingPicsDao.readEntity reads, so
     * reordering parameters here breaks that call.
     */
    public BuildingPics(Long _id, String url, Integer width, Integer height, String size, boolean hasOriginal) {
        this._id = _id;
        this.url = url;
        this.width = width;
        this.height = height;
        this.size = size;
        this.hasOriginal = hasOriginal;
    }

    public boolean getHasOriginal() {
        return hasOriginal;
    }

    public Integer getHeight() {
        return height;
    }

    public String getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public Integer getWidth() {
        return width;
    }

    public Long get_id() {
        return _id;
    }

    public void setHasOriginal(boolean hasOriginal) {
        this.hasOriginal = hasOriginal;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * Leaves every reference null and hasOriginal false.
     */
    public BuildingPics() {
    }
}
