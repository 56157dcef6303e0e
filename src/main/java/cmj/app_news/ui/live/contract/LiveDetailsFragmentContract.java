/*
 * The pinned posts and the normal pages each have their own hook. updateToppingView is for
 * getToppingData, and updateView is for the page in getHostData.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;

import java.util.List;

/**
 * 直播主持人发言的交互接口：presenter 先加载置顶发言，再分页加载普通发言
 */
public class LiveDetailsFragmentContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 置顶发言已加载
         */
        void updateToppingView();

        /**
         * 一页普通发言已加载
         */
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        /**
         * 最后加载的一页普通发言
         */
        List<GetLiveHostSpeakResult> getHostData();

        /**
         * 置顶发言
         */
        List<GetLiveHostSpeakResult> getToppingData();

        /**
         * 加载第 pageIndex 页普通发言（从 1 开始）
         */
        void requestHostSpeak(int pageIndex);
    }
}
