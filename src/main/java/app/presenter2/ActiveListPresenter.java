/*
 * Loads a page of activities for the bound view and keeps the latest result for the view to read
 * back. The constructor registers the presenter with the view, and bindPresenter asks for page 1.
 * Each response replaces activeList and then calls view.updateActiveList, after which the view
 * pulls the data through getActiveListData. The request object is built once and reused, so only
 * the page index changes between calls.
 */
package app.presenter2;

import cmj.app_square.contract.ActiveListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetActiveResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class ActiveListPresenter implements ActiveListContract.Presenter {
    public ActiveListContract.View view;

    public ReqCommonOne request;
    public List<GetActiveResult> activeList;

    public ActiveListPresenter(ActiveListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (view!=null){
            view = null;
        }
    }

    @Override
    public void requestData(final int pageIndex) {
        // The request is built lazily on the first call, and the user id and page size are fixed
        // at that point. A later login therefore does not change the id sent. When no user is
        // logged in, "0" is sent.
        if (request == null){
            request = new ReqCommonOne();
            request.setUserid(BaseApplication.getInstance().isLoggedIn()?BaseApplication.getInstance().getUserIdSafe():"0");
            request.setPagesize(10);
        }
        // Set on every call because the same request object serves every page.
        request.setPageindex(pageIndex);

        ApiClient.getApiClientInstance().getActive(request,new SimpleArrayCallBack<GetActiveResult>(view,new ProcessArrayCallBack<GetActiveResult>() {
            @Override
            public void onProcessResult(ArrayList<GetActiveResult> d) {
                // Replaces rather than appends, so each page overwrites the list from the previous
                // one.
                activeList = d;
                view.updateActiveList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<GetActiveResult> t) {
                // The superclass handling runs first. When the bean's state is 0, the list is then
                // cleared to null and the view is refreshed.
                super.onProcessResultBean(t);
                if (t.state == 0) {
                    activeList = null;
                    view.updateActiveList();
                }
            }
        }));
    }

    @Override
    public List<GetActiveResult> getActiveListData() {
        return activeList;
    }
}
