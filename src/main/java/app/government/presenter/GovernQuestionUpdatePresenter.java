/*
 * Backs the question-asking screen. bindPresenter loads the question classes and tells the view to
 * fill its picker, which the view then reads through getQuestionClass. uploadImg starts one upload
 * per existing photo file and reports each success through updateImgItem. The view reads the URL
 * of the photo just reported through getImgUrl, so the presenter and view share imgUrl as a
 * hand-off slot. addComment sends the finished request and calls updateView when the server
 * answers.
 */
package app.government.presenter;

import cmj.app_government.mvp.contract.GovernQuestionUpdateContract;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqGovernAddQuestion;
import cmj.baselibrary.data.result.GetGovernQuestionClassResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Asking a question: loads the question classes for the picker, uploads the picked photos one
 * at a time, and sends the question.
 */
public class GovernQuestionUpdatePresenter implements GovernQuestionUpdateContract.Presenter {
    /**
     * Set to null by onDetach, and the callbacks here call it without a null check.
     */
    private GovernQuestionUpdateContract.View view;
    /**
     * Starts as an empty list so that getQuestionClass returns a usable list before the classes
     * have loaded.
     */
    private ArrayList<GetGovernQuestionClassResult> questionClass = new ArrayList<>();
    /**
     * Holds only the URL of the most recent successful upload; each success overwrites it just
     * before updateImgItem is called.
     */
    private String imgUrl;

    public GovernQuestionUpdatePresenter(GovernQuestionUpdateContract.View v) {
        this.view = v;
        view.setPresenter(this);
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void bindPresenter() {
        // Passing null sends the class request with no parameters; the result replaces the whole
        // list rather than adding to it.
        ApiClient.getApiClientInstance().getGovernQuestionClass(null, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernQuestionClassResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernQuestionClassResult> list) {
                questionClass = list;
                view.setDialogData();
            }
        }));
    }

    @Override
    public ArrayList<GetGovernQuestionClassResult> getQuestionClass() {
        return questionClass;
    }

    /**
     * Uploads each picked photo that has a file (its cropped or compressed copy where made); each one that the
     * server keeps is handed to the screen by its URL.
     */
    @Override
    public void uploadImg(List<LocalMedia> media) {
        for (LocalMedia item : media) {
            // getAvailablePath picks which copy of the photo to send; a media item whose path
            // points at no file is skipped silently, so the view hears nothing about it.
            File file = new File(item.getAvailablePath());
            if (!file.exists()) {
                continue;
            }
            // Each upload gets its own callback, and the uploads are started back to back without
            // waiting on one another.
            ApiClient.getApiClientInstance().uploadImage(file, new SimpleCallBack<>(view, new ProcessCallBack() {
                @Override
                public void onProcessResult(Object resultBean) {
                }

                // The upload's result arrives through onProcessResultBean; onProcessResult is left
                // empty. The URL is read from the msg field of the result.
                @Override
                public void onProcessResultBean(BaseResult baseResult) {
                    // Failed or empty results leave imgUrl unchanged and do not notify the view.
                    if (baseResult != null && baseResult.isSuccessRequest()) {
                        imgUrl = baseResult.msg;
                        view.updateImgItem();
                    }
                }
            }));
        }
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public void addComment(ReqGovernAddQuestion request) {
        // Only whether the call succeeds is used here; the returned list is ignored.
        ApiClient.getApiClientInstance().addGovernQuestion(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {
                view.updateView();
            }
        }));
    }
}
