/*
 * Defines how the filtered listing page and its presenter talk to each other. getClassInformation
 * loads the choices for area, top-level class and sort order, getClassList loads the sub-classes
 * of one class, and requestData loads one page of listings with the chosen filters. Each result
 * comes back through its own View callback.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetNordariaCityAreaResult;
import cmj.baselibrary.data.result.GetNordariaClassListResult;
import cmj.baselibrary.data.result.GetNordariaListResult;

import java.util.List;

/**
 * 分类信息列表页（地区、分类、排序筛选）的交互接口
 */
public class NordariaClassListActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * Gets the area choices that fill the area filter.
         */
        void getCityArea(List<GetNordariaCityAreaResult> areas);

        /** 一级分类 */
        void getNordariaClassListData(List<GetNordariaClassListResult> classes);

        /** 二级分类 */
        void getNordariaClassData(List<GetNordariaClassListResult> classes);

        /** 排序方式 */
        void getNordariaInformationData(List<String> orders);

        /**
         * Only the page number arrives here, so read the rows from the presenter's
         * getNordariaListData.
         */
        void updateNordariaListView(int page);
    }

    public interface Presenter extends BasePresenter {

        /** 按分类 classid、地区 region、二级分类 classsid 和排序 order 请求第 pageIndex 页 */
        void requestData(int pageIndex, int classid, String region, int classsid, String order);

        List<GetNordariaListResult> getNordariaListData();

        /** 地区、一级分类和排序方式 */
        void getClassInformation();

        /** 分类 hid 的二级分类 */
        void getClassList(int hid);
    }
}
