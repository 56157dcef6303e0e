/*
 * Supplies the column tabs of the news home screen: the presenter builds the list to show and
 * calls updateNewsColumn, after which the view reads getNewsColumnList.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetNextcolumnListResult;

import java.util.List;

/**
 * 新闻首页栏目的交互接口：presenter 加载并合并栏目，view 刷新栏目标签
 */
public class NewsFragmentContract {

    /**
     * updateNewsColumn carries no list, so the presenter getter is the only source of columns.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 栏目已加载（或合并），刷新栏目
         */
        void updateNewsColumn();
    }

    public interface Presenter extends BasePresenter {
        /**
         * 要显示的栏目，未加载时为 null
         */
        List<GetNextcolumnListResult> getNewsColumnList();
    }
}
