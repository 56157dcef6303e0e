/*
 * Defines how the edit page and its presenter talk to each other. The presenter loads the existing
 * details, the area list, the top-level classes, the sub-classes of a chosen class and the fields
 * of a class, and each of these has its own View update. The view builds the edit request through
 * getInfroelEdit. editData takes no arguments, and the submit result returns through
 * updateNordariaAddView.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqNordariaEdit;
import cmj.baselibrary.data.result.GetNordariaDetailsResult;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetNordariaCityAreaResult;
import cmj.baselibrary.data.result.GetNordariaClassListResult;

import java.util.List;

/**
 * 编辑信息页的交互接口
 */
public class NordariaEditActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /** 由页面内容组成的编辑请求 */
        ReqNordariaEdit getInfroelEdit();

        /**
         * Carries no data, so read the loaded details from getNordariaDetailsData.
         */
        void updatNordariaDetailsView();

        /**
         * Gets the area choices that fill the area picker.
         */
        void updateNordariaAreaListView(List<GetNordariaCityAreaResult> areas);

        /** 一级分类 */
        void updateNordariaClassListView(List<GetNordariaClassListResult> classes);

        /** 二级分类 */
        void updateNordariaClassScidView(List<GetNordariaClassListResult> classes);

        /** 分类的字段（data 为 GetNordariaFieldListResult） */
        void updateNordariaFieldListView(BaseArrayResult data);

        /** 提交结果 */
        void updateNordariaAddView(BaseArrayResult data);
    }

    /**
     * The details, area, class, sub-class and field loads are separate calls, so the page can
     * issue them in any order it needs.
     */
    public interface Presenter extends BasePresenter {

        /** 请求原信息详情 */
        void requestData(int pageIndex);

        List<GetNordariaDetailsResult> getNordariaDetailsData();

        /** 提交编辑 */
        void editData();

        /**
         * Loads the area choices for the edit form.
         */
        void getCityAreaListData();

        /**
         * Loads the top-level classes. Picking one then leads to getClasScidData or
         * getFieldListData.
         */
        void getClassListData();

        /** 分类 classsid 的二级分类 */
        void getClasScidData(int classsid);

        /** 分类 classid 的字段 */
        void getFieldListData(int classid);
    }
}
