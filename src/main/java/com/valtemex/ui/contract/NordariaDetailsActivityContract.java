/*
 * Defines how the detail page and its presenter talk to each other. requestData loads one page of
 * related listings, and on page 1 it loads the details as well. The view is then told which data
 * changed and reads it back through the two presenter getters.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetNordariaDetailsResult;
import cmj.baselibrary.data.result.GetNordariaListResult;

import java.util.List;

/**
 * 信息详情页的交互接口
 */
public class NordariaDetailsActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * Carries no data, so read the details from getNordariaDetailsData.
         */
        void updatNordariaDetailsView();

        /** 第 page 页推荐信息 */
        void updateNordariaListView(int page);
    }

    public interface Presenter extends BasePresenter {

        /** 第 1 页同时请求详情 */
        void requestData(int pageindex);

        List<GetNordariaDetailsResult> getNordariaDetailsData();

        List<GetNordariaListResult> getNordariaListData();
    }
}
