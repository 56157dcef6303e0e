/*
 * Runs a paged news search for a search key fixed at construction. bindPresenter requests page 1.
 * Each requestData call reuses one request object and sets only its page index. The response
 * replaces the stored list before the view is told to refresh, and getData returns that list, or
 * null before the first response.
 */
package app.presenter3;

import cmj.app_mine.contract.SearchResultContract;
import cmj.baselibrary.data.request.ReqGetNewsContentList;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPresenter implements SearchResultContract.Presenter {

    private SearchResultContract.View view;
    private List<GetNewsListResult> newsList;
    private ReqGetNewsContentList request;
    private String searchKey;

    public SearchResultPresenter(SearchResultContract.View view, String searchKey) {
        this.view = view;
        this.searchKey = searchKey;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestData(int pageIndex) {
        // With a null search key no request is sent and the view receives no update.
        if (searchKey != null) {
            // The page size of 10 and the key are set once, when the request is first built.
            if (request == null) {
                request = new ReqGetNewsContentList();
                request.pagesize = 10;
                request.searchkey = searchKey;
            }
            request.pageindex = pageIndex;
            ApiClient.getApiClientInstance().getColumnNewsList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsListResult>() {
                @Override
                public void onProcessResult(ArrayList<GetNewsListResult> resultList) {
                    // Each response overwrites the list, so the view sees only the most recent
                    // page.
                    newsList = resultList;
                    view.updateSearchResultList();
                }

            }));
        }
    }

    @Override
    public List<GetNewsListResult> getData() {
        return newsList;
    }
}
