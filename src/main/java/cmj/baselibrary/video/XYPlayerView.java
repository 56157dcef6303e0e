/*
 * Standard player with one extra flag, backHidden, set through setBackVisiable. Every
 * updateControls pass lets the base class set its controls first, then forces the back button's
 * visibility from the flag and the fullscreen state.
 */
package cmj.baselibrary.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 详情页的播放器：标准播放器，返回键可以只在全屏时显示
 */
public class XYPlayerView extends StandardGSYVideoPlayer {

    /**
     * true 时返回键只在全屏时显示
     */
    private boolean backHidden;

    public XYPlayerView(Context context) {
        super(context);
    }

    public XYPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置非全屏时是否显示返回键
     */
    public void setBackVisiable(boolean visible) {
        backHidden = !visible;
        updateControls();
    }

    @Override
    protected void updateControls() {
        super.updateControls();
        // For example, backHidden true outside fullscreen gives GONE, and in fullscreen gives
        // VISIBLE.
        if (backHidden && !isIfCurrentIsFullscreen()) {
            getBackButton().setVisibility(View.GONE);
        } else {
            getBackButton().setVisibility(View.VISIBLE);
        }
    }
}
