/*
 * Shows one gold order. requestData loads it by order id, and updateActiveList tells the view to
 * read getActiveData. deleteOrder needs both the user id and the order id, and it answers through
 * deleteItem.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;

/**
 * 金币订单详情页的交互接口
 */
public class MineGoldOrderDetailContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /** 订单详情已加载 */
        void updateActiveList();

        /** 订单已取消 */
        void deleteItem();
    }

    public interface Presenter extends BasePresenter {
        /** 取消订单 */
        void deleteOrder(String userid, String orderid);

        /** 请求订单详情 */
        void requestData(String orderId);

        /** 订单详情 */
        GetGoldOrderDetailResult getActiveData();
    }
}
