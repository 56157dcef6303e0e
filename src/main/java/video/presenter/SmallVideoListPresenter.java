/*
 * Loads pages of short videos for a list screen. bindPresenter asks for page 1, each response
 * replaces videoList, and updateAdapter tells the view which page arrived so it can read the data
 * through getSamllVideoData. The request object is created once and reused, and only the page
 * index changes between calls.
 */
package video.presenter;

import app.util.AppUtils;
import cmj.app_news.ui.video.contract.SmallVideoListContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqVideoListData;
import cmj.baselibrary.data.result.GetVideoListDataResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class SmallVideoListPresenter implements SmallVideoListContract.Presenter {

    private SmallVideoListContract.View view;
    private List<GetVideoListDataResult> videoList;
    private ReqVideoListData request;

    public SmallVideoListPresenter(SmallVideoListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestSmallVideoData(1);
    }

    @Override
    public List<GetVideoListDataResult> getSamllVideoData() {
        return videoList;
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestSmallVideoData(final int pageIndex) {
        if (request == null) {
            request = new ReqVideoListData();
            // The isxsp flag, user id and page size of 10 are fixed when the request is first
            // built, and later calls keep them.
            request.setIsxsp(1);
            request.setUserid(AppUtils.getApp().getUserIdSafe());
            request.setPagesize(10);
        }
        request.setPageindex(pageIndex);
        ApiClient.getApiClientInstance()
                .reqVideoList(request,
                        new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetVideoListDataResult>() {
                            @Override
                            public void onProcessResult(ArrayList<GetVideoListDataResult> arrayList) {
                                // The list is replaced, not appended: after page 3 loads,
                                // videoList holds only that page's items, at most 10.
                                videoList = arrayList;
                                view.updateAdapter(pageIndex);
                            }

                            @Override
                            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                                // The base handler runs first. On failure videoList is set to null
                                // before the view is told, so the view sees null for the failed
                                // page instead of the previous page's data.
                                super.onProcessResultBean(baseArrayResult);
                                if (!baseArrayResult.isSuccessRequest()) {
                                    videoList = null;
                                    view.updateAdapter(pageIndex);
                                }
                            }
                        }, true));
    }

}
