/*
 * Pages the user's system messages from the server and deletes either the selected messages or all
 * of them. One request object is created lazily and reused, with only its page index changing.
 * Each reply replaces the message list before the view redraws, and a successful delete reloads
 * page 1. On the first page, the gift value from the reply is stored under a fixed preference key.
 */
package app.presenter3;

import cmj.app_mine.contract.SystemMessageContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.request.ReqDelSystemMsg;
import cmj.baselibrary.data.result.GetSystemMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.SecurePrefs;

public class SystemMessagePresenter implements SystemMessageContract.Presenter {
    private SystemMessageContract.View view;
    private List<GetSystemMessageResult> messages;   //系统消息数据
    private ReqCommonOne messageRequest;

    public SystemMessagePresenter(SystemMessageContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestSystemMessageData(1);
    }

    @Override
    public List<GetSystemMessageResult> getSystemMessageData() {
        return messages;
    }

    @Override
    public void delSystemMessage(boolean delAll, List<GetSystemMessageResult> datas) {
        ReqDelSystemMsg msg  = new ReqDelSystemMsg();
        msg.userid = AppUtils.getApp().getUserIdSafe();
        if (delAll){
            msg.isdelall = 1;
        }else{
            StringBuilder builder = new StringBuilder();
            for (GetSystemMessageResult result : datas){
                // Only selected messages are collected, and their ids are joined with a trailing
                // comma. For example, selected pids 4 and 9 give "4,9,".
                if (result.getSelect()){
                    builder.append(result.getPid() + ",");
                }
            }
            if (builder.length() > 0){
                msg.isdelall = 0;
                msg.ids = builder.toString();
            }else{
                view.showToastTips("请选择需要删除的消息");
                return;
            }
        }
        // The delete goes through the same getSystemMessage call as paging, with a ReqDelSystemMsg
        // body.
        ApiClient.getApiClientInstance().getSystemMessage(msg, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data)
            {
            }
            @Override
            public void onProcessResultBean(BaseArrayResult baseResult)
            {
                // Only state 1 triggers the reload; any other state leaves the list as it is.
                if (baseResult.state == 1){ //删除成功后重新请求第一页数据
                    requestSystemMessageData(1);
                }
            }
        }));
    }

    @Override
    public void requestSystemMessageData(final int pageindex){
        // The page size of 10 and the user id are fixed on first use. Later calls change only the
        // page index, so the user id is not read again.
        if(messageRequest == null){
            messageRequest = new ReqCommonOne();
            messageRequest.setUserid(BaseApplication.getInstance().getUserIdSafe());
            messageRequest.setPagesize(10);
        }
        messageRequest.setPageindex(pageindex);
        ApiClient.getApiClientInstance().getSystemMessage(messageRequest, new SimpleArrayCallBack<GetSystemMessageResult>(view, new ProcessArrayCallBack<GetSystemMessageResult>()
        {
            @Override
            public void onProcessResult(ArrayList<GetSystemMessageResult> data)
            {
                // Each page replaces the list instead of being appended to it.
                messages = data;
                view.updateView();
            }
            @Override
            public void onProcessResultBean(BaseArrayResult baseResult)
            {
                if (pageindex == 1){// 第一页时把 gift 保存到本地
                    SecurePrefs.getDefault().put("SystemMessageActivity",baseResult.gift);
                }
            }
        },true));
    }

    @Override
    public void onDetach()
    {
        if (view != null)
        {
            view = null;
        }
    }
}
