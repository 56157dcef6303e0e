/*
 * Pairs the ask-a-question view with its presenter: question classes come back through
 * getQuestionClass after setDialogData, picked photos go to uploadImg as LocalMedia items with the
 * resulting address text read through getImgUrl after updateImgItem, and the finished question
 * goes to addComment as one ReqGovernAddQuestion.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqGovernAddQuestion;
import cmj.baselibrary.data.result.GetGovernQuestionClassResult;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.ArrayList;
import java.util.List;

/**
 * 提问：presenter 加载问题分类、上传图片、提交问题，view 显示分类选择器、图片和结果
 */
public class GovernQuestionUpdateContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void setDialogData();

        void updateImgItem();

        void updateView();
    }

    public interface Presenter extends BasePresenter {

        ArrayList<GetGovernQuestionClassResult> getQuestionClass();

        void uploadImg(List<LocalMedia> media);

        String getImgUrl();

        void addComment(ReqGovernAddQuestion request);
    }
}
