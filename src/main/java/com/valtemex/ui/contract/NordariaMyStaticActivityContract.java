/*
 * Defines how the poster statistics page and its presenter talk to each other: requestData asks
 * for one user's statistics, and the list comes back through updateNordariaMyStaticView.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetNordariaMyStaticResult;

import java.util.List;

/**
 * 发布者统计页的交互接口
 */
public class NordariaMyStaticActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * Gets the statistics rows directly, so this page needs no getter on the presenter.
         */
        void updateNordariaMyStaticView(List<GetNordariaMyStaticResult> results);
    }

    public interface Presenter extends BasePresenter {

        /**
         * userid selects whose statistics are loaded.
         */
        void requestData(int userid);
    }
}
