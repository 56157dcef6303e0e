/*
 * Drives an edit screen for one existing item, identified by id. bindPresenter calls requestData,
 * which loads the item's details into detailsData and tells the view to read them through
 * getNordariaDetailsData. City areas, classes, subclasses and field definitions are loaded on
 * demand and passed straight to the view. editData submits the form the view builds with
 * getInfroelEdit and returns the whole BaseArrayResult through updateNordariaAddView.
 */
package app.nordaria.presenter;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetNordariaClassList;
import cmj.baselibrary.data.request.ReqGetNordariaDetails;
import cmj.baselibrary.data.request.ReqGetNordariaFieldList;
import cmj.baselibrary.data.request.ReqGetNordariaList;
import cmj.baselibrary.data.result.GetNordariaCityAreaResult;
import cmj.baselibrary.data.result.GetNordariaClassListResult;
import cmj.baselibrary.data.result.GetNordariaFieldListResult;
import cmj.baselibrary.data.result.GetNordariaDetailsResult;
import cmj.baselibrary.data.result.GetNordariaListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.NordariaEditActivityContract;

import java.util.ArrayList;
import java.util.List;

public class EditPresenter implements NordariaEditActivityContract.Presenter {

    public NordariaEditActivityContract.View view;
    public ReqGetNordariaDetails detailsRequest;
    public ReqGetNordariaList listRequest;

    public ReqGetNordariaClassList classRequest;
    public ReqGetNordariaFieldList fieldRequest;

    public static final int pageSize = 15;
    public int id;

    public List<GetNordariaDetailsResult> detailsData;
    public List<GetNordariaListResult> listData;

    public EditPresenter(NordariaEditActivityContract.View view, int id){
        this.view = view;
        this.id = id;
        view.setPresenter(this);
    }

    @Override
    public void requestData(int pageIndex) {
        if (detailsRequest == null){
            detailsRequest = new ReqGetNordariaDetails();
        }
        // The request object is kept between calls, but its id is rewritten each time.
        detailsRequest.id = id;
        ApiClient.getApiClientInstance().getNordariaDetail(detailsRequest, new SimpleArrayCallBack<GetNordariaDetailsResult>(view, new ProcessArrayCallBack<GetNordariaDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNordariaDetailsResult> data) {
                // The data is stored before the view is notified, so getNordariaDetailsData
                // already returns the new reply inside updatNordariaDetailsView.
                detailsData = data;
                getView(EditPresenter.this).updatNordariaDetailsView();
            }
        }, true));
    }

    @Override
    public void getCityAreaListData() {
        // A null request fetches the full city area list.
        ApiClient.getApiClientInstance().getCityArea(null, new SimpleArrayCallBack<GetNordariaCityAreaResult>(view, new ProcessArrayCallBack<GetNordariaCityAreaResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNordariaCityAreaResult> data) {
                getView(EditPresenter.this).updateNordariaAreaListView(data);
            }
        }, true));
    }

    @Override
    public void getClassListData() {
        // A new request with no hid set asks for the top-level classes. It also replaces any
        // request that getClasScidData left with a hid.
        classRequest = new ReqGetNordariaClassList();
        ApiClient.getApiClientInstance().getNordariaClassList(classRequest, new SimpleArrayCallBack<GetNordariaClassListResult>(view, new cmj.baselibrary.network.ProcessArrayCallBack<GetNordariaClassListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNordariaClassListResult> data) {
                getView(EditPresenter.this).updateNordariaClassListView(data);
            }
        }, true));
    }

    @Override
    public void getFieldListData(int classid) {
        // Field definitions are fetched for one class id. The view gets the whole BaseArrayResult,
        // and the list-only callback does nothing.
        fieldRequest = new ReqGetNordariaFieldList();
        fieldRequest.hid = classid;
        ApiClient.getApiClientInstance().getNordariaFieldList(fieldRequest, new SimpleArrayCallBack<>(view, new cmj.baselibrary.network.ProcessArrayCallBack<GetNordariaFieldListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNordariaFieldListResult> data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult data) {
                getView(EditPresenter.this).updateNordariaFieldListView(data);
            }
        }, true));
    }

    @Override
    public void getClasScidData(int classsid) {
        // Same endpoint as getClassListData, but filtered by the parent class id. The reply goes
        // to the subclass update.
        classRequest = new ReqGetNordariaClassList();
        classRequest.hid = classsid;
        ApiClient.getApiClientInstance().getNordariaClassList(classRequest, new SimpleArrayCallBack<GetNordariaClassListResult>(view, new cmj.baselibrary.network.ProcessArrayCallBack<GetNordariaClassListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNordariaClassListResult> data) {
                getView(EditPresenter.this).updateNordariaClassScidView(data);
            }
        }, true));
    }

    @Override
    public void editData() {
        // The edited form is read from the view at call time. The reply is passed whole to
        // updateNordariaAddView, and the list-only callback does nothing.
        ApiClient.getApiClientInstance().setNordariaEdit(view.getInfroelEdit(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult data) {
                getView(EditPresenter.this).updateNordariaAddView(data);
            }
        }, true));
    }

    /**
     * Returns null until the first details reply has arrived.
     */
    @Override
    public List<GetNordariaDetailsResult> getNordariaDetailsData() {
        return detailsData;
    }

    @Override
    public void onDetach() {
        // Drops the view reference once the screen goes away.
        if (view != null){
            view = null;
        }
    }

    public static NordariaEditActivityContract.View getView(EditPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }
}
