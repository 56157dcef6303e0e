/*
 * Changes the user's sex on the server and mirrors the change locally. updateSex sends the new
 * value. Only when the result reports success does it update the view's label and write the value
 * into the stored member profile. bindPresenter is empty.
 */
package app.presenter3;

import cmj.app_mine.contract.UserMessageContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqUpdateUserInfo;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class UserMessagePresenter implements UserMessageContract.Presenter {
    public UserMessageContract.View view;
    public UserMessagePresenter(UserMessageContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void updateSex(final int sex) {
        ReqUpdateUserInfo reqUpdateUserInfo = new ReqUpdateUserInfo();
        reqUpdateUserInfo.setUserid(BaseApplication.getInstance().getUserIdSafe());
        reqUpdateUserInfo.setUsersex(sex);
        ApiClient.getApiClientInstance().updateUserInfo(reqUpdateUserInfo, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            // Left empty, since the outcome is read from the result bean below.
            @Override
            public void onProcessResult(ArrayList<Object> dataList) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (result != null && result.isSuccessRequest()) {
                    // 0 shows 女 (female) and any other value shows 男 (male), so both 1 and 2
                    // display as male.
                    view.updateSexView(sex == 0 ? "女" : "男");
                    // The cached profile is changed and saved again, so later calls to
                    // getMemberMessage see the new value.
                    GetMemberMessageResult userMessage = BaseApplication.getInstance().getMemberMessage();
                    userMessage.setSex(sex);
                    BaseApplication.getInstance().saveUser(userMessage);
                }
            }
        }, true));
    }

}
