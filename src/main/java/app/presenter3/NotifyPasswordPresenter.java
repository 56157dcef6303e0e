/*
 * Validates a password change entered in the view and submits it for the current user.
 * changePassword reads the old, new and repeated passwords from the view and stops at the first
 * empty field or mismatch with a toast. Otherwise it sends the old and new passwords through
 * ApiClient, and a reply with state 1 closes the view through onFinish. onDetach clears the view
 * reference.
 */
package app.presenter3;

import android.text.TextUtils;

import cmj.app_mine.contract.NotifyPasswordContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqNotifyPassword;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * purpose:修改密码
 */

public class NotifyPasswordPresenter implements NotifyPasswordContract.Presenter{

    public NotifyPasswordContract.View view;

    public NotifyPasswordPresenter(NotifyPasswordContract.View notifyPasswordView) {
        view = notifyPasswordView;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void changePassword() {
        String oldPw = view.getOldPw();
        String newPw = view.getNewPw();
        String newRePw = view.getNewRePw();
        // The checks run in order, so only the first problem is reported; the confirmation value
        // is only compared and is never sent.
        if(TextUtils.isEmpty(oldPw)){
            view.showToastTips("请输入原密码");
            return;
        }
        if(TextUtils.isEmpty(newPw)){
            view.showToastTips("请输入新密码");
            return;
        }
        if(TextUtils.isEmpty(newRePw)){
            view.showToastTips("请输入确认密码");
            return;
        }
        // String equality is exact and case-sensitive, so "Abc" and "abc" count as a mismatch.
        if(!newPw.equals(newRePw)){
            view.showToastTips("新密码与确认密码不一致");
            return;
        }
        ReqNotifyPassword request = new ReqNotifyPassword();
        request.setOldpwd(oldPw);
        request.setNewpwd(newPw);
        request.setUserid(BaseApplication.getInstance().getUserIdSafe());
        ApiClient.getApiClientInstance().notifyPassword(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Only state 1 finishes the screen; any other state leaves it open.
                if(result.state == 1)
                    view.onFinish();
            }
        },true));
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }
}
