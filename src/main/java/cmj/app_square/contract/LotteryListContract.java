/*
 * Pages through lotteries: requestData(pageIndex) is answered by updateActiveList with the same
 * page, and getActiveListData returns that page. The method names match the activity list
 * contract, although the rows are lottery items.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetLotteryListResult;

import java.util.List;

/**
 * 抽奖列表页的页面交互接口
 */
public class LotteryListContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * 抽奖列表内容更新，pageIndex 为刚请求到的页码（1 为第一页）
         */
        void updateActiveList(int pageIndex);
    }

    public interface Presenter extends BasePresenter {

        /** 请求第 pageIndex 页抽奖 */
        void requestData(int pageIndex);

        /** 最近一次请求到的抽奖列表 */
        List<GetLotteryListResult> getActiveListData();
    }
}
