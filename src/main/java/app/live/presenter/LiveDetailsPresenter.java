/*
 * Loads one live broadcast's details for a view and runs timers based on its state. bindPresenter
 * fetches the details; on the response it stores the first result, refreshes the view, then either
 * counts down to the start time (state 0) or starts a repeating flower timer (state 1). When the
 * start countdown ends, it switches to the flower timer and tells the view the state is now 1. A
 * single ReqGetLiveDetails object, built on first use with the live id and user id, is shared by
 * the details, add-flower and send-flower calls. onDetach drops the view and cancels whichever
 * timer is current.
 */
package app.live.presenter;

import cmj.app_news.ui.live.contract.LiveDetailsActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddLiveDiscuss;
import cmj.baselibrary.data.request.ReqGetLiveDetails;
import cmj.baselibrary.data.result.GetLiveDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.Date;

import app.util.CountdownTimer;
import app.util.DateUtils;

public class LiveDetailsPresenter implements LiveDetailsActivityContract.Presenter {

    public LiveDetailsActivityContract.View view;
    public String liveId;//保存直播ID
    /**
     * Created by whichever of bindPresenter, requestAddFlowers or sendFlower runs first, then
     * reused, so a count set by sendFlower stays on it for later calls.
     */
    public ReqGetLiveDetails request;
    public GetLiveDetailsResult liveDetails;

    /**
     * Holds only the most recent timer; starting another replaces the reference, so onDetach
     * cancels just the current one.
     */
    public CountdownTimer countdown;// 直播倒计时

    public LiveDetailsPresenter(LiveDetailsActivityContract.View view, String liveId) {
        this.view = view;
        this.liveId = liveId;
        view.setPresenter(this);
    }


    /**
     * 向服务器请求数据
     */
    @Override
    public void bindPresenter() {

        // Without an id no request is made and no timer starts.
        if (liveId == null) {
            view.showToastTips("直播不存在");
            return;
        }
        if (request == null) {
            request = new ReqGetLiveDetails();
            request.setLiveid(liveId);
            request.setUserid(BaseApplication.getInstance().getUserIdSafe());
        }

        ApiClient.getApiClientInstance().getLiveDetails(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetLiveDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLiveDetailsResult> arrayResult) {
                // The result is stored before the view check, so getLiveDetailsData still returns
                // it if the view was detached meanwhile.
                liveDetails = arrayResult.get(0);
                if (view == null) {
                    return;
                }
                view.updateView();
                // 根据直播的状态 进行倒计时
                if (liveDetails.getLivestate() == 0) {// 直播预告

                    // States other than 0 and 1 start no timer.
                    startLiveCountdown(liveDetails.getBegintime());

                } else if (liveDetails.getLivestate() == 1) {// 直播中
                    startFlowerCountdown();
                }
            }

        }));

    }

    // 倒计时业务
    public final void startFlowerCountdown() {
        (countdown = new CountdownTimer(1000 * 60 * 5 + 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Receives the remaining milliseconds once a second, starting near 301000.
                view.updateTimerView(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // 1000 * 60 * 5 + 1000 is 301000 ms, five minutes and one second; restarting with
                // the same span makes the timer repeat, so while live a flower request goes out
                // about every 301 seconds until it is cancelled.
                countdown.startFor(1000 * 60 * 5 + 1000);
                requestAddFlowers();
            }
        }).start();

    }

    @Override
    public GetLiveDetailsResult getLiveDetailsData() {
        return liveDetails;
    }

    public final void startLiveCountdown(String begintime) {
        Date parseDate = DateUtils.parseDate(begintime);
        // The wait is the begin time minus now in milliseconds; for example, a start 60000 ms away
        // gives a 60000 ms countdown. The 10-second ticks do nothing, and only the finish matters.
        long liveTime = parseDate.getTime();
        long currentTime = System.currentTimeMillis();
        (countdown = new CountdownTimer(liveTime - currentTime, 10000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {

                // Starting the flower timer reassigns countdown before the view is told the
                // broadcast is live (state 1).
                startFlowerCountdown();
                view.updateLiveState(1);
            }
        }).start();
    }

    @Override
    public void onDetach() {
        // The callbacks check the view for null, so later responses skip the UI; the timer is
        // cancelled so it stops calling the view.
        if (view != null) view = null;
        if (countdown != null) {
            countdown.cancel();

            countdown = null;
        }
    }

    // 添加讨论
    @Override
    public void requestAddDiscuss(ReqAddLiveDiscuss reqAddDiscuss) {
        // A null request is ignored without feedback, and the response list is not used.
        if (reqAddDiscuss != null) {

            ApiClient.getApiClientInstance().addLiveDiscuss(reqAddDiscuss, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
                @Override
                public void onProcessResult(ArrayList arrayResult) {

                }

            }));
        }

    }

    // 添加鲜花个数
    @Override
    public void requestAddFlowers() {
        if (request == null) {
            request = new ReqGetLiveDetails();
            request.setLiveid(liveId);
            request.setUserid(BaseApplication.getInstance().getUserIdSafe());
        }

        ApiClient.getApiClientInstance().addLiveFlower(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList arrayResult) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult arrayResult) {

                // On success the view adds one flower, flagged true, where sendFlower passes false
                // and its own count.
                if (view != null && arrayResult != null && arrayResult.isSuccessRequest()) {

                    view.updateFlowerView(true, 1);
                }

            }
        }));
    }

    // 送花
    @Override
    public void sendFlower(final int count) {
        if (request == null) {
            request = new ReqGetLiveDetails();
            request.setLiveid(liveId);
            request.setUserid(BaseApplication.getInstance().getUserIdSafe());
            request.setCount(count);
        }
        // Set again outside the block because the request may already exist from an earlier call.
        request.setCount(count);
        ApiClient.getApiClientInstance().sendFlower(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList arrayResult) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult arrayResult) {
                if (view != null && arrayResult != null && arrayResult.isSuccessRequest()) {

                    view.updateFlowerView(false, count);
                }
            }
        }));
    }
}
