/*
 * Loads pages of comments on one question and posts new comments to it. The constructor stores the
 * question id and registers with the view. bindPresenter fetches page 1 unless the id is 0, and
 * the view reads the latest page through getCommentList once updateCommentAdapter is called.
 * Adding a comment reports success to the view only through the result bean.
 */
package app.government.presenter;

import cmj.app_government.mvp.contract.QuestionCommentListContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.request.ReqGovernQuestionCommentList;
import cmj.baselibrary.data.result.GetGovernQuestionCommentListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class QuestionCommentListPresenter implements QuestionCommentListContract.Presenter {
    private QuestionCommentListContract.View view;
    private ReqGovernQuestionCommentList request;
    private int questionId;
    /**
     * Null until the first list arrives, and replaced rather than appended by each later page.
     */
    private List<GetGovernQuestionCommentListResult> commentList;

    public QuestionCommentListPresenter(QuestionCommentListContract.View v, int _questionId) {
        this.view = v;
        this.questionId = _questionId;
        v.setPresenter(this);
    }

    @Override
    public void onDetach() {
        if(view!=null)
            view = null;
    }

    @Override
    public void bindPresenter() {
        // An id of 0 leaves nothing to query, so a toast tip is shown and no request is sent.
        if(questionId == 0){
            view.showToastTips("评论丢失");
            return;
        }
        requestCommentData(1);
    }


    @Override
    public void requestCommentData(int pageIndex) {
        if(request==null)
            request = new ReqGovernQuestionCommentList();
        request.setQid(questionId);
        request.setPageindex(pageIndex);
        request.setPagesize(20);
        // No result-bean handler is given for the list, so this presenter itself never calls
        // getEmptyData when a load fails.
        ApiClient.getApiClientInstance().getGovernQuestionCommentList(request,new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernQuestionCommentListResult>(){
            @Override
            public void onProcessResult(ArrayList<GetGovernQuestionCommentListResult> dataList) {
                commentList = dataList;
                view.updateCommentAdapter();
            }
        },true));
    }

    @Override
    public void addComment(ReqGovernQuestionAddComment coment) {
        ApiClient.getApiClientInstance().addGovernQuestionComment(coment,new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {

            }
            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // Only a successful bean calls addCommentSuccess; a failed add makes no view call
                // here.
                if(bean.isSuccessRequest())
                    view.addCommentSuccess();
            }
        }));
    }

    @Override
    public List<GetGovernQuestionCommentListResult> getCommentList() {
        return commentList;
    }
}
