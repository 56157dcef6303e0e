/*
 * Fetches the winner list for one draw. The view calls requestData with a draw id; the response
 * replaces winLotteryList and the view is told to redraw. bindPresenter does nothing, so no data
 * loads until requestData is called.
 */
package app.presenter2;

import cmj.app_square.contract.WinLotteryListContract;
import cmj.baselibrary.data.request.ReqWinLotteryList;
import cmj.baselibrary.data.result.GetWinLotteryListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class WinLotteryListPresenter implements WinLotteryListContract.Presenter {

	public WinLotteryListContract.View view;

	public ReqWinLotteryList lotteryRequest;

	public List<GetWinLotteryListResult> winLotteryList;
	
	public WinLotteryListPresenter(WinLotteryListContract.View view) {
		this.view = view;
		view.setPresenter(this);
		// Starts empty, so getActiveListData returns an empty list rather than null before any
		// response arrives.
		winLotteryList = new ArrayList<>();
	}
	
	/**
	 * 绑定数据。
	 */
	@Override
	public void bindPresenter() {
	}

	/**
	 * 获取活动列表。
	 * @return
	 */
	@Override
	public List<GetWinLotteryListResult> getActiveListData() {
		return winLotteryList;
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
	
	@Override
    public void requestData(String id) {
	    // A new request is built on every call, so only the draw id passed in now is sent.
	    lotteryRequest = new ReqWinLotteryList();
	    lotteryRequest.setDrawid(id);
	    ApiClient.getApiClientInstance().getWinLotteryList(lotteryRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetWinLotteryListResult>() {

            @Override
            public void onProcessResult(ArrayList<GetWinLotteryListResult> list) {
                winLotteryList = list;
                view.updateWinLotteryList();
            }

        }));
    }

}
