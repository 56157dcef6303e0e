/*
 * Fetches the logged-in user's unit list and the marker value the server sends with it.
 * bindPresenter does nothing, so data loads only when the view calls requestData. When no user is
 * logged in, requestData sends nothing and the view gets no callback. A response replaces
 * activeList and may update lastTime, which the view reads through getLastTime.
 */
package app.government.presenter;

import android.text.TextUtils;

import cmj.app_government.mvp.contract.InstitutionListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernGetUserInsList;
import cmj.baselibrary.data.result.GetGovernInsUserListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class InstitutionListPresenter implements InstitutionListContract.Presenter {
    private InstitutionListContract.View view;
    private ReqGovernGetUserInsList request;
    private List<GetGovernInsUserListResult> activeList;
    /**
     * Null until a response arrives that has a non-empty gift value and at least one data item.
     */
    private String lastTime;

    public InstitutionListPresenter(InstitutionListContract.View v) {
        this.view = v;
        view.setPresenter(this);
        activeList = new ArrayList<>();
    }

    @Override
    public void onDetach() {
        if(view!=null)
            view = null;
    }

    @Override
    public void bindPresenter() {
    }


    @Override
    public void requestData() {
        if(request == null)
            request = new ReqGovernGetUserInsList();
        // Without a login the request is skipped entirely, so activeList keeps its previous
        // contents.
        if(BaseApplication.getInstance().isLoggedIn()) {
            request.setUserid(BaseApplication.getInstance().getUserIdSafe() != null ? BaseApplication.getInstance().getUserIdSafe() : "0");
            // A topnum of 1 is sent on every call; the request carries no page index.
            request.setTopnum(1);
            ApiClient.getApiClientInstance().getGovernUserIndList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsUserListResult>() {
                @Override
                public void onProcessResult(ArrayList<GetGovernInsUserListResult> list) {
                    activeList = list;
                    view.updateActiveList();
                }

                @Override
                public void onProcessResultBean(BaseArrayResult bean) {
                    super.onProcessResultBean(bean);
                    // A response with an empty gift or no data keeps the previous lastTime, so the
                    // value only changes when items come back.
                    if(!TextUtils.isEmpty(bean.gift) && bean.data !=null && bean.data.size()>0){
                        lastTime = bean.gift;
                    }
                    // Any failed response shows the empty state, whatever happened to lastTime
                    // just above.
                    if (!bean.isSuccessRequest())
                        view.getEmptyData();
                }
            }));
        }
    }
    @Override
    public List<GetGovernInsUserListResult> getActiveListData() {
        return activeList;
    }

    @Override
    public String getLastTime() {
        return lastTime;
    }
}
