/*
 * Pairs the agreement page view with its presenter. The view reads the loaded agreement list
 * through Presenter.getData() when updateView() is called, instead of receiving it as an argument.
 */
package com.evvovo.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAgreementResult;

import java.util.List;

/**
 * 协议页面的交互接口：presenter 加载协议内容后通知 view 刷新
 */
public class AgreementActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 协议内容已加载，刷新页面
         */
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        /**
         * 协议内容，未加载时为 null
         */
        List<GetAgreementResult> getData();
    }
}
