/*
 * Submits a feedback request through ApiClient and tells the view to refresh once the server
 * reports success. The presenter holds only the view reference, which onDetach clears.
 */
package app.presenter3;

import cmj.app_mine.contract.FeedbackActivityContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqFeedback;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class FeedbackPresenter implements FeedbackActivityContract.Presenter
{
    private FeedbackActivityContract.View view;

    public FeedbackPresenter(FeedbackActivityContract.View view)
    {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter()
    {
    }

    @Override
    public void sendFeedbackData(ReqFeedback feedbackData)
    {
        // Raw callback types are used here: only the result envelope is read, and the data list is
        // ignored.
        ApiClient.getApiClientInstance().putFeedback(feedbackData, new SimpleArrayCallBack(view, new ProcessArrayCallBack()
        {
            @Override
            public void onProcessResultBean(BaseArrayResult result)
            {
                // A null result and a request that did not succeed both leave the view untouched,
                // so the form stays as it was.
                if (result != null && result.isSuccessRequest())
                    view.updateView();
            }

            @Override
            public void onProcessResult(ArrayList dataArray)
            {

            }
        }));
    }

    @Override
    public void onDetach()
    {
        if (view != null)
            view = null;
    }
}
