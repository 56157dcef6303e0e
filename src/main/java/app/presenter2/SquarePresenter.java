/*
 * Loads the service entries for the square screen when bindPresenter runs, stores them in
 * serviceList and tells the view to redraw. The view reads them back through getServiceData, which
 * returns null until the first response.
 */
package app.presenter2;

import cmj.app_square.contract.SquareContract;
import cmj.baselibrary.data.result.GetServiceBean;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class SquarePresenter implements SquareContract.Presenter {

	public SquareContract.View view;

	public ArrayList<GetServiceBean> serviceList;

	public SquarePresenter(SquareContract.View view) {
		this.view = view;
		view.setPresenter(this);
	}

	/**
	 * 绑定数据。
	 */
	@Override
	public void bindPresenter() {
		// The service request is sent with a null argument; each response replaces the stored
		// list.
		ApiClient.getApiClientInstance().getService(null, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetServiceBean>() {

			@Override
			public void onProcessResult(ArrayList<GetServiceBean> list) {
				serviceList = list;
				view.updateService();
			}
		}));
	}

	/**
	 * 获取服务数据。
	 * @return
	 */
	@Override
	public ArrayList<GetServiceBean> getServiceData() {
		return serviceList;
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
	
}
