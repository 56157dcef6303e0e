/*
 * Pages through the report list, requesting page 1 on bind. Each page replaces the cached list
 * before the view is told to refresh.
 */
package report.presenter;

import cmj.app_news.ui.report.contract.ReportListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqReportList;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class ReportListPresenter implements ReportListContract.Presenter {

    public ReportListContract.View view;
    public List<GetReportListResult> reportList;
    public ReqReportList request;

    public ReportListPresenter(ReportListContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestReportList(1);
    }

    @Override
    public List<GetReportListResult> getReportListData() {
        return reportList;
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void requestReportList(int page) {
        // Created once with the user id from getUserIdSafe and a page size of 10. It is then
        // reused, so later calls change only the page index.
        if (request == null) {
            request = new ReqReportList();
            request.setUserid(BaseApplication.getInstance().getUserIdSafe());
            request.setPagesize(10);
        }
        request.setPageindex(page);
        ApiClient.getApiClientInstance().getReportList(request, new SimpleArrayCallBack<GetReportListResult>(view, new ProcessArrayCallBack<GetReportListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetReportListResult> result) {
                // Earlier pages are not kept here; the field always holds the last page received.
                reportList = result;
                view.updateView();
            }
        }));
    }
}
