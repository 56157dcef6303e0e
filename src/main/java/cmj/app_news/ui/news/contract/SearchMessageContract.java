/*
 * Backs a news search screen showing hot words and the saved search history. The view exposes its
 * Context through getContexts, since the presenter has no Context of its own here. removeHistory
 * edits the history list, and updateSearchHistoryList tells the view to re-read
 * getSearchHistoryData.
 */
package cmj.app_news.ui.news.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetSearchHotWordResult;

import java.util.List;

/**
 * 新闻搜索页（热词、搜索历史）的交互接口
 */
public class SearchMessageContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 搜索历史有变化，刷新历史列表
         */
        void updateSearchHistoryList();

        /**
         * 热词已加载
         */
        void updateSearchHotWordView();

        /**
         * 页面所在的 Context
         */
        Context getContexts();
    }

    public interface Presenter extends BasePresenter {

        /**
         * Hot words are typed objects, while the history is a plain list of strings.
         */
        List<GetSearchHotWordResult> getSearchHotWordData();

        /**
         * 读取保存的搜索历史
         */
        List<String> getSearchHistoryData();

        /**
         * 删除第 position 条搜索历史
         */
        void removeHistory(int position);
    }
}
