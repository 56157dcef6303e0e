/*
 * Drives a live-show detail screen: it loads the show's details and comment pages, posts comments
 * and adds heat. bindPresenter sends the details request and then the first comment page without
 * waiting for a reply, so updateDetails and updateListView can arrive in either order. Details and
 * heat calls send the live id in a hand-built JSON string, while comments use request objects.
 * Each response replaces the data read back through getData and getCommentData.
 */
package app.live.presenter;

import cmj.app_news.ui.live.contract.LiveShowDetailsContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddLiveDiscuss;
import cmj.baselibrary.data.request.ReqGetLiveSpeak;
import cmj.baselibrary.data.result.GetLiveDetailsResult;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class LiveShowDetailsPresenter implements LiveShowDetailsContract.Presenter {

    public List<GetLiveDiscussResult> comments;

    public GetLiveDetailsResult details;

    public LiveShowDetailsContract.View view;
    public final String liveId;
    
    public LiveShowDetailsPresenter(LiveShowDetailsContract.View view, String liveId) {
        this.view = view;
        this.liveId = liveId;
        view.setPresenter(this);
    }

    @Override
    public void addHot() {

        // The id is inserted without quotes, so an id of 42 gives {"liveid":42}; the id must be
        // numeric for the text to be valid JSON.
        String content = "{\"liveid\":" + liveId + "}";
        ApiClient.getApiClientInstance().addHotForLiveShow(content, new SimpleArrayCallBack<>(view,
                new ProcessArrayCallBack() {

                    @Override
                    public void onProcessResultBean(BaseArrayResult hotResult) {

                        // 热度添加成功后
                        if (hotResult.isSuccessRequest()) {

                            // Heat is refreshed only when the server reports success.
                            view.updateHotView();
                        }

                    }

                    @Override
                    public void onProcessResult(ArrayList arrayResult) {

                    }
                }));

    }

    @Override
    public void addSpeak(String speak) {
        ReqAddLiveDiscuss request = new ReqAddLiveDiscuss();
        request.setContent(speak);
        request.setLiveid(liveId);

        ApiClient.getApiClientInstance().addLiveShowSpeak(request,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {

                    @Override
                    public void onProcessResultBean(BaseArrayResult bean) {
                        // The server message is shown either way, with the success flag passed
                        // along.
                        view.showToastTips(bean.msg, bean.isSuccessRequest());

                        if (bean.isSuccessRequest()) {
                            // No comment data is passed; the view is only told to refresh its
                            // list.
                            view.updateListView(null);
                        }
                    }

                    @Override
                    public void onProcessResult(ArrayList arrayResult) {

                    }
                }));
    }

    @Override
    public void bindPresenter() {

        // Without an id nothing is requested, including the comments.
        if (liveId == null) {
            view.showToastTips("直播不存在");
            return;
        }

        String content = "{\"liveid\":" + liveId + "}";
        ApiClient.getApiClientInstance().getLiveShowDetails(content, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetLiveDetailsResult>() {

            @Override
            public void onProcessResult(ArrayList<GetLiveDetailsResult> arrayResult) {
                // Only the first element of the response is kept.
                details = arrayResult.get(0);
                view.updateDetails();
            }

        }));
        // Runs right after the details call is sent, not after it returns.
        reqCommentData(1, 0);
    }

    @Override
    public List<GetLiveDiscussResult> getCommentData() {
        return comments;
    }

    @Override
    public GetLiveDetailsResult getData() {
        return details;
    }

    @Override
    public void onDetach() {
        if (view != null) view = null;
    }

    @Override
    public void reqCommentData(int pageindex, int maxId) {
        // A new request is built on each call; orderby is fixed at 1 and page size at 10, and
        // maxId is passed through as given, which is 0 from bindPresenter.
        ReqGetLiveSpeak request = new ReqGetLiveSpeak();
        request.setLiveid(liveId);
        request.setOrderby(1);
        request.setMaxid(maxId);
        request.setPageindex(pageindex);
        request.setPagesize(10);

        ApiClient.getApiClientInstance().getLiveShowSpeakList(request,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetLiveDiscussResult>() {

                    @Override
                    public void onProcessResult(ArrayList<GetLiveDiscussResult> arrayResult) {
                        // Replaces comments with this page.
                        comments = arrayResult;
                        view.updateListView();
                    }
                }));

    }
}
