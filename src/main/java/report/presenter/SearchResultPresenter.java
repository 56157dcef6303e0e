/*
 * Runs a paged report search for the keyword given at construction, requesting page 1 on bind.
 * Each page replaces the cached results before the view is told to refresh.
 */
package report.presenter;

import cmj.app_news.ui.report.contract.SearchResultContract;
import cmj.baselibrary.data.request.ReqReportList;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPresenter implements SearchResultContract.Presenter {

    public SearchResultContract.View view;
    public List<GetReportListResult> resultList;
    public String keyword;
    public ReqReportList request;

    public SearchResultPresenter(SearchResultContract.View view, String keyword) {
        this.view = view;
        this.keyword = keyword;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public List<GetReportListResult> getData() {
        return resultList;
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void requestData(int page) {
        // A null keyword sends nothing and leaves the results unchanged.
        if (keyword != null) {
            // Built once with a page size of 10 and the keyword. No user id is set, unlike the
            // report list request.
            if (request == null) {
                request = new ReqReportList();
                request.setPagesize(10);
                request.setSearchkey(keyword);
            }
            request.setPageindex(page);
            ApiClient.getApiClientInstance().getReportList(request, new SimpleArrayCallBack<GetReportListResult>(view, new ProcessArrayCallBack<GetReportListResult>() {
                @Override
                public void onProcessResult(ArrayList<GetReportListResult> result) {
                    // Each page replaces the previous results instead of being added to them.
                    resultList = result;
                    view.updateSearchResultList();
                }
            }));

        }
    }
}
