/*
 * Loads the current user's collected news in pages of 20 and removes collections in batches,
 * keeping the latest page for the view to read. requestNewsCollectData reuses one ReqCommonOne and
 * sends it through ApiClient. It stores the returned list in newsList and calls view.updateView,
 * and getNewsCollectData hands that list back. delAll and delOther join collect ids into one
 * comma-separated string for a single batchUnCollect call, and when the reply's state is positive
 * they reload page 1. The view is reached from the constructor and from every callback, and
 * onDetach clears it.
 */
package app.presenter3;

import cmj.app_mine.contract.NewsCollectContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqBatchUnCollect;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetNewsCollectResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * purpose:新闻收藏
 */

public class NewsCollectPresenter implements NewsCollectContract.Presenter {

    /**
     * Attached view: set in the constructor, cleared by onDetach, and passed to each
     * SimpleArrayCallBack.
     */
    public NewsCollectContract.View view;
    /**
     * Holds only the last page received, replaced rather than appended on each reply; null until
     * the first list arrives.
     */
    public List<GetNewsCollectResult> newsList;  //新闻集合
    /**
     * Built on the first request and reused afterwards, so later pages keep the page size and user
     * id and only the page index changes.
     */
    public ReqCommonOne request; //请求

    public NewsCollectPresenter(NewsCollectContract.View newsCollectView) {
        view = newsCollectView;
        // Registers this presenter with the view so the view can call back into it.
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // Page indexes start at 1, the same value the delete callbacks use to refresh.
        requestNewsCollectData(1);
    }

    /**
     * Removes every item in the given list, whatever its selection state.
     */
    @Override
    public void delAll(List<GetNewsCollectResult> userHistoryResultList) {
        ReqBatchUnCollect request = new ReqBatchUnCollect();
        request.setUserid(BaseApplication.getInstance().getUserIdSafe());
        StringBuilder sb = new StringBuilder();
        // Each id gets a trailing comma, e.g. ids 3 and 8 give "3,8,", which the deleteCharAt step
        // trims to "3,8".
        for (GetNewsCollectResult result : userHistoryResultList)
            sb.append(result.getCollectid() + ",");
        // An empty list leaves the builder empty, so no request is sent and nothing is shown.
        if (sb.length() <= 0)
            return;
        request.setIds(sb.deleteCharAt(sb.length() - 1).toString());
        ApiClient.getApiClientInstance().batchUnCollect(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Only a positive state triggers the reload of page 1; the local list is not
                // edited directly.
                if (result.state > 0)
                    requestNewsCollectData(1);
            }
        }));
    }

    @Override
    public void delOther(List<GetNewsCollectResult> userHistoryResultList) {
        StringBuilder sb = new StringBuilder();
        // Only items flagged by isSelect are included.
        for (GetNewsCollectResult result : userHistoryResultList)
            if (result.isSelect())
                sb.append(result.getCollectid() + ",");
        if (sb.length() <= 0) {
            // Unlike delAll, an empty selection is reported to the user before any request is
            // built.
            view.showToastTips("请选择收藏的新闻");
            return;
        }
        ReqBatchUnCollect request = new ReqBatchUnCollect();
        request.setUserid(BaseApplication.getInstance().getUserIdSafe());
        request.setIds(sb.deleteCharAt(sb.length() - 1).toString());
        ApiClient.getApiClientInstance().batchUnCollect(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (result.state > 0)
                    requestNewsCollectData(1);
            }
        }));
    }

    @Override
    public List<GetNewsCollectResult> getNewsCollectData() {
        return newsList;
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }

    @Override
    public void requestNewsCollectData(int pageIndex) {
        if (request == null) {
            request = new ReqCommonOne();
            request.setPagesize(20);
            request.setUserid(BaseApplication.getInstance().getUserIdSafe());
        }
        // Example: requestNewsCollectData(2) reuses the cached request with pageindex 2, and the
        // reply replaces newsList with that page alone.
        request.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getNewsCollect(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsCollectResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNewsCollectResult> result) {
                newsList = result;
                view.updateView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The default handling runs first, then the extra page-1 check.
                super.onProcessResultBean(result);
                // When the first page comes back with state 0, result.data is still stored and the
                // view refreshed; other pages with that state leave newsList unchanged.
                if (pageIndex == 1 && result.state == 0) {
                    newsList = result.data;
                    view.updateView();
                }
            }
        }));
    }
}
