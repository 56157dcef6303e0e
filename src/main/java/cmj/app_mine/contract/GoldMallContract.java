/*
 * Feeds the gold-mall page in four parts: user avatar and gold, today's remaining gold, the
 * banner, and pages of goods. Each part has its own view callback, after which the view reads the
 * matching presenter getter.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;

import java.util.List;

/**
 * 金币商城页的交互接口
 */
public class GoldMallContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /** 用户头像和金币 */
        void updateView();

        /** 今日还可获得的金币 */
        void updateGoldView(int gold);

        /** 轮播图已加载 */
        void updateBanner();

        /** 商品列表的一页已加载 */
        void updateGoodsView();
    }

    public interface Presenter extends BasePresenter {
        /** 轮播图 */
        List<GetAdListResult> getAdListData();

        /** 最近一次请求到的一页商品 */
        List<GetGoldGoodsListResult> getGoodsListData();

        /** 请求第 pageNum 页商品（1 为第一页） */
        void requestData(int pageNum);
    }
}
