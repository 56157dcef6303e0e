/*
 * Lists the user's gold orders page by page. updateActiveList gets back the page number that was
 * just loaded, so the view can tell page 1, which starts the list, from a later page to add after
 * it. cancelOrder needs both the user id and the order id, while delOrder needs only the order id.
 * Each answers through its own callback.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGoldOrderListResult;

import java.util.List;

/**
 * 我的金币订单列表页的交互接口
 */
public class MineGoldOrderListContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /** 订单列表更新，currentPage 为刚请求到的页码（1 为第一页） */
        void updateActiveList(int currentPage);

        /** 订单已取消 */
        void cancelItem();

        /** 订单已删除 */
        void delItem();
    }

    public interface Presenter extends BasePresenter {
        /** 取消待支付订单 */
        void cancelOrder(String userid, String orderid);

        /** 删除订单 */
        void delOrder(String orderId);

        /** 请求第 pageIndex 页订单 */
        void requestData(int pageIndex);

        /** 最近一次请求到的一页订单 */
        List<GetGoldOrderListResult> getActiveListData();
    }
}
