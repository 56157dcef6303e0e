/*
 * Pairs a person's news view with its presenter; requestData names only a page, not the person,
 * and rows of GetNewsListResult are read back through getActiveListData after updateActiveList.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetNewsListResult;
import java.util.List;

/**
 * 人物的相关新闻：presenter 分页加载，view 刷新列表
 */
public class PersonNewsListContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateActiveList();

        void getEmptyData();
    }

    public interface Presenter extends BasePresenter {

        void requestData(int pageIndex);

        List<GetNewsListResult> getActiveListData();
    }
}
