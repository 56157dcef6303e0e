/*
 * Backs the submit-a-report form. The presenter loads the agreement and the report categories,
 * uploads picked images, and posts the finished report. Each image reports back through
 * updateImageAdapter with its list slot, so the view can fill in URLs as they arrive and then post
 * the report.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddReport;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetReportClassResult;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 发布报料的交互接口：presenter 加载报料协议和报料类型、上传图片、提交报料
 */
public class AddReportContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 刷新页面
         */
        void updateView();

        /**
         * 报料协议（联系电话）已加载
         */
        void updateArgeementView();

        /**
         * 报料提交完成
         */
        void reportSuccess(boolean isSuccess);

        /**
         * 第 index 张图片上传完成，url 为服务端返回的地址
         */
        void updateImageAdapter(int index, String url);
    }

    /**
     * Upload slots follow baseIndex plus the image's offset in pathList. For example, three images
     * with baseIndex 2 fill slots 2, 3 and 4, so baseIndex must be the slot of the first new image
     * in the view's list.
     */
    public interface Presenter extends BasePresenter {
        /**
         * 报料协议，未加载时为 null
         */
        GetAgreementResult getAreementData();

        /**
         * 报料类型，未加载时为 null
         */
        List<GetReportClassResult> getReportClassData();

        void postAddReport(ReqAddReport request);

        /**
         * 上传图片，第 i 张图片上传完成后更新第 baseIndex + i 项
         */
        void uploadImage(int baseIndex, List<LocalMedia> pathList);
    }
}
