/*
 * Changes the user's phone number. The user enters a new number, requests an SMS code through the
 * presenter, and then types that code in. The contract callback updateTimeView starts a 120-second
 * countdown that disables the send view and shows the seconds left. Tapping next compares the
 * typed code with the code held by the presenter. On a match, the new number is returned to the
 * caller under "phone" with result code 258.
 */
package cmj.app_mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.NotifyPhoneContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.weight.TopHeadView;

import com.xiaojinzi.component.anno.RouterAnno;

import app.presenter3.NotifyPhonePresenter;

import app.util.PhoneNumberUtils;

/**
 * 修改手机号
 **/
@RouterAnno(
        desc = "修改手机号",
        path = "/modifyphone"
)
public class ModifyPhoneActivity extends BaseActivity implements NotifyPhoneContract.View {
    public TopHeadView topHeadView;
    public TextView sendSmsView;
    public EditText newPhoneEdit, smsCodeEdit;
    public Button nextButton;

    public NotifyPhoneContract.Presenter presenter;

    /**
     * Only one timer runs at a time, because updateTimeView cancels any previous timer before
     * replacing it.
     */
    public SmsCountDownTimer countDownTimer;

    /**
     * This is the number captured when the code was requested, not the current field text. It is
     * what gets returned even if the field is edited afterwards.
     */
    public String phone;

    /**
     * Static accessor that the inner timer uses to reach the send-code view.
     */
    public static TextView getSendSmsView(ModifyPhoneActivity activity) {
        return activity.sendSmsView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_modify_phone;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        sendSmsView = findViewById(R.id.mNewsPhoneSendSms);
        newPhoneEdit = findViewById(R.id.mNewPhone);
        smsCodeEdit = findViewById(R.id.mNewPhoneSmsCode);
        nextButton = findViewById(R.id.mNext);

        sendSmsView.setOnClickListener( view -> onSendSmsClick(view) );
        nextButton.setOnClickListener( view -> onNextClick(view) );

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new NotifyPhonePresenter(this);
    }

    @Override
    public void setPresenter(NotifyPhoneContract.Presenter presenter) {
        this.presenter = presenter;

        presenter.bindPresenter();
    }

    @Override
    public void updateTimeView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs 120 000 ms in total with a tick every 1000 ms, so the label counts down from about
        // 120S. Calling this again restarts the full count.
        countDownTimer = new SmsCountDownTimer(120 * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops further ticks from touching the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void onSendSmsClick(View view) {
        String newPhone = newPhoneEdit.getText().toString().trim();

        // Empty input and an invalid number get separate tips. Only a number that passes
        // PhoneNumberUtils is stored and sent, with the fixed argument 4.
        if( !TextUtils.isEmpty(newPhone) ) {
            if(PhoneNumberUtils.isPhoneValid(newPhone)) {
                phone = newPhone;
                presenter.sendSmsCode(phone, 4);
            }else {
                showToastTips("输入的手机号有误");
            }
        }else {
            showToastTips("请输入新手机号");
        }

    }

    private void onNextClick(View view) {
        String code = smsCodeEdit.getText().toString().trim();
        if( !TextUtils.isEmpty(code) ) {
            // The trimmed code must equal the presenter's code exactly. An empty field never
            // reaches this comparison.
            if(code.intern().equals(presenter.getNewSmsCode().intern())) {
                showToastTips("手机号修改成功！", true);
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                setResult(258, intent);
                finish();
            }else {
                showToastTips("验证码有误");
            }
        }else {
            showToastTips("请输入验证码");
        }

    }

    @Override
    public View getStatueLayout(int where) {
        return null;
    }

    /**
     * An inner class, so its callbacks can reach the enclosing activity's send-code view.
     */
    public class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getSendSmsView(ModifyPhoneActivity.this).setEnabled(true);
            getSendSmsView(ModifyPhoneActivity.this).setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The view is disabled on every tick, which keeps it locked for the whole countdown;
            // onFinish re-enables it and restores the label.
            getSendSmsView(ModifyPhoneActivity.this).setEnabled(false);
            // Uses integer division, so 119 500 ms left shows "119S".
            getSendSmsView(ModifyPhoneActivity.this).setText(millisUntilFinished / 1000 + "S");
        }
    }

}
