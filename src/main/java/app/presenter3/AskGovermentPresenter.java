/*
 * Loads a paged list of question results for the current user and keeps the latest page for the
 * view to read. bindPresenter requests page 1. Later calls to requestAskGovermentData reuse one
 * request object and change only its page index. Each response replaces the stored list before the
 * view is told to update, and getAskGovermentData returns null until the first page arrives.
 */
package app.presenter3;

import cmj.app_mine.contract.AskGovermentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class AskGovermentPresenter implements AskGovermentContract.Presenter{

    private AskGovermentContract.View view;
    private List<GetGovernInsQuestionResult> questions;
    /**
     * Built on the first request and then reused, so the page size of 10 and the user id are fixed
     * at that moment.
     */
    private ReqCommonOne request;

    public AskGovermentPresenter(AskGovermentContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestAskGovermentData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestAskGovermentData(int pageIndex) {

        if (request == null){
            request = new ReqCommonOne();
            request.setPagesize(10);
            // The user id is read only once, so a later change of user is not picked up by this
            // presenter instance.
            request.setUserid(BaseApplication.getInstance().getUserIdSafe());
        }
        request.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getGovernInsQuestionList(request,new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsQuestionResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsQuestionResult> resultList) {
                // Replaces rather than appends: after requesting page 2, only page 2's items are
                // held here.
                questions = resultList;
                view.updateView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult basebean) {
                super.onProcessResultBean(basebean);
            }
        }));
    }

    @Override
    public List<GetGovernInsQuestionResult> getAskGovermentData() {
        return questions;
    }
}
