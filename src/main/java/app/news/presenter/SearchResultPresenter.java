/*
 * Runs a keyword news search page by page through getColumnNewsList, keeping the latest page in
 * results and telling the view to refresh. With a null keyword nothing is requested and results
 * stays null.
 */
package app.news.presenter;

import cmj.app_news.ui.news.contract.SearchResultContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetNewsContentList;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPresenter implements SearchResultContract.Presenter {


    private SearchResultContract.View view;
    private ReqGetNewsContentList request;
    private List<GetNewsListResult> results;
    /**
     * Keyword taken from the constructor's result argument and fixed into the request when it is
     * first built.
     */
    private String keyword;

    /**
     * 搜索结果页面Presenter
     */
    public SearchResultPresenter(SearchResultContract.View view, String result) {
        this.view = view;
        this.keyword = result;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public List<GetNewsListResult> getData() {
        return results;
    }

    @Override
    public void requestData(final int pageIndex) {
        if (null != keyword) {
            if (null == request) {
                // The request is built once with page size 10 and the keyword, and later pages
                // only change pageindex.
                request = new ReqGetNewsContentList();
                request.pagesize = 10;
                request.searchkey = keyword;
            }
            request.pageindex = pageIndex;
            ApiClient.getApiClientInstance().getColumnNewsList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsListResult>() {
                @Override
                public void onProcessResult(ArrayList<GetNewsListResult> result) {
                    // Each response replaces results, and the view reads it through getData.
                    results = result;
                    view.updateSearchResultList();
                }

                //请求未成功时也刷新结果列表
                @Override
                public void onProcessResultBean(BaseArrayResult result) {
                    if (!result.isSuccessRequest()) {
                        // On failure the view is still refreshed and sees the previous results.
                        view.updateSearchResultList();
                    }
                }
            }));
        }
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
