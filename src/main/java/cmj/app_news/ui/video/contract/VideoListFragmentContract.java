/*
 * Pages through the videos of one category: requestVideoList(pageIndex) is answered by updateView
 * with that page, and getVideoListData returns its items. addVideoClick is fire-and-forget: no
 * callback is declared for it.
 */
package cmj.app_news.ui.video.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetVideoListDataResult;

import java.util.List;

/**
 * 视频分类列表的交互接口：presenter 分页加载一个分类的视频，view 刷新列表
 */
public class VideoListFragmentContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 第 page 页视频已加载
         */
        void updateView(int page);
    }

    public interface Presenter extends BasePresenter {
        /**
         * 最后加载的一页视频
         */
        List<GetVideoListDataResult> getVideoListData();

        /**
         * 加载第 pageIndex 页（从 1 开始）
         */
        void requestVideoList(int pageIndex);

        /**
         * 记录一次视频点击
         */
        void addVideoClick(String vid);
    }
}
