/*
 * Requests an SMS verification code for a mobile number and keeps the code the server returns.
 * sendSmsCode posts the number and type. On a state-1 reply it stores result.gift in smsCode and
 * asks the view to refresh its timer through updateTimeView. getNewSmsCode returns that stored
 * value.
 */
package app.presenter3;

import cmj.app_mine.contract.NotifyPhoneContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * purpose:修改手机号码
 */

public class NotifyPhonePresenter implements NotifyPhoneContract.Presenter {

    public NotifyPhoneContract.View view;
    /**
     * Null until a successful reply, then overwritten by each later one, so only the most recent
     * code is kept.
     */
    public String smsCode;

    public NotifyPhonePresenter(NotifyPhoneContract.View notifyPhoneView) {
        view = notifyPhoneView;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public String getNewSmsCode() {
        return smsCode;
    }

    @Override
    public void sendSmsCode(String mobile, int type) {
        ReqSendSmsCode request = new ReqSendSmsCode();
        request.setMobile(mobile);
        request.setType(type);
        ApiClient.getApiClientInstance().sendSmsCode(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Other states leave smsCode unchanged, so an earlier code stays readable.
                if (result.state == 1) {
                    smsCode = result.gift;
                    view.updateTimeView();
                }
            }
        }, true));
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }
}
