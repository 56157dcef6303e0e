/*
 * Fetches the full list of units in one unpaged request and exposes it to the view. The
 * constructor registers with the view and starts with an empty list, and bindPresenter triggers
 * the fetch. The view reads the data through getActiveListData once updateActiveList is called.
 */
package app.government.presenter;

import cmj.app_government.mvp.contract.InsClassConstract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetGovernInsClassResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 单位
 */

public class InsClassPresenter implements InsClassConstract.Presenter {
    private InsClassConstract.View view;
    /**
     * Starts empty so getActiveListData returns a list before any response; a successful response
     * replaces it.
     */
    private List<GetGovernInsClassResult> activeList;


    public InsClassPresenter(InsClassConstract.View v) {
        this.view = v;
        v.setPresenter(this);
        activeList = new ArrayList<>();
    }

    @Override
    public void onDetach() {
        if(view!=null)
            view = null;
    }

    @Override
    public void bindPresenter() {
        requestData();
    }

    @Override
    public void requestData() {
        // No request body is passed, so every call asks for the same list.
        ApiClient.getApiClientInstance().getGovernInsClass(null,new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsClassResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsClassResult> list) {
                activeList = list;
                view.updateActiveList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                super.onProcessResultBean(bean);
                // With no paging to tell first and later loads apart, any failed response shows
                // the empty state.
                if(!bean.isSuccessRequest())
                    view.getEmptyData();
            }
        }));
    }

    @Override
    public List<GetGovernInsClassResult> getActiveListData() {
        return activeList;
    }
}
