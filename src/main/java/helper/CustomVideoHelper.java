/*
 * Builds the GSY list video helper around a new XYPlayerView instance.
 */
package helper;

import android.content.Context;

import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

import cmj.baselibrary.video.XYPlayerView;

/**
 * 视频列表的视频帮助类：列表里用详情页同样的播放器
 */
public class CustomVideoHelper extends GSYVideoHelper {

    public CustomVideoHelper(Context context) {
        super(context, new XYPlayerView(context));
    }
}
