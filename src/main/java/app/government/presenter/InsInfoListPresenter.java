/*
 * Loads pages of info items for one agency, given at construction. bindPresenter asks for page 1,
 * and each response replaces activeList. The view reads the list back through getActiveListData
 * after updateActiveList. The request object is created on first use and reused for later pages.
 */
package app.government.presenter;

import cmj.app_government.mvp.contract.InsInfoListContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernInsInfoList;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class InsInfoListPresenter implements InsInfoListContract.Presenter {
    private InsInfoListContract.View view;
    private ReqGovernInsInfoList request;
    private List<GetGovernInsInfoListResult> activeList;
    /**
     * Sent as the agid field on every page request.
     */
    private int agencyId;

    public InsInfoListPresenter(InsInfoListContract.View v, int _agencyId) {
        this.view = v;
        this.agencyId = _agencyId;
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
        if(request == null)
            request = new ReqGovernInsInfoList();
        request.setAgid(agencyId);
        // No page size is set here, so each request carries whatever page size the request object
        // holds.
        request.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getGovernInsInfoList(request,new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsInfoListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsInfoListResult> list) {
                // The new page replaces the stored list; earlier pages are not kept by this
                // presenter.
                activeList = list;
                view.updateActiveList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                super.onProcessResultBean(bean);
                // Only a failed first page shows the empty state, so a failed load of a later page
                // keeps the current list on screen.
                if(pageIndex ==1 && !bean.isSuccessRequest())
                    view.getEmptyData();
            }
        }));
    }

    @Override
    public List<GetGovernInsInfoListResult> getActiveListData() {
        return activeList;
    }
}
