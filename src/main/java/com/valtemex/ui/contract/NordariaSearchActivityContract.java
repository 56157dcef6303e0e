/*
 * Defines how the search page and its presenter talk to each other: searchData asks for one page
 * of results for a keyword, and that page's rows come back in the same callback.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetNordariaListResult;

import java.util.List;

/**
 * 信息搜索页的交互接口
 */
public class NordariaSearchActivityContract {

    /**
     * Unlike the other list pages, the rows arrive as a callback argument and are not read from a
     * presenter getter.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /** 第 page 页搜索结果 */
        void updateNordariaSearch(int page, List<GetNordariaListResult> data);
    }

    /**
     * page selects which page of keyword results is loaded.
     */
    public interface Presenter extends BasePresenter {

        /** 按关键词搜索第 page 页 */
        void searchData(int page, String keyword);
    }
}
