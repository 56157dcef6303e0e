/*
 * Pages through the public video list, 15 items per page, keeping the latest page in videoList and
 * passing the page index to the view so it can place the data.
 */
package app.news.presenter;

import cmj.app_news.ui.news.contract.VideoListFragmentContract;
import cmj.baselibrary.data.request.ReqGetPublicList;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class VideoListPresenter implements VideoListFragmentContract.Presenter {
    public static final int PAGE_SIZE = 15;

    private List<GetVideoListResult> videoList;


    /**
     * Built on the first requestData call and reused, with only pageindex changing between calls.
     */
    private ReqGetPublicList request;
    private VideoListFragmentContract.View view;

    public VideoListPresenter(VideoListFragmentContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }


    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void bindPresenter() {
        // Loading always starts from page 1.
        requestData(1);
    }

    @Override
    public List<GetVideoListResult> getVideoListData() {
        return videoList;
    }

    @Override
    public void requestData(final int pageIndex) {
        if (null == request) {
            request = new ReqGetPublicList();
            request.pagesize = PAGE_SIZE;
        }
        request.pageindex = pageIndex;

        ApiClient.getApiClientInstance().getVideoList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetVideoListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetVideoListResult> result) {
                // Each response replaces videoList, so the view receives one page at a time.
                videoList = result;
                view.updateVideoListView(pageIndex);
            }
        }, true));
    }
}
