/*
 * Pages through push-notification history. requestPushHistoryData loads a page by index and
 * getPushHistoryData returns the GetPushListResult entries. The view has two hooks: updateView for
 * the list and updateStateView for a separate state change.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetPushListResult;
import java.util.List;

/**
 * PushHistoryPresenter / PushHistoryFragment
 */
public class PushHistoryContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        void updateView();
        void updateStateView();

    }

    public interface Presenter extends BasePresenter {
        void requestPushHistoryData(int pageIndex);

        List<GetPushListResult> getPushHistoryData();
    }
}
