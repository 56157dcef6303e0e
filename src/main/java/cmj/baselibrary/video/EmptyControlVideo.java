/*
 * Video player view that keeps StandardGSYVideoPlayer as it is, except that showControls always
 * reports false.
 */
package cmj.baselibrary.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 无控制界面的播放器：只有画面（和播放前的封面），不显示任何按钮
 */
public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean showControls() {
        return false;
    }
}
