/*
 * Pairs the government-info home view with its presenter, which holds three separate lists (head
 * institutions, paged news and the user's followed news), each with its own request method and
 * getter. The view's parameterless callbacks say which list to re-read: updateHeadList,
 * updateActiveList or updateUserOrderList.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.data.result.GetGovernInsResult;
import java.util.List;

/**
 * 政务信息页：presenter 加载推荐机构、资讯和用户关注的资讯，关注/取消关注，view 刷新头部和列表
 */
public class HomeInfoListContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateActiveList();

        void updateUserOrderList();

        void updateHeadList();

        void getHeadEmptyData();

        void refreshRecycler();

        void gotoLogin();

        void getEmptyData();
    }

    public interface Presenter extends BasePresenter {

        void requestHeadData();

        void requestData(int pageIndex);

        void requestUserOrderData(int pageIndex);

        /**
         * Takes the agid of the institution to follow or unfollow; refreshRecycler is the matching
         * view callback.
         */
        void postOrderData(int agid);

        List<GetGovernInsInfoListResult> getActiveListData();

        List<GetGovernInsInfoListResult> getUserOrderListData();

        List<GetGovernInsResult> getHeadListData();
    }
}
