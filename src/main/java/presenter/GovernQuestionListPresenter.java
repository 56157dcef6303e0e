/*
 * Fetches pages of 20 questions across all institutions, with no class or user filter. Each page
 * is stored for getActiveListData, and the view is told to update. bindPresenter loads page 1.
 */
package presenter;

import cmj.app_government.mvp.contract.GovernQuestionContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernInsQuestion;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * All institutions' questions, a page of 20 at a time.
 */
public class GovernQuestionListPresenter implements GovernQuestionContract.Presenter {
    private GovernQuestionContract.View view;
    /**
     * Holds only the latest page, replaced on each response. It starts empty, so the view can read
     * it before any load.
     */
    private List<GetGovernInsQuestionResult> activeList;

    public GovernQuestionListPresenter(GovernQuestionContract.View v) {
        this.view = v;
        activeList = new ArrayList<>();
        view.setPresenter(this);
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void requestData(int pageIndex) {
        ReqGovernInsQuestion request = new ReqGovernInsQuestion();
        request.setPageindex(pageIndex);
        request.setPagesize(20);
        ApiClient.getApiClientInstance().getGovernInsQuestionList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsQuestionResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsQuestionResult> list) {
                // Replaced, not appended: after page 2 loads, getActiveListData returns only its
                // items, at most 20.
                activeList = list;
                view.updateActiveList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // A failed first page shows the empty state; failures on later pages are ignored
                // here.
                if (pageIndex == 1 && !bean.isSuccessRequest())
                    view.getEmptyData();
            }
        }));
    }

    @Override
    public List<GetGovernInsQuestionResult> getActiveListData() {
        return activeList;
    }
}
