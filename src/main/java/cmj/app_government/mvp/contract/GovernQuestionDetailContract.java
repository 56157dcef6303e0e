/*
 * Pairs the question-detail view with its presenter; the callbacks take no data, so after
 * updateQuestionDetailsView the view reads the detail from getDetailData, and a comment goes to
 * addQuestionComment as one ReqGovernQuestionAddComment object.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.result.GetGovernQuestionResult;

/**
 * 问题详情：presenter 加载详情、发表评论，view 显示详情
 */
public class GovernQuestionDetailContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateQuestionDetailsView();

        void addCommentSuccess();

        void getEmptyData();
    }

    public interface Presenter extends BasePresenter {

        GetGovernQuestionResult getDetailData();

        void addQuestionComment(ReqGovernQuestionAddComment request);
    }
}
