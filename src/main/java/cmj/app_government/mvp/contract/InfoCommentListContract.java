/*
 * Pairs the news comment-list view with its presenter; pages are requested by index and read back
 * through getCommentList after updateCommentAdapter, and a new comment goes out as one
 * ReqGovernAddComent, the same request type the news-detail contract uses.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.result.GetGovernCommentListResult;
import java.util.List;

/**
 * 资讯的评论列表：presenter 分页加载、发表评论，view 刷新列表
 */
public class InfoCommentListContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateCommentAdapter();

        void addCommentSuccess();

        void getEmptyData();
    }

    public interface Presenter extends BasePresenter {

        void requestCommentData(int pageIndex);

        void addComment(ReqGovernAddComent comment);

        List<GetGovernCommentListResult> getCommentList();
    }
}
