/*
 * Loads the user's dynamic feed page by page for a connection type fixed at construction.
 * bindPresenter loads page 1. Each response replaces dynamicList and asks the view to redraw its
 * list. A failed first page clears the list, so the view redraws with nothing.
 */
package app.presenter3;

import cmj.app_mine.contract.UserDynamicContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetUserDynamicList;
import cmj.baselibrary.data.result.GetUserDynamicResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人动态
 */
public class UserDynamicPresenter implements UserDynamicContract.Presenter {

    private UserDynamicContract.View view;

    /**
     * Copied into the request only when the request is first built, so it applies to every page.
     */
    private int connType;
    private ReqGetUserDynamicList dynamicRequest;
    private List<GetUserDynamicResult> dynamicList;


    public UserDynamicPresenter(UserDynamicContract.View view, int connType) {
        this.view = view;
        this.connType = connType;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestDynamicData(1);
    }

    @Override
    public List getListData() {
        return dynamicList;
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestDynamicData(final int pageNum) {
        // Built once: page size 10, the user id and connType stay fixed, and only the page index
        // changes between calls.
        if (dynamicRequest == null) {
            dynamicRequest = new ReqGetUserDynamicList();
            dynamicRequest.setConntype(connType);
            dynamicRequest.setPagesize(10);
            dynamicRequest.setUserid(BaseApplication.getInstance().getUserIdSafe());
        }
        dynamicRequest.setPageindex(pageNum);
        ApiClient.getApiClientInstance().getUserDynamicList(dynamicRequest,
                new SimpleArrayCallBack<GetUserDynamicResult>(view, new ProcessArrayCallBack<GetUserDynamicResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetUserDynamicResult> result) {
                        dynamicList = result;
                        view.updateListView();
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult resultBean) {
                        // Only a failed page 1 clears the list. A failed later page leaves the
                        // previously loaded data in place for the view.
                        if (pageNum == 1 && !resultBean.isSuccessRequest()) {
                            dynamicList = null;
                            view.updateListView();
                        }
                    }
                }));
    }
}
