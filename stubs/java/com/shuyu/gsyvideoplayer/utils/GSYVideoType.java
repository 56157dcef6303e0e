package com.shuyu.gsyvideoplayer.utils;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoType: how every player scales its picture. The default
 * fits the whole picture inside the player; full fills the player and crops what overflows.
 */
public class GSYVideoType {

    public static final int SCREEN_TYPE_DEFAULT = 0;
    public static final int SCREEN_TYPE_FULL = 4;

    private static int showType = SCREEN_TYPE_DEFAULT;

    public static int getShowType() {
        return showType;
    }

    /**
     * Applies to all players from their next layout on.
     */
    public static void setShowType(int type) {
        showType = type;
    }
}
