/*
 * Loads one item's details together with a paged list of other items shown below it. bindPresenter
 * calls requestData(1), which fetches the details for detailId and the first list page; later
 * pages fetch only the list. Replies are stored in detailsData and listData. The view is then told
 * to read them back through the two getters.
 */
package app.nordaria.presenter;

import cmj.baselibrary.data.request.ReqGetNordariaDetails;
import cmj.baselibrary.data.request.ReqGetNordariaList;
import cmj.baselibrary.data.result.GetNordariaDetailsResult;
import cmj.baselibrary.data.result.GetNordariaListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.NordariaDetailsActivityContract;

import java.util.ArrayList;
import java.util.List;

public class DetailsPresenter implements NordariaDetailsActivityContract.Presenter {

    public NordariaDetailsActivityContract.View view;
    public ReqGetNordariaDetails detailsRequest;
    public ReqGetNordariaList listRequest;
    public static final int pageSize = 15;
    public int detailId;

    public List<GetNordariaDetailsResult> detailsData;
    public List<GetNordariaListResult> listData;

    public DetailsPresenter(NordariaDetailsActivityContract.View view, int detailId){
        this.view = view;
        this.detailId = detailId;
        view.setPresenter(this);
    }

    @Override
    public void requestData(final int pageindex) {
        // Details are requested only for page 1, so loading further pages never reloads them.
        if (pageindex == 1){
            if (detailsRequest == null){
                detailsRequest = new ReqGetNordariaDetails();
            }
            // The id is written on every call, even when the request object is reused.
            detailsRequest.id = detailId;
            ApiClient.getApiClientInstance().getNordariaDetail(detailsRequest, new SimpleArrayCallBack<GetNordariaDetailsResult>(view, new ProcessArrayCallBack<GetNordariaDetailsResult>() {
                @Override
                public void onProcessResult(ArrayList<GetNordariaDetailsResult> data) {
                    detailsData = data;
                    getView(DetailsPresenter.this).updatNordariaDetailsView();
                }
            }, true));
        }

        if (listRequest == null){
            listRequest = new ReqGetNordariaList();
            listRequest.pagesize = pageSize;
        }
        listRequest.pageindex = pageindex;
        // Always uses sort code 4, the same code ClassListPresenter's toOrderBy gives its fourth
        // label. No class, subclass or region filter is set on this request.
        listRequest.orderby = 4;
        ApiClient.getApiClientInstance().getNordariaList(listRequest, new SimpleArrayCallBack<GetNordariaListResult>(view, new ProcessArrayCallBack<GetNordariaListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNordariaListResult> data) {
                // Replaces the previous page. The view receives pageindex to know which page
                // listData now holds.
                listData = data;
                getView(DetailsPresenter.this).updateNordariaListView(pageindex);
            }
        }, true));

    }

    @Override
    public List<GetNordariaDetailsResult> getNordariaDetailsData() {
        return detailsData;
    }

    @Override
    public List<GetNordariaListResult> getNordariaListData() {
        return listData;
    }


    @Override
    public void onDetach() {
        if (view != null){
            view = null;
        }
    }

    public static NordariaDetailsActivityContract.View getView(DetailsPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }
}
