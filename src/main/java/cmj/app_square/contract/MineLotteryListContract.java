/*
 * Pages through the user's prizes: requestData(pageIndex) is answered by updateMineLotteryList
 * with that page, and getMineLotteryList then returns only that page.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetMineLotteryListResult;

import java.util.List;

/**
 * 我的奖品列表页的页面交互接口
 */
public class MineLotteryListContract {

    /**
     * With page 1 the view can start a fresh list; later pages extend it.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * 奖品列表内容更新，pageIndex 为刚请求到的页码（1 为第一页）
         */
        void updateMineLotteryList(int pageIndex);
    }

    public interface Presenter extends BasePresenter {

        /** 请求第 pageIndex 页奖品 */
        void requestData(int pageIndex);

        /** 最近一次请求到的奖品列表 */
        List<GetMineLotteryListResult> getMineLotteryList();
    }
}
