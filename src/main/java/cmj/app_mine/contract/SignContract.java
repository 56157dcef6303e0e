/*
 * Backs daily sign-in. doSign takes no arguments, and updataBeanView reports a finish flag and a
 * bean count. updateView prompts a read of the sign log, the BaseArrayResult bean data and the int
 * from getContuneNum.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetUserSignLog;
import java.util.List;

/**
 * SignPresenter / SignActivity
 */
public class SignContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        void updataBeanView(boolean isFinish, int beansNum);

        void updateView();
    }

    public interface Presenter extends BasePresenter {
        void doSign();

        List<GetUserSignLog> getSignLogData();

        BaseArrayResult getBeanData();

        int getContuneNum();
    }
}
