/*
 * Signs the user in with account and password, or through QQ, WeChat or Sina via OtherLoginUtil,
 * and links to register, password reset and the two agreement pages. Every login path is blocked
 * until the agreement box is checked. A third-party login reports back through onSuccess, which
 * keeps the identity and passes it to presenter.goOtherLogin. goBindingPhone then opens
 * BindingPhoneActivity with that identity, and a result code of 1000 makes this screen return 4096
 * and close. The presenter reads the typed credentials through getAccountContent and getPassword.
 */
package cmj.app_mine.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import cmj.app_mine.R;
import cmj.app_mine.contract.LoginContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.util.OtherLoginUtil;

import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;

import app.presenter3.LoginPresenter;

import app.util.ActivityNavigator;
import app.util.AppUtils;

/**
 * 登录界面
 *
 */
@RouterAnno(
        desc = "登录",
        path = "/login"
)
public class LoginActivity extends BaseActivity implements LoginContract.View, OtherLoginUtil.OtherMessageListener {

    public AppCompatEditText accountEdit;
    public AppCompatEditText passwordEdit;
    public Button loginButton;
    public AppCompatCheckBox agreementCheck;

    public LoginContract.Presenter presenter;
    /**
     * Created lazily on the first third-party button press and reused afterwards, with this
     * activity as its listener.
     */
    public OtherLoginUtil otherLoginUtil;

    /**
     * The latest third-party identity, set in onSuccess and used by goBindingPhone.
     */
    public OtherLoginMessage otherLoginMessage;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new LoginPresenter(this);
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        accountEdit = findViewById(R.id.mLoginPhone);
        passwordEdit = findViewById(R.id.mLoginPassword);
        loginButton = findViewById(R.id.mLoginGo);
        agreementCheck = findViewById(R.id.mAgreementCheck);

        loginButton.setOnClickListener(this::onLoginClick);
        findViewById(R.id.mLoginRegister).setOnClickListener(this::onRegisterClick);
        findViewById(R.id.mLoginForget).setOnClickListener(LoginActivity::onForgetPasswordClick);

        View mLoginQQ = findViewById(R.id.mLoginQQ); // QQ认证
        // The QQ button is hidden when the app object reports third-party login as unavailable;
        // the WeChat and Sina buttons are not toggled here.
        mLoginQQ.setVisibility(AppUtils.getApp().isOtherLoginAble() ? View.VISIBLE : View.GONE);
        mLoginQQ.setOnClickListener(this::onQqLoginClick);
        findViewById(R.id.mLoginWechat).setOnClickListener(this::onWechatLoginClick); // 微信登录
        findViewById(R.id.mLoginSina).setOnClickListener(this::onSinaLoginClick); // 新浪登录

        TextView agreementValue = findViewById(R.id.mAgreementValue);
        // Links use the app's own scheme with a type query; clicks on them are routed through
        // Router by the spans added in toClickableText.
        String agreement = "阅读并同意" +
                "<a href=\"" + "xywb://app/agreement?type=11" + "\">《用户使用协议》</a>" +
                "及" +
                "<a href=\"" + "xywb://app/agreement?type=10" + "\">《隐私政策》</a>";
        agreementValue.setText(toClickableText(agreement));
        // LinkMovementMethod lets the spans receive clicks, and the transparent highlight colour
        // hides the tap highlight.
        agreementValue.setMovementMethod(LinkMovementMethod.getInstance());
        agreementValue.setHighlightColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public View getStatueLayout(int pageStatue) {
        return null;
    }

    /**
     * 获取点击的内容
     */
    public final CharSequence toClickableText(final String text) {
        // Html.fromHtml turns each anchor into a URLSpan; the loop adds a ClickableSpan over each
        // one's range, and the URLSpan itself stays in the builder.
        CharSequence charSequence = Html.fromHtml(text);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
        URLSpan[] spans = spannableStringBuilder.getSpans(0, charSequence.length(), URLSpan.class);
        for (final URLSpan span : spans) {
            setupClickableSpan(spannableStringBuilder, span);
        }
        return spannableStringBuilder;
    }

