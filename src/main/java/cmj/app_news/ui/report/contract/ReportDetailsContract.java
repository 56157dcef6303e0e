/*
 * Backs one report's detail page: the presenter loads the report and signals updateView, and the
 * view then reads getReportDetailsData. addComment is answered by addCommentSuccess, which carries
 * no server message.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetReportDetailsResult;

/**
 * 报料详情的交互接口：presenter 加载报料详情、发表评论，view 刷新页面
 */
public class ReportDetailsContract {

    /**
     * Neither callback passes data; the view reads the presenter.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 报料详情已加载
         */
        void updateView();

        /**
         * 评论已提交
         */
        void addCommentSuccess();
    }

    public interface Presenter extends BasePresenter {

        GetReportDetailsResult getReportDetailsData();

        void addComment(ReqAddComment request);
    }
}
