/*
 * Loads the details of one agency for the current user and sends an order request for an agency
 * id. requestData fills a reused detail request with the agency id and user id, and the response
 * replaces activeList before the view updates. postOrderData fills a separate reused request and
 * asks the view to refresh its recycler when a result arrives. Both requests send the user id "0"
 * when getUserIdSafe returns null.
 */
package app.government.presenter;

import cmj.app_government.mvp.contract.InstitutionDetailsContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernInsDetail;
import cmj.baselibrary.data.request.ReqGovernOrderIns;
import cmj.baselibrary.data.result.GetGovernInsDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class InstitutionDetailsPresenter implements InstitutionDetailsContract.Presenter {
    private InstitutionDetailsContract.View view;
    private ReqGovernInsDetail detailRequest;
    private ReqGovernOrderIns orderRequest;
    /**
     * Starts empty so reads before the first response get an empty list rather than null.
     */
    private List<GetGovernInsDetailResult> activeList;
    private int agencyId;

    public InstitutionDetailsPresenter(InstitutionDetailsContract.View v, int _agencyId) {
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
        requestData();
    }


    @Override
    public void requestData() {
        if(detailRequest==null)
            detailRequest = new ReqGovernInsDetail();
        detailRequest.setAyid(agencyId);
        // getUserIdSafe is called once for the null check and again for the value; a null result
        // sends "0" instead.
        detailRequest.setUserid(BaseApplication.getInstance().getUserIdSafe()!=null?BaseApplication.getInstance().getUserIdSafe():"0");
        ApiClient.getApiClientInstance().getGovernInsDetail(detailRequest,new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsDetailResult> list) {
                activeList = list;
                view.updateActiveList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                super.onProcessResultBean(bean);
                // Details have no paging, so any failed response shows the empty state.
                if(!bean.isSuccessRequest())
                    view.getEmptyData();
            }
        }));
    }

    @Override
    public List<GetGovernInsDetailResult> getActiveListData() {
        return activeList;
    }
    @Override
    public void postOrderData(int pid) {
        if(orderRequest==null)
            orderRequest = new ReqGovernOrderIns();
        orderRequest.setUserid(BaseApplication.getInstance().getUserIdSafe()!=null?BaseApplication.getInstance().getUserIdSafe():"0");
        orderRequest.setAgid(pid);
        ApiClient.getApiClientInstance().postGovernInsOrder(orderRequest,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack(){
                    @Override
                    public void onProcessResult(ArrayList dataList) {
                        view.refreshRecycler();
                    }
                }));
    }
}