    /**
     * 设置点击的监听
     */
    public final void setupClickableSpan(SpannableStringBuilder builder, final URLSpan urlSpan) {
        int start = builder.getSpanStart(urlSpan);
        int end = builder.getSpanEnd(urlSpan);
        int flags = builder.getSpanFlags(urlSpan);
        // Reuses the URLSpan's start, end and flags so the new span covers exactly the link text.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Router opens the link's URL, and the type in the query picks the page; for
                // example, type=11 is the anchor labelled as the user agreement.
                Router.with(LoginActivity.this).url(urlSpan.getURL()).forward();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Links are drawn in base_blue with no underline.
                ds.setColor(getResources().getColor(R.color.base_blue));
                ds.setUnderlineText(false);
            }
        };

        builder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * 【事件监听】 账号/密码登录
     */
    private void onLoginClick(View view) {
        // If the agreement is unchecked, a toast is shown and no login is attempted; the same
        // check guards the three third-party buttons.
        if (agreementCheck.isChecked()) {
            presenter.goLogin();
        } else {
            showToastTips("请先勾选《用户使用协议》和《隐私政策》", true);
        }
    }

    /**
     * 【事件监听】 注册
     */
    private void onRegisterClick(View view) {
        Router.with(this).host("mine").path("register").forward();
    }

    /**
     * 【事件监听】 忘记密码
     */
    public static void onForgetPasswordClick(View view) {
        // Static because it needs no activity state; ActivityNavigator starts the reset screen.
        ActivityNavigator.startActivity(ResetPasswordActivity.class);
    }

    /**
     * 【事件监听】 QQ登录
     */
    private void onQqLoginClick(View view) {
        if (agreementCheck.isChecked()) {
            // Because creation is lazy, otherLoginUtil stays null until a third-party button is
            // pressed.
            if (otherLoginUtil == null) {
                otherLoginUtil = new OtherLoginUtil(this);
                otherLoginUtil.setListener(this);
            }
            otherLoginUtil.loginQq();
        } else {
            showToastTips("请先勾选《用户使用协议》和《隐私政策》", true);
        }
    }

    /**
     * 【事件监听】 微信登录
     */
    private void onWechatLoginClick(View view) {
        if (agreementCheck.isChecked()) {
            if (otherLoginUtil == null) {
                otherLoginUtil = new OtherLoginUtil(this);
                otherLoginUtil.setListener(this);
            }
            otherLoginUtil.loginWeixin();
        } else {
            showToastTips("请先勾选《用户使用协议》和《隐私政策》", true);
        }
    }

    /**
     * 【事件监听】 新浪登录
     */
    private void onSinaLoginClick(View view) {
        if (agreementCheck.isChecked()) {
            if (otherLoginUtil == null) {
                otherLoginUtil = new OtherLoginUtil(this);
                otherLoginUtil.setListener(this);
            }
            otherLoginUtil.loginSina();
        } else {
            showToastTips("请先勾选《用户使用协议》和《隐私政策》", true);
        }
    }

    /**
     * 【结果返回】 活动返回的结果
     *
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks resultCode, not requestCode, so any activity returning 1000 closes this screen
        // with result 4096.
        if (resultCode == 1000) {
            setResult(4096);
            finish();
        }
        // Forwarded so third-party login results reach OtherLoginUtil; skipped when no third-party
        // button has been pressed.
        if (otherLoginUtil != null) {
            otherLoginUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    /******************************
     *                             【goBindingPhone】
     */

    @Override
    public void goBindingPhone() {
        // Uses the identity kept by onSuccess; started for a result so onActivityResult sees what
        // the binding screen returns.
        startActivityForResult(BindingPhoneActivity.newIntent(this, otherLoginMessage), 1000);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getAccountContent() {
        // Account and password are trimmed before the presenter reads them.
        return accountEdit.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString().trim();
    }

    @Override
    public void onSuccess(OtherLoginMessage otherLoginMessage) {
        // Stored before the presenter call so that a following goBindingPhone has the identity.
        this.otherLoginMessage = otherLoginMessage;
        presenter.goOtherLogin(otherLoginMessage);
    }
}
