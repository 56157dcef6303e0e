/*
 * Loads pages of comments for one info item and posts new comments, handing results to a contract
 * view. The constructor stores the item id and registers itself with the view. bindPresenter then
 * fetches page 1, and the view reads the latest page through getCommentList after
 * updateCommentAdapter fires. Both network calls report back through SimpleArrayCallBack wrappers
 * that hold the view.
 */
package app.government.presenter;

import cmj.app_government.mvp.contract.InfoCommentListContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.request.ReqGovernInfoCommendList;
import cmj.baselibrary.data.result.GetGovernCommentListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class InfoCommentListPresenter implements InfoCommentListContract.Presenter {
    private InfoCommentListContract.View view;
    private ReqGovernInfoCommendList commentRequest;
    private int infoId;
    /**
     * Holds only the most recently fetched page, replaced rather than appended; it is null until
     * the first successful response.
     */
    private List<GetGovernCommentListResult> commentList;

    public InfoCommentListPresenter(InfoCommentListContract.View v,int _infoId) {
        this.view = v;
        infoId = _infoId;
        v.setPresenter(this);
    }

    @Override
    public void onDetach() {
        if(view!=null)
            view = null;
    }

    @Override
    public void bindPresenter() {
        // An id of 0 leaves no item to load comments for, so only a toast tip is shown and no
        // request is sent.
        if(infoId == 0){
            view.showToastTips("评论丢失");
            return;
        }
        requestCommentData(1);
    }


    @Override
    public void requestCommentData(int pageIndex) {
        // One request object is reused for every page; its id, page index and page size of 20 are
        // rewritten on each call.
        if(commentRequest==null)
            commentRequest = new ReqGovernInfoCommendList();
        commentRequest.setInfoid(infoId);
        commentRequest.setPageindex(pageIndex);
        commentRequest.setPagesize(20);
        ApiClient.getApiClientInstance().getGovernCommentList(commentRequest,new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernCommentListResult>(){
            @Override
            public void onProcessResult(ArrayList<GetGovernCommentListResult> dataList) {
                commentList = dataList;
                view.updateCommentAdapter();
            }
            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // Only a failed first page switches the view to its empty state; a failed later
                // page leaves the shown list alone.
                if(pageIndex == 1 && !bean.isSuccessRequest())
                    view.getEmptyData();
            }
        },true));
    }

    @Override
    public void addComment(ReqGovernAddComent coment) {
        ApiClient.getApiClientInstance().addGovernComment(coment,new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {

            }
            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // Success is read from the result bean, since onProcessResult ignores the returned
                // list.
                if(bean.isSuccessRequest())
                    view.addCommentSuccess();
            }
        }));
    }

    @Override
    public List<GetGovernCommentListResult> getCommentList() {
        return commentList;
    }
}
