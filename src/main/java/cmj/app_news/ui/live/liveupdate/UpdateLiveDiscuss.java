package cmj.app_news.ui.live.liveupdate;

import cmj.baselibrary.data.result.GetLiveDiscussResult;

/**
 * 直播中收到新讨论时的回调（讨论列表实现）
 */
public interface UpdateLiveDiscuss {

    /**
     * 插入一条新讨论
     */
    void updateDiscussItem(GetLiveDiscussResult data);
}
