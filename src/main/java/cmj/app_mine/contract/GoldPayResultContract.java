/*
 * Shows the outcome of a gold order. The view passes the order id to requestData, and on
 * updateActiveList reads the loaded GetGoldOrderDetailResult from getActiveData.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;

/**
 * 金币订单支付结果页的交互接口
 */
public class GoldPayResultContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /** 订单详情已加载 */
        void updateActiveList();
    }

    public interface Presenter extends BasePresenter {
        /** 订单详情 */
        GetGoldOrderDetailResult getActiveData();

        /** 请求订单详情 */
        void requestData(String orderId);
    }
}
