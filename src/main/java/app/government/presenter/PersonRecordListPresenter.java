/*
 * Loads records for one person, twenty per page, using the same request type as the person news
 * list. bindPresenter requests page 1, and each response replaces activeList. The view reads the
 * list back through getActiveListData after updateActiveList.
 */
package app.government.presenter;

import cmj.app_government.mvp.contract.PersonRecordListContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqPersonNewsList;
import cmj.baselibrary.data.result.GetGovernPersonRecordResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class PersonRecordListPresenter implements PersonRecordListContract.Presenter {
    private PersonRecordListContract.View view;
    /**
     * Shares the ReqPersonNewsList type with the news presenter; only its person id, page index
     * and page size are filled.
     */
    private ReqPersonNewsList request;
    private List<GetGovernPersonRecordResult> activeList;
    private int governorId;

    public PersonRecordListPresenter(PersonRecordListContract.View v, int _governorId) {
        this.view = v;
        this.governorId = _governorId;
        activeList = new ArrayList<>();
        view.setPresenter(this);
    }

    @Override
    public void onDetach() {
        if(view!=null)
            view = null;
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }


    @Override
    public void requestData(final int pageIndex) {
        if(request==null)
            request = new ReqPersonNewsList();
        // The id, page and size are all rewritten on each call, so the lazily created request
        // never carries values left over from an earlier page.
        request.setGovernorid(governorId);
        request.setPageindex(pageIndex);
        request.setPagesize(20);
        ApiClient.getApiClientInstance().getGovernPersonRecordList(request,new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernPersonRecordResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernPersonRecordResult> list) {
                activeList = list;
                view.updateActiveList();
            }
            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                super.onProcessResultBean(bean);
                // Only a failure on the first page triggers the empty state; failures on later
                // pages keep what is shown.
                if(pageIndex ==1 && !bean.isSuccessRequest()){
                    view.getEmptyData();
                }
            }
        }));
    }
    @Override
    public List<GetGovernPersonRecordResult> getActiveListData() {
        return activeList;
    }

}
