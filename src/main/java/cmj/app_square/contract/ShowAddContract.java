/*
 * Backs the post-a-show form, where the presenter pulls input from the view instead of taking
 * parameters: addShow reads the text, image URLs and topic through the View getters, and
 * finishActivity closes the form on success.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetShowTopicListResult;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 发表我秀页的页面交互接口：presenter 从 view 读取输入的文字、图片和话题
 */
public class ShowAddContract {

    /**
     * Images should finish uploading through updateImageAdapter before addShow, since
     * getShowImages returns only uploaded URLs.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /** 发表成功后关闭页面 */
        void finishActivity();

        /** 输入的秀秀内容 */
        String getShowDetails();

        /** 已上传图片的地址，以逗号分隔 */
        String getShowImages();

        /** 选中的话题，没有选择时为 null */
        GetShowTopicListResult getShowTopic();

        /** 第 position 张图片上传完成，url 为其地址 */
        void updateImageAdapter(int position, String url);
    }

    public interface Presenter extends BasePresenter {

        /** 发表秀秀 */
        void addShow();

        /** 上传图片，startIndex 为第一张图片在列表中的位置 */
        void uploadImage(int startIndex, List<LocalMedia> images);
    }
}
