/*
 * Defines how the photo selection page and its presenter talk to each other. Each upload carries
 * the position of its photo, and the same position comes back with the result, so results that
 * arrive in any order still land on the right photo.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;

/**
 * 选择照片页的交互接口
 */
public class NordariaSelectPhotosActivityContract {

    /**
     * The BaseResult holds the uploaded photo's address in msg.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /** 第 position 张照片的上传结果（msg 为地址） */
        void updateNordariaPicView(BaseResult result, int position);
    }

    /**
     * position is not sent with the upload. It only marks which photo the result belongs to.
     */
    public interface Presenter extends BasePresenter {

        /** 上传 data.picturename，结果带回 position */
        void requestData(ReqAppSystemPictureAdd data, int position);
    }
}
