/*
 * Supplies a search screen with two lists: hot words fetched from the server, and a search history
 * stored as a JSON string list under one key in SecurePrefs. bindPresenter requests up to ten hot
 * words and, if history is stored, tells the view to refresh its history list.
 * getSearchHistoryData reparses the stored JSON on every call and caches the result. removeHistory
 * edits that cached list and writes it back, so it relies on getSearchHistoryData having run
 * first.
 */
package app.presenter3;

import cmj.app_mine.contract.SearchMessageContract;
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
    private List<String> searchHistory;
    private List<GetSearchHotWordResult> hotWords;
    private final String historyKey = "key_history";

    public SearchMessagePresenter(SearchMessageContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The request body is a literal JSON object asking for the top 10 words.
        ApiClient.getApiClientInstance()
                .getSearchHotWord("{\"topnum\":10}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetSearchHotWordResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetSearchHotWordResult> resultList) {
                        hotWords = resultList;
                        view.updateSearchHotWordView();
                    }
                }, true));
        // The history view is refreshed only when the key exists; with no stored history it is not
        // told to update.
        if (SecurePrefs.getDefault().contains(historyKey)) {
            view.updateSearchHistoryList();
        }
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<String> getSearchHistoryData() {
        searchHistory = JsonUtils.toList(SecurePrefs.getDefault().getString(historyKey), String.class);
        return searchHistory;
    }

    @Override
    public List<GetSearchHotWordResult> getSearchHotWordData() {
        return hotWords;
    }

    @Override
    public void removeHistory(int index) {
        // Removing the last remaining entry deletes the key instead of saving an empty list, so
        // contains() turns false and bindPresenter skips the history refresh next time. Example:
        // ["a"] with index 0 removes the key, while ["a","b"] with index 0 writes ["b"] back as
        // JSON.
        if (searchHistory.size() == 1) {
            searchHistory = new ArrayList<>();
            SecurePrefs.getDefault().remove2(historyKey);
        } else {
            searchHistory.remove(index);
            SecurePrefs.getDefault().putString2(historyKey, JsonUtils.toJson(searchHistory));
        }
        view.updateSearchHistoryList();
    }
}
