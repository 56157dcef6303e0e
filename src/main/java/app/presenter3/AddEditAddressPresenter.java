/*
 * Sends an add-or-edit address request through the mall API client and reports the outcome to the
 * bound view. A missing or unsuccessful result shows the server message as a toast, and a
 * successful one asks the view to refresh. The view registers itself through the constructor and
 * is dropped again in onDetach.
 */
package app.presenter3;

import cmj.app_mine.contract.AddOrEditAddressContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddOrEidtAddress;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;

public class AddEditAddressPresenter implements AddOrEditAddressContract.Presenter {

    private AddOrEditAddressContract.View view;

    /**
     * The constructor hands this presenter back to the view, so the view can call it as soon as
     * construction ends.
     */
    public AddEditAddressPresenter(AddOrEditAddressContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        // Clearing the reference lets the view be released once this presenter is detached.
        if (view != null) {
            view = null;
        }
    }


    @Override
    public void addEditAddress(ReqAddOrEidtAddress reqAddOrEidtAddress) {
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).addOrEditAddress(reqAddOrEidtAddress, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {

            @Override
            public void onProcessResult(ArrayList resultList) {

            }

            // Success is decided here from the result bean, not in onProcessResult, which ignores
            // the list.
            @Override
            public void onProcessResultBean(BaseArrayResult basebean) {
                // The superclass handling runs first, before the outcome is passed to the view.
                super.onProcessResultBean(basebean);
                if (basebean == null || !basebean.isSuccessRequest()) {
                    view.showToastTips(basebean.msg);
                } else {
                    view.updateView();
                }
            }
        }));
    }
}
