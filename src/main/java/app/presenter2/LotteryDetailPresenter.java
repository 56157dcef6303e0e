/*
 * Fetches the detail of one lottery draw by id, hands it to the view, and formats prize-tier
 * labels in Chinese. requestData sends a fresh request on each call. Its callback keeps only the
 * first result in lotteryDetail and pushes it to view.updateUi. bindPresenter does nothing, so the
 * view must call requestData itself to start loading.
 */
package app.presenter2;

import cmj.app_square.contract.LotteryDetailContract;
import cmj.baselibrary.data.request.ReqGetLotteryDetail;
import cmj.baselibrary.data.result.GetLotteryDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class LotteryDetailPresenter implements LotteryDetailContract.Presenter {
    public LotteryDetailContract.View view;
    public GetLotteryDetailResult lotteryDetail;

    public ReqGetLotteryDetail request;


    public LotteryDetailPresenter(LotteryDetailContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        // Seeded with an empty object so that getLotteryDetailResult has a non-null value before
        // any response arrives.
        lotteryDetail = new GetLotteryDetailResult();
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
    public void requestData(String drawId) {
        // A new request is built for every call, so each call carries only its own draw id.
        request = new ReqGetLotteryDetail();
        request.setDrawid(drawId);
        ApiClient.getApiClientInstance().getLotteryDetail(request, new SimpleArrayCallBack<GetLotteryDetailResult>(view, new ProcessArrayCallBack<GetLotteryDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLotteryDetailResult> d) {
                // Only the first element is used; an empty list leaves the screen as it is.
                if (d == null || d.isEmpty()) {
                    return;
                }
                lotteryDetail = d.get(0);
                view.updateUi(lotteryDetail);
            }
        }));
    }

    @Override
    public GetLotteryDetailResult getLotteryDetailResult() {
        return this.lotteryDetail;
    }


    //把1-10转换为中文一到十
    public final String toChineseNumeral(int n) {
        // Values outside 1 to 10, including 0 and negatives, fall back to their decimal digits.
        // For example, 11 gives "11" and -1 gives "-1".
        switch (n) {
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case 7:
                return "七";
            case 8:
                return "八";
            case 9:
                return "九";
            case 10:
                return "十";
            default:
                return String.valueOf(n);
        }
    }

    @Override
    public String writeJiangName(int i, int num) {
        // Builds a prize label from the tier and the count. For example, i=2 and num=5 give
        // "二等奖5份", and i=12 gives "12等奖5份" because the tier falls outside 1 to 10.
        return toChineseNumeral(i) + "等奖" + num + "份";
    }
}
