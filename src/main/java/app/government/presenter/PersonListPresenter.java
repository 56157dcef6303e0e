/*
 * Loads the person list twenty items per page, with no filtering id, and exposes each page to the
 * view. bindPresenter requests page 1, and the view asks for later pages through requestData. Each
 * response replaces activeList before updateActiveList is called.
 */
package app.government.presenter;

import cmj.app_government.mvp.contract.PersonListContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernPersonList;
import cmj.baselibrary.data.result.GovernPersonListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class PersonListPresenter implements PersonListContract.Presenter {

    private PersonListContract.View view;
    /**
     * Created on the first request and reused; the page size and index are rewritten each time.
     */
    private ReqGovernPersonList request;
    private List<GovernPersonListResult> activeList;

    public PersonListPresenter(PersonListContract.View v) {
        this.view = v;
        view.setPresenter(this);
        activeList = new ArrayList<>();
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
            request = new ReqGovernPersonList();
        request.setPagesize(20);
        request.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getGovernPersonList(request,new SimpleArrayCallBack<GovernPersonListResult>(view, new ProcessArrayCallBack<GovernPersonListResult>() {
            @Override
            public void onProcessResult(ArrayList<GovernPersonListResult> list) {
                // Each response replaces the stored list, so getActiveListData returns only the
                // latest page.
                activeList = list;
                view.updateActiveList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // Only a failed first page shows the empty state; a failed later page changes
                // nothing here.
                if(pageIndex ==1 && !bean.isSuccessRequest())
                    view.getEmptyData();
            }
        }));
    }
    @Override
    public List<GovernPersonListResult> getActiveListData() {
        return activeList;
    }


}
