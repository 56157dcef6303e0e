/*
 * Loads the user's scan history 20 entries per page and keeps the last page received for the view.
 * requestScanHistoryData builds one ReqCommonOne on first use and changes only its page index on
 * later calls. On a list reply it stores the list in scanHistoryList and calls view.updateView.
 * getScanHistoryData returns that list, and bindPresenter starts with page 1.
 */
package app.presenter3;

import cmj.app_mine.contract.ScanHistoryContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetScanHistoryResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * purpose:扫码记录
 */

public class ScanHistoryPresenter implements ScanHistoryContract.Presenter {

    public ScanHistoryContract.View view;
    /**
     * Holds one page at a time; null until the first list reply.
     */
    public List<GetScanHistoryResult> scanHistoryList;
    public ReqCommonOne request;

    public ScanHistoryPresenter(ScanHistoryContract.View scanHistoryView) {
        view = scanHistoryView;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestScanHistoryData(1);
    }

    @Override
    public void requestScanHistoryData(int pageIndex) {
        if (request == null) {
            request = new ReqCommonOne();
            request.setPagesize(20);
            request.setUserid(BaseApplication.getInstance().getUserIdSafe());
        }
        // The request object is shared, so asking for page 3 changes pageindex on the same object
        // that earlier calls used.
        request.setPageindex(pageIndex);
        // Only list replies update state; any other outcome leaves scanHistoryList as it was.
        ApiClient.getApiClientInstance().getUserScanHistory(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetScanHistoryResult>() {
            @Override
            public void onProcessResult(ArrayList<GetScanHistoryResult> result) {
                scanHistoryList = result;
                view.updateView();
            }
        }));
    }

    @Override
    public List<GetScanHistoryResult> getScanHistoryData() {
        return scanHistoryList;
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }
}
