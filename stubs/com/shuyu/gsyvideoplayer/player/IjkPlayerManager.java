// Stands in for GSYVideoPlayer's player.IjkPlayerManager (the IJK decoder binding, not served
// here). Only the log level the app sets is kept; nothing is decoded.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {

    private static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
