/*
 * Links a third-party login identity, passed in the intent as an OtherLoginMessage, to a phone
 * number checked by SMS code. Sending a code validates the number and hands it to the presenter,
 * and updateTimeView then starts a 120 second countdown on the send button. Pressing next compares
 * the typed code with the presenter's stored code, copies the identity fields and phone into a
 * ReqOtherRegister and passes it to presenter.bindingPhone; bindingView then closes the screen.
 * Without the identity extra the activity finishes at once and no presenter is created.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.BindingPhoneContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.request.ReqOtherRegister;
import cmj.baselibrary.data.result.OtherLoginMessage;

import app.presenter3.BindingPhonePresenter;

import app.util.PhoneNumberUtils;

import constants.CacheKeys;

/**
 * 绑定手机号界面
 *
 */
public class BindingPhoneActivity extends BaseActivity implements BindingPhoneContract.View {

    /**
     * 发送验证码
     */
    public TextView sendSmsView;

    /**
     * 手机号
     */
    public EditText phoneEdit;

    /**
     * 验证码
     */
    public EditText smsCodeEdit;

    /**
     * 邀请码
     */
    public EditText inviteCodeEdit;

    public BindingPhoneContract.Presenter presenter;
    /**
     * Identity from the third-party login; its fields are copied into the register request.
     */
    public OtherLoginMessage otherLoginMessage;
    /**
     * Number captured when a code was sent; the request uses this value, not whatever is in
     * phoneEdit when next is pressed.
     */
    public String phone;
    private SmsCountDownTimer smsCountDownTimer;

    public static TextView getSendSmsView(BindingPhoneActivity activity) {
        return activity.sendSmsView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_binding_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The key must match the one written by newIntent.
        otherLoginMessage = getIntent().getParcelableExtra(CacheKeys.OTHER_LOGIN_MESSAGE);
        if (otherLoginMessage != null)
            new BindingPhonePresenter(this);
        else
            finish();
    }

    @Override
    public void initView() {
        sendSmsView = findViewById(R.id.mPhoneSendSms);
        phoneEdit = findViewById(R.id.mPhone);
        smsCodeEdit = findViewById(R.id.mPhoneSmsCode);
        inviteCodeEdit = findViewById(R.id.mInviteCode);
        Button next = findViewById(R.id.mNext);

        sendSmsView.setOnClickListener(this::onSendSmsClick); // 发送验证码
        next.setOnClickListener(this::onNextClick); // 绑定手机
    }

    @Override
    public View getStatueLayout(int pageStatue) {
        return null;
    }

    /**
     * 【事件监听】 发送验证码
     */
    private void onSendSmsClick(View view) {
        phone = phoneEdit.getText().toString().trim();
        // Empty input and numbers rejected by PhoneNumberUtils each get their own toast; only a
        // valid number reaches the presenter, with the 5 passed unchanged.
        if (TextUtils.isEmpty(phone)) {
            showToastTips("请输入手机号");
        } else if (PhoneNumberUtils.isMobileNumber(phone)) {
            presenter.sendSmsCode(phone, 5);
        } else {
            showToastTips("输入的手机号有误");
        }
    }

    /**
     * 【事件监听】 绑定手机号
     */
    private void onNextClick(View view) {
        // Nothing happens while the phone field is not visible.
        if (phoneEdit.getVisibility() == View.VISIBLE) {
            String code = smsCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToastTips("请输入验证码");
            } else if (code.intern().equals(presenter.getSmsCode().intern())) {
                ReqOtherRegister register = new ReqOtherRegister();
                register.setApp(otherLoginMessage.getApp());
                register.setOpenid(otherLoginMessage.getOpenid());
                register.setRealname(otherLoginMessage.getRealname());
                register.setIcon(otherLoginMessage.getIcon());
                register.setCode(presenter.getSmsCode());
                register.setUsermobile(phone);
                // The invite code is optional and is only set when it is non-empty after trimming.
                String inviteCode = inviteCodeEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(inviteCode)) {
                    register.setReferralcode(inviteCode);
                }
                presenter.bindingPhone(register);
            } else {
                showToastTips("验证码有误");
            }
        }
    }

    /**
     * 发送短信倒计时函数
     */
    public class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {
            getSendSmsView(BindingPhoneActivity.this).setEnabled(false);
            // Integer division truncates to whole seconds, so 119500 ms left shows 119S; the
            // button stays disabled until onFinish re-enables it.
            getSendSmsView(BindingPhoneActivity.this).setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            getSendSmsView(BindingPhoneActivity.this).setEnabled(true);
            getSendSmsView(BindingPhoneActivity.this).setText("获取验证码");
        }
    }

    /******************************
     *                             【essential method】
     */

    @Override
    public void setPresenter(BindingPhoneContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void updateTimeView() {
        // Runs 120000 ms with a tick every 1000 ms; a new timer is created each time this is
        // called.
        smsCountDownTimer = new SmsCountDownTimer(1000 * 120, 1000);
        smsCountDownTimer.start();
    }

    @Override
    public void bindingView() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from writing to the button after the activity is
        // destroyed.
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    public static Intent newIntent(Context context, OtherLoginMessage otherLoginMessage) {
        Intent intent = new Intent(context, BindingPhoneActivity.class);
        intent.putExtra(CacheKeys.OTHER_LOGIN_MESSAGE, otherLoginMessage);
        return intent;
    }
}
