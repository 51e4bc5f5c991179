// Stands in for GSYVideoPlayer's model.VideoOptionModel (not served here): one player option, a
// category (4 = player category), a name and an integer value.
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {

    private final int category;
    private final String name;
    private final int valueInt;

    public VideoOptionModel(int category, String name, int valueInt) {
        this.category = category;
        this.name = name;
        this.valueInt = valueInt;
    }
}
