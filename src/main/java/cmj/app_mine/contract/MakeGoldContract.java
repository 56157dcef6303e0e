/*
 * Shows the earn-gold page. After updateMakeGoldView the view reads the day's totals from
 * getMakeGoldData and each task's log from getMakeGoldLogData. No request method is declared here,
 * so loading is left to the presenter.
 */
package cmj.app_mine.contract;

import cmj.app_mine.data.MakeGoldData;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;

import java.util.List;

/**
 * 赚金币页的交互接口
 */
public class MakeGoldContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /** 今日任务已加载 */
        void updateMakeGoldView();
    }

    public interface Presenter extends BasePresenter {
        /** 今日任务的合计 */
        MakeGoldData getMakeGoldData();

        /** 今日各任务的完成情况 */
        List<GetMakeGoldLogResult> getMakeGoldLogData();
    }
}
