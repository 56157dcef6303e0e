/*
 * Drives the live detail page. The presenter loads the details and signals updateView, and
 * getLiveDetailsData stays null until then. A countdown reports the remaining milliseconds through
 * updateTimerView, and when it ends requestAddFlowers claims a flower. Flower counts change
 * through updateFlowerView, which goes up for flowers received and down for flowers sent.
 * requestAddDiscuss posts a ReqAddLiveDiscuss.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDetailsResult;

/**
 * 直播详情页面的交互接口：presenter 加载直播详情、倒计时、送花、发表讨论
 */
public class LiveDetailsActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 直播详情已加载
         */
        void updateView();

        /**
         * 送花倒计时，timeMillis 为剩余毫秒
         */
        void updateTimerView(long timeMillis);

        /**
         * 鲜花数变化
         *
         * @param isSelf true 时增加 num（获得鲜花），false 时减少 num（送出鲜花）
         */
        void updateFlowerView(boolean isSelf, int num);

        /**
         * 直播状态变化（1 为直播中）
         */
        void updateLiveState(int state);
    }

    public interface Presenter extends BasePresenter {
        /**
         * 直播详情，未加载时为 null
         */
        GetLiveDetailsResult getLiveDetailsData();

        /**
         * 发表讨论
         */
        void requestAddDiscuss(ReqAddLiveDiscuss reqAddDiscuss);

        /**
         * 倒计时结束，领取一朵鲜花
         */
        void requestAddFlowers();

        /**
         * 送出 count 朵鲜花
         */
        void sendFlower(int count);
    }
}
