/*
 * Gives empty bodies to the prepared, auto-complete, enter-fullscreen and quit-fullscreen
 * callbacks, so a subclass overrides only the ones it uses.
 */
package video;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * 播放回调的空实现，只重写需要的方法
 */
public class SimpleVideoCallback implements VideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
