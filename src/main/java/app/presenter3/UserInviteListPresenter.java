/*
 * Loads the invite detail list page by page for the current user. bindPresenter requests page 1.
 * Each response replaces inviteList and triggers view.updateView. The view reads the page back
 * through getData, which returns null until the first response.
 */
package app.presenter3;

import cmj.app_mine.contract.UserInviteListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetUserInviteData;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请明细
 */
public class UserInviteListPresenter implements UserInviteListContract.Presenter {

    private UserInviteListContract.View view;

    private ReqCommonOne inviteRequest;
    private List<GetUserInviteData> inviteList;

    public UserInviteListPresenter(UserInviteListContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public List<GetUserInviteData> getData() {
        return inviteList;
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestData(final int pageNum) {
        // Created once with the user id and a page size of 20; later calls change only the page
        // index.
        if (inviteRequest == null) {
            inviteRequest = new ReqCommonOne();
            inviteRequest.setUserid(BaseApplication.getInstance().getUserIdSafe());
            inviteRequest.setPagesize(20);
        }
        inviteRequest.setPageindex(pageNum);
        ApiClient.getApiClientInstance().getInviteList(inviteRequest,
                new SimpleArrayCallBack<GetUserInviteData>(view, new ProcessArrayCallBack<GetUserInviteData>() {
                    @Override
                    public void onProcessResult(ArrayList<GetUserInviteData> result) {
                        // Holds only the latest page; earlier pages are replaced, not merged.
                        inviteList = result;
                        view.updateView();
                    }
                }, true));
    }
}
