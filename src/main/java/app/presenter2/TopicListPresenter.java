/*
 * Loads the topic list for the topic screen when bindPresenter runs, keeps it in topicList and
 * tells the view to redraw. The view reads it back through getTopicListData, which returns null
 * before the first response.
 */
package app.presenter2;

import cmj.app_square.contract.TopicListContract;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class TopicListPresenter implements TopicListContract.Presenter {

	public TopicListContract.View view;
	
	public List<GetShowTopicListResult> topicList;

	public TopicListPresenter(TopicListContract.View view) {
		this.view = view;
		view.setPresenter(this);
	}

	/**
	 * 绑定数据。
	 */
	@Override
	public void bindPresenter() {
        //获取秀秀排行榜的主题。
        ApiClient.getApiClientInstance().getShowTopicList("{\"topnum\":0}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetShowTopicListResult>() {

            // Topics are requested with topnum 0, where the feed screen uses 4; each response
            // replaces the stored list.
            @Override
            public void onProcessResult(ArrayList<GetShowTopicListResult> list) {
                topicList = list;
                view.updateTopicList();
            }
        }));
	}

	/**
	 * 获取主题列表。
	 * @return
	 */
	@Override
	public List<GetShowTopicListResult> getTopicListData() {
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

}
