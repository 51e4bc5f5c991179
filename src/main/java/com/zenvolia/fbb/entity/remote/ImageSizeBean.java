package com.zenvolia.fbb.entity.remote;

/**
 * The image store's info on one image: size in bytes, width and height in pixels.
 */
public class ImageSizeBean {
    private long size;
    private int width;
    private int height;

    public int getHeight() {
        return height;
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "ImageSizeBean{" +
                "size=" + size +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
