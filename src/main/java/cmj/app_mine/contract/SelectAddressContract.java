/*
 * Lets the user pick a shipping address. After updateView the view reads getAddressListData. No
 * request method is declared here, so the presenter starts loading on its own.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAddressDetailsResult;

import java.util.List;

/**
 * 选择收货地址页的交互接口
 */
public class SelectAddressContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /** 地址列表已加载 */
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        /** 用户的收货地址 */
        List<GetAddressDetailsResult> getAddressListData();
    }
}
