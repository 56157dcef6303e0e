/*
 * Starts two requests when bound: update information for the current user on this mobile type, and
 * the pop-up ad list, each through its own client. Each callback stores its result in a field and
 * then tells the view to show the matching dialog. The view reads the stored result back through
 * getVersionMessage or getAdData. onDetach drops the view reference.
 */
package app.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetAdList;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetVersionMessage;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiAdClient;
import cmj.baselibrary.network.api.ApiClient;

import com.evvovo.ui.contract.MainActivityContract;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

public class MainPresenter implements MainActivityContract.Presenter {

    public MainActivityContract.View view;

    public MainPresenter(MainActivityContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Null until the ad callback runs; holds whatever list arrives, even an empty one.
     */
    public List<GetAdListResult> adList;
    /**
     * Only the first entry of the version response is kept here.
     */
    public GetVersionMessage versionMessage;

    @Override
    public void bindPresenter() {
        //提交版本，获取更新信息
        ApiClient.getApiClientInstance()
                 .getVersionMessage("{\"mobiletype\":2,\"userid\":\"" + AppUtils.getApp()
                                                                               .getUserIdSafe() + "\"}",
                         new SimpleArrayCallBack<>(view,
                                 new ProcessArrayCallBack<GetVersionMessage>() {
                                     @Override
                                     public void onProcessResult(ArrayList<GetVersionMessage> list) {
                                         // A null or empty response shows no version dialog and
                                         // leaves versionMessage unchanged.
                                         if (list != null && list.size() > 0) {
                                             versionMessage = list.get(0);
                                             view.showVersionDialog();
                                         }
                                     }
                                 }
                         )
                 );
        // 获取弹窗广告
        ApiAdClient.getApiClientInstance(BaseApplication.getInstance())
                   .getAdList(new ReqGetAdList("tanchuangad", ""),
                  new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetAdListResult>() {
                      @Override
                      public void onProcessResult(ArrayList<GetAdListResult> list) {
                          // Unlike the version branch, this one does no size check, so
                          // showAdDialog runs even for an empty or null list.
                          adList = list;
                          view.showAdDialog();
                      }
                  }));
    }

    @Override
    public List<GetAdListResult> getAdData() {
        return adList;
    }

    @Override
    public GetVersionMessage getVersionMessage() {
        return versionMessage;
    }

    @Override
    public void onDetach() {
        // Clears the view reference set in the constructor.
        if (view != null) {
            view = null;
        }
    }

}
