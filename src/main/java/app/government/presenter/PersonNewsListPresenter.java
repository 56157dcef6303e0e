/*
 * Loads news items for one person, ten per page, using the id given at construction. The request
 * is built once with the person id and page size, and only its page index changes on later calls.
 * Each response replaces activeList and the view is told to update. A failed first page shows the
 * empty state.
 */
package app.government.presenter;

import cmj.app_government.mvp.contract.PersonNewsListContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqPersonNewsList;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class PersonNewsListPresenter implements PersonNewsListContract.Presenter {

    private PersonNewsListContract.View view;
    private ReqPersonNewsList request;
    private List<GetNewsListResult> activeList;
    /**
     * Never changes after construction, which lets the request keep the id that is set when it is
     * first created.
     */
    private final int governorId;

    public PersonNewsListPresenter(PersonNewsListContract.View v, int _governorId) {
        this.view = v;
        this.governorId = _governorId;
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
        if(request == null) {
            request = new ReqPersonNewsList();
            request.setGovernorid(governorId);
            request.setPagesize(10);
        }
        // Rewritten on every call, so requestData(3) followed by requestData(1) sends page 1 with
        // the same person id and page size of 10.
        request.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getGovernPersonNewsList(request,new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNewsListResult> list) {
                activeList = list;
                view.updateActiveList();
            }
            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                super.onProcessResultBean(bean);
                // A failed later page leaves the current list on screen.
                if(pageIndex ==1 && !bean.isSuccessRequest()){
                    view.getEmptyData();
                }
            }
        }));
    }
    @Override
    public List<GetNewsListResult> getActiveListData() {
        return activeList;
    }
}
