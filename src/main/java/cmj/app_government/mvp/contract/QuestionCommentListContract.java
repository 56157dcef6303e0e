/*
 * Pairs the question comment-list view with its presenter; unlike the news comment contract, its
 * view has no getEmptyData callback, pages are read back through getCommentList, and comments go
 * out as ReqGovernQuestionAddComment.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.result.GetGovernQuestionCommentListResult;
import java.util.List;

/**
 * 问题的评论列表：presenter 分页加载、发表评论，view 刷新列表
 */
public class QuestionCommentListContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateCommentAdapter();

        void addCommentSuccess();
    }

    public interface Presenter extends BasePresenter {

        void requestCommentData(int pageIndex);

        void addComment(ReqGovernQuestionAddComment comment);

        List<GetGovernQuestionCommentListResult> getCommentList();
    }
}
