/*
 * Collects feedback text and an optional email, then sends them with app and device details
 * through the presenter. The send action is the header's right-hand title, set up in initData,
 * which relies on initView having already assigned topHeadView. updateView thanks the user and
 * closes the screen.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.TooltipCompat;

import cmj.app_mine.R;
import cmj.app_mine.contract.FeedbackActivityContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqFeedback;
import cmj.baselibrary.weight.TopHeadView;

import app.presenter3.FeedbackPresenter;

import app.util.DensityUtil;

/**
 * 意见反馈界面
 *
 */
public class FeedbackActivity extends BaseActivity implements FeedbackActivityContract.View {

    public TopHeadView topHeadView;
    public EditText contentEdit;
    public EditText mailEdit;

    public FeedbackActivityContract.Presenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_feedback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        topHeadView.setRightTitle("发送");
        topHeadView.setTopShareListener(this::onSubmitClick);
        new FeedbackPresenter(this);
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        contentEdit = findViewById(R.id.content);
        mailEdit = findViewById(R.id.mail);
    }

    @Override
    public View getStatueLayout(int pageStatue) {
        return null;
    }

    /**
     * 【事件监听】 更新View
     */
    @Override
    public void updateView() {
        showToastTips("感谢您的反馈！");
        finish();
    }

    /**
     * 【事件监听】 发送反馈内容
     */
    private void onSubmitClick(View view) {
        // Empty content shows a tooltip and a toast and sends nothing.
        if (TextUtils.isEmpty(contentEdit.getText())) {
            TooltipCompat.setTooltipText(contentEdit, "内容为空");
            showToastTips("请输入您的宝贵建议~");
            return;
        }
        ReqFeedback data = new ReqFeedback();
        data.setUserid(BaseApplication.getInstance().getUserIdSafe());
        // Content is sent as typed, without trimming; the emptiness check above treats
        // whitespace-only text as non-empty.
        data.setUserfeedback(contentEdit.getText().toString());
        // Email is added only when something was entered.
        if (!TextUtils.isEmpty(mailEdit.getText())) {
            data.setUseremail(mailEdit.getText().toString());
        }
        data.setClientver(DensityUtil.getVersionName(this));
        // The device string joins brand, model and system version; for example, brand Acme, model
        // M1 and version 12 give Acme@M1@Android12.
        data.setDevive(DensityUtil.getDeviceBrand() + "@" + DensityUtil.getDeviceModel() + "@Android" + DensityUtil.getSystemVersion());
        presenter.sendFeedbackData(data);
    }

    /******************************
     *                             【essential method】
     */

    @Override
    public void setPresenter(FeedbackActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

}
