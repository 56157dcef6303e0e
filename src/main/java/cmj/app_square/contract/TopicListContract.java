/*
 * Lets the topic list page read all topics from its presenter and be told when to redraw. Unlike
 * the show contracts, it takes no page index.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetShowTopicListResult;

import java.util.List;

/**
 * 话题列表页的页面交互接口
 */
public class TopicListContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /** 话题列表内容更新 */
        void updateTopicList();
    }

    /**
     * getTopicListData returns the list the page binds once updateTopicList is called.
     */
    public interface Presenter extends BasePresenter {

        /** 全部话题 */
        List<GetShowTopicListResult> getTopicListData();
    }
}
