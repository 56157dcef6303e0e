/*
 * Settings screen for font size, speech voice, push notifications, image and video switches, a
 * shareable QR code and links to agreements, feedback and the user page. Font size and voice are
 * read from and saved through the presenter by picker dialogs that are built once and reused. The
 * push switch works with PushHelper's stored flag and checks the system notification permission
 * and the "zgpush" channel. If notifications are off, a dialog asks the user to enable them, and
 * onActivityResult rechecks the state after REQUEST_CODE_OPEN_NOTIFICATION. Results from
 * sub-setting screens are passed back to this screen's caller.
 */
package cmj.app_mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import cmj.app_mine.R;
import cmj.app_mine.contract.SystemSetContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.dialog.CommonDialog;
import cmj.baselibrary.dialog.CommonPickDialog;

import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;
import java.util.Arrays;

import dialog.QrShareDialog;

import app.presenter3.SystemSetPresenter;

import app.util.ActivityNavigator;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.NotificationSettingsOpener;
import app.util.PushHelper;

public class SystemSetActivity extends BaseActivity implements SystemSetContract.View {
    /**
     * Request code for sub-setting screens; onActivityResult turns both of their result codes into
     * RESULT_CODE_B for this screen's caller.
     */
    public static final int REQUEST_SUB_SETTING = 255;
    public static final int RESULT_CODE_A = 0x100;
    public static final int RESULT_CODE_B = 0x101;
    /**
     * Request code that onActivityResult checks for a return from the notification settings
     * screen.
     */
    private static final int REQUEST_CODE_OPEN_NOTIFICATION = 240;

    public TextView fontSizeLayout, fontSizeMsg;
    public TextView voiceLayout, voiceMsg;
    public TextView aboutLayout, feedbackLayout;
    public CheckBox pushSwitch, imageSwitch, videoSwitch;
    public ImageView qrImage;


    public CommonPickDialog fontDialog;
    public CommonPickDialog voiceDialog;
    public CommonDialog pushDialog;
    public QrShareDialog shareDialog;


    /**
     * These lists give the choices and their order in the picker dialogs.
     */
    public ArrayList<String> fontSizes = new ArrayList<>(Arrays.asList("小", "中", "大", "特大"));
    public ArrayList<String> voiceOptions = new ArrayList<>(Arrays.asList(
            "普通话男", "普通话女", "普通话（老年男声）", "河南话"
            , "粤语", "四川话", "湖南话", "陕西话", "东北话"
    ));

    public SystemSetContract.Presenter presenter;

    @Override
    public void setPresenter(SystemSetContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_system_set;
    }

