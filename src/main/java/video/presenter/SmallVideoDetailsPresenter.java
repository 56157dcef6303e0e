/*
 * Loads one short video's details and sends a hot (like) request for it, MVP style. The view
 * registers the presenter, bindPresenter fetches the details, and the view reads them back through
 * getData after updateDetails. Both requests send a hand-built JSON body with the id inserted
 * unquoted.
 */
package video.presenter;

import cmj.app_news.ui.video.contract.SmallVideoDetailsContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetVideoDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class SmallVideoDetailsPresenter implements SmallVideoDetailsContract.Presenter {

    private SmallVideoDetailsContract.View view;
    private final String videoId;
    /**
     * Null until the details response arrives, and then holds only the first element of the
     * returned list.
     */
    private GetVideoDetailsResult details;

    public SmallVideoDetailsPresenter(SmallVideoDetailsContract.View view, String videoId) {
        this.view = view;
        this.videoId = videoId;
        view.setPresenter(this);
    }

    @Override
    public void addHot() {
        // The id is spliced in as it is, so an id of 42 produces {"vid":42}.
        ApiClient.getApiClientInstance()
                .addVideoSupport("{\"vid\":" + videoId + "}",
                        new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
                            @Override
                            public void onProcessResult(ArrayList arrayList) {
                            }

                            @Override
                            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                                // The view refreshes its hot display only on a successful
                                // response.
                                if (baseArrayResult.isSuccessRequest()) {
                                    view.updateHotView();
                                }
                            }
                        }));
    }

    @Override
    public void bindPresenter() {
        // Only a null id is rejected here; an empty string is still sent to the server.
        if (videoId == null) {
            view.showToastTips("视频不存在");
            return;
        }
        ApiClient.getApiClientInstance()
                .reqVideoDetail("{\"vid\":" + videoId + "}",
                        new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetVideoDetailsResult>() {
                            @Override
                            public void onProcessResult(ArrayList<GetVideoDetailsResult> arrayList) {
                                details = arrayList.get(0);
                                view.updateDetails();
                            }
                        }));
    }

    @Override
    public GetVideoDetailsResult getData() {
        return details;
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

}
