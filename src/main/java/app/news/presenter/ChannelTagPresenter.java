/*
 * Loads the channel list for the channel tag screen. bindPresenter sends one request built with
 * ReqGetNextColumnList(0), stores the returned list and asks the view to refresh. The view then
 * reads the list through getNewsColumnList, and onDetach drops the view reference.
 */
package app.news.presenter;

import cmj.app_news.ui.news.contract.ChannelTagContract;
import cmj.baselibrary.data.request.ReqGetNextColumnList;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class ChannelTagPresenter implements ChannelTagContract.Presenter{

    private ChannelTagContract.View view;
    private List<GetNextcolumnListResult> newsColumnList;

    public ChannelTagPresenter(ChannelTagContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance().getNextColumnList(new ReqGetNextColumnList(0),
                new SimpleArrayCallBack<GetNextcolumnListResult>(view, new ProcessArrayCallBack<GetNextcolumnListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetNextcolumnListResult> array) {
                        // The whole response replaces the stored list; until the first response
                        // arrives, getNewsColumnList returns null.
                        newsColumnList = array;
                        view.updateChannelTagView();
                    }
                }, true));
    }

    @Override
    public List<GetNextcolumnListResult> getNewsColumnList() {
        return newsColumnList;
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
