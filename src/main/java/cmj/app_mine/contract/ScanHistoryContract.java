/*
 * Pages through history entries. requestScanHistoryData loads a page by index, and updateView
 * tells the view to read the GetScanHistoryResult entries from getScanHistoryData.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetScanHistoryResult;
import java.util.List;

/**
 * ScanHistoryPresenter / ScanHistoryFragment, GoodsCollectFragment
 */
public class ScanHistoryContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        void requestScanHistoryData(int pageIndex);

        List<GetScanHistoryResult> getScanHistoryData();
    }
}
