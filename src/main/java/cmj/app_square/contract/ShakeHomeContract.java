/*
 * Backs the shake-to-win screen: getLottery sends one shake for a user and a lottery, and the
 * presenter answers with one of the View's show methods depending on the outcome.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.PostShakeResult;

/**
 * 摇一摇页的页面交互接口：presenter 提交摇奖，view 按结果弹出对应的结果框
 */
public class ShakeHomeContract {

    /**
     * Only a win passes the full PostShakeResult; a miss with chances left passes just the
     * remaining count, and the other outcomes carry a message or nothing.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /** 状态改变，无法再摇 */
        void showNoChangeView();

        /** 摇奖结束的提示 */
        void showEndShakeView(String msg);

        /** 已经领取过奖品 */
        void showHaveGetItView();

        /** 中奖 */
        void showGetItView(PostShakeResult result);

        /** 未中奖，机会已用完 */
        void showGetNullButNoChangeView();

        /** 未中奖，还有 restCount 次机会 */
        void showGetNullButHaveChangeView(int restCount);
    }

    public interface Presenter extends BasePresenter {

        /** 用户 userId 对抽奖 drawId 摇一次奖 */
        void getLottery(String userId, String drawId);
    }
}
