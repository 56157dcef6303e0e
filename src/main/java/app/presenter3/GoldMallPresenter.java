/*
 * Feeds the gold mall screen from three server calls: today's gold log, a banner ad list, and a
 * paged list of gold goods. The gold log is folded into one remaining-gold total. bindPresenter
 * starts the gold call and then page 1. Later pages come through requestData, which refetches the
 * banner only for page 1. Each callback stores its list in a field and then tells the view to
 * redraw. The view reads the lists back through the getters, which return null until the matching
 * response has arrived.
 */
package app.presenter3;

import cmj.app_mine.contract.GoldMallContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.request.ReqGetAdList;
import cmj.baselibrary.data.request.ReqGetGoldGoods;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiAdClient;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚金币 > 赚金币商城
 */
public class GoldMallPresenter implements GoldMallContract.Presenter {

    /**
     * The view is also handed to each callback wrapper when a request starts.
     */
    private GoldMallContract.View view;

    /**
     * Built on the first request and reused after that, so the page size of 10 set then holds for
     * every later page; each call changes only the page index.
     */
    private ReqGetGoldGoods goodsRequest;
    private List<GetAdListResult> adList;
    private List<GetGoldGoodsListResult> goodsList;

    public GoldMallPresenter(GoldMallContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqCommonOne goldRequest = new ReqCommonOne();
        goldRequest.setUserid(BaseApplication.getInstance().getUserIdSafe());
        ApiClient.getApiClientInstance().getTodayGold(goldRequest,
                new SimpleArrayCallBack<GetMakeGoldLogResult>(view, new ProcessArrayCallBack<GetMakeGoldLogResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMakeGoldLogResult> result) {
                        // A null result leaves the gold view as it was.
                        if (result != null) {
                            int goldTotalNum = 0;
                            for (GetMakeGoldLogResult item : result) {
                                // Each log entry adds its money times its unused count. For
                                // example, limit 5, count 2 and money 10 adds 3 × 10 = 30 to the
                                // total.
                                int itemNum = item.getLimit() - item.getCount();
                                goldTotalNum += item.getMoney() * itemNum;
                            }
                            view.updateGoldView(goldTotalNum);
                        }
                    }
                }));
        requestData(1);
    }

    @Override
    public List<GetAdListResult> getAdListData() {
        return adList;
    }

    @Override
    public List<GetGoldGoodsListResult> getGoodsListData() {
        return goodsList;
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestData(final int pageNum) {
        // The banner is requested only with the first page, so loading further pages does not
        // reload it.
        if (pageNum == 1) {
            ReqGetAdList adRequest = new ReqGetAdList("jbsclbt", BaseApplication.getInstance().getUserIdSafe());
            ApiAdClient.getApiClientInstance(BaseApplication.getInstance()).getAdList(adRequest,
                    new SimpleArrayCallBack<GetAdListResult>(view, new ProcessArrayCallBack<GetAdListResult>() {
                        @Override
                        public void onProcessResult(ArrayList<GetAdListResult> result) {
                            adList = result;
                            view.updateBanner();
                        }
                    }, true));
        }

        if (goodsRequest == null) {
            goodsRequest = new ReqGetGoldGoods();
            goodsRequest.setPagesize(10);
        }
        goodsRequest.setPageindex(pageNum);
        ApiClient.getApiClientInstance().getGoldGoods(goodsRequest,
                new SimpleArrayCallBack<GetGoldGoodsListResult>(view, new ProcessArrayCallBack<GetGoldGoodsListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGoldGoodsListResult> result) {
                        // Replaces the field rather than appending to it, so it holds only the
                        // most recently loaded page.
                        goodsList = result;
                        view.updateGoodsView();
                    }
                }));
    }
}
