/*
 * Fetches the details of one report by clue id on bind, caches the first result and tells the view
 * to refresh. It also posts comments on that report. After updateView, the view reads the cached
 * details through getReportDetailsData.
 */
package report.presenter;

import cmj.app_news.ui.report.contract.ReportDetailsContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetReportDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class ReportDetailsPresenter implements ReportDetailsContract.Presenter {

    public ReportDetailsContract.View view;
    public String clueId;
    public GetReportDetailsResult reportDetails;

    public ReportDetailsPresenter(ReportDetailsContract.View view, String clueId) {
        this.view = view;
        this.clueId = clueId;
        view.setPresenter(this);
    }

    @Override
    public void addComment(ReqAddComment request) {
        ApiClient.getApiClientInstance().addReportComment(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {}

            @Override
            public void onProcessResultBean(BaseArrayResult bar) {
                // The view is notified only for a successful response; the caller builds the
                // comment request.
                if (bar.isSuccessRequest()) {
                    view.addCommentSuccess();
                }
            }
        }));
    }

    @Override
    public void bindPresenter() {
        // Only null is rejected here; an empty id still goes into the request.
        if (clueId == null) {
            view.showToastTips("报料不存在",true);
            return;
        }
        // The id is inserted into the JSON text without quotes, so clue id 42 yields the body
        // {"clueid":42}.
        ApiClient.getApiClientInstance().getReportDetails("{\"clueid\":" + clueId + "}", new SimpleArrayCallBack<GetReportDetailsResult>(view, new ProcessArrayCallBack<GetReportDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetReportDetailsResult> result) {
                reportDetails = result.get(0);
                view.updateView();
            }
        }));
    }

    @Override
    public GetReportDetailsResult getReportDetailsData() {
        return reportDetails;
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
