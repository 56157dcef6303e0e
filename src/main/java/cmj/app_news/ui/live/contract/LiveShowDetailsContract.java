/*
 * Pairs a live-show details screen with its presenter. The view is bound to this Presenter through
 * BaseView, and most View callbacks carry no data, so after each one the view reads getData or
 * getCommentData back from the presenter. The result of addSpeak is the one value handed over
 * directly, as the argument of updateListView.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetLiveDetailsResult;
import cmj.baselibrary.data.result.GetLiveDiscussResult;

import java.util.List;

/**
 * 直播秀详情的交互接口：presenter 加载直播秀详情和评论，处理点赞、发言
 */
public class LiveShowDetailsContract {

    /**
     * Callers choose between the two updateListView overloads by argument count; the one-argument
     * form is the only callback here that receives data instead of reading it from the presenter.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 直播秀详情已加载
         */
        void updateDetails();

        /**
         * 点赞（热度）成功
         */
        void updateHotView();

        /**
         * 发言成功（result 为新发言，可为 null）
         */
        void updateListView(GetLiveDiscussResult result);

        /**
         * 一页评论已加载
         */
        void updateListView();
    }

    /**
     * getCommentData holds only the last page, so the view has to append it to the rows it already
     * shows before it asks for the next page.
     */
    public interface Presenter extends BasePresenter {
        /**
         * 直播秀详情，未加载时为 null
         */
        GetLiveDetailsResult getData();

        /**
         * 最后加载的一页评论
         */
        List<GetLiveDiscussResult> getCommentData();

        /**
         * 加载第 pageindex 页评论，maxId 为已显示的最大发言 id（首次为 0）
         */
        void reqCommentData(int pageindex, int maxId);

        /**
         * 点赞（增加热度）
         */
        void addHot();

        /**
         * 发言
         */
        void addSpeak(String speak);
    }
}
