/*
 * Loads province names. requestProvinceData fetches them and getProvinceListData returns them as
 * plain strings. The View declares no callbacks beyond those of its base interfaces.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

import java.util.List;

/**
 * 省份列表的交互接口
 */
public class ProvinceContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
    }

    public interface Presenter extends BasePresenter {
        /** 请求省份 */
        void requestProvinceData();

        /** 省份名 */
        List<String> getProvinceListData();
    }
}
