/*
 * Pairs the view, bound to its presenter through BaseView<Presenter>, with a presenter that keeps
 * the loaded institutions; the view callbacks take no data, so the view reads rows back through
 * getActiveListData.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGovernInsResult;
import java.util.List;

/**
 * 一个分类的全部机构：presenter 按分类分页加载、关注/取消关注，view 刷新列表
 */
public class AllInsListConstract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateActiveList();

        void refreshRecycler();

        void getEmptyData();
    }

    public interface Presenter extends BasePresenter {

        void requestData(int pageIndex, int cid);

        List<GetGovernInsResult> getActiveListData();

        void postOrderData(int agid);
    }
}
