/*
 * Loads a paged, filtered item list for a category screen, plus the filter choices it needs.
 * bindPresenter calls getClassInformation, which requests the city areas and the class list and
 * gives the view the four sort labels directly. requestData turns the chosen region, subclass and
 * sort label into a reused list request. It stores the returned page in listData, which the view
 * reads through getNordariaListData after updateNordariaListView(pageIndex). getClassList fetches
 * the subclasses of a chosen class.
 */
package app.nordaria.presenter;

import cmj.baselibrary.data.request.ReqGetNordariaClassList;
import cmj.baselibrary.data.request.ReqGetNordariaList;
import cmj.baselibrary.data.result.GetNordariaCityAreaResult;
import cmj.baselibrary.data.result.GetNordariaClassListResult;
import cmj.baselibrary.data.result.GetNordariaListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.NordariaClassListActivityContract;

import java.util.ArrayList;
import java.util.List;

public class ClassListPresenter implements NordariaClassListActivityContract.Presenter {

    public NordariaClassListActivityContract.View view;
    public int hid;

    public ReqGetNordariaList listRequest;
    public ReqGetNordariaClassList classRequest;

    /**
     * Page size written once, when the list request is first created.
     */
    public static final int pageSize = 15;

    /**
     * Holds only the most recent page, because each response replaces it. The view has to take the
     * rows out in updateNordariaListView before the next page arrives.
     */
    public List<GetNordariaListResult> listData;

    public ClassListPresenter(NordariaClassListActivityContract.View view, int hid){
        this.view = view;
        this.hid = hid;
        view.setPresenter(this);
    }

    @Override
    public void requestData(final int pageIndex, int classid, String region, int classsid, String order) {
        // The request object is reused across calls. pagesize is set only on creation, while every
        // filter field below is overwritten on each call.
        if (listRequest == null){
            listRequest = new ReqGetNordariaList();
            listRequest.pagesize = pageSize;
        }
        listRequest.pageindex = pageIndex;
        listRequest.hid = classid;
        // The "全部" (all) label is sent as an empty address. region must not be null, because
        // equals is called on it.
        listRequest.address = region.equals("全部") ? "" : region;
        listRequest.scid = classsid;
        // For example, "价格最低" becomes 3, and an unrecognized label becomes 0.
        listRequest.orderby = toOrderBy(order);
        ApiClient.getApiClientInstance().getNordariaList(listRequest, new SimpleArrayCallBack<GetNordariaListResult>(view, new ProcessArrayCallBack<GetNordariaListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNordariaListResult> data) {
                listData = data;
                // The page number is passed back with the update, and the rows themselves are read
                // from listData.
                getView(ClassListPresenter.this).updateNordariaListView(pageIndex);
            }
        }, true));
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

    public static NordariaClassListActivityContract.View getView(ClassListPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void bindPresenter() {
        getClassInformation();
    }

    @Override
    public void getClassInformation() {
        // The area list and the class list each go to their own view method when their reply
        // arrives.
        ApiClient.getApiClientInstance().getCityArea(null, new SimpleArrayCallBack<GetNordariaCityAreaResult>(view, new ProcessArrayCallBack<GetNordariaCityAreaResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNordariaCityAreaResult> data) {
                getView(ClassListPresenter.this).getCityArea(data);
            }
        }, true));

        // The same request object is shared with getClassList. If that method has already set hid
        // on it, this request sends that hid too.
        if (classRequest == null){
            classRequest = new ReqGetNordariaClassList();
        }
        ApiClient.getApiClientInstance().getNordariaClassList(classRequest, new SimpleArrayCallBack<GetNordariaClassListResult>(view, new ProcessArrayCallBack<GetNordariaClassListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNordariaClassListResult> data) {
                getView(ClassListPresenter.this).getNordariaClassListData(data);
            }
        }, true));

        // These strings must match the cases in toOrderBy exactly. A label changed here but not
        // there maps to 0.
        List<String> i = new ArrayList<>();
        i.add("最新发布");
        i.add("价格最高");
        i.add("价格最低");
        i.add("随机推荐");
        view.getNordariaInformationData(i);
    }

    /**
     * Maps a sort label to the orderby code used in the list request: the first label gives 1 and
     * so on up to 4, and anything else gives 0. A null label throws NullPointerException from the
     * string switch.
     */
    public int toOrderBy(String orderby){
        switch (orderby){
            case "最新发布":return 1;
            case "价格最高":return 2;
            case "价格最低":return 3;
            case "随机推荐":return 4;
        }
        return 0;
    }

    @Override
    public void getClassList(int hid) {
        if (classRequest == null){
            classRequest = new ReqGetNordariaClassList();
        }
        // hid is written to the shared request, so it stays set for later getClassInformation
        // calls.
        classRequest.hid = hid;
        ApiClient.getApiClientInstance().getNordariaClassList(classRequest, new SimpleArrayCallBack<GetNordariaClassListResult>(view, new ProcessArrayCallBack<GetNordariaClassListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNordariaClassListResult> data) {
                getView(ClassListPresenter.this).getNordariaClassData(data);
            }
        }, true));
    }
}
