/*
 * Runs keyword searches page by page. The view calls searchData with a page number and keyword.
 * One request object is reused and updated for each call, and the results go back to the view
 * tagged with the page that was asked for.
 */
package app.nordaria.presenter;

import cmj.baselibrary.data.request.ReqGetNordariaList;
import cmj.baselibrary.data.result.GetNordariaListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.NordariaSearchActivityContract;

import java.util.ArrayList;

/**
 * 信息搜索：按关键词分页查找，每页 15 条
 */
public class NordariaSearchPresenter implements NordariaSearchActivityContract.Presenter {

    /**
     * Page size sent with every search request.
     */
    public static final int pageSize = 15;

    public NordariaSearchActivityContract.View view;
    /**
     * Created on the first search and reused afterwards; only pageindex and keyword change between
     * calls.
     */
    public ReqGetNordariaList searchRequest;

    public NordariaSearchPresenter(NordariaSearchActivityContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void searchData(final int page, String keyword) {
        // Sets pagesize once, when the request is first built, since it never changes.
        if (searchRequest == null) {
            searchRequest = new ReqGetNordariaList();
            searchRequest.pagesize = pageSize;
        }
        searchRequest.pageindex = page;
        searchRequest.keyword = keyword;
        // page is captured as final so the view learns which page these rows belong to. For
        // example, it can replace the list when page is the first page and append to it otherwise.
        ApiClient.getApiClientInstance().getNordariaList(searchRequest, new SimpleArrayCallBack<GetNordariaListResult>(view, new ProcessArrayCallBack<GetNordariaListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNordariaListResult> data) {
                // Skips the update if the screen detached before the response arrived.
                if (view != null) {
                    view.updateNordariaSearch(page, data);
                }
            }
        }, true));
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
