/*
 * Pages a list. requestDynamicData loads a page by number, and updateListView prompts a read of
 * getListData. getListData returns a raw List whose element type is left open.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import java.util.List;

/**
 * UserDynamicPresenter / UserDynamicFragment
 */
public class UserDynamicContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        void updateListView();
    }

    public interface Presenter extends BasePresenter {
        List getListData();

        void requestDynamicData(final int pageNum);
    }
}
