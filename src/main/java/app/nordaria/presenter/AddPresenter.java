/*
 * Drives an add-listing screen through its contract view. The constructor registers itself with
 * the view through setPresenter. Each request method builds a request, calls the shared ApiClient
 * and passes the reply back to the view. requestData submits the form the view supplies through
 * getInfroelAdd. The other methods load the lookup lists the form needs: city areas, top-level
 * classes, subclasses of a chosen class and the field definitions of a class.
 */
package app.nordaria.presenter;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetNordariaClassList;
import cmj.baselibrary.data.request.ReqGetNordariaFieldList;
import cmj.baselibrary.data.result.GetNordariaCityAreaResult;
import cmj.baselibrary.data.result.GetNordariaClassListResult;
import cmj.baselibrary.data.result.GetNordariaFieldListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.NordariaAddActivityContract;

import java.util.ArrayList;
import java.util.List;

public class AddPresenter implements NordariaAddActivityContract.Presenter {

    /**
     * Set in the constructor and cleared by onDetach. Every response handler reads it through
     * getView at the moment the reply arrives.
     */
    public NordariaAddActivityContract.View view;

    /**
     * Replaced with a new instance on every class or subclass request, so a hid set for a subclass
     * lookup never carries over into a top-level class request.
     */
    public ReqGetNordariaClassList classRequest;
    public ReqGetNordariaFieldList fieldRequest;

    public List<GetNordariaClassListResult> classList;

    public AddPresenter(NordariaAddActivityContract.View view){
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void requestData() {
        // The form payload is read from the view when the call is made. The view gets the whole
        // BaseArrayResult from onProcessResultBean, and the list-only onProcessResult does
        // nothing.
        ApiClient.getApiClientInstance().setNordariaAdd(view.getInfroelAdd(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult data) {
                getView(AddPresenter.this).updateNordariaAddView(data);
            }
        }, true));
    }

    @Override
    public void getCityAreaListData() {
        // A null request fetches the city area list with no parameters.
        ApiClient.getApiClientInstance().getCityArea(null, new SimpleArrayCallBack<GetNordariaCityAreaResult>(view, new cmj.baselibrary.network.ProcessArrayCallBack<GetNordariaCityAreaResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNordariaCityAreaResult> data) {
                getView(AddPresenter.this).updateNordariaAreaListView(data);
            }
        }, true));
    }

    /**
     * Uses the same class-list endpoint as getClassListData, but sets hid to the given parent
     * class id. The reply goes to the subclass update instead of the class list update.
     */
    @Override
    public void getClasScidData(int classsid) {
        classRequest = new ReqGetNordariaClassList();
        classRequest.hid = classsid;
        ApiClient.getApiClientInstance().getNordariaClassList(classRequest, new SimpleArrayCallBack<GetNordariaClassListResult>(view, new cmj.baselibrary.network.ProcessArrayCallBack<GetNordariaClassListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNordariaClassListResult> data) {
                getView(AddPresenter.this).updateNordariaClassScidView(data);
            }
        }, true));
    }

    @Override
    public void getClassListData() {
        // A new request with hid left at its default asks for the unfiltered top-level class list.
        classRequest = new ReqGetNordariaClassList();
        ApiClient.getApiClientInstance().getNordariaClassList(classRequest, new SimpleArrayCallBack<GetNordariaClassListResult>(view, new cmj.baselibrary.network.ProcessArrayCallBack<GetNordariaClassListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNordariaClassListResult> data) {
                getView(AddPresenter.this).updateNordariaClassListView(data);
            }
        }, true));
    }

    @Override
    public void getFieldListData(int classid) {
        // Field definitions are requested per class id. As with submission, the view receives the
        // whole BaseArrayResult rather than the unpacked list.
        fieldRequest = new ReqGetNordariaFieldList();
        fieldRequest.hid = classid;
        ApiClient.getApiClientInstance().getNordariaFieldList(fieldRequest, new SimpleArrayCallBack<>(view, new cmj.baselibrary.network.ProcessArrayCallBack<GetNordariaFieldListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNordariaFieldListResult> data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult data) {
                getView(AddPresenter.this).updateNordariaFieldListView(data);
            }
        }, true));
    }

    /**
     * Drops the view reference so this presenter stops holding it once the screen is gone.
     */
    @Override
    public void onDetach() {
        if (view != null){
            view = null;
        }
    }

    /**
     * Static, and it takes the presenter, so the anonymous callbacks can read the outer instance's
     * current view field.
     */
    public static NordariaAddActivityContract.View getView(AddPresenter presenter) {
        return presenter.view;
    }

    /**
     * Nothing loads on bind here, so the view has to call the load methods itself.
     */
    @Override
    public void bindPresenter() {
    }

}
