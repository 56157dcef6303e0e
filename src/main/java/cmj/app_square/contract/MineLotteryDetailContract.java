/*
 * Backs the detail page of a prize the user won: requestData(winnerId) is answered by updateUi
 * with the loaded result, which getMineLotteryDetailResult also returns afterwards.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetMineLotteryDetailResult;

/**
 * 我的奖品详情页的页面交互接口
 */
public class MineLotteryDetailContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /** 用请求到的奖品详情刷新页面 */
        void updateUi(GetMineLotteryDetailResult result);
    }

    /**
     * Keyed by winner id, not by lottery id as the lottery detail page is.
     */
    public interface Presenter extends BasePresenter {

        /** 按中奖 id 请求奖品详情 */
        void requestData(String winnerId);

        /** 当前的奖品详情 */
        GetMineLotteryDetailResult getMineLotteryDetailResult();
    }
}
