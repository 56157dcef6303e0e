/*
 * Backs a special-topic page: the presenter loads the topic details without any request method
 * declared here, then calls updateSpecialTopic, and the view reads getSpecialDetail.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;

/**
 * 专题页面的交互接口：presenter 加载专题详情，view 刷新页面
 */
public class SpecialTopicContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 专题详情已加载，刷新页面
         */
        void updateSpecialTopic();
    }

    public interface Presenter extends BasePresenter {
        /**
         * 专题详情，未加载时为 null
         */
        GetSpecialDetailsResult getSpecialDetail();
    }
}
