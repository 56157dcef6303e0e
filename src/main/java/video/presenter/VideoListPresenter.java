/*
 * Loads pages of videos for the list identified by the vcid given at construction, and reports
 * clicks on single videos. bindPresenter requests page 1. Each response replaces videoList and
 * passes the page number to updateView, and the view then reads the data through getVideoListData.
 * The request object is built once and reused, and only the page index changes between calls.
 */
package video.presenter;

import app.util.AppUtils;
import cmj.app_news.ui.video.contract.VideoListFragmentContract;
import cmj.baselibrary.data.request.ReqVideoListData;
import cmj.baselibrary.data.result.GetVideoListDataResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class VideoListPresenter implements VideoListFragmentContract.Presenter {

    private VideoListFragmentContract.View view;
    private List<GetVideoListDataResult> videoList;
    private ReqVideoListData request;
    private int vcid;
    /**
     * The page size sent with every list request.
     */
    private static final int PAGE_SIZE = 10;

    public VideoListPresenter(VideoListFragmentContract.View view, int vcid) {
        this.view = view;
        this.vcid = vcid;
        this.view.setPresenter(this);
    }

    @Override
    public void addVideoClick(String vid) {
        // The body is hand-built JSON with both values inserted unquoted, so vid "7" with user id
        // 3 gives {"vid":7,"userid":3}.
        ApiClient.getApiClientInstance()
                .addVideoClick("{\"vid\":" + vid + ",\"userid\":" + AppUtils.getApp().getUserIdSafe() + "}",
                        new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
                            // The response is ignored, because the click is only reported.
                            @Override
                            public void onProcessResult(ArrayList arrayList) {
                            }
                        }, false));
    }

    @Override
    public void bindPresenter() {
        requestVideoList(1);
    }

    @Override
    public List<GetVideoListDataResult> getVideoListData() {
        return videoList;
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestVideoList(final int pageIndex) {
        // The vcid, user id and page size are fixed on the first build, and later calls change
        // only the page index.
        if (request == null) {
            request = new ReqVideoListData();
            request.setVcid(vcid);
            request.setUserid(AppUtils.getApp().getUserIdSafe());
            request.setPagesize(PAGE_SIZE);
        }
        request.setPageindex(pageIndex);
        ApiClient.getApiClientInstance()
                .reqVideoList(request,
                        new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetVideoListDataResult>() {
                            @Override
                            public void onProcessResult(ArrayList<GetVideoListDataResult> arrayList) {
                                // The list is replaced rather than appended, so videoList holds
                                // only the page just loaded, for example at most 10 items for page
                                // 4.
                                videoList = arrayList;
                                view.updateView(pageIndex);
                            }
                        }, true));
    }

}
