/*
 * Defines how the user's own postings page and its presenter talk to each other. requestData loads
 * one page filtered by user, state and delete flag. delData and editData act on one row and carry
 * its list position, so the view can update just that row when the callback comes back.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetNordariaMyListResult;

import java.util.List;

/**
 * 我的发布列表的交互接口
 */
public class NordariaMyListActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * Carries no data, so read the rows from getMyListData.
         */
        void updateNordariaMyListView();

        /** 删除第 position 条的结果 */
        void updateNordariaDelDataView(BaseArrayResult result, int position);

        /** 第 position 条已支付 */
        void updateNordariaPayDataView(int position);
    }

    public interface Presenter extends BasePresenter {

        /** 用户 userid 在状态 state（-1 为全部）、删除标记 isdel 下的第 pageIndex 页 */
        void requestData(int pageIndex, int userid, int state, int isdel);

        /**
         * Pass the row object together with its position. The position comes back unchanged in
         * updateNordariaDelDataView.
         */
        void delData(GetNordariaMyListResult data, int position);

        /**
         * Acts on one row, which is identified by both the row object and its list position.
         */
        void editData(GetNordariaMyListResult data, int position);

        List<GetNordariaMyListResult> getMyListData();
    }
}
