/*
 * Shows the current user's own listings and lets the user delete them. The constructor stores the
 * user id and the state and isdel filters, and bindPresenter loads page 1 with them. requestData
 * reuses one request object, stores the reply in myListData and notifies the view, which reads the
 * rows back through getMyListData. delData sends an item's id for deletion and returns the raw
 * result together with the row position.
 */
package app.nordaria.presenter;

import android.app.Activity;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetNordariaMyList;
import cmj.baselibrary.data.request.ReqNordariaDel;
import cmj.baselibrary.data.request.ReqNordariaEdit;
import cmj.baselibrary.data.result.GetNordariaMyListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.NordariaMyListActivityContract;

import java.util.ArrayList;
import java.util.List;

public class MyListPresenter implements NordariaMyListActivityContract.Presenter {

    public Activity activity;
    public NordariaMyListActivityContract.View view;
    public ReqGetNordariaMyList myListRequest;
    public ReqNordariaDel delRequest;
    public ReqNordariaEdit editRequest;
    public static final int pageSize = 15;
    public int userId;
    /**
     * isdel and state are only the filter values for the first load on bind. Later requestData
     * calls take their own values as arguments.
     */
    public int isdel;
    public int state;

    public List<GetNordariaMyListResult> myListData;

    public MyListPresenter(NordariaMyListActivityContract.View view, Activity activity, int userId, int state, int isdel){
        this.userId = userId;
        this.state = state;
        this.isdel = isdel;
        this.view = view;
        this.activity = activity;
        view.setPresenter(this);
    }

    @Override
    public void requestData(final int pageIndex, int userid, int state, int isdel) {
        if (myListRequest == null){
            myListRequest = new ReqGetNordariaMyList();
            // Page size written once, when the request is first created. Every filter below is
            // overwritten on each call.
            myListRequest.pagesize = pageSize;
        }
        myListRequest.pageindex = pageIndex;
        myListRequest.userid = userid;
        myListRequest.state = state;
        myListRequest.isdel = isdel;
        ApiClient.getApiClientInstance().getMyList(myListRequest, new SimpleArrayCallBack<GetNordariaMyListResult>(view, new ProcessArrayCallBack<GetNordariaMyListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNordariaMyListResult> data) {
                // Replaces the previous page. updateNordariaMyListView gets no page number, so the
                // view only sees whatever myListData holds at that moment.
                myListData = data;
                getView(MyListPresenter.this).updateNordariaMyListView();
            }
        }, true));
    }

    @Override
    public void delData(GetNordariaMyListResult data, final int position) {
        if (delRequest == null){
            delRequest = new ReqNordariaDel();
        }
        // Uses the userId given to the constructor, not the userid of the last list request.
        delRequest.userid = userId;
        delRequest.infoid = Integer.valueOf(data.id);
        ApiClient.getApiClientInstance().delReport(delRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult data) {
                // The row position is passed back with the full BaseArrayResult, so the view can
                // act on that row.
                getView(MyListPresenter.this).updateNordariaDelDataView(data, position);
            }
        }, true));
    }

    @Override
    public void editData(GetNordariaMyListResult data, final int position) {
        if (editRequest == null){
            editRequest = new ReqNordariaEdit();
        }
    }

    @Override
    public List<GetNordariaMyListResult> getMyListData() {
        return myListData;
    }

    @Override
    public void onDetach() {
        if (view != null){
            view = null;
        }
    }

    public static NordariaMyListActivityContract.View getView(MyListPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void bindPresenter() {
        requestData(1, userId, state, isdel);
    }
}
