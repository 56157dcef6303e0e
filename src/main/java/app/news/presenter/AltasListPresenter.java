/*
 * Fetches the photo album list page by page and hands each page to the list view. bindPresenter
 * loads page 1, requestData loads any later page, and the view reads the latest page back through
 * getAltasListData.
 */
package app.news.presenter;

import cmj.app_news.ui.news.contract.AltasListFragmentContract;
import cmj.baselibrary.data.request.ReqGetPublicList;
import cmj.baselibrary.data.result.GetAltasListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class AltasListPresenter implements AltasListFragmentContract.Presenter {

    private AltasListFragmentContract.View view;
    /**
     * Created once with a page size of 10 and reused; only the page index changes between calls.
     */
    private ReqGetPublicList request;
    private List<GetAltasListResult> altasList;
    private static final int PAGE_SIZE = 10;

    public AltasListPresenter(AltasListFragmentContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void requestData(final int pageIndex) {
        if (request == null) {
            request = new ReqGetPublicList();
            request.pagesize = PAGE_SIZE;
        }
        request.pageindex = pageIndex;
        ApiClient.getApiClientInstance().getAltasList(request,
                new SimpleArrayCallBack<GetAltasListResult>(view, new ProcessArrayCallBack<GetAltasListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAltasListResult> array) {
                // Each response replaces the list instead of adding to it, so after requestData(2)
                // it holds only page 2's items. The page index is passed to the view so it knows
                // which page arrived.
                altasList = array;
                view.updateAltasListView(pageIndex);
            }
        },true));
    }

    @Override
    public List<GetAltasListResult> getAltasListData() {
        return altasList;
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
