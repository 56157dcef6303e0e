/*
 * Loads a paged list of discussion comments for one live broadcast and deletes comments on
 * request. bindPresenter asks for page 1; each response replaces discussList and refreshes the
 * view, which reads the list back through getDiscussData. One request object is built on first
 * use, and only its page index changes between calls.
 */
package app.live.presenter;

import cmj.app_news.ui.live.contract.LiveDiscussFragmentContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqDelLiveDiscuss;
import cmj.baselibrary.data.request.ReqGetLiveSpeak;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class LiveDiscussPresenter implements LiveDiscussFragmentContract.Presenter {

    public LiveDiscussFragmentContract.View view;
    public String liveId;

    public List<GetLiveDiscussResult> discussList;

    public int sortType; // 评论的排序方式
    public ReqGetLiveSpeak discussRequest;


    public LiveDiscussPresenter(LiveDiscussFragmentContract.View view, String liveId, int sortType) {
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

        requestDiscuss(1);

    }

    @Override
    public void delComment(ReqDelLiveDiscuss request, final int position) {
        if (request == null) {
            // A null request only shows a failure toast, and no call is made.
            view.showToastTips("删除失败", true);
        } else {
            ApiClient.getApiClientInstance().delLiveDiscuss(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
                @Override
                public void onProcessResult(ArrayList arrayResult) {
                }

                @Override
                public void onProcessResultBean(BaseArrayResult arrayResult) {
                    super.onProcessResultBean(arrayResult);
                    // The position is fixed when delComment is called, and the view removes that
                    // index only after the server reports success.
                    if (arrayResult.isSuccessRequest()) {
                        view.removeCommentItem(position);
                    }
                }
            }));

        }
    }


    @Override
    public List<GetLiveDiscussResult> getDiscussData() {
        return discussList;
    }

    @Override
    public void onDetach() {
        // Only the view reference is dropped; discussList and the request object are kept.
        if (view != null) view = null;

    }

    // 获取 讨论
    @Override
    public void requestDiscuss(final int pageIndex) {

        if (discussRequest == null) {
            discussRequest = new ReqGetLiveSpeak();
            discussRequest.setLiveid(liveId);
            discussRequest.setPagesize(10);
            // sortType is read only here: 1 becomes orderby 0, and any other value becomes orderby
            // 1. Page size is fixed at 10, and changing sortType later has no effect on the reused
            // request.
            discussRequest.setOrderby(sortType == 1 ? 0 : 1);
        }
        discussRequest.setPageindex(pageIndex);

        ApiClient.getApiClientInstance().getLiveDiscuss(discussRequest, new SimpleArrayCallBack<GetLiveDiscussResult>(view, new ProcessArrayCallBack<GetLiveDiscussResult>() {

            @Override
            public void onProcessResult(ArrayList<GetLiveDiscussResult> arrayResult) {
                // Each page replaces the list rather than adding to it.
                discussList = arrayResult;
                view.updateView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult arrayResult) {
                super.onProcessResultBean(arrayResult);
            }
        }));
    }

}
