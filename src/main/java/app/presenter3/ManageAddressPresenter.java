/*
 * Loads the current user's addresses through the mall API client, deletes them and marks them as
 * default. bindPresenter fetches the list into addressList and asks the view to redraw.
 * requestDelAddress and requestSetDefaultAddress each send one request and report only a success
 * flag to the view, leaving addressList as it was. The delete and default request objects are
 * built once and reused, with the user id fixed when each is built.
 */
package app.presenter3;

import cmj.app_mine.contract.ManageAddressContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddOrEidtAddress;
import cmj.baselibrary.data.request.ReqCommonTwo;
import cmj.baselibrary.data.request.ReqDelAddress;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

public class ManageAddressPresenter implements ManageAddressContract.Presenter {
    public ManageAddressContract.View view;

    /**
     * Null until the first list response arrives; each response replaces it as a whole.
     */
    public List<GetAddressDetailsResult> addressList;
    public ReqDelAddress delRequest;
    public ReqAddOrEidtAddress defaultRequest;

    public ManageAddressPresenter(ManageAddressContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }

    @Override
    public void bindPresenter() {
        ReqCommonTwo reqCommonTwo = new ReqCommonTwo();
        reqCommonTwo.setUserid(BaseApplication.getInstance().getUserIdSafe());
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getAddressList(reqCommonTwo, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetAddressDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAddressDetailsResult> dataList) {
                addressList = dataList;
                view.updateView();
            }
        }));
    }

    @Override
    public List<GetAddressDetailsResult> getAddressListData() {
        return addressList;
    }

    @Override
    public void requestDelAddress(int id) {
        // The user id is set only when the request is first built, so later calls change only the
        // address id.
        if (delRequest == null) {
            delRequest = new ReqDelAddress();
            delRequest.setUserid(BaseApplication.getInstance().getUserIdSafe());
        }
        delRequest.setAddressid(id);
        // The delete returns no list the view needs, so onProcessResult stays empty and the
        // outcome is read from onProcessResultBean.
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).delAddress(delRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> dataList) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // A null result counts as failure, so the view always gets a plain true or false.
                view.updateItem(result != null && result.isSuccessRequest());
            }
        }));

    }

    @Override
    public void requestSetDefaultAddress(GetAddressDetailsResult oldGetAddressDetailsResult) {
        // Like the delete request, this object is reused, and its user id is fixed on first use.
        if (defaultRequest == null) {
            defaultRequest = new ReqAddOrEidtAddress();
            defaultRequest.setUserid(BaseApplication.getInstance().getUserIdSafe());
        }
        // Every address field is copied from the chosen item, so the edit request carries the
        // whole address and only isdefault comes from this method.
        defaultRequest.setIsdefault(1);
        defaultRequest.setAddress(oldGetAddressDetailsResult.getAddress());
        defaultRequest.setCounty(oldGetAddressDetailsResult.getCounty());
        defaultRequest.setCity(oldGetAddressDetailsResult.getCity());
        defaultRequest.setProvince(oldGetAddressDetailsResult.getProvince());
        defaultRequest.setMobilephone(oldGetAddressDetailsResult.getMobilephone());
        defaultRequest.setReceivename(oldGetAddressDetailsResult.getReceivename());
        defaultRequest.setAddressid(oldGetAddressDetailsResult.getAddressid());

        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).addOrEditAddress(defaultRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> dataList) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                // Success is passed to the view as a boolean, and the address list is not reloaded
                // here.
                view.updateDefaultItem(baseArrayResult != null && baseArrayResult.isSuccessRequest());
            }
        }));

    }
}
