/*
 * Pairs the feedback view with its presenter. The view passes a ReqFeedback to sendFeedbackData,
 * and the presenter reports back through updateView, the View's only hook of its own.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.request.ReqFeedback;

/**
 * FeedbackPresenter / FeedbackActivity
 */
public class FeedbackActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        void sendFeedbackData(ReqFeedback feedbackData);
    }
}
