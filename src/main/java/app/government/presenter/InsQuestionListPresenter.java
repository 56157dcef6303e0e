/*
 * Loads pages of questions for one agency, ten per page, and keeps only items whose state is
 * non-zero. bindPresenter fetches page 1. Each response is filtered into a new list that replaces
 * activeList before the view is told to update. An empty or failed first page switches the view to
 * its empty state instead.
 */
package app.government.presenter;

import cmj.app_government.mvp.contract.InsQuestionListContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernInsQuestion;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class InsQuestionListPresenter implements InsQuestionListContract.Presenter {
    private InsQuestionListContract.View view;
    private ReqGovernInsQuestion request;
    private List<GetGovernInsQuestionResult> activeList;
    private int agencyId;

    public InsQuestionListPresenter(InsQuestionListContract.View v,int agencyId) {
        this.view = v;
        this.agencyId =agencyId;
        activeList = new ArrayList<>();
        view.setPresenter(this);
    }

    @Override
    public void onDetach() {
        if(view!=null)
            view = null;
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }


    @Override
    public void requestData(final int pageIndex) {
        if(request==null)
            request = new ReqGovernInsQuestion();
        request.setPageindex(pageIndex);
        request.setAgid(agencyId);
        request.setPagesize(10);
        ApiClient.getApiClientInstance().getGovernInsQuestionList(request,new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsQuestionResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsQuestionResult> list) {
                // An empty first page returns here, leaving activeList as it was and skipping the
                // filter.
                if(pageIndex ==1 && list.size() ==0) {
                    view.getEmptyData();
                    return;
                }
                // Filters into a fresh list: a page with states 0, 1 and 2 keeps two items. A
                // non-empty first page whose items all have state 0 yields an empty list but still
                // calls updateActiveList rather than getEmptyData.
                List<GetGovernInsQuestionResult> _serverData = new ArrayList<>();
                for(GetGovernInsQuestionResult item:list){
                    if(item.getState()!=0){
                        _serverData.add(item);
                    }
                }
                activeList = _serverData;
                view.updateActiveList();
            }
            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // Failures on later pages are not acted on here, so the list already shown stays.
                if(pageIndex ==1 && !bean.isSuccessRequest())
                    view.getEmptyData();
            }
        }));
    }
    @Override
    public List<GetGovernInsQuestionResult> getActiveListData() {
        return activeList;
    }
}
