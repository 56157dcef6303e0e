/*
 * Binds a phone number to the account in two steps: sendSmsCode asks the server to send a code and
 * keeps the code value returned in the response, then bindingPhone submits the registration
 * request. When the registration callback delivers results, the first member record is saved as
 * the current user, login success is signalled, and the hosting activity closes with result code
 * 4096. The result bean also drives the view: success calls bindingView, and failure shows a fixed
 * toast.
 */
package app.presenter3;

import app.login.LoginHelper;
import android.app.Activity;

import cmj.app_mine.contract.BindingPhoneContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqOtherRegister;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class BindingPhonePresenter implements BindingPhoneContract.Presenter {

    private BindingPhoneContract.View view;
    /**
     * Set only when a send-code response has state 1, and null before that.
     */
    private String smsCode;

    public BindingPhonePresenter(BindingPhoneContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void bindingPhone(ReqOtherRegister request) {
        // A null request short-circuits with the failure tip and makes no network call.
        if(request == null){
            view.showToastTips("绑定手机号失败",false);
            return;
        }
        ApiClient.getApiClientInstance().goOtherRegister(request,new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> resultList) {
                // Only the first element of the result list is saved as the user.
                BaseApplication.getInstance().saveUser(resultList.get(0));
                LoginHelper.onLoginSuccess();
                ((Activity)view.getContext()).setResult(4096);
                ((Activity)view.getContext()).finish();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult ret) {
                super.onProcessResultBean(ret);
                // Success here is judged from the bean, separately from the list handling in
                // onProcessResult.
                if(ret.isSuccessRequest()){
                    view.bindingView();
                }else{
                    view.showToastTips("绑定手机号失败",false);
                }
            }
        }));
    }

    @Override
    public void sendSmsCode(String phone, int type) {
        ReqSendSmsCode request = new ReqSendSmsCode();
        request.setMobile(phone);
        request.setType(type);
        ApiClient.getApiClientInstance().sendSmsCode(request,new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList resultList) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult ret) {
                // Only state 1 counts: the value in the gift field is kept and the view is asked
                // to update its timer display. Any other state leaves smsCode and the view
                // unchanged.
                if (ret.state == 1){
                    smsCode = ret.gift;
                    view.updateTimeView();
                }
            }
        },true));
    }

    /**
     * Returns the value from the most recent state-1 send-code response, or null if there has been
     * none.
     */
    @Override
    public String getSmsCode() {
        return smsCode;
    }
}
