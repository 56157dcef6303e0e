/*
 * Loads a page of the current user's lottery records and hands it to the view. Each call to
 * requestData builds a fresh request with the user id, the page index and a page size of 20, so
 * the user id is read anew every time. The callback replaces mineLotteryList and calls
 * updateMineLotteryList with the page index. bindPresenter starts at page 1.
 */
package app.presenter2;

import cmj.app_square.contract.MineLotteryListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqMineLotteryList;
import cmj.baselibrary.data.result.GetMineLotteryListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class MineLotteryListPresenter implements MineLotteryListContract.Presenter {
    public MineLotteryListContract.View view;

    public ReqMineLotteryList request;
    public List<GetMineLotteryListResult> mineLotteryList;

    public MineLotteryListPresenter(MineLotteryListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        mineLotteryList = new ArrayList<>();
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestData(final int pageIndex) {
        request = new ReqMineLotteryList();
        // getUserIdSafe is called here with no login check before it.
        request.setUserid(BaseApplication.getInstance().getUserIdSafe());
        request.setPageindex(pageIndex);
        request.setPagesize(20);
        ApiClient.getApiClientInstance().getMineLotteryList(request, new SimpleArrayCallBack<GetMineLotteryListResult>(view, new ProcessArrayCallBack<GetMineLotteryListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMineLotteryListResult> d) {
                // Replaces rather than appends, so the list holds only the latest page.
                mineLotteryList = d;
                view.updateMineLotteryList(pageIndex);
            }
        }));
    }


    @Override
    public List<GetMineLotteryListResult> getMineLotteryList() {
        return mineLotteryList;
    }
}
