/*
 * Drives the gold-goods detail page through three separate loads: goods details by id, the user's
 * addresses, and the user's member info. Each load ends in its own view callback:
 * updateActiveList, updateAddressView or showBottomBtn. In each callback the view reads the
 * matching getter, except showBottomBtn, which is given the gold count directly.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;

import java.util.List;

/**
 * 金币商品详情页的交互接口
 */
public class GoodsMallDetailContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /** 商品详情已加载 */
        void updateActiveList();

        /** 收货地址已加载 */
        void updateAddressView();

        /** 用户金币已加载，显示兑换按钮 */
        void showBottomBtn(int userGold);
    }

    public interface Presenter extends BasePresenter {
        /** 商品详情 */
        GetGoldMallDetailResult getActiveData();

        /** 用户的收货地址 */
        List<GetAddressDetailsResult> getAddressData();

        /** 请求用户信息（金币） */
        void getMemberInfo();

        /** 请求收货地址（已登录时） */
        void requestAddressData();

        /** 请求商品详情 */
        void requestData(String goodsId);
    }
}
