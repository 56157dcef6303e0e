/*
 * Lets a user register, or bind a phone number when the launch extra "type" is non-zero, by
 * requesting an SMS code and then submitting phone, code, password and referral code. initView
 * reads "type" and binds every view, and initData uses both type and headView, so initView has to
 * run before initData. Requesting a code starts a shared 120-second RegisterCountDownTimer that
 * locks the send button. A failed send response or onDestroy resets that button. The register
 * button runs local checks in a fixed order, then submitRegister or submitBindPhone posts the
 * request and closes the screen on success.
 */
package cmj.app_mine.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqRegister;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.weight.TopHeadView;

import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.support.ParameterSupport;

import java.util.ArrayList;

import app.util.PhoneNumberUtils;

/**
 * <p>
 * 注册
 */
@RouterAnno(
        desc = "注册",
        path = "register"
)
public class RegisterActivity extends BaseActivity {

    /**
     * header view
     */
    public TopHeadView headView;
    /**
     * 0 selects the register flow and any other value the bind-phone flow. It is read from the
     * "type" extra in initView and decides both the title and which submit method runs.
     */
    public int type = 0;

    /**
     * view
     */
    public TextView sendSmsView;
    public AppCompatCheckBox agreementCheck;
    public AppCompatEditText phoneInput;
    public AppCompatEditText smsCodeInput;
    public AppCompatEditText passwordInput;
    public AppCompatEditText confirmPasswordInput;
    public AppCompatEditText recommendCodeInput;

    /**
     * 计时器
     */
    public RegisterCountDownTimer countDownTimer;

