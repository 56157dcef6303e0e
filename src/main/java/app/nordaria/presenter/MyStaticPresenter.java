/*
 * Fetches statistics for one user and hands the returned list straight to the view. The
 * constructor stores the user id, and bindPresenter passes it to requestData. requestData reuses a
 * single request object, sets its userid and forwards the reply to updateNordariaMyStaticView.
 */
package app.nordaria.presenter;

import cmj.baselibrary.data.request.ReqGetNordariaMyStatic;
import cmj.baselibrary.data.result.GetNordariaMyStaticResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.NordariaMyStaticActivityContract;

import java.util.ArrayList;

public class MyStaticPresenter implements NordariaMyStaticActivityContract.Presenter {

    public NordariaMyStaticActivityContract.View view;
    public ReqGetNordariaMyStatic staticRequest;

    public static final int pageSize = 15;
    public int userId;

    public MyStaticPresenter(NordariaMyStaticActivityContract.View view, int userId){
        this.userId = userId;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void requestData(int userid) {
        // Created once and reused, with only userid rewritten on each call.
        if (staticRequest == null){
            staticRequest = new ReqGetNordariaMyStatic();
        }
        staticRequest.userid = userid;
        ApiClient.getApiClientInstance().getMyStatic(staticRequest, new SimpleArrayCallBack<GetNordariaMyStaticResult>(view, new ProcessArrayCallBack<GetNordariaMyStaticResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNordariaMyStaticResult> data) {
                getView(MyStaticPresenter.this).updateNordariaMyStaticView(data);
            }
        }, true));
    }

    @Override
    public void onDetach() {
        // Drops the view reference once the screen goes away.
        if (view != null){
            view = null;
        }
    }

    public static NordariaMyStaticActivityContract.View getView(MyStaticPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void bindPresenter() {
        requestData(userId);
    }
}
