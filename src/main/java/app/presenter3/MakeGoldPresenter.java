/*
 * Fetches today's gold task log for the current user and turns it into totals for the view.
 * bindPresenter sends the request, and its callback stores the list in goldLogs and tells the view
 * to redraw. After that the view reads either the raw list through getMakeGoldLogData or the
 * summed figures through getMakeGoldData. Until a response arrives, both getters return null.
 */
package app.presenter3;

import cmj.app_mine.contract.MakeGoldContract;
import cmj.app_mine.data.MakeGoldData;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class MakeGoldPresenter implements MakeGoldContract.Presenter {
    public MakeGoldContract.View view;

    public List<GetMakeGoldLogResult> goldLogs;
    public MakeGoldData makeGoldData;

    /**
     * Registers itself with the view so the view can call back into this presenter.
     */
    public MakeGoldPresenter(MakeGoldContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }

    @Override
    public void bindPresenter() {
        ReqCommonOne reqCommonOne = new ReqCommonOne();
        reqCommonOne.setUserid(BaseApplication.getInstance().getUserIdSafe());
        ApiClient.getApiClientInstance().getTodayGold(reqCommonOne, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMakeGoldLogResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMakeGoldLogResult> dataList) {
                goldLogs = dataList;
                view.updateMakeGoldView();
            }
        }));
    }

    @Override
    public MakeGoldData getMakeGoldData() {
        // With no log list, this returns the last summary built, which is null if none was ever
        // built.
        if (goldLogs != null) {
            int doTask = 0, totalTask = 0, makedGold = 0, unmakeGold = 0;
            for (GetMakeGoldLogResult goldLog : goldLogs) {
                // Each entry contributes limit times money in total. For example, limit 5, count 2
                // and money 10 add 30 unearned, 20 earned, 5 total tasks and 2 done tasks.
                unmakeGold += (goldLog.getLimit() - goldLog.getCount()) * goldLog.getMoney();
                makedGold += goldLog.getCount() * goldLog.getMoney();
                totalTask += goldLog.getLimit();
                doTask += goldLog.getCount();
            }
            // A new summary object is built on every call, so a reference a caller got earlier is
            // not changed.
            makeGoldData = new MakeGoldData();
            makeGoldData.setDoTask(doTask);
            makeGoldData.setMakedGold(makedGold);
            makeGoldData.setTotalTask(totalTask);
            makeGoldData.setUnmakeGold(unmakeGold);
            return makeGoldData;
        }
        return makeGoldData;
    }

    @Override
    public List<GetMakeGoldLogResult> getMakeGoldLogData() {
        return goldLogs;
    }
}
