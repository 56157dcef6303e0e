/*
 * Feeds the classified information screen. bindPresenter requests the first-level class list and
 * page 1 of the newest entries side by side. Each response is stored in a public field and
 * announced to the view. requestData loads later pages through one reused request object.
 */
package presenter;

import cmj.baselibrary.data.request.ReqGetNordariaClassList;
import cmj.baselibrary.data.request.ReqGetNordariaList;
import cmj.baselibrary.data.result.GetNordariaClassListResult;
import cmj.baselibrary.data.result.GetNordariaListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.NordariaListActivityContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类信息列表页：一级分类的宫格和最新发布的信息，每页 15 条
 */
public class InforelListPresenter implements NordariaListActivityContract.Presenter {

    public static final int pageSize = 15;

    public NordariaListActivityContract.View view;
    public ReqGetNordariaList listRequest;
    /**
     * Replaced by each response and null until the first one arrives, so the getters may return
     * null.
     */
    public List<GetNordariaClassListResult> classListData;
    public List<GetNordariaListResult> listData;

    public InforelListPresenter(NordariaListActivityContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance().getNordariaClassList(new ReqGetNordariaClassList(), new SimpleArrayCallBack<GetNordariaClassListResult>(view, new ProcessArrayCallBack<GetNordariaClassListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNordariaClassListResult> data) {
                classListData = data;
                // The view is checked because onDetach may clear it before the response arrives.
                if (view != null) {
                    view.updateNordariaClasslist();
                }
            }
        }));
        requestData(1);
    }

    @Override
    public void requestData(final int page) {
        // Created once with page size 15 and orderby 1; later calls change only pageindex.
        if (listRequest == null) {
            listRequest = new ReqGetNordariaList();
            listRequest.pagesize = pageSize;
            listRequest.orderby = 1;
        }
        listRequest.pageindex = page;
        ApiClient.getApiClientInstance().getNordariaList(listRequest, new SimpleArrayCallBack<GetNordariaListResult>(view, new ProcessArrayCallBack<GetNordariaListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNordariaListResult> data) {
                // Holds just the latest page. The page number is handed to the view with it, since
                // listData alone does not say which page it is.
                listData = data;
                if (view != null) {
                    view.updateNordariaListView(page);
                }
            }
        }, true));
    }

    @Override
    public List<GetNordariaClassListResult> getNordariaClassListData() {
        return classListData;
    }

    @Override
    public List<GetNordariaListResult> getNordariaListData() {
        return listData;
    }

    @Override
    public void onDetach() {
        // After this, callbacks skip the view update but still store their data.
        view = null;
    }
}
