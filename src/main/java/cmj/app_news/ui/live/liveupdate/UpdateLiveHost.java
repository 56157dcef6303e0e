package cmj.app_news.ui.live.liveupdate;

import cmj.baselibrary.data.result.GetLiveHostSpeakResult;

/**
 * 直播中收到主持人新发言时的回调（主持人发言列表实现）
 */
public interface UpdateLiveHost {

    /**
     * 插入一条新发言
     */
    void updateHostItem(GetLiveHostSpeakResult data);
}
