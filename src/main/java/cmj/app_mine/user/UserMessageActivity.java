/*
 * Shows and edits the signed-in member's profile: avatar, name, sex, masked phone, level badge and
 * referral code, all first read from the app-wide cached member in initData. Taps route to other
 * pages. The avatar, name and phone editors are opened with REQUEST_EDIT and answer through
 * onActivityResult, which updates the view, writes the change into the cached member and saves it.
 * Sex changes go through the UserMessagePresenter created at the end of initData and reached via
 * setPresenter. Logout, and any avatar or name change, are reported to the caller as a result code
 * when the page finishes.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.UserMessageContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetMemberMessageResult;

import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import dialog.SexSelectDialog;

import share.ShareDialog;

import app.presenter3.UserMessagePresenter;

import app.util.ImageLoader;

@RouterAnno(
        desc = "用户信息页",
        path = "usermessage"
)
public class UserMessageActivity extends BaseActivity implements UserMessageContract.View {

    public UserMessageContract.Presenter presenter;

    public ImageView headerImage, identityImage, levelImage;
    public TextView userNameView, sexView, phoneView, changePasswordView, shareView, levelView;
    public SexSelectDialog sexDialog;
    public ShareDialog shareDialog;
    /**
     * Set when the avatar or name changed here; finish then returns RESULT_PHOTO_CHANGED. A phone
     * change does not set it.
     */
    public boolean profileChanged = false;
    /**
     * Request code shared by the avatar, name and phone editors. The result codes below tell
     * onActivityResult which editor answered, and each is above 0 so it passes the resultCode > 0
     * check.
     */
    public static final int REQUEST_EDIT = 255;
    public static final int RESULT_PHOTO_CHANGED = 256;
    public static final int RESULT_NAME_CHANGED = 257;
    public static final int RESULT_PHONE_CHANGED = 258;
    /**
     * Intent extra keys under which the editors return the new value.
     */
    public static final String PHOTO_KEY = "photo";
    public static final String NAME_KEY = "name";
    public static final String PHONE_KEY = "phone";
    public static final String USER_MESSAGE_TIME = "USER_MESSAGE_TIME";

    private void logout(View view) {
        // Clears session cookies from the WebView cookie store before the app-level logout, so web
        // pages stop sending the old session cookies.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
        BaseApplication.getInstance().logout();
        // RESULT_NAME_CHANGED tells the caller the profile changed; if profileChanged is set,
        // finish replaces it with RESULT_PHOTO_CHANGED.
        setResult(RESULT_NAME_CHANGED);
        finish();
    }

    private void openUserLevel(View view) {
        Router.with(this)
                .host("mine")
                .path("userlevel")
                .forward();
    }

    private void openDeleteAccount(View view) {
        // Opens the agreement route with type 110 and no request code, so nothing comes back to
        // onActivityResult.
        Router.with(this)
                .host("app")
                .path("agreement")
                .putInt("type", 110)
                .forward();
    }

    private void changeHeader(View view) {
        // Started with REQUEST_EDIT so the new avatar comes back through onActivityResult under
        // PHOTO_KEY.
        Router.with(this)
                .host("mine")
                .path("scanheader")
                .requestCode(REQUEST_EDIT)
                .forward();
    }

    private void modifyUsername(View view) {
        Router.with(this)
                .host("mine")
                .path("modifyusername")
                .requestCode(REQUEST_EDIT)
                .forward();
    }

    private void setSexMale(View v) {
        // Sex code 1 is male, as initData maps it. The request is sent only when the stored value
        // differs; otherwise the dialog stays open and a toast is shown.
        if (BaseApplication.getInstance().getMemberMessage().getSex() != 1) {
            sexDialog.dismiss();
            presenter.updateSex(1);
        } else {
            showToastTips("无效更改");
        }
    }

    private void setSexFemale(View v) {
        // Any stored value other than 1 already counts as female, so the switch to 0 is sent only
        // from 1.
        if (BaseApplication.getInstance().getMemberMessage().getSex() == 1) {
            sexDialog.dismiss();
            presenter.updateSex(0);
        } else {
            showToastTips("无效更改");
        }
    }

    private void showSexDialog(View view) {
        // The dialog is created once and reused; the listeners are attached only when it is first
        // created.
        if (sexDialog == null) {
            sexDialog = new SexSelectDialog();
            sexDialog.show(getFragmentManager(), UserMessageActivity.class.getSimpleName());
            sexDialog.setMaleListener(v -> setSexMale(v));
            sexDialog.setFemaleListener(v -> setSexFemale(v));
        } else {
            sexDialog.show(getFragmentManager(), UserMessageActivity.class.getSimpleName());
        }
    }

    private void modifyPhone(View view) {
        Router.with(this)
                .host("mine")
                .path("modifyphone")
                .requestCode(REQUEST_EDIT)
                .forward();
    }

    private void modifyPassword(View view) {
        // Opened without a request code, so a password change returns nothing here.
        Router.with(this)
                .host("mine")
                .path("modifypassword")
                .forward();
    }

    private void shareApp(View view) {
        // The dialog is built once. If URL-encoding the name throws, shareDialog stays null and
        // the next tap tries again.
        if (shareDialog == null) {
            String url = BaseApplication.getInstance().getMemberMessage().getReferralurl();
            try {
                // The referral parameters are joined with & when the stored URL already has a
                // query and with ? otherwise; for example, r?a=1 becomes
                // r?a=1&yqcode=...&username=.... The name is URL-encoded as UTF-8, and the title
                // starts with the phone view's text, which is the masked number.
                shareDialog = ShareDialog.newInstance(new ShareData(phoneView.getText() + "邀请您玩转" + getResources().getString(R.string.appname) + "客户端", "我正在这里浏览最新有趣的新闻，完成每日任务还能赚金币兑换礼品，快来加入吧！", "", url + (url != null && url.contains("?") ? "&" : "?") + "yqcode=" +
                        BaseApplication.getInstance().getMemberMessage().getReferralcode() + "&username=" + URLEncoder.encode(BaseApplication.getInstance().getMemberMessage().getLocke(), "UTF-8")));
                shareDialog.show(getFragmentManager(), getLocalClassName());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            shareDialog.show(getFragmentManager(), getLocalClassName());
        }
    }

    @Override
    public void setPresenter(UserMessageContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void finish() {
        // Runs on back presses and logout too, so every exit reports a profile change; the result
        // set here overrides the one set in logout.
        if (profileChanged) setResult(RESULT_PHOTO_CHANGED);
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_message;
    }

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        GetMemberMessageResult user = BaseApplication.getInstance().getMemberMessage();
        ImageLoader.loadWithTypeNoAnimate(this, user.getHeadimg(), headerImage, ImageLoader.PlaceholderType.USER_HEAD);
        updateUserName(user.getLocke());
        // 1 shows male, and every other value shows female.
        updateSexView(user.getSex() == 1 ? "男" : "女");
        updatePhone(user.getAccount());
        levelView.setText("Lv" + user.getGlevel());
        // Uses the same five-level bands as the level page to pick the badge: 5 or below uses
        // str_0, and 26 or above uses str_5.
        if (user.getGlevel() <= 5) {
            levelImage.setImageResource(R.drawable.mine_level_str_0);
        } else if (user.getGlevel() <= 10) {
            levelImage.setImageResource(R.drawable.mine_level_str_1);
        } else if (user.getGlevel() <= 15) {
            levelImage.setImageResource(R.drawable.mine_level_str_2);
        } else if (user.getGlevel() <= 20) {
            levelImage.setImageResource(R.drawable.mine_level_str_3);
        } else if (user.getGlevel() <= 25) {
            levelImage.setImageResource(R.drawable.mine_level_str_4);
        } else {
            levelImage.setImageResource(R.drawable.mine_level_str_5);
        }
        shareView.setText(user.getReferralcode());
        // Created after the views are filled; the presenter reaches this activity through
        // setPresenter.
        new UserMessagePresenter(this);
    }

    @Override
    public void initView() {
        headerImage = findViewById(R.id.mUserHeader);
        userNameView = findViewById(R.id.mUserName);
        sexView = findViewById(R.id.mUserSex);
        phoneView = findViewById(R.id.mUserTel);
        changePasswordView = findViewById(R.id.mUserChangePW);
        shareView = findViewById(R.id.mUserShare);
        identityImage = findViewById(R.id.mUserIdentity);
        levelImage = findViewById(R.id.mUserLevel);
        levelView = findViewById(R.id.mLevelStr);
        // Each tap target forwards to its handler; only the avatar, name and phone editors answer
        // through onActivityResult.
        findViewById(R.id.mShareBtn).setOnClickListener(v -> shareApp(v));
        findViewById(R.id.mUserExit).setOnClickListener(v -> logout(v));
        findViewById(R.id.mDelAccount).setOnClickListener(v -> openDeleteAccount(v));
        headerImage.setOnClickListener(v -> changeHeader(v));
        userNameView.setOnClickListener(v -> modifyUsername(v));
        sexView.setOnClickListener(v -> showSexDialog(v));
        phoneView.setOnClickListener(v -> modifyPhone(v));
        changePasswordView.setOnClickListener(v -> modifyPassword(v));
        levelImage.setOnClickListener(v -> openUserLevel(v));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT) {
            // RESULT_OK (-1) and RESULT_CANCELED (0) are both skipped; only the custom codes above
            // 0 are handled.
            if (resultCode > 0) {
                // The cached member object is changed in place and saved once after the switch,
                // even for a positive code the switch does not list.
                GetMemberMessageResult result = BaseApplication.getInstance().getMemberMessage();
                switch (resultCode) {
                    case RESULT_PHOTO_CHANGED:
                        String photo = data.getStringExtra(PHOTO_KEY);
                        ImageLoader.loadWithTypeNoAnimate(this, photo, headerImage, ImageLoader.PlaceholderType.USER_HEAD);
                        result.setHeadimg(photo);
                        profileChanged = true;
                        break;
                    case RESULT_NAME_CHANGED:
                        String username = data.getStringExtra(NAME_KEY);
                        updateUserName(username);
                        result.setLocke(username);
                        profileChanged = true;
                        break;
                    case RESULT_PHONE_CHANGED:
                        String phone = data.getStringExtra(PHONE_KEY);
                        updatePhone(phone);
                        result.setAccount(phone);
                        break;
                }
                BaseApplication.getInstance().saveUser(result);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Goes straight to finish so that the back key also sets the result.
        finish();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updatePhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // Keeps the first three characters and everything from index 7: 13812345678 becomes
            // 138****5678. A null or empty number leaves the view unchanged.
            phoneView.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        }
    }

    @Override
    public void updateSexView(String sex) {
        sexView.setText(sex);
    }

    @Override
    public void updateUserName(String userName) {
        // An empty or null name leaves the current text in place.
        if (!TextUtils.isEmpty(userName)) {
            userNameView.setText(userName);
        }
    }

}