    /**
     * 计时器
     */
    public class RegisterCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public RegisterCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled on every tick, so its clicks do nothing while the count runs.
            // The text shows whole seconds left, truncated: 119400 ms left gives 119400 / 1000 =
            // 119, shown as "119S".
            sendSmsView.setEnabled(false);
            sendSmsView.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            // Puts the send button back in its idle state. It is also called directly on a failed
            // send and in onDestroy, to reset the button without waiting for the count to end.
            sendSmsView.setEnabled(true);
            sendSmsView.setText("获取验证码");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // headView and type are assigned in initView, so this relies on initView having run first.
        // The title is "注册" for 0 and the bind-phone title for anything else.
        headView.setTitle(type == 0 ? "注册" : "绑定手机号");
    }

    @Override
    public void initView() {
        if (getIntent().getExtras() != null) {
            // The extra is read only when extras exist; otherwise type keeps its default 0, the
            // register flow.
            type = ParameterSupport.getInt(getIntent().getExtras(), "type", 0);
        }

        headView = findViewById(R.id.mTopHeadView);
        sendSmsView = findViewById(R.id.mRegisterSendSms);
        agreementCheck = findViewById(R.id.mAgreementCheck);
        phoneInput = findViewById(R.id.mLoginPhone);
        smsCodeInput = findViewById(R.id.mLoginSmsCode);
        passwordInput = findViewById(R.id.mRegisterPassword);
        confirmPasswordInput = findViewById(R.id.mRegisterPasswordSure);
        recommendCodeInput = findViewById(R.id.mRegisterRecommendCode);

        //发送短信
        sendSmsView.setOnClickListener(v -> sendSmsCode2(v));
        findViewById(R.id.mRegisterGo).setOnClickListener(v -> onRegisterClick(v));
        TextView agreementView = findViewById(R.id.mAgreementValue);
        //注册协议
        StringBuilder builder = new StringBuilder();
        // Builds HTML with two anchors whose hrefs are in-app router URLs. buildAgreementText then
        // turns each anchor into a clickable span that routes through Router.
        builder.append("阅读并同意")
                .append("<a href=\"")
                .append("xywb://app/agreement?type=11")
                .append("\">《用户使用协议》</a>")
                .append("及")
                .append("<a href=\"")
                .append("xywb://app/agreement?type=10")
                .append("\">《隐私协议》</a>");
        agreementView.setText(buildAgreementText(builder.toString()));
        // LinkMovementMethod is what lets ClickableSpans in a TextView receive taps. The
        // transparent highlight color hides the press background on the link text.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementView.setHighlightColor(getResources().getColor(R.color.transparent));
    }

    /**
     * on destroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // onFinish runs first to re-enable the send button and restore its text, then cancel stops
        // further ticks. Nulling the field means a later send builds a fresh timer.
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 构建协议的html text
     *
     * @param content 协议内容
     * @return 协议的html text
     */
    public final CharSequence buildAgreementText(String content) {
        // Html.fromHtml turns each anchor into a URLSpan over its visible link text. Copying the
        // result into a SpannableStringBuilder allows new spans to be set on it.
        CharSequence charSequence = Html.fromHtml(content);
        SpannableStringBuilder builder = new SpannableStringBuilder(charSequence);
        //通过URLSpan拿到数组
        URLSpan[] spanArray = builder.getSpans(0, charSequence.length(), URLSpan.class);
        // Each URLSpan gets a ClickableSpan added over the same range. The URLSpan itself is not
        // removed.
        for (URLSpan span : spanArray) {
            makeLinkClickable(builder, span);
        }
        return builder;
    }

    /**
     * 这里将ClickListener改为span
     *
     * @param spannableStringBuilder 协议内容构建
     * @param span                   span
     */
    public final void makeLinkClickable(SpannableStringBuilder spannableStringBuilder, final URLSpan span) {
        // Start, end and flags are copied from the URLSpan, so the new span covers exactly the
        // same link text with the same span behaviour.
        int start = spannableStringBuilder.getSpanStart(span);
        int end = spannableStringBuilder.getSpanEnd(span);
        int flags = spannableStringBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The href, for example the agreement URL ending in type=11, is opened through the
                // component Router instead of as a web link.
                Router.with(RegisterActivity.this).url(span.getURL()).forward();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Sets the link color from resources and turns off the default link underline.
                ds.setColor(getResources().getColor(R.color.base_red_light));
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        spannableStringBuilder.setSpan(clickable, start, end, flags);
    }

    /**
     * 发送短信验证码
     *
     * @param view 点击的view
     */
    private void sendSmsCode2(View view) {
        // checkNotEmpty returns true when the trimmed field is empty and shows the message as a
        // hint; in that case no code is sent.
        if (checkNotEmpty(phoneInput, "手机号不能为空")) {
            return;
        }

        // An invalid number stops the send here without showing a toast.
        if (!PhoneNumberUtils.isValidPhoneNumber(phoneInput.getText())) {
            return;
        }

        // One timer is reused across sends, and start() begins the full count again: 120 * 1000 =
        // 120000 ms, ticking every 1000 ms.
        if (countDownTimer == null) {
            countDownTimer = new RegisterCountDownTimer(120 * 1000, 1000);
        }
        // The countdown starts before the request is made, so the button is locked while the
        // request is in flight.
        countDownTimer.start();
        ReqSendSmsCode req = new ReqSendSmsCode();
        req.setMobile(phoneInput.getText().toString());
        // Code type 0 is sent for both the register and the bind-phone flow.
        req.setType(0);
        ApiClient.getApiClientInstance().sendSmsCode(req, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Only failure is handled: the server message is shown and the timer is reset so
                // the user can retry at once. On success the countdown keeps running.
                if (!result.isSuccessRequest()) {
                    showToastTips(result.msg);
                    if (countDownTimer != null) {
                        countDownTimer.onFinish();
                        countDownTimer.cancel();
                    }
                }
            }
        }));
    }

    /**
     * 点击注册按钮
     *
     * @param view 注册按钮
     */
    private void onRegisterClick(View view) {
        // The checks run in this order and stop at the first failure: agreement box, SMS code,
        // password, confirm password, then a match. The phone number is not checked again here.
        if (!agreementCheck.isChecked()) {
            showToastTips("请先勾选《用户使用协议》和《隐私政策》");
            return;
        }

        // checkNotEmpty puts the message in the field as a hint, and this toast shows the same
        // text again.
        if (checkNotEmpty(smsCodeInput, "验证码不能为空")) {
            showToastTips("验证码不能为空");
            return;
        }

        if (checkNotEmpty(passwordInput, "密码不能为空")) {
            showToastTips("密码不能为空");
            return;
        }

        if (checkNotEmpty(confirmPasswordInput, "确认密码不能为空")) {
            showToastTips("确认密码不能为空");
            return;
        }

        // The comparison uses untrimmed text, so a trailing space makes the two passwords differ.
        if (!checkSamePassword(passwordInput, confirmPasswordInput)) {
            showToastTips("两次密码输入不一致");
            return;
        }

        if (type == 0) {
            //注册
            submitRegister();
        } else {
            //绑定手机号
            submitBindPhone();
        }
    }

    /**
     * 检测 editText 不为空
     *
     * @param editText editText
     * @param hint     提示
     * @return 是否为空
     */
    public final boolean checkNotEmpty(EditText editText, String hint) {
        // The text is trimmed before the test, so "   " counts as empty. The method returns true
        // when the field is empty and false when it has text.
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            // The field is empty at this point, so the hint is what the user sees, drawn in the
            // given color.
            editText.setHintTextColor(Color.parseColor("#f7605e"));
            editText.setHint(hint);
            return true;
        }
        return false;
    }

    /**
     * 检测两个密码一样
     *
     * @param firstEditText  firstEditText
     * @param secondEditText secondEditText
     * @return 是否一样
     */
    public final boolean checkSamePassword(EditText firstEditText, EditText secondEditText) {
        String firstText = firstEditText.getText().toString();
        String secondText = secondEditText.getText().toString();
        // An exact, case-sensitive comparison. On a mismatch the second field's hint changes, but
        // the field still holds its text, so that hint only shows once the text is cleared.
        if (!firstText.equals(secondText)) {
            secondEditText.setHintTextColor(Color.parseColor("#f7605e"));
            secondEditText.setHint("密码输入不一致");
            return false;
        }
        return true;
    }

    /**
     * 提交注册
     */
    public final void submitRegister() {
        ReqRegister req = new ReqRegister();
        req.setMobile(phoneInput.getText().toString());
        req.setCode(smsCodeInput.getText().toString());
        req.setPassword(passwordInput.getText().toString());
        // The referral code is sent as typed and may be empty.
        req.setReferralcode(recommendCodeInput.getText().toString());
        ApiClient.getApiClientInstance().goRegister(req, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // On success a toast is shown and the activity finishes. On failure the server
                // message is shown, or "注册失败" when that message is empty.
                if (result.isSuccessRequest()) {
                    showToastTips("注册成功,请前去登录~", true);
                    RegisterActivity.this.finish();
                } else {
                    showToastTips(!TextUtils.isEmpty(result.msg) ? result.msg : "注册失败", false);
                }
            }
        }));
    }

    /**
     * 提交绑定手机号
     */
    public final void submitBindPhone() {
        // Builds the same ReqRegister and calls the same goRegister endpoint with the same result
        // handling as submitRegister; only the branch taken in onRegisterClick differs.
        ReqRegister req = new ReqRegister();
        req.setMobile(phoneInput.getText().toString());
        req.setCode(smsCodeInput.getText().toString());
        req.setPassword(passwordInput.getText().toString());
        req.setReferralcode(recommendCodeInput.getText().toString());
        ApiClient.getApiClientInstance().goRegister(req, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (result.isSuccessRequest()) {
                    showToastTips("注册成功,请前去登录~", true);
                    RegisterActivity.this.finish();
                } else {
                    showToastTips(!TextUtils.isEmpty(result.msg) ? result.msg : "注册失败", false);
                }
            }
        }));
    }
}
