/*
 * Fetches pages of live shows for a list view. bindPresenter loads page 1, and each response
 * replaces liveList and hands the page number to the view's adapter update.
 */
package app.live.presenter;

import cmj.app_news.ui.live.contract.LiveShowListContract;
import cmj.baselibrary.data.request.ReqVideoListData;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class LiveShowListPresenter implements LiveShowListContract.Presenter {

    public ReqVideoListData request;
    public List<GetLiveListResult> liveList;
    public LiveShowListContract.View view;

    public LiveShowListPresenter(LiveShowListContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public List<GetLiveListResult> getData() {
        return liveList;
    }

    @Override
    public void onDetach() {
        if (view != null) view = null;
    }

    /**
     * 向服务器请求数据
     */
    @Override
    public void requestData(final int i) {

        if (request == null) {
            request = new ReqVideoListData();
            // Built once with page size 10; later calls change only the page index.
            request.setPagesize(10);
        }
        request.setPageindex(i);
        ApiClient.getApiClientInstance().getLiveShowList(request,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetLiveListResult>() {

                    @Override
                    public void onProcessResult(ArrayList<GetLiveListResult> resultArray) {

                        liveList = resultArray;
                        // i is captured per call, so the view gets the page this response belongs
                        // to even if the shared request has moved on.
                        view.updateAdapter(i);
                    }

                }, true));

    }

}