    @Override
    public View getStatueLayout(int statusType) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // These listeners use views found in initView, so initView must have run first.
        new SystemSetPresenter(this);
        fontSizeLayout.setOnClickListener(this::showFontPicker);
        voiceLayout.setOnClickListener(this::showVoicePicker);
        // The switch's listener is already attached, but this sets it to the stored value, so the
        // check in onPushSwitchChanged finds no difference and does nothing.
        pushSwitch.setChecked(PushHelper.isPushEnabled());
    }


    @Override
    public void initView() {
        fontSizeLayout = findViewById(R.id.mSystemFontLayout);
        fontSizeMsg = findViewById(R.id.mSystemFontMsg);
        voiceLayout = findViewById(R.id.mSystemVoiceLayout);
        voiceMsg = findViewById(R.id.mSystemVoiceMsg);
        aboutLayout = findViewById(R.id.mSystemAboutLayout);
        feedbackLayout = findViewById(R.id.mSystemFeedbackLayout);
        pushSwitch = findViewById(R.id.mSystemPushSwitch);
        imageSwitch=findViewById(R.id.mSystemImageSwitch);
        videoSwitch=findViewById(R.id.mSystemVideoSwitch);
        qrImage=findViewById(R.id.mShareQRImg);
        aboutLayout.setOnClickListener(this::openAboutAgreement);
        feedbackLayout.setOnClickListener(SystemSetActivity::openFeedback);
        findViewById(R.id.mSystemPushLayout).setOnClickListener(this::toggleSwitchPush);
        pushSwitch.setOnCheckedChangeListener(this::onPushSwitchChanged);

        findViewById(R.id.mSystemImageLayout).setOnClickListener(this::toggleImageSwitch);
        imageSwitch.setOnCheckedChangeListener(SystemSetActivity::onImageSwitchChanged);

        findViewById(R.id.mSystemVideoLayout).setOnClickListener(this::toggleVideoSwitch);
        videoSwitch.setOnCheckedChangeListener(SystemSetActivity::onVideoSwitchChanged);

        qrImage.setOnClickListener(this::showQrShare);
        // Shows the app's QR code, with a square placeholder while it loads.
        ImageLoader.loadWithType(this, BaseApplication.getInstance().getQrcode(), qrImage, ImageLoader.PlaceholderType.SQUARE);

        findViewById(R.id.mSystemPrivacyProtocol).setOnClickListener(this::openPrivacyProtocol);
        findViewById(R.id.mSystemUserProtocol).setOnClickListener(this::openUserProtocol);

        findViewById(R.id.mSystemUserLayout).setOnClickListener(this::openUserMessage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_OPEN_NOTIFICATION) {
            boolean isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
            // The channel is checked only when notifications are on at all, so the combined result
            // needs both.
            boolean isChannelEnabled = (isEnabled && PushHelper.isChannelEnabled(this, "zgpush"));
            // If both are on, any permission dialog still open is dismissed and push is started.
            if (isEnabled && isChannelEnabled) {
                if (pushDialog != null) {
                    pushDialog.dismiss();
                }
                PushHelper.enablePushWithHandler(BaseApplication.getInstance());
            }
            // The switch and the stored flag both take the combined result, so a refusal unchecks
            // the switch and keeps push recorded as off.
            pushSwitch.setChecked(isEnabled && isChannelEnabled);
            PushHelper.setPushEnabled(isEnabled && isChannelEnabled);
        } else if(requestCode == REQUEST_SUB_SETTING){
            // 回传结果
            if (resultCode == RESULT_CODE_A) {
                // Either sub-setting result goes up as RESULT_CODE_B, so the caller sees a single
                // code.
                setResult(RESULT_CODE_B);
            }else if (resultCode == RESULT_CODE_B) {
                setResult(RESULT_CODE_B);
            }
        }
    }

    @Override
    public void updateView() {
        // Both labels show the presenter's current values each time the view updates.
        String fontSize = presenter.getFontSize();
        fontSizeMsg.setText(fontSize);

        String speechVoice = presenter.getSpeechVoice();
        voiceMsg.setText(speechVoice);

    }

    private void showFontPicker(View view) {
        // The dialog is built once, with the value at its first opening as the preselected choice;
        // later openings reuse it as it is.
        if (fontDialog == null) {
            fontDialog = CommonPickDialog.newInstance(fontSizes, "选择正文字号", presenter.getFontSize());
            fontDialog.setOnClickSureListener(this::applyFontSize);
        }
        fontDialog.show(getFragmentManager(), getLocalClassName());

    }

    /**
     * A confirmed choice updates the label first, then is saved through the presenter.
     */
    private void applyFontSize(String fontSize) {
        fontSizeMsg.setText(fontSize);
        presenter.setFontSize(fontSize);
    }

    private void showVoicePicker(View view) {
        if (voiceDialog == null) {
            voiceDialog = CommonPickDialog.newInstance(voiceOptions, "选择语音播报声源", presenter.getSpeechVoice());
            voiceDialog.setOnClickSureListener(this::applySpeechVoice);
        }
        voiceDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * Works like applyFontSize: the label is updated, then the voice is saved through the
     * presenter.
     */
    private void applySpeechVoice(String voiceName) {
        voiceMsg.setText(voiceName);
        presenter.setSpeechVoice(voiceName);
    }

    public static void openFeedback(View view) {
        ActivityNavigator.openActivity(FeedbackActivity.class);
    }

    private void openAboutAgreement(View view) {
        // Opens the agreement page with type 1 from the about row; the privacy row uses 10 and the
        // user-protocol row uses 11.
        Router.with(this)
                .host("app")
                .path("agreement")
                .putInt("type",1)
                .forward();
    }

    private void openUserMessage(View view) {
        // Navigation happens only when AppUtils.checkLogin returns true.
        if(AppUtils.checkLogin(this)){
            Router.with(this)
                    .host("mine")
                    .path("usermessage")
                    .forward();
        }

    }
    private void openUserProtocol(View view) {
        Router.with(this)
                .host("app")
                .path("agreement")
                .putInt("type",11)
                .forward();
    }
    private void openPrivacyProtocol(View view) {
        Router.with(this)
                .host("app")
                .path("agreement")
                .putInt("type",10)
                .forward();
    }

    private void showQrShare(View view) {
        // The share dialog is built once, with the QR code held by the application at that time.
        if(shareDialog==null){
            shareDialog=QrShareDialog.newInstance(BaseApplication.getInstance().getQrcode());
        }
        shareDialog.show(getFragmentManager(),getLocalClassName());
    }

    private void toggleSwitchPush(View view) {
        // Tapping the row flips the switch, and that runs onPushSwitchChanged.
        pushSwitch.setChecked(!pushSwitch.isChecked());
    }
    private void toggleImageSwitch(View view){
        imageSwitch.setChecked(!imageSwitch.isChecked());
    }
    public static void onImageSwitchChanged(CompoundButton buttonView, boolean isChecked) {

    }
    public static void onVideoSwitchChanged(CompoundButton buttonView, boolean isChecked) {

    }
    private void toggleVideoSwitch(View view){
        videoSwitch.setChecked(!videoSwitch.isChecked());
    }

    private void onPushSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // only react when the switch differs from the stored push state
        if ((!PushHelper.isPushEnabled() && isChecked)
                || (PushHelper.isPushEnabled() && !isChecked)) {
            // Trace: push stored off and the user checks the switch. With notifications and the
            // channel on, push is enabled and stored as true. Otherwise the dialog is shown and
            // nothing is stored.
            if (isChecked) {
                boolean isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
                boolean isChannelEnabled = isEnabled && PushHelper.isChannelEnabled(this, "zgpush");
                if (isEnabled && isChannelEnabled) {
                    PushHelper.enablePushWithHandler(BaseApplication.getInstance());
                    PushHelper.enablePush(BaseApplication.getInstance());
                } else {
                    // notifications are off: ask the user to enable them first
                    if (null == pushDialog) {
                        // The permission dialog is built once and then reused.
                        pushDialog = CommonDialog.newInstanceWithColors("提示", "为了更好的体验，请您帮小正开启通知权限吧！", "#686868", "#f16822");
                        pushDialog.setOnSureClickListener(this::onPushDialogConfirm);
                    }
                    pushDialog.show(getSupportFragmentManager(), SystemSetActivity.class.getSimpleName());
                    // Returns before the flag is stored, so push stays recorded as off while the
                    // user goes to the notification settings.
                    return;
                }
            } else {
                // Unchecking turns push off, and the false value is stored below.
                PushHelper.disablePush(BaseApplication.getInstance());
            }
            PushHelper.setPushEnabled(isChecked);
        }
    }

    private void onPushDialogConfirm(String param) {
        NotificationSettingsOpener.open(this);
    }
}
