/*
 * Backs a lottery detail page: requestData(drawId) is answered by updateUi with the result, and
 * getLotteryDetailResult keeps it for later reads.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetLotteryDetailResult;

/**
 * 抽奖（运营活动）详情页的页面交互接口
 */
public class LotteryDetailContract {

    /**
     * updateUi receives the result itself, so the view need not call the getter.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /** 用请求到的详情刷新页面 */
        void updateUi(GetLotteryDetailResult result);
    }

    public interface Presenter extends BasePresenter {

        /** 按抽奖 id 请求详情 */
        void requestData(String drawId);

        /** 当前的抽奖详情 */
        GetLotteryDetailResult getLotteryDetailResult();

        /** 奖项名称，如 "一等奖3份" */
        String writeJiangName(int i, int num);
    }
}
