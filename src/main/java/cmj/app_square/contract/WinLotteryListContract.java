/*
 * Connects the winner list page to its presenter. The view asks for the winners of one lottery id
 * through requestData and redraws from getActiveListData when updateWinLotteryList fires.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetWinLotteryListResult;

import java.util.List;

/**
 * 中奖名单页的页面交互接口
 */
public class WinLotteryListContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /** 中奖名单内容更新 */
        void updateWinLotteryList();
    }

    /**
     * The list returned by getActiveListData is what the page binds after updateWinLotteryList.
     */
    public interface Presenter extends BasePresenter {

        /** 最近一次请求到的中奖名单 */
        List<GetWinLotteryListResult> getActiveListData();

        /** 按抽奖 id 请求中奖名单 */
        void requestData(String id);
    }
}
