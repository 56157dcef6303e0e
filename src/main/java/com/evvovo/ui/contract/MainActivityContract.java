/*
 * Declares the view/presenter pair for the main screen: the presenter hands out version data and
 * an ad list, and the view is asked to show the version, app and ad dialogs.
 */
package com.evvovo.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetVersionMessage;

import java.util.List;

public class MainActivityContract {

    /**
     * Besides its dialog methods, the view takes the base view, contract and loading roles and is
     * bound to this Presenter type.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 弹出版本信息对话框
         */
        void showVersionDialog();

        /**
         * 弹出app对话框
         */
        void showAppDialog();

        /**
         * 弹出广告对话框
         */
        void showAdDialog();


    }

    public interface Presenter extends BasePresenter {


        GetVersionMessage getVersionMessage();

        List<GetAdListResult> getAdData();


    }

}
