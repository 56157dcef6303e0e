/*
 * Resets a forgotten password in two stages on one screen: first phone plus SMS code, then the new
 * password entered twice. The stage on screen is read from phoneInput's visibility, and toNextView
 * and toUpView swap which fields are visible. A ResetPasswordPresenter is built in initData and
 * stored only through setPresenter. The presenter sends the code, holds the code to compare
 * against and performs the reset, while updateTimeView and resetPassword are contract methods on
 * this view. phoneNumber is captured when a code is requested and is reused in the reset request.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.ResetPasswordContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.request.ReqFindPassword;
import cmj.baselibrary.weight.TopHeadView;

import app.presenter3.ResetPasswordPresenter;

import app.util.PhoneNumberUtils;

/**
 * <p>
 * 重置密码
 */
public class ResetPasswordActivity extends BaseActivity implements ResetPasswordContract.View {

    /**
     * View
     */
    public TextView sendSmsView;
    public EditText phoneInput;
    public EditText smsCodeInput;
    public EditText newPasswordInput;
    public EditText repeatPasswordInput;
    public Button nextButton;

    /**
     * HeadView
     */
    public TopHeadView headView;

    /**
     * 计时器
     */
    public ResetPasswordCountDownTimer countDownTimer;

    /**
     * 手机号码
     */
    public String phoneNumber;

    /**
     * presenter
     */
    public ResetPasswordContract.Presenter presenter;

    /**
     * 计时器
     */
    public class ResetPasswordCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ResetPasswordCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendSmsView.setEnabled(false);
            // Shows whole seconds left, truncated: 59999 ms left gives 59, shown as "59S". The
            // button stays disabled until onFinish.
            sendSmsView.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            // Re-enables the send button and restores its text. toUpView also calls it right after
            // cancel.
            sendSmsView.setEnabled(true);
            sendSmsView.setText("获取验证码");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_reset_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new instance is not kept here; the presenter field is assigned only in setPresenter.
        new ResetPasswordPresenter(this);
    }

    @Override
    public void initView() {
        headView = findViewById(R.id.mTopHeadView);
        sendSmsView = findViewById(R.id.mPhoneSendSms);
        phoneInput = findViewById(R.id.mPhone);
        smsCodeInput = findViewById(R.id.mPhoneSmsCode);
        newPasswordInput = findViewById(R.id.mNewPassword);
        repeatPasswordInput = findViewById(R.id.mRepeatNewPassword);
        nextButton = findViewById(R.id.mNext);
        //点击事件
        sendSmsView.setOnClickListener(v -> onSendSmsClick(v));
        nextButton.setOnClickListener(v -> onNextClick(v));
        headView.setLeftImageClickListener(v -> onBackClick(v));
    }

    /**
     * 下一步
     *
     * @param view 点击的view
     */
    private void onNextClick(View view) {
        // A visible phone field means stage one, the code check; otherwise this is stage two, the
        // password submit.
        if (phoneInput.getVisibility() == View.VISIBLE) {
            //check sms code
            String smsCode = smsCodeInput.getText().toString().trim();
            if (!TextUtils.isEmpty(smsCode)) {
                // The typed code is compared with the code held by the presenter on the device. A
                // match only switches to stage two and does not contact the server.
                if (smsCode.intern().equals(presenter.getSmsCode().intern())) {
                    //验证码正确
                    toNextView();
                } else {
                    showToastTips("验证码有误");
                }
            } else {
                showToastTips("请输入验证码");
            }
        } else {
            //check password
            if (!newPasswordInput.getText().toString().equals(repeatPasswordInput.getText().toString())) {
                showToastTips("两次密码输入不一致");
                return;
            }

            // The length must be 6 to 12 characters inclusive: 5 characters fails, while 6 and 12
            // pass.
            if (TextUtils.isEmpty(newPasswordInput.getText()) || newPasswordInput.getText().length() < 6 || newPasswordInput.getText().length() > 12) {
                showToastTips("密码长度在6-12位");
                return;
            }

            //重置密码
            ReqFindPassword req = new ReqFindPassword();
            // This uses phoneNumber as it was saved when the code was sent, not the current
            // contents of the phone field.
            req.setMobile(phoneNumber);
            req.setCode(smsCodeInput.getText().toString().trim());
            req.setNewpwd(newPasswordInput.getText().toString());
            presenter.resetPassword(req);
        }
    }

    /**
     * 重置密码成功
     */
    @Override
    public void resetPassword() {
        //重置密码成功
        ResetPasswordActivity.this.finish();
    }

    /**
     * on back click
     *
     * @param view 点击的view
     */
    private void onBackClick(View view) {
        // In the password stage, back returns to stage one instead of closing the screen.
        if (phoneInput.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            toUpView();
        }
    }

    /**
     * go to 下一个view
     */
    @Override
    public void toNextView() {
        //手机号码view
        phoneInput.setVisibility(View.INVISIBLE);
        sendSmsView.setVisibility(View.INVISIBLE);
        smsCodeInput.setVisibility(View.INVISIBLE);
        //密码view
        newPasswordInput.setVisibility(View.VISIBLE);
        repeatPasswordInput.setVisibility(View.VISIBLE);
        //button
        nextButton.setText("确定");
    }

    /**
     * go to 上个view
     */
    @Override
    public void toUpView() {
        // cancel stops the ticks, then onFinish re-enables the send button, so a new code can be
        // requested at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        //手机号码view
        phoneInput.setVisibility(View.VISIBLE);
        sendSmsView.setVisibility(View.VISIBLE);
        smsCodeInput.setVisibility(View.VISIBLE);
        //密码view
        newPasswordInput.setVisibility(View.INVISIBLE);
        repeatPasswordInput.setVisibility(View.INVISIBLE);
        //button
        nextButton.setText("下一步");
    }

    /**
     * update time view
     */
    @Override
    public void updateTimeView() {
        // Each call builds a new 120-second timer that ticks every 1000 ms and stores it in
        // countDownTimer.
        countDownTimer = new ResetPasswordCountDownTimer(120 * 1000, 1000);
        countDownTimer.start();
    }

    /**
     * 发送短信验证码
     *
     * @param view 点击的view
     */
    private void onSendSmsClick(View view) {
        phoneNumber = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToastTips("请输入手机号");
            return;
        }

        if (!PhoneNumberUtils.isValidPhoneNumber(phoneNumber)) {
            showToastTips("输入的手机号有误");
            return;
        }

        //发送短信验证码
        presenter.sendSmsCode(phoneNumber, 2);
    }

    /**
     * 绑定 presenter
     *
     * @param presenter presenter
     */
    @Override
    public void setPresenter(ResetPasswordContract.Presenter presenter) {
        this.presenter = presenter;
        // The presenter is stored before bindPresenter is called, so it is available to the view
        // from then on.
        presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int height) {
        return null;
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before super.onDestroy, so no later tick updates sendSmsView.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
