/*
 * Pairs a paged question list with its presenter. The view asks for a page by index through
 * requestAskGovermentData, and updateView tells it to read the GetGovernInsQuestionResult entries
 * from getAskGovermentData.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import java.util.List;

/**
 * AskGovermentPresenter / AskGovermentActivity
 */
public class AskGovermentContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        void requestAskGovermentData(int pageIndex);

        List<GetGovernInsQuestionResult> getAskGovermentData();
    }
}
