/*
 * Backs the search page. The view reads past queries from getSearchHistoryData and hot words from
 * getSearchHotWordData, each refreshed by its own update call. removeHistory drops one past query
 * by its index in that list.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import java.util.List;

/**
 * SearchMessagePresenter / 
 */
public class SearchMessageContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        void updateSearchHistoryList();

        void updateSearchHotWordView();
    }

    public interface Presenter extends BasePresenter {
        List<String> getSearchHistoryData();

        List<GetSearchHotWordResult> getSearchHotWordData();

        void removeHistory(int index);
    }
}
