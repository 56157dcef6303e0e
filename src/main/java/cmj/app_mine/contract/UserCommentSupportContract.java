/*
 * Holds two parallel paged lists, comment history and support history. Each list has its own
 * request by page number, its own getter and a delete that takes one entry. Both lists share the
 * single updateView callback, so the view must read whichever list it is showing.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;
import java.util.List;

/**
 * UserCommentSupportPresenter / UserCommentSupportActivity
 */
public class UserCommentSupportContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        List<GetUserCommentSupportResult> getCommentData();

        List<GetUserCommentSupportResult> getSupportData();

        void delCommentHistory(GetUserCommentSupportResult item);

        void delSupportHistory(GetUserCommentSupportResult item);

        void requestCommentData(final int pageNum);

        void requestSupportData(final int pageNum);
    }
}
