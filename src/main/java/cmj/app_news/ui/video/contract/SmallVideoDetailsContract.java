/*
 * Backs a short-video detail page: the presenter loads the video, which the view reads from
 * getData after updateDetails, and addHot sends a like that is answered by updateHotView.
 */
package cmj.app_news.ui.video.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetVideoDetailsResult;

/**
 * 小视频详情的交互接口：presenter 加载视频详情、点赞，view 刷新页面
 */
public class SmallVideoDetailsContract {

    /**
     * Neither callback carries data.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 视频详情已加载
         */
        void updateDetails();

        /**
         * 点赞成功
         */
        void updateHotView();
    }

    public interface Presenter extends BasePresenter {
        /**
         * 视频详情，未加载时为 null
         */
        GetVideoDetailsResult getData();

        /**
         * 点赞
         */
        void addHot();
    }
}
