/*
 * Pages search results. requestData loads a page by index, and updateSearchResultList tells the
 * view to read the GetNewsListResult entries from getData.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetNewsListResult;
import java.util.List;

/**
 * SearchResultPresenter / 
 */
public class SearchResultContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        void updateSearchResultList();
    }

    public interface Presenter extends BasePresenter {
        void requestData(int pageIndex);

        List<GetNewsListResult> getData();
    }
}
