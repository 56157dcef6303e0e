/*
 * Submits a refund request for a gold order. refundOrder sends the user id, the order id and an
 * int reason, and the outcome comes back to showResult as a String message.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

/**
 * 金币订单申请退款页的交互接口
 */
public class MineGoldOrderRefundContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /** 退款申请的结果 */
        void showResult(String msg);
    }

    public interface Presenter extends BasePresenter {
        /** 以 remark 为原因申请退款 */
        void refundOrder(String userid, String orderid, int remark);
    }
}
