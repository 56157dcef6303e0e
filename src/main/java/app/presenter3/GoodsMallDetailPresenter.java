/*
 * Drives the gold-mall goods detail screen: the goods detail, the user's address list, and the
 * user's current gold. bindPresenter fetches addresses, but only for a logged-in user. requestData
 * fetches the detail for a goods id and, once it arrives, chains getMemberInfo, so the gold
 * balance is looked up only after the detail is shown. Each result is stored in a field, the view
 * is told to refresh, and the view reads the result back through the getters.
 */
package app.presenter3;

import app.util.AppUtils;
import cmj.app_mine.contract.GoodsMallDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonTwo;
import cmj.baselibrary.data.request.ReqGetGoldMallDetail;
import cmj.baselibrary.data.request.ReqGetMemberInfo;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;
import cmj.baselibrary.data.result.GetMemberInfoResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

public class GoodsMallDetailPresenter implements GoodsMallDetailContract.Presenter {

    private GoodsMallDetailContract.View view;

    private ReqGetGoldMallDetail goldMallRequest;
    private List<GetAddressDetailsResult> addressList;
    private GetGoldMallDetailResult activeData;

    public GoodsMallDetailPresenter(GoodsMallDetailContract.View view) {
        this.view = view;
        view.setPresenter(this);
        // Empty defaults so both getters return non-null values before any response. addressList
        // stays an empty list when the user is not logged in.
        activeData = new GetGoldMallDetailResult();
        addressList = new ArrayList<>();
    }

    @Override
    public void bindPresenter() {
        requestAddressData();
    }

    @Override
    public GetGoldMallDetailResult getActiveData() {
        return activeData;
    }

    @Override
    public List<GetAddressDetailsResult> getAddressData() {
        return addressList;
    }

    @Override
    public void getMemberInfo() {
        ReqGetMemberInfo memberRequest = new ReqGetMemberInfo();
        memberRequest.setUserid(AppUtils.getApp().getUserIdSafe());
        ApiClient.getApiClientInstance().getMemberInfo(memberRequest,
                new SimpleArrayCallBack<GetMemberInfoResult>(view, new ProcessArrayCallBack<GetMemberInfoResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMemberInfoResult> result) {
                        // Only the gold value of the first member record reaches the view, which
                        // uses it to set up the bottom button.
                        view.showBottomBtn(result.get(0).getGold());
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
    public void requestAddressData() {
        // No request is sent for a logged-out user, so the view gets no address callback in that
        // case.
        if (BaseApplication.getInstance().isLoggedIn()) {
            ReqCommonTwo commonRequest = new ReqCommonTwo();
            commonRequest.setUserid(BaseApplication.getInstance().getUserIdSafe());
            ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                    .getAddressList(commonRequest, new SimpleArrayCallBack<GetAddressDetailsResult>(view,
                            new ProcessArrayCallBack<GetAddressDetailsResult>() {
                                @Override
                                public void onProcessResult(ArrayList<GetAddressDetailsResult> result) {
                                    // Replaces the default empty list with the server's list.
                                    addressList = result;
                                    view.updateAddressView();
                                }
                            }));
        }
    }

    @Override
    public void requestData(String goodsId) {
        // The request object is built once and reused; each call overwrites the goods id.
        if (goldMallRequest == null) {
            goldMallRequest = new ReqGetGoldMallDetail();
        }
        goldMallRequest.setGoodsid(goodsId);
        ApiClient.getApiClientInstance().getGoldMallDetail(goldMallRequest,
                new SimpleArrayCallBack<GetGoldMallDetailResult>(view, new ProcessArrayCallBack<GetGoldMallDetailResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGoldMallDetailResult> result) {
                        activeData = result.get(0);
                        view.updateActiveList();
                        // Runs after updateActiveList, so the bottom button is set from the
                        // member's gold only once the detail has been drawn.
                        getMemberInfo();
                    }
                }));
    }
}
