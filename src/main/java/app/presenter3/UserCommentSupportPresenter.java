/*
 * Loads and deletes the user's comment history or like history, chosen by the isComment flag given
 * at construction. bindPresenter loads page 1 of whichever list the flag picks. Each load stores
 * the returned page in its own field and asks the view to redraw. Both list loads share one
 * request object, and both deletes share another; each is built on first use with the current user
 * id. On page 1, each load also saves the response's gift value in SecurePrefs under a per-screen
 * key, and a failed first comment page shows the empty state.
 */
package app.presenter3;

import app.util.AppUtils;
import app.util.SecurePrefs;
import cmj.app_mine.contract.UserCommentSupportContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.request.ReqDelCommentSupHistory;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class UserCommentSupportPresenter implements UserCommentSupportContract.Presenter {

    private UserCommentSupportContract.View view;
    /**
     * Fixed for the presenter's life. It decides only which list bindPresenter loads; both request
     * methods stay callable either way.
     */
    private boolean isComment;

    private ReqCommonOne commentRequest;
    /**
     * Each holds only the latest page loaded and is null until its first response.
     */
    private List<GetUserCommentSupportResult> commentData, supportData;

    /**
     * Shared by both delete methods. The user id is set once when the object is first created and
     * is not refreshed afterwards.
     */
    private ReqDelCommentSupHistory delRequest;

    public UserCommentSupportPresenter(UserCommentSupportContract.View view, boolean isComment) {
        this.view = view;
        this.isComment = isComment;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        if (isComment) {
            requestCommentData(1);
        } else {
            requestSupportData(1);
        }
    }

    @Override
    public List<GetUserCommentSupportResult> getCommentData() {
        return commentData;
    }

    @Override
    public List<GetUserCommentSupportResult> getSupportData() {
        return supportData;
    }

    @Override
    public void delCommentHistory(GetUserCommentSupportResult item) {
        if (delRequest == null) {
            delRequest = new ReqDelCommentSupHistory();
            delRequest.setUserid(AppUtils.getApp().getUserIdSafe());
        }
        // cid and ctype are overwritten on every call, so the shared request always carries the
        // item passed last.
        delRequest.setCid(item.getCid());
        delRequest.setCtype(item.getCtype());
        ApiClient.getApiClientInstance().delUserCommentHistory(delRequest,
                new SimpleArrayCallBack<GetUserCommentSupportResult>(view, new ProcessArrayCallBack<GetUserCommentSupportResult>() {
                    // Both result hooks are empty. Deleting sends the request but updates neither
                    // commentData nor the view, so any removal from the shown list is left to the
                    // caller.
                    @Override
                    public void onProcessResult(ArrayList<GetUserCommentSupportResult> result) {

                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult resultBean) {

                    }
                }));
    }

    @Override
    public void delSupportHistory(GetUserCommentSupportResult item) {
        if (delRequest == null) {
            delRequest = new ReqDelCommentSupHistory();
            delRequest.setUserid(AppUtils.getApp().getUserIdSafe());
        }
        delRequest.setCid(item.getCid());
        delRequest.setCtype(item.getCtype());
        // Same shared request as delCommentHistory, sent to the support-history endpoint instead.
        ApiClient.getApiClientInstance().delUserSupportHistory(delRequest,
                new SimpleArrayCallBack<GetUserCommentSupportResult>(view, new ProcessArrayCallBack<GetUserCommentSupportResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetUserCommentSupportResult> result) {

                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult resultBean) {

                    }
                }));
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestCommentData(final int pageNum) {
        // Shared with requestSupportData: whichever runs first creates it with page size 10 and
        // the user id. Both then reuse it and change only the page index.
        if (commentRequest == null) {
            commentRequest = new ReqCommonOne();
            commentRequest.setUserid(BaseApplication.getInstance().getUserIdSafe());
            commentRequest.setPagesize(10);
        }
        commentRequest.setPageindex(pageNum);
        ApiClient.getApiClientInstance().getUserCommentList(commentRequest,
                new SimpleArrayCallBack<GetUserCommentSupportResult>(view, new ProcessArrayCallBack<GetUserCommentSupportResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetUserCommentSupportResult> result) {
                        commentData = result;
                        view.updateView();
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult resultBean) {
                        // Only page 1 triggers the empty state and the gift write; a failed later
                        // page leaves the loaded list on screen.
                        if (pageNum == 1) {
                            if (!resultBean.isSuccessRequest()) {
                                view.showEmptyState();
                            }
                            // Written whether the request succeeded or not, under the key
                            // "UserCommentActivity".
                            SecurePrefs.getDefault().putString2("UserCommentActivity", resultBean.gift);
                        }
                    }
                }, true));
    }

    @Override
    public void requestSupportData(final int pageNum) {
        if (commentRequest == null) {
            commentRequest = new ReqCommonOne();
            commentRequest.setUserid(BaseApplication.getInstance().getUserIdSafe());
            commentRequest.setPagesize(10);
        }
        commentRequest.setPageindex(pageNum);
        ApiClient.getApiClientInstance().getUserSupportList(commentRequest,
                new SimpleArrayCallBack<GetUserCommentSupportResult>(view, new ProcessArrayCallBack<GetUserCommentSupportResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetUserCommentSupportResult> result) {
                        supportData = result;
                        view.updateView();
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult resultBean) {
                        // Unlike the comment list, a failed first page here shows no empty state.
                        // Only the gift value is saved, under "UserSupportActivity".
                        if (pageNum == 1) {
                            SecurePrefs.getDefault().putString2("UserSupportActivity", resultBean.gift);
                        }
                    }
                }, true));
    }
}
