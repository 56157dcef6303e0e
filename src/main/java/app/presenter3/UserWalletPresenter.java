/*
 * Registers itself with the wallet view and drops that view on detach; bindPresenter is empty, so
 * it loads no data.
 */
package app.presenter3;

import cmj.app_mine.contract.UserWalletContract;

public class UserWalletPresenter implements UserWalletContract.Presenter {
    public UserWalletContract.View view;
    public UserWalletPresenter(UserWalletContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }

    @Override
    public void bindPresenter() {

    }
}
