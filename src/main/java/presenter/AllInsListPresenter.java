/*
 * Connects the institution list view to the API. requestData fetches one 20-item page for a class
 * id, stores it for getActiveListData and tells the view to update. postOrderData sends a follow
 * request for one institution and asks the view to refresh. The view is set at construction and
 * cleared on detach.
 */
package presenter;

import cmj.app_government.mvp.contract.AllInsListConstract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernGetInsList;
import cmj.baselibrary.data.request.ReqGovernOrderIns;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The institutions of one class, a page at a time, and the follow / unfollow of one of them.
 */
public class AllInsListPresenter implements AllInsListConstract.Presenter {
    private AllInsListConstract.View view;
    /**
     * Holds only the most recently fetched page, which each response replaces rather than appends
     * to.
     */
    private List<GetGovernInsResult> activeList;

    public AllInsListPresenter(AllInsListConstract.View v) {
        this.view = v;
        activeList = new ArrayList<>();
        view.setPresenter(this);
    }

    @Override
    public void onDetach() {
        view = null;
    }

    /**
     * Loads nothing on bind: the screen asks for its class's first page itself.
     */
    @Override
    public void bindPresenter() {
    }

    @Override
    public void requestData(int pageIndex, int cid) {
        ReqGovernGetInsList request = new ReqGovernGetInsList();
        request.setUserid(BaseApplication.getInstance().getUserIdSafe());
        request.setCid(cid);
        request.setPageindex(pageIndex);
        // Fixed page size of 20; pageIndex counts from 1, as the empty check below assumes.
        request.setPagesize(20);
        ApiClient.getApiClientInstance().getGovernInsList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsResult> list) {
                activeList = list;
                view.updateActiveList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // Only a failed first page empties the screen; a failed later page leaves what is
                // already shown.
                if (pageIndex == 1 && !bean.isSuccessRequest())
                    view.getEmptyData();
            }
        }));
    }

    @Override
    public List<GetGovernInsResult> getActiveListData() {
        return activeList;
    }

    @Override
    public void postOrderData(int agid) {
        ReqGovernOrderIns request = new ReqGovernOrderIns();
        request.setUserid(BaseApplication.getInstance().getUserIdSafe());
        request.setAgid(agid);
        // On success the presenter changes no state of its own; the view's refreshRecycler redraws
        // the list.
        ApiClient.getApiClientInstance().postGovernInsOrder(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList dataList) {
                view.refreshRecycler();
            }
        }));
    }
}
