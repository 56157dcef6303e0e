/*
 * Publishes a new post and uploads its images through the shared ApiClient, and pushes the results
 * back into the screen through ShowAddContract.View. addShow reads the text, images and chosen
 * topic from the view, builds a ReqShowAdd and, on success, shows a toast and closes the screen.
 * If the reward text contains the gold-coin word, it also shows a custom toast. uploadImage sends
 * each compressed image in its own request; for each successful response it deletes the local
 * compressed file and passes the returned value to the view at that image's adapter position. The
 * constructor registers the presenter on the view, and onDetach drops that reference.
 */
package app.presenter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.app_square.contract.ShowAddContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqShowAdd;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.ToastHelper;
import app.util.ToastUtils;

public class ShowAddPresenter implements ShowAddContract.Presenter {

    public ShowAddContract.View view;
    public Activity activity;

    /**
     * Registers with the view at once, so the view can call back into the presenter as soon as
     * construction ends.
     */
    public ShowAddPresenter(ShowAddContract.View view, Activity activity) {
        this.view = view;
        this.activity = activity;
        view.setPresenter(this);
    }

    /**
     * 添加秀秀。
     */
    @Override
    public void addShow() {
        // The 140-character limit is checked on the typed text alone; the topic title added below
        // is not counted, so a 140-character text with a topic still passes.
        int length = view.getShowDetails().length();
        if (length > 140) {
            view.showToastTips("篇幅超越限制，精简一下再发表吧~", true);
            return;
        }

        StringBuilder showDetails = new StringBuilder();   //秀秀详情。
        String showImages = view.getShowImages();  			 //秀秀图片。
        GetShowTopicListResult topic = view.getShowTopic();  //选中秀秀的主题。
        if (topic != null) {
            // The topic title is put directly in front of the text with no separator; the topic id
            // is sent separately below.
            showDetails.append(topic.getTitle());
        }
        showDetails.append(view.getShowDetails());

        ReqShowAdd requestBean = new ReqShowAdd();

        // Details and images are set only when non-empty, so a post with nothing in them sends a
        // request without those fields.
        if (showDetails.length() > 0) {
            requestBean.setDetails(showDetails.toString());
        }

        if (showImages != null && showImages.length() > 0) {
            requestBean.setImages(showImages);
        }

        //如果秀秀选择了话题，则将选择的话题的Topicid保存起来。
        if (topic != null) {
            requestBean.setTopicid(String.valueOf(topic.getTopicid()));
        }

        //设置添加秀秀的用户标识码。
        requestBean.setUserid(BaseApplication.getInstance().getUserIdSafe());

        ApiClient.getApiClientInstance().addShow(requestBean, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {

            @Override
            public void onProcessResult(ArrayList list) {
                view.showToastTips("发表成功", true);
                view.finishActivity();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                // gift is read only after isSuccessRequest(); the custom toast appears only when
                // the reward text contains "金币", and that text is shown as it is in the inflated
                // layout.
                if (baseArrayResult.isSuccessRequest() && baseArrayResult.gift.contains("金币")) {
					/*显示提示。 */
                    View layoutView = LayoutInflater.from(activity).inflate(R.layout.base_dialog_add_gold, null);

                    TextView mTextView = layoutView.findViewById(R.id.mTextView);
                    mTextView.setText(baseArrayResult.gift);

                    ToastUtils.setBackgroundColor(-1);
                    ToastUtils.showCustomView(layoutView);
                }
            }
        }, true));
    }

    /**
     * 绑定数据。
     */
    @Override
    public void bindPresenter() {
        //暂无实现。
    }

    /**
     * 上传图片。
     * @param startIndex 图片在列表中的起始位置。
     * @param images    压缩图片list。
     */
    @Override
    public void uploadImage(final int startIndex, final List<LocalMedia> images) {
        // Each image goes out in its own request; a file whose compressed path no longer exists is
        // skipped, and its adapter slot is left unchanged.
        for (int i = 0; i < images.size(); i++) {
            File file = new File(images.get(i).getCompressPath());
            if (file.exists()) {
                // Copy of the loop index for the callback; with startIndex 3, the image at i = 1
                // always updates adapter position 4, whichever response arrives first.
                final int index = i;
                ApiClient.getApiClientInstance().uploadImage(file, new SimpleCallBack<>(view, new ProcessCallBack() {

                    @Override
                    public void onProcessResult(Object resultBean) {
                    }

                    @Override
                    public void onProcessResultBean(BaseResult baseResult) {
                        // Only state 1 counts as success; the compressed copy is deleted first,
                        // and then the returned gift value goes to the view.
                        if (baseResult != null && baseResult.state == 1) {
                            deleteFile(file.getPath());
                            view.updateImageAdapter(startIndex + index, baseResult.gift);
                        }
                    }
                }));
            }
        }
    }

    /**
     * 销毁窗口。
     */
    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    /**
     * Deletes the file at the given path and reports the outcome with a toast in every case: file
     * missing, deleted, or delete failed.
     */
    public final void deleteFile(String fileName) {
        File file = new File(fileName);
        // 如果文件存在，则直接删除
        if(!file.exists()){
            ToastHelper.show("文件不存在或已经删除！");
        }else{
            if (file.delete()) {
                ToastHelper.show("文件：" + fileName +"删除成功！");
            } else {
                ToastHelper.show("文件：" + fileName +"删除失败！");
            }
        }
    }
}
