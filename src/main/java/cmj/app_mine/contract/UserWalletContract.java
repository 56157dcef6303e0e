/*
 * Pairs the wallet view with a presenter that declares nothing beyond BasePresenter. updateView is
 * the view's only hook.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;

/**
 * UserWalletPresenter / UserWalletActivity
 */
public class UserWalletContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        void updateView();

    }

    public interface Presenter extends BasePresenter {
    }
}
