/*
 * Mirrors the show list contract for a single topic page. It has the same like, delete, report and
 * paging calls, but the header shows one topic's detail instead of a hot-topic list.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;

import java.util.List;

/**
 * 话题详情页的页面交互接口
 */
public class TopicDetailContract {

    /**
     * Before drawing the header, views should check getTopicDetail for null, since the presenter
     * returns null until the detail has been requested.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /** 话题详情内容更新 */
        void updateTopicView();

        /** 删除成功后移除第 postion 条秀秀 */
        void removeShowItem(int postion);

        /** 话题下的秀秀列表内容更新 */
        void updateShowList();
    }

    /**
     * The position in delShow must be an index into getShowListData so that removeShowItem drops
     * the right row.
     */
    public interface Presenter extends BasePresenter {

        /** 给秀秀点赞 */
        void addSupport(ReqShowDel show);

        /** 删除秀秀，position 为其在列表中的位置 */
        void delShow(ReqShowDel show, int position);

        /** 最近一次请求到的秀秀列表 */
        List<GetShowListResult> getShowListData();

        /** 请求第 pageIndex 页秀秀 */
        void getShowListDataFromNet(int pageIndex);

        /** 话题详情，未请求时为 null */
        GetShowTopicListResult getTopicDetail();

        /** 举报秀秀 */
        void reportShow(ReqShowReport show);
    }
}
