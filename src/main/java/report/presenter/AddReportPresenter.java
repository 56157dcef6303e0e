/*
 * Drives the screen for submitting a new report. On bind it fetches one agreement and the list of
 * report categories, caching both in fields that the view reads back through the getters.
 * Submitting a report and uploading images both go through the shared API client, and their
 * results reach the view only through callbacks. The constructor hands this presenter to the view,
 * and onDetach clears the view reference.
 */
package report.presenter;

import cmj.app_news.ui.report.contract.AddReportContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAddReport;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetReportClassResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddReportPresenter implements AddReportContract.Presenter{
    public AddReportContract.View view;
    public List<GetReportClassResult> reportClassList;
    public GetAgreementResult agreementResult;

    public AddReportPresenter(AddReportContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The agreement request sends a fixed JSON body with atype 2 and keeps only the first
        // element of the returned array.
        ApiClient.getApiClientInstance()
                .getAgreementList("{\"atype\":2}",
                        new SimpleArrayCallBack<GetAgreementResult>(view, new ProcessArrayCallBack<GetAgreementResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetAgreementResult> result) {
                        agreementResult = result.get(0);
                        view.updateArgeementView();
                    }
                }));
        // This runs independently of the agreement request, so either may finish first. Categories
        // are stored but the view is not notified, so it must read them through getReportClassData
        // later.
        ApiClient.getApiClientInstance().getReportType(null, new SimpleArrayCallBack<GetReportClassResult>(view, new ProcessArrayCallBack<GetReportClassResult>() {
            @Override
            public void onProcessResult(ArrayList<GetReportClassResult> result) {
                reportClassList = result;
            }
        }));
    }

    @Override
    public GetAgreementResult getAreementData() {
        return agreementResult;
    }

    @Override
    public List<GetReportClassResult> getReportClassData() {
        return reportClassList;
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void postAddReport(ReqAddReport request) {
        // The outcome is taken from the raw array result rather than the parsed list. The view
        // gets true only when a result object exists and marks the request successful; otherwise
        // it gets false.
        ApiClient.getApiClientInstance().addReport(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bar) {
                view.reportSuccess(bar != null && bar.isSuccessRequest());
            }
        }));
    }

    @Override
    public void uploadImage(final int baseIndex, List<LocalMedia> pathList) {
        // Starts one upload for each selected item whose compressed file exists on disk. Items
        // with missing files are skipped with no callback, and uploads may complete in any order.
        for (int i = 0; i < pathList.size(); i++) {
            File file = new File(pathList.get(i).getCompressPath());
            if (file.exists()) {
                // Captured on each pass so every callback knows its own position. baseIndex
                // offsets it into the adapter: with baseIndex 3, the second item (i = 1) updates
                // slot 4.
                final int index = i;
                ApiClient.getApiClientInstance().uploadImage(file, new SimpleCallBack<>(view, new ProcessCallBack() {
                    @Override
                    public void onProcessResult(Object result) {
                    }

                    @Override
                    public void onProcessResultBean(BaseResult baseResult) {
                        // Only state 1 counts as success. The response's msg field is what the
                        // view receives for that slot.
                        if (baseResult != null && baseResult.state == 1) {
                            view.updateImageAdapter(baseIndex + index, baseResult.msg);
                        }
                    }
                }));
            }
        }
    }

}
