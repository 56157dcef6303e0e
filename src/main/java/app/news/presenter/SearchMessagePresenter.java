/*
 * Supplies the search screen with hot words from the server (ten are requested) and a search
 * history stored as JSON under historyKey. getSearchHistoryData re-reads the stored history and
 * keeps it in searchHistory. removeHistory edits that kept list, so getSearchHistoryData must have
 * run first.
 */
package app.news.presenter;

import cmj.app_news.ui.news.contract.SearchMessageContract;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;
import app.util.SecurePrefs;

public class SearchMessagePresenter implements SearchMessageContract.Presenter {
    private SearchMessageContract.View view;
    private List<GetSearchHotWordResult> hotWords;
    private List<String> searchHistory;
    private final String historyKey = "key_history";

    public SearchMessagePresenter(SearchMessageContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance().getSearchHotWord("{\"topnum\":10}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetSearchHotWordResult>() {
            @Override
            public void onProcessResult(ArrayList<GetSearchHotWordResult> result) {
                hotWords = result;
                view.updateSearchHotWordView();
            }
        }, true));

        // The view is asked for history only when something is stored.
        if (SecurePrefs.getDefault().contains(historyKey)) {
            view.updateSearchHistoryList();
        }
    }

    @Override
    public List<GetSearchHotWordResult> getSearchHotWordData() {
        return hotWords;
    }

    @Override
    public List<String> getSearchHistoryData() {
        searchHistory = JsonUtils.parseList(SecurePrefs.getDefault().getString(historyKey), String.class);
        return searchHistory;
    }

    @Override
    public void removeHistory(int position) {
        // Removing the last entry deletes the key instead of storing an empty list, so the
        // contains check in bindPresenter is false afterwards. In this branch position is not
        // used.
        if (1 == searchHistory.size()) {
            searchHistory = new ArrayList<>();
            SecurePrefs.getDefault().remove2(historyKey);
        } else {
            // position must be a valid index into the list last read by getSearchHistoryData.
            searchHistory.remove(position);
            SecurePrefs.getDefault().putString2(historyKey, JsonUtils.toJson(searchHistory));
        }
        view.updateSearchHistoryList();
    }


    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
