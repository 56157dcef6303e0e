/*
 * Submits a new nickname for the current user and closes the view once the server accepts it.
 * notifyUserName records the name, sends it with the user id through updateUserInfo, and calls
 * view.onFinish on a successful reply. getUserName returns the last name submitted.
 */
package app.presenter3;

import cmj.app_mine.contract.NotifyUserNameContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqUpdateUserInfo;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * purpose:更改昵称
 */

public class NotifyUserNamePresenter implements NotifyUserNameContract.Presenter {

    public NotifyUserNameContract.View view;
    /**
     * Set before the request goes out, so it holds the submitted name even when the update fails.
     */
    public String userName;

    public NotifyUserNamePresenter(NotifyUserNameContract.View notifyUserNameView) {
        view = notifyUserNameView;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void notifyUserName(String userName) {
        this.userName = userName;
        ReqUpdateUserInfo request = new ReqUpdateUserInfo();
        request.setUserid(BaseApplication.getInstance().getUserIdSafe());
        request.setNickname(userName);
        ApiClient.getApiClientInstance().updateUserInfo(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The null check comes before isSuccessRequest is read; a failed reply leaves the
                // view open.
                if (result != null && result.isSuccessRequest())
                    view.onFinish();
            }
        }));
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }
}
