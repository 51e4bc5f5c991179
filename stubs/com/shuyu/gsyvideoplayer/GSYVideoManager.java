// Stands in for GSYVideoPlayer's GSYVideoManager (com.shuyu:gsyVideoPlayer, not served here): the
// singleton that holds the player options and the one player that currently owns the media. It is
// a plain stand-in: no media player is created (see video.StandardGSYVideoPlayer).
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {

    private static GSYVideoManager instance;

    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    /**
     * The player that owns the media now; starting another one sends this one back to normal.
     */
    private StandardGSYVideoPlayer listener;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /**
     * Options handed to every player prepared afterwards (kept; the stand-in has no decoder to
     * apply them to).
     */
    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public StandardGSYVideoPlayer listener() {
        return listener;
    }

    /**
     * Gives the media to the player; the previous owner is completed back to its normal state.
     */
    public void setListener(StandardGSYVideoPlayer player) {
        StandardGSYVideoPlayer previous = listener;
        listener = player;
        if (previous != null && player != null && previous != player) {
            previous.onCompletion();
        }
    }

    /**
     * Seeks the player that owns the media.
     */
    public void seekTo(long position) {
        if (listener != null) {
            listener.seekTo(position);
        }
    }
}
