/*
 * Loads a broadcast's host speeches in two stages, a pinned item first and then paged regular
 * items. bindPresenter asks for one pinned entry (istop 1, page 1, size 1), whose result goes to
 * toppingList; its bean callback then requests page 1 of non-pinned entries, which fill hostList.
 * Both requests take their order from sortType in the same way.
 */
package app.live.presenter;

import cmj.app_news.ui.live.contract.LiveDetailsFragmentContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetLiveSpeak;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class LiveHostSpeakPresenter implements LiveDetailsFragmentContract.Presenter {

    public LiveDetailsFragmentContract.View view;
    public String liveId;

    public List<GetLiveHostSpeakResult> hostList;
    public List<GetLiveHostSpeakResult> toppingList;

    public int sortType; // 评论的排序方式
    public ReqGetLiveSpeak hostRequest;


    public LiveHostSpeakPresenter(LiveDetailsFragmentContract.View view, String liveId, int sortType) {
        this.view = view;
        this.liveId = liveId;
        this.sortType = sortType;
        view.setPresenter(this);
    }


    /**
     * 向服务器请求数据
     */
    @Override
    public void bindPresenter() {

        // A fresh request is built on every bind, unlike hostRequest, which is reused.
        ReqGetLiveSpeak request = new ReqGetLiveSpeak();
        request.setLiveid(liveId);
        request.setIstop(1);
        request.setPageindex(1);
        request.setPagesize(1);
        // sortType 1 maps to orderby 0, and any other value maps to 1.
        request.setOrderby(sortType == 1 ? 0 : 1);

        ApiClient.getApiClientInstance().getLiveHostSpeak(request, new SimpleArrayCallBack<GetLiveHostSpeakResult>(view, new ProcessArrayCallBack<GetLiveHostSpeakResult>() {

            @Override
            public void onProcessResult(ArrayList<GetLiveHostSpeakResult> arrayResult) {
                toppingList = arrayResult;
                view.updateToppingView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult arrayResult) {
                // The regular list is requested from the pinned request's bean callback, so it is
                // only fetched after the pinned response arrives.
                requestHostSpeak(1);
            }
        }));

    }

    @Override
    public List<GetLiveHostSpeakResult> getHostData() {
        return hostList;
    }

    @Override
    public List<GetLiveHostSpeakResult> getToppingData() {
        return toppingList;
    }

    @Override
    public void onDetach() {
        if (view != null) view = null;
    }

    // 获取 主持人发言
    @Override
    public void requestHostSpeak(final int pageIndex) {

        // Built once with istop 0 and page size 10; later calls change only the page index.
        if (hostRequest == null) {
            hostRequest = new ReqGetLiveSpeak();
            hostRequest.setLiveid(liveId);
            hostRequest.setIstop(0);
            hostRequest.setPagesize(10);
            hostRequest.setOrderby(sortType == 1 ? 0 : 1);
        }
        hostRequest.setPageindex(pageIndex);

        ApiClient.getApiClientInstance().getLiveHostSpeak(hostRequest, new SimpleArrayCallBack<GetLiveHostSpeakResult>(view, new ProcessArrayCallBack<GetLiveHostSpeakResult>() {

            @Override
            public void onProcessResult(ArrayList<GetLiveHostSpeakResult> arrayResult) {
                // Each page replaces hostList rather than adding to it.
                hostList = arrayResult;
                view.updateView();
            }
        }));
    }
}
