/*
 * Pairs the institution-class view with its presenter; requestData takes no page index, unlike the
 * paged contracts here, and the classes are read back through getActiveListData once
 * updateActiveList is called.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGovernInsClassResult;
import java.util.List;

/**
 * 机构分类：presenter 加载分类，view 建立竖向标签和页面
 */
public class InsClassConstract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateActiveList();

        void getEmptyData();
    }

    public interface Presenter extends BasePresenter {

        void requestData();

        List<GetGovernInsClassResult> getActiveListData();
    }
}
