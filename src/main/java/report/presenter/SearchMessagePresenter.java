/*
 * Supplies the search screen with hot words from the server and a search history stored in
 * SecurePrefs under one key as a JSON list of strings. Binding requests up to ten hot words and,
 * if a stored history exists, asks the view to show it. getSearchHistoryData re-reads and caches
 * the list, and removeHistory edits that cached copy and writes it back.
 */
package report.presenter;

import cmj.app_news.ui.report.contract.SearchMessageContract;
import cmj.baselibrary.data.result.GetReportSearchHotWordResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import app.util.SecurePrefs;
import json.JsonUtils;

public class SearchMessagePresenter implements SearchMessageContract.Presenter{
    public final String historyKey="key_report_history";
    public List<GetReportSearchHotWordResult> hotWords;
    public List<String> searchHistory;
    public SearchMessageContract.View view;


    public SearchMessagePresenter(SearchMessageContract.View view) {
        this.view=view;
        view.setPresenter(this);
    }
    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance().getReportSearchHotWord("{\"topnum\":10}",
                new SimpleArrayCallBack<GetReportSearchHotWordResult>(view, new ProcessArrayCallBack<GetReportSearchHotWordResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetReportSearchHotWordResult> result) {
                        hotWords=result;
                        view.updateSearchHotWordView();
                    }
                },true));
        // Only the presence of the key decides whether the history view is refreshed. The list
        // itself is parsed later, when the view calls getSearchHistoryData.
        if(SecurePrefs.getDefault().contains(historyKey)){
            view.updateSearchHistoryList();
        }
    }

    @Override
    public List<String> getSearchHistoryData() {
        String json = SecurePrefs.getDefault().getString(historyKey);
        searchHistory = JsonUtils.parseList(json, String.class);
        return searchHistory;
    }

    @Override
    public List<GetReportSearchHotWordResult> getSearchHotWordData() {
        return hotWords;
    }

    @Override
    public void onDetach() {
        view=null;
    }

    @Override
    public void removeHistory(int position) {
        // Removing the only remaining entry deletes the key entirely, whatever the position, so
        // the next bind skips the history view. Otherwise the shortened list is written back:
        // removing position 0 from [a, b] stores ["b"].
        if(searchHistory.size()==1){
            searchHistory = new ArrayList<String>();
            SecurePrefs.getDefault().remove2(historyKey);
        }else {
            searchHistory.remove(position);
            SecurePrefs.getDefault().putString2(historyKey, JsonUtils.toJson(searchHistory));
        }
        view.updateSearchHistoryList();
    }
}
