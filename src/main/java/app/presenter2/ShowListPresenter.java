/*
 * Drives the post feed: a short strip of ranked topics, the paged posts, and like, delete and
 * report actions on single posts. bindPresenter sends the topic request and page 1 of the list
 * together. Each response replaces topicList or showList and tells the view to redraw, and the
 * view reads the data back through the getters. The action methods ignore null requests; only
 * delete changes the view, and only on success.
 */
package app.presenter2;

import cmj.app_square.contract.ShowListContract;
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

public class ShowListPresenter implements ShowListContract.Presenter {

    public ShowListContract.View view;

    /**
     * Holds only the most recent page, since each response replaces it.
     */
    public List<GetShowListResult> showList;

    public List<GetShowTopicListResult> topicList;

    /**
     * Built once and reused; later calls change only the page index.
     */
    public ReqGetShowList listRequest;

    public ShowListPresenter(ShowListContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * 点赞。
     */
    @Override
    public void addSupport(ReqShowDel show) {
        // A null request is dropped without notice; the response is ignored, so nothing on the
        // view changes here.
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
        //获取秀秀排行榜的主题。
        ApiClient.getApiClientInstance().getShowTopicList("{\"topnum\":4}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetShowTopicListResult>() {

            // Topics are requested with topnum 4, and each response replaces any earlier topic
            // list.
            @Override
            public void onProcessResult(ArrayList<GetShowTopicListResult> list) {
                topicList = list;
                view.updateTopicView();
            }
        }));

        //从网络获取秀秀列表的数据。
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
                // position is the index captured when delShow was called; the view removes that
                // index once the server confirms, and it is not checked again against later list
                // changes.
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
            // Page size 10 and the user id are fixed on first use; the user id is added only if
            // logged in at that moment and is not updated if the login state changes later.
            listRequest.setPagesize(10);
            if (BaseApplication.getInstance().isLoggedIn()) {
                listRequest.setUserid(BaseApplication.getInstance().getUserIdSafe());
            }
        }
        // Only the page index changes between calls; asking for page 1 and then page 2 reuses the
        // same request object.
        listRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getShowList(listRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetShowListResult>() {

            @Override
            public void onProcessResult(ArrayList<GetShowListResult> list) {
                showList = list;
                view.updateShowList();
            }

        }));
    }

    /**
     * 获取秀秀主题数据。
     * @return
     */
    @Override
    public List<GetShowTopicListResult> getTopicList() {
        return topicList;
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
        if (show == null) {
            return;
        }
        // A null report is dropped; the response is ignored.
        ApiClient.getApiClientInstance().addShowReport(show, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {

            @Override
            public void onProcessResult(ArrayList list) {
            }
        }));
    }

}
