/*
 * Sends one shake attempt for a user and a draw, and routes the answer to one of several view
 * screens. On a successful response whose first item has state 1, the view shows the prize to
 * claim. Failed requests are dispatched by the bean's state code in onProcessResultBean. No result
 * is stored, and bindPresenter does nothing, so getLottery is the only entry point.
 */
package app.presenter2;

import cmj.app_square.contract.ShakeHomeContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqPostShake;
import cmj.baselibrary.data.result.PostShakeResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class ShakePresenter implements ShakeHomeContract.Presenter {
    public ShakeHomeContract.View view;
    public ReqPostShake request;

    public ShakePresenter(ShakeHomeContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }


    @Override
    public void getLottery(String userId, String drawId) {
        request = new ReqPostShake();
        request.setUserid(userId);
        request.setDrawid(drawId);
        ApiClient.getApiClientInstance().postShakeLottery(request, new SimpleArrayCallBack<PostShakeResult>(view, new ProcessArrayCallBack<PostShakeResult>() {
            @Override
            public void onProcessResult(ArrayList<PostShakeResult> d) {
                // Only item state 1 leads to a view call; any other item state on this path shows
                // nothing.
                if (d.get(0).getState() == 1) {//可以领
                    view.showGetItView(d.get(0));
                }
            }


            //-6未中 -7已领取，无法再领 -11状态改变，无法领取
            @Override
            public void onProcessResultBean(BaseArrayResult<PostShakeResult> t) {
                // Responses that report success are ignored here, and only failures are mapped to
                // screens.
                if (null != t && !t.isSuccessRequest()) {
                    if (t.state == -6) {
                        //未中奖
                        view.showGetNullButNoChangeView();
                    } else if (t.state == -7) {
                        //已领取
                        view.showHaveGetItView();
                    }else if (t.state == -11){
                        //状态改变无法领取
                        view.showNoChangeView();
                    } else {
                        // Any other failure code is treated as a miss with shakes left, and the
                        // remaining count is taken from the first data element.
                        PostShakeResult result = t.data.get(0);
                        //未中，显示剩余次数
                        view.showGetNullButHaveChangeView(result.getRemainingnum());
                    }
                }
            }
        }));
    }
}
