/*
 * Pairs the square home page view with its presenter: the presenter supplies the service-bar
 * items, and the view is told to redraw that bar through updateService.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetServiceBean;

import java.util.ArrayList;

/**
 * 广场首页碎片的页面交互接口
 */
public class SquareContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /** 首页服务栏内容更新 */
        void updateService();
    }

    public interface Presenter extends BasePresenter {

        /** 获取首页服务栏内容 */
        ArrayList<GetServiceBean> getServiceData();
    }
}
