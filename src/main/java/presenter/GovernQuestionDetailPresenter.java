/*
 * Loads one question by the id given at construction, keeps the first returned record for
 * getDetailData, and sends comments the view builds. bindPresenter starts the load. The detail
 * stays null until a non-empty response arrives, after which updateQuestionDetailsView is called.
 */
package presenter;

import cmj.app_government.mvp.contract.GovernQuestionDetailContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernInsQuestion;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.result.GetGovernQuestionResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * One question with its answers, and the comments written on it.
 */
public class GovernQuestionDetailPresenter implements GovernQuestionDetailContract.Presenter {
    private GovernQuestionDetailContract.View view;
    private final int questionId;
    /**
     * Only the first element of the returned list; any extra elements are ignored.
     */
    private GetGovernQuestionResult detail;

    public GovernQuestionDetailPresenter(GovernQuestionDetailContract.View v, int questionId) {
        this.view = v;
        this.questionId = questionId;
        view.setPresenter(this);
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void bindPresenter() {
        ReqGovernInsQuestion request = new ReqGovernInsQuestion();
        // Only the question id is set; unlike the information detail request, no user id is sent.
        request.setQid(questionId);
        ApiClient.getApiClientInstance().getGovernQuestionDetail(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernQuestionResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernQuestionResult> list) {
                // A null or empty result shows the empty state rather than reading element 0.
                if (list == null || list.isEmpty()) {
                    view.getEmptyData();
                    return;
                }
                detail = list.get(0);
                view.updateQuestionDetailsView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // Any unsuccessful response shows the empty state.
                if (!bean.isSuccessRequest())
                    view.getEmptyData();
            }
        }, true));
    }

    @Override
    public GetGovernQuestionResult getDetailData() {
        return detail;
    }

    @Override
    public void addQuestionComment(ReqGovernQuestionAddComment request) {
        // Success only calls addCommentSuccess; the detail is not reloaded here, so any refresh of
        // the comments is left to the view.
        ApiClient.getApiClientInstance().addGovernQuestionComment(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {
                view.addCommentSuccess();
            }
        }));
    }
}
