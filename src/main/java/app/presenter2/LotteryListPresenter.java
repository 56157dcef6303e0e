/*
 * Loads a page of lotteries and stamps each item with a countdown in milliseconds before the view
 * is told. For state 0 the countdown runs to the begin time, and for state 1 to the end time;
 * items in other states are left as received. The request is built once with a page size of 20 and
 * reused, with only the page index changing. The callback replaces lotteryList and passes the
 * requested page index to view.updateActiveList.
 */
package app.presenter2;

import cmj.app_square.contract.LotteryListContract;
import cmj.baselibrary.data.request.ReqGetLotteryList;
import cmj.baselibrary.data.result.GetLotteryListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;

public class LotteryListPresenter implements LotteryListContract.Presenter {
    public LotteryListContract.View view;

    public ReqGetLotteryList request;
    public List<GetLotteryListResult> lotteryList;

    public LotteryListPresenter(LotteryListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        // An empty list rather than null, so getActiveListData has a value before the first
        // response.
        lotteryList = new ArrayList<>();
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
        if (request == null) {
            request = new ReqGetLotteryList();
            request.setPagesize(20);
        }
        // Reset on each call because the request object is shared across pages.
        request.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getLotteryList(request, new SimpleArrayCallBack<GetLotteryListResult>(view, new ProcessArrayCallBack<GetLotteryListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLotteryListResult> d) {
                lotteryList = d;
                // Read once so that every item in the page is measured from the same instant.
                long nowTime = System.currentTimeMillis();
                for (int i = 0; i < lotteryList.size(); i++) {
                    //未开始
                    if (lotteryList.get(i).getState() == 0) {
                        //开始时间与当前时间之差
                        Date startDate = DateUtils.parseDate(lotteryList.get(i).getBegintime());
                        if (startDate != null) {
                            // Positive while the start lies ahead and negative once it has passed.
                            // For example, a begin time of 1,000,030,000 ms against a now of
                            // 1,000,000,000 ms gives 30000. A begin time that fails to parse
                            // leaves countTime untouched.
                            lotteryList.get(i).setCountTime(startDate.getTime() - nowTime);
                        }
                    } else if (lotteryList.get(i).getState() == 1) {//进行中
                        //结束时间与当前时间之差
                        Date endDate = DateUtils.parseDate(lotteryList.get(i).getEndtime());
                        if (endDate != null) {
                            // Follows the same sign rule, measured against the end time. An end
                            // time that fails to parse also leaves countTime as it was.
                            lotteryList.get(i).setCountTime(endDate.getTime() - nowTime);
                        }
                    }
                }
                view.updateActiveList(pageIndex);
            }
        }));
    }

    @Override
    public List<GetLotteryListResult> getActiveListData() {
        return lotteryList;
    }
}
