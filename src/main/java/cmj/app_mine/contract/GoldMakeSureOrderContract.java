/*
 * Drives the order-confirmation page for gold goods. The presenter loads the user's addresses and
 * signals updateAddressView, and the view reads them from getAddressData. requestCreateOrder then
 * creates the order from a ReqCreateGoldMallOrder. When cash is due it moves on to payment, which
 * uses the view's Context and PayResultListener. An order paid with gold alone ends in
 * payOnlyGoldSuccess instead.
 */
package cmj.app_mine.contract;

import android.content.Context;

import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqCreateGoldMallOrder;
import cmj.baselibrary.data.result.CreateGoldMallOrderResult;
import cmj.baselibrary.data.result.GetAddressDetailsResult;

import java.util.List;

/**
 * 金币商品确认订单页的交互接口
 */
public class GoldMakeSureOrderContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /** 收货地址已加载或已选择 */
        void updateAddressView();

        /** 只用金币的订单已下单成功 */
        void payOnlyGoldSuccess();

        /** 发起支付所在的页面 */
        Context getContext();

        /** 支付结果的接收者 */
        PayResultListener getListener();
    }

    public interface Presenter extends BasePresenter {
        /** 用户的收货地址 */
        List<GetAddressDetailsResult> getAddressData();

        /** 已创建的订单，未创建时为 null */
        CreateGoldMallOrderResult getOrederResult();

        /** 创建订单，需付现金时接着请求支付 */
        void requestCreateOrder(ReqCreateGoldMallOrder order);

        /** 按支付码请求支付参数并调起支付 */
        void requestPayUrl(String payCode);
    }
}
