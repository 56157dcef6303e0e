/*
 * Builds a GSYVideoHelper whose player view is an XYPlayerView created from the same context.
 */
package video;

import android.content.Context;

import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

import cmj.baselibrary.video.XYPlayerView;

/**
 * 直播列表的视频帮助类：列表里用详情页同样的播放器
 */
public class LiveVideoHelper extends GSYVideoHelper {

    public LiveVideoHelper(Context context) {
        super(context, new XYPlayerView(context));
    }
}
