/*
 * Pairs the address-editing view with its presenter. The view hands a filled ReqAddOrEidtAddress
 * to addEditAddress, and the presenter reports back through updateView. The View also takes
 * LoadImpl alongside ContractImpl.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddOrEidtAddress;

/**
 * 添加、编辑收货地址页的交互接口
 */
public class AddOrEditAddressContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /** 地址已保存，带回给上一页并关闭 */
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        /** 新增（无 addressid）或修改一个地址 */
        void addEditAddress(ReqAddOrEidtAddress reqAddOrEidtAddress);
    }
}
