/*
 * Backs the list of saved news. requestNewsCollectData loads a page by index, and updateView tells
 * the view to read getNewsCollectData. delAll and delOther each take a list of
 * GetNewsCollectResult entries, and the presenter decides what each one removes.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetNewsCollectResult;
import java.util.List;

/**
 * NewsCollectPresenter / NewsCollectFragment
 */
public class NewsCollectContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        void delAll(List<GetNewsCollectResult> userHistoryResultList);

        void delOther(List<GetNewsCollectResult> userHistoryResultList);

        List<GetNewsCollectResult> getNewsCollectData();

        void requestNewsCollectData(int pageIndex);
    }
}
