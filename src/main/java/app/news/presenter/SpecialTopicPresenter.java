/*
 * Loads one special topic's details by id and keeps the first returned record for the view, which
 * reads it through getSpecialDetail after updateSpecialTopic.
 */
package app.news.presenter;

import android.text.TextUtils;

import cmj.app_news.ui.news.contract.SpecialTopicContract;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class SpecialTopicPresenter implements SpecialTopicContract.Presenter {
    private SpecialTopicContract.View view;
    private GetSpecialDetailsResult detail;
    private String topicId;


    public SpecialTopicPresenter(SpecialTopicContract.View view, String topicId) {
        this.view = view;
        this.topicId = topicId;
        view.setPresenter(this);
    }


    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }


    @Override
    public void bindPresenter() {
        // A null or empty id shows a toast and sends no request, so detail stays null.
        if(TextUtils.isEmpty(topicId)){
            view.showToastTips("专题不存在");
            return;
        }
        // The id is inserted unquoted into the JSON body, so it has to be a bare JSON value such
        // as a number, for example {"id":12}.
        ApiClient.getApiClientInstance().getSpecialDetails("{\"id\":" + topicId + "}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetSpecialDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetSpecialDetailsResult> result) {
                // Assumes a non-empty result and keeps only its first element.
                detail = result.get(0);
                view.updateSpecialTopic();
            }
        }, true));
    }

    @Override
    public GetSpecialDetailsResult getSpecialDetail() {
        return detail;
    }
}
