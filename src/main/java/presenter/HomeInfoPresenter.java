/*
 * Drives the page through three lists: headList of hot institutions, activeList of chosen
 * information and userOrderList of followed information. bindPresenter starts the head request and
 * page 1 of the chosen list side by side. When the chosen list arrives and the user is signed in,
 * requestUserOrderData(1) chains after it and merges both into userOrderList. Otherwise the view
 * is told to update activeList directly. postOrderData sends a signed-out user to login instead of
 * following.
 */
package presenter;

import cmj.app_government.mvp.contract.HomeInfoListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernGetInsList;
import cmj.baselibrary.data.request.ReqGovernInsInfoList;
import cmj.baselibrary.data.request.ReqGovernOrderIns;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The government information page: the recommended institutions on top, then the chosen
 * information (精选资讯) and, for a signed-in user, the information of the institutions they
 * follow (订阅资讯), whose later pages the list loads on.
 */
public class HomeInfoPresenter implements HomeInfoListContract.Presenter {
    private HomeInfoListContract.View view;
    /**
     * The lists start empty, so the getters return an empty list before any response.
     */
    private List<GetGovernInsResult> headList = new ArrayList<>();
    private List<GetGovernInsInfoListResult> activeList = new ArrayList<>();
    private List<GetGovernInsInfoListResult> userOrderList = new ArrayList<>();

    public HomeInfoPresenter(HomeInfoListContract.View v) {
        this.view = v;
        view.setPresenter(this);
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void bindPresenter() {
        requestHeadData();
        requestData(1);
    }

    @Override
    public void requestHeadData() {
        ReqGovernGetInsList request = new ReqGovernGetInsList();
        request.setUserid(BaseApplication.getInstance().getUserIdSafe());
        // A fixed request: cid -1, ishot 1 and one page of 10, so the head row never loads further
        // pages.
        request.setCid(-1);
        request.setIshot(1);
        request.setPageindex(1);
        request.setPagesize(10);
        ApiClient.getApiClientInstance().getGovernInsList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsResult> list) {
                // An empty answer shows the head empty state and leaves the previous headList in
                // place.
                if (list == null || list.isEmpty()) {
                    view.getHeadEmptyData();
                    return;
                }
                headList = list;
                view.updateHeadList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                if (!bean.isSuccessRequest())
                    view.getHeadEmptyData();
            }
        }));
    }

    /**
     * The chosen information (every institution's, first page). A signed-in user's followed
     * information is then added below it.
     */
    @Override
    public void requestData(int pageIndex) {
        ApiClient.getApiClientInstance().getGovernInsInfoList(infoRequest(pageIndex, 0), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsInfoListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsInfoListResult> list) {
                // setFirstItem marks the start of the chosen section, and setRecommendItem tags
                // every item as chosen, so the two kinds stay distinguishable once merged with the
                // followed items.
                if (list.size() > 0) {
                    list.get(0).setFirstItem(true);
                }
                for (GetGovernInsInfoListResult item : list) {
                    item.setRecommendItem(true);
                }
                activeList = list;
                // Signed-in users get a single view update, after the followed list arrives, not
                // two.
                if (BaseApplication.getInstance().isLoggedIn()) {
                    requestUserOrderData(1);
                } else {
                    view.updateActiveList();
                }
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                if (!bean.isSuccessRequest())
                    view.getEmptyData();
            }
        }));
    }

    /**
     * A page of the followed institutions' information. The first page comes after the chosen
     * information, so userOrderList then holds both.
     */
    @Override
    public void requestUserOrderData(int pageIndex) {
        ApiClient.getApiClientInstance().getGovernInsInfoList(infoRequest(pageIndex, 1), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsInfoListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsInfoListResult> list) {
                // Page 1 builds userOrderList as a copy of activeList followed by the new items.
                // Example: 5 chosen and 20 followed items give 25 entries, with first-item flags
                // at indices 0 and 5.
                if (pageIndex == 1) {
                    if (list.size() > 0) {
                        list.get(0).setFirstItem(true);
                    }
                    // A copy, so adding the followed items does not grow activeList.
                    userOrderList = new ArrayList<>(activeList);
                    userOrderList.addAll(list);
                } else {
                    // Later pages replace both lists with just that page's followed items, so the
                    // chosen section is then in neither.
                    activeList = list;
                    userOrderList = list;
                }
                view.updateUserOrderList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // A failed followed request shows the empty state even when the chosen list has
                // already loaded.
                if (!bean.isSuccessRequest())
                    view.getEmptyData();
            }
        }));
    }

    /**
     * Shared by both list requests: requestData passes isorder 0 and requestUserOrderData passes
     * 1. The page size is 20, and the user id comes from getUserIdSafe.
     */
    private ReqGovernInsInfoList infoRequest(int pageIndex, int isorder) {
        ReqGovernInsInfoList request = new ReqGovernInsInfoList();
        request.setUserid(BaseApplication.getInstance().getUserIdSafe());
        request.setIsorder(isorder);
        request.setPageindex(pageIndex);
        request.setPagesize(20);
        return request;
    }

    @Override
    public void postOrderData(int agid) {
        // Signed-out users are sent to login, and no request is made.
        if (!BaseApplication.getInstance().isLoggedIn()) {
            view.gotoLogin();
            return;
        }
        ReqGovernOrderIns request = new ReqGovernOrderIns();
        request.setUserid(BaseApplication.getInstance().getUserIdSafe());
        request.setAgid(agid);
        ApiClient.getApiClientInstance().postGovernInsOrder(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList dataList) {
                // Success only asks the view to refresh; none of the three lists is reloaded here.
                view.refreshRecycler();
            }
        }));
    }

    @Override
    public List<GetGovernInsInfoListResult> getActiveListData() {
        return activeList;
    }

    @Override
    public List<GetGovernInsInfoListResult> getUserOrderListData() {
        return userOrderList;
    }

    @Override
    public List<GetGovernInsResult> getHeadListData() {
        return headList;
    }
}
