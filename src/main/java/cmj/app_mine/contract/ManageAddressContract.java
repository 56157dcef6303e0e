/*
 * Manages the user's address list. After updateView the view reads getAddressListData. It deletes
 * an address by id, and sets a default by passing the whole entry. Delete and set-default each
 * report a boolean to their own callback, so the view can react to each result separately.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAddressDetailsResult;

import java.util.List;

/**
 * 收货地址管理页的交互接口
 */
public class ManageAddressContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /** 地址列表已加载 */
        void updateView();

        /** 删除地址的结果 */
        void updateItem(boolean isSuccess);

        /** 设为默认地址的结果 */
        void updateDefaultItem(boolean isSuccess);
    }

    public interface Presenter extends BasePresenter {
        /** 用户的收货地址 */
        List<GetAddressDetailsResult> getAddressListData();

        /** 删除地址 */
        void requestDelAddress(int id);

        /** 把地址设为默认 */
        void requestSetDefaultAddress(GetAddressDetailsResult oldGetAddressDetailsResult);
    }
}
