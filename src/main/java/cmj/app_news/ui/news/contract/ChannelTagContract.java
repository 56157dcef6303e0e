/*
 * Backs a channel-management screen. No request method is declared here; the view only reacts to
 * updateChannelTagView by reading getNewsColumnList.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetNextcolumnListResult;

import java.util.List;

/**
 * 频道管理页面的交互接口：presenter 加载频道列表，view 刷新频道标签
 */
public class ChannelTagContract {

    /**
     * The callback passes no list, so the presenter getter is the only source of channels.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 频道列表已加载，刷新频道标签
         */
        void updateChannelTagView();
    }

    public interface Presenter extends BasePresenter {
        /**
         * 频道列表，未加载时为 null
         */
        List<GetNextcolumnListResult> getNewsColumnList();
    }
}
