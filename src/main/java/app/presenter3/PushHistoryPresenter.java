/*
 * Fetches the user's push message history in pages of 20 and keeps the latest page for the view.
 * requestPushHistoryData reuses one ReqCommonOne and changes only its page index. On a list reply
 * it stores the list in pushList and calls view.updateView, and getPushHistoryData returns that
 * list. bindPresenter loads page 1.
 */
package app.presenter3;

import cmj.app_mine.contract.PushHistoryContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetPushListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * purpose:推送消息记录
 */

public class PushHistoryPresenter implements PushHistoryContract.Presenter {

    public PushHistoryContract.View view;
    /**
     * Replaced, not appended, by each reply; null before the first one.
     */
    public List<GetPushListResult> pushList;
    public ReqCommonOne request;

    public PushHistoryPresenter(PushHistoryContract.View pushHistoryView) {
        view = pushHistoryView;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestPushHistoryData(1);
    }

    @Override
    public void requestPushHistoryData(int pageIndex) {
        // The user id is read once, when the request is first built, and is reused for every later
        // page.
        if (request == null) {
            request = new ReqCommonOne();
            request.setUserid(BaseApplication.getInstance().getUserIdSafe());
            request.setPagesize(20);
        }
        request.setPageindex(pageIndex);
        // Only onProcessResult is overridden, so pushList changes only when a list arrives.
        ApiClient.getApiClientInstance().getPushList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetPushListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetPushListResult> result) {
                pushList = result;
                view.updateView();
            }
        }, true));
    }

    @Override
    public List<GetPushListResult> getPushHistoryData() {
        return pushList;
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }
}
