/*
 * A single requestData call, with no page number, feeds two view hooks. updateUserMessageView is
 * for the GetMemberMessageResult from getUserData, and updateView is for the GetAgreementResult
 * list from getListData.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import java.util.List;

/**
 * UserLevelPresenter / UserLevelActivity
 */
public class UserLevelContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        void updateUserMessageView();

        void updateView();
    }

    public interface Presenter extends BasePresenter {
        List<GetAgreementResult> getListData();

        GetMemberMessageResult getUserData();

        void requestData();
    }
}
