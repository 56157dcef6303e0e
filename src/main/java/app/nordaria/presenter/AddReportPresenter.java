/*
 * Submits a report built by the view and uploads pictures for it, returning each result to the
 * view through getView. addReportData sends the view's nordariaAddReportData() and passes the
 * whole BaseArrayResult back. requestPicData uploads one local file and returns the caller's
 * position along with the reply.
 */
package app.nordaria.presenter;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.NordariaAddReportActivityContract;

import java.io.File;
import java.util.ArrayList;

public class AddReportPresenter implements NordariaAddReportActivityContract.Presenter {

    public NordariaAddReportActivityContract.View view;

    public AddReportPresenter(NordariaAddReportActivityContract.View view){
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void addReportData() {
        ApiClient.getApiClientInstance().addNordariaReport(view.nordariaAddReportData(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult data) {
                getView(AddReportPresenter.this).updateNordariaReportView(data);
            }
        }, true));
    }

    @Override
    public void requestPicData(ReqAppSystemPictureAdd data, final int position) {
        // picturename is treated as a local file path. If no file exists there, nothing is
        // uploaded and the view gets no callback for that position.
        File imgfile = new File(data.picturename);
        if (imgfile.exists()){
            // Uses the single-object SimpleCallBack without the extra true argument that the list
            // requests pass. The view receives the full BaseResult together with the position.
            ApiClient.getApiClientInstance().uploadImage(imgfile, new SimpleCallBack<>(view, new ProcessCallBack() {
                @Override
                public void onProcessResult(Object data) {

                }

                @Override
                public void onProcessResultBean(BaseResult data) {
                    getView(AddReportPresenter.this).updateNordariaPicView(data, position);
                }
            }));
        }
    }

    @Override
    public void onDetach() {
        if (view != null){
            view = null;
        }
    }

    public static NordariaAddReportActivityContract.View getView(AddReportPresenter presenter) {
        return presenter.view;
    }

    /**
     * Binding triggers no request, so the view starts each action itself.
     */
    @Override
    public void bindPresenter() {
    }
}
