/*
 * Pages through system messages. requestSystemMessageData loads a page by index, and updateView
 * prompts a read of getSystemMessageData. delSystemMessage takes a delAll flag together with a
 * list of GetSystemMessageResult entries.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetSystemMessageResult;
import java.util.List;

/**
 * SystemMessagePresenter / SystemMessageActivity
 */
public class SystemMessageContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        List<GetSystemMessageResult> getSystemMessageData();

        void delSystemMessage(boolean delAll, List<GetSystemMessageResult> datas);

        void requestSystemMessageData(final int pageindex);
    }
}
