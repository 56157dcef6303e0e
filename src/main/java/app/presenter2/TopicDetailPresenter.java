/*
 * Drives the screen for one topic: an optional topic detail, the paged posts filtered by that
 * topic, and like, delete and report actions on posts. bindPresenter fetches the detail only when
 * fetchDetail is set and always requests page 1 of the posts. Responses land in topicDetail and
 * showList, and the view redraws, reading them through the getters. The list request is built once
 * with the topic id and reused across pages.
 */
package app.presenter2;

import cmj.app_square.contract.TopicDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetShowList;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailPresenter implements TopicDetailContract.Presenter {

    public TopicDetailContract.View view;

    public ReqGetShowList listRequest;

    public int topicId;

    public List<GetShowListResult> showList;

    public GetShowTopicListResult topicDetail;

    /**
     * When false, no detail request is made and topicDetail stays null within this class.
     */
    public boolean fetchDetail;

    public TopicDetailPresenter(TopicDetailContract.View view, int topicId, boolean fetchDetail) {
        this.view = view;
        this.topicId = topicId;
        this.fetchDetail = fetchDetail;
        view.setPresenter(this);
    }

    /**
     * 点赞。
     */
    @Override
    public void addSupport(ReqShowDel show) {
        // A null request is dropped; the response is ignored, so a like changes nothing on the
        // screen here.
        if (show == null) {
            return;
        }
        ApiClient.getApiClientInstance().addShowSupport(show, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {

            @Override
            public void onProcessResult(ArrayList list) {}

        }));
    }

    /**
     * 绑定数据。
     */
    @Override
    public void bindPresenter() {
        if (fetchDetail) {
            // The topic id is added as a bare number; topicId 7 gives {"topicid":7}.
            ApiClient.getApiClientInstance().getShowTopicDetail("{\"topicid\":" + topicId + "}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetShowTopicListResult>() {
                @Override
                public void onProcessResult(ArrayList<GetShowTopicListResult> list) {
                    // A null or empty response leaves topicDetail unchanged. Otherwise only the
                    // first element is kept.
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    topicDetail = list.get(0);
                    view.updateTopicView();
                }
            }));
        }
        // Sent right after the detail request without waiting for it, so the list and the topic
        // view may refresh in either order.
        getShowListDataFromNet(1);
    }

    /**
     * 删除秀秀。
     */
    @Override
    public void delShow(ReqShowDel show, final int position) {
        if (show == null) {
            return;
        }
        ApiClient.getApiClientInstance().delShow(show, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {

            @Override
            public void onProcessResult(ArrayList list) {}

            @Override
            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                // The view removes the captured position only after a successful response.
                if (baseArrayResult != null) {
                    if (baseArrayResult.isSuccessRequest()) {
                        view.removeShowItem(position);
                    }
                }
            }

        }));
    }

    /**
     * 获取秀秀列表数据。
     * @return
     */
    @Override
    public List<GetShowListResult> getShowListData() {
        return showList;
    }

    /**
     * 从网络获取秀秀列表数据。
     */
    @Override
    public void getShowListDataFromNet(int pageIndex) {
        if (listRequest == null) {
            listRequest = new ReqGetShowList();
            // Page size 10 and the topic id are fixed on first use, along with the user id if
            // logged in at that moment; a later login is not reflected.
            listRequest.setPagesize(10);
            listRequest.setTopicid(topicId);
            if (BaseApplication.getInstance().isLoggedIn()) {
                listRequest.setUserid(BaseApplication.getInstance().getUserIdSafe());
            }
        }
        listRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getShowList(listRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetShowListResult>() {

            @Override
            public void onProcessResult(ArrayList<GetShowListResult> list) {
                // Each page replaces the list rather than adding to it.
                showList = list;
                view.updateShowList();
            }

        }));
    }

    /**
     * 获取主题详情。
     * @return
     */
    @Override
    public GetShowTopicListResult getTopicDetail() {
        return topicDetail;
    }

    /**
     * 销毁窗口。
     */
    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    /**
     * 举报秀秀。
     */
    @Override
    public void reportShow(ReqShowReport show) {
        // A null report is dropped; the response is ignored.
        if (show == null) {
            return;
        }
        ApiClient.getApiClientInstance().addShowReport(show, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {

            @Override
            public void onProcessResult(ArrayList list) {
            }
        }));
    }

}
