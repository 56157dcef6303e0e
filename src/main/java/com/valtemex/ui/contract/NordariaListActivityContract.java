/*
 * Defines how the category grid page and its presenter talk to each other. requestData loads one
 * page of listings, and the view is told through updateNordariaClasslist or
 * updateNordariaListView. It then reads the classes or rows back through the presenter's two
 * getters.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetNordariaClassListResult;
import cmj.baselibrary.data.result.GetNordariaListResult;

import java.util.List;

/**
 * 分类信息列表页（分类宫格与信息列表）的交互接口
 */
public class NordariaListActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /** 分类已加载，刷新分类宫格 */
        void updateNordariaClasslist();

        /** 第 page 页信息已加载 */
        void updateNordariaListView(int page);
    }

    public interface Presenter extends BasePresenter {

        /** 请求第 page 页信息 */
        void requestData(int page);

        /**
         * The classes for the grid, read after updateNordariaClasslist.
         */
        List<GetNordariaClassListResult> getNordariaClassListData();

        /**
         * The listing rows, read after updateNordariaListView reports a page.
         */
        List<GetNordariaListResult> getNordariaListData();
    }
}
