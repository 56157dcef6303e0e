/*
 * Pages the user's invite list. requestData loads a page by number, and updateView tells the view
 * to read the GetUserInviteData entries from getData.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetUserInviteData;
import java.util.List;

/**
 * UserInviteListPresenter / UserInviteListActivity
 */
public class UserInviteListContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        List<GetUserInviteData> getData();

        void requestData(final int pageNum);
    }
}
