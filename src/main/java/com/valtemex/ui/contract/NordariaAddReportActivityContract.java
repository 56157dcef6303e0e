/*
 * Declares the report page's view and presenter. addReportData takes no arguments because the
 * report body comes from the view's nordariaAddReportData. Pictures are uploaded one request at a
 * time, with their index passed along so each upload result can be matched to its image.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;
import cmj.baselibrary.data.request.ReqNordariaAddReport;

/**
 * 举报信息页的交互接口
 */
public class NordariaAddReportActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /** 由页面内容组成的举报请求 */
        ReqNordariaAddReport nordariaAddReportData();

        /**
         * Receives the result of submitting the report.
         */
        void updateNordariaReportView(BaseArrayResult result);

        /** 第 position 张图片的上传结果（msg 为地址） */
        void updateNordariaPicView(BaseResult result, int position);
    }

    public interface Presenter extends BasePresenter {

        void addReportData();

        /** 上传 data.picturename，结果带回 position */
        void requestPicData(ReqAppSystemPictureAdd data, int position);
    }
}
