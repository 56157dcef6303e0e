/*
 * Fetches the current user's address list from the mall API in bindPresenter and stores it for the
 * view. When results arrive, the list is kept and the view is told to update, after which
 * getAddressListData returns it; before that it returns null.
 */
package app.presenter3;

import cmj.app_mine.contract.SelectAddressContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonTwo;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressPresenter implements SelectAddressContract.Presenter {

    private SelectAddressContract.View view;
    private List<GetAddressDetailsResult> addresses;

    public SelectAddressPresenter(SelectAddressContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // A fresh request is built on each bind, so the user id is read at that moment.
        ReqCommonTwo request = new ReqCommonTwo();
        request.setUserid(BaseApplication.getInstance().getUserIdSafe());
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getAddressList(request, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetAddressDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAddressDetailsResult> resultList) {
                // Replaces any earlier list with the latest response.
                addresses = resultList;
                view.updateView();
            }
        }));
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetAddressDetailsResult> getAddressListData() {
        return addresses;
    }
}
