/*
 * Fetches pages of the live broadcast list for a fragment view. bindPresenter loads page 1, and
 * each response replaces liveList and passes the requested page index to the view, which reads the
 * list through getLiveListData.
 */
package app.live.presenter;

import cmj.app_news.ui.live.contract.LiveListFragmentCrontract;
import cmj.baselibrary.data.request.ReqGetPublicList;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class LiveListPresenter implements LiveListFragmentCrontract.Presenter {

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) view = null;

    }

    @Override
    public List<GetLiveListResult> getLiveListData() {
        return liveList;
    }

    public List<GetLiveListResult> liveList;

    public ReqGetPublicList request;
    public static final int PAGE_SIZE = 15;

    public LiveListFragmentCrontract.View view;

    public LiveListPresenter(LiveListFragmentCrontract.View view) {
        this.view = view;
        view.setPresenter(this);
    }


    @Override
    public void requestData(final int pageIndex) {

        // 查询 直播视频列表信息填充请求类
        if (request == null) {
            // Created once with page size 15; later calls reuse it and change only pageindex.
            request = new ReqGetPublicList();
            request.pagesize = PAGE_SIZE;
        }
        request.pageindex = pageIndex;

        ApiClient.getApiClientInstance().getLiveList(request, new SimpleArrayCallBack<GetLiveListResult>(view, new ProcessArrayCallBack<GetLiveListResult>() {

            @Override
            public void onProcessResult(ArrayList<GetLiveListResult> arrayResult) {
                liveList = arrayResult;
                // pageIndex is final and captured per call, so the callback reports the page that
                // was asked for, such as 2 for the second page, even if the shared request has
                // been changed since.
                view.updateLiveListView(pageIndex);
            }
        }, true));

    }


}
