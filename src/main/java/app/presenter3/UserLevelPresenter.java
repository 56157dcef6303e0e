/*
 * Fills the level explanation screen from two independent requests sent together: an agreement
 * list and the current user's data. Each response is stored in its own field and triggers its own
 * view update. The two may therefore arrive and render in either order.
 */
package app.presenter3;

import cmj.app_mine.contract.UserLevelContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 等级说明
 */
public class UserLevelPresenter implements UserLevelContract.Presenter {

    private UserLevelContract.View view;
    /**
     * Null until the user-data response arrives; it is kept even after onDetach.
     */
    private GetMemberMessageResult userData;
    private List<GetAgreementResult> listData;

    public UserLevelPresenter(UserLevelContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData();
    }

    @Override
    public List<GetAgreementResult> getListData() {
        return listData;
    }

    @Override
    public GetMemberMessageResult getUserData() {
        return userData;
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
            // Cleared only when a view was still attached; userData is not cleared.
            listData = null;
        }
    }

    @Override
    public void requestData() {
        // The body is JSON text built by string concatenation, here {"atype":3}.
        ApiClient.getApiClientInstance().getAgreementList(
                "{\"atype\":" + 3 + "}",
                new SimpleArrayCallBack<GetAgreementResult>(view, new ProcessArrayCallBack<GetAgreementResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetAgreementResult> result) {
                        listData = result;
                        view.updateView();
                    }
                }));
        // The user id is concatenated without quotes, so it enters the JSON as the raw text
        // getUserIdSafe returns. Only the first returned record is kept.
        ApiClient.getApiClientInstance().getUserData(
                "{\"userid\":" + BaseApplication.getInstance().getUserIdSafe() + "}",
                new SimpleArrayCallBack<GetMemberMessageResult>(view, new ProcessArrayCallBack<GetMemberMessageResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMemberMessageResult> result) {
                        userData = result.get(0);
                        view.updateUserMessageView();
                    }
                }));
    }
}
