/*
 * Checks the profile screen against the in-process backend store. Each test opens the screen
 * through the router, drives one of its edit screens, then checks two things: the member row for
 * user 1 in the store, and what the profile and the application's cached member show. setUp gives
 * every test a fresh logged-in app and snapshots that row, and tearDown writes the snapshot back
 * into the same row object. Edit screens report back through back(), which hands their result code
 * and intent to the profile's onActivityResult from within the test.
 */
package cmj.app_mine.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.evvovo.ShadowPlatformToast;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Store;
import cmj.app_mine.R;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.dialog.CommonDialog;

/** The profile (route usermessage) with its name, sex, password, phone and avatar screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlatformToast.class)
public class ProfileTest {

    /**
     * The backend's table store; tests read rows here to check what reached the server and add
     * rows to set up cases.
     */
    private Store store;
    /**
     * The store's own row object for user 1, not a copy, so server-side edits show up in it and
     * assertions can read it directly.
     */
    private JSONObject member;
    /**
     * A clone of the member row taken before any screen runs; tearDown copies it back.
     */
    private JSONObject seed;

    @Before
    public void setUp() throws Exception {
        // Resets the app before logging in, so each test starts from a new session rather than one
        // a previous test changed.
        Screens.freshApp();
        Screens.logIn();
        store = Backend.server().store();
        member = store.find("members", "userid", "1");
        // Taken right after login and before any screen is opened, so the snapshot holds the
        // seeded values.
        seed = (JSONObject) member.clone();
    }

    @org.junit.After
    public void tearDown() {
        // Clearing and refilling the same map restores the store's row in place; assigning a new
        // object to the field would leave the store's row edited for the next test.
        member.clear();
        member.putAll(seed);
    }

    private UserMessageActivity openProfile() throws Exception {
        // Opens the profile the way the app does, by route host mine and path usermessage; the
        // screen it starts is taken with Screens.next and cast.
        Router.with(RuntimeEnvironment.getApplication()).host("mine").path("usermessage").forward();
        return (UserMessageActivity) Screens.next(null);
    }

    /** Hands the finished screen's result back to the profile, as Android does. */
    private void back(UserMessageActivity profile, Activity screen) {
        // Passes REQUEST_EDIT whichever edit screen finished, so the profile is expected to handle
        // name, phone and avatar results under that one request code.
        profile.onActivityResult(UserMessageActivity.REQUEST_EDIT, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Looks only at the sheet's direct children and returns the first TextView whose text matches
     * exactly; a missing label fails the test with the label in the message.
     */
    private static View row(ViewGroup sheet, String text) {
        for (int i = 0; i < sheet.getChildCount(); i++) {
            View child = sheet.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void theNameAndTheSexAreChangedOnTheServerAndShown() throws Exception {
        UserMessageActivity profile = openProfile();
        assertEquals("读者小王", profile.userNameView.getText().toString());
        assertEquals("男", profile.sexView.getText().toString());
        // The phone is shown with its middle four digits masked, so 13800000001 would show as
        // 138****0001.
        assertEquals("138****0001", profile.phoneView.getText().toString());

        profile.userNameView.performClick();
        ModifyUserNameActivity name = (ModifyUserNameActivity) Screens.next(profile);
        // An empty name is tried first: it should raise a toast and leave the screen open; runFor
        // gives the toast time to post.
        name.userNameEdit.setText("");
        name.findViewById(R.id.mSure).performClick();
        Screens.runFor(100);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        name.userNameEdit.setText("王小读");
        name.findViewById(R.id.mSure).performClick();
        // Saving goes to the server before the screen finishes, so once it is finishing the
        // store's locke field must already hold the new name.
        Screens.await(name::isFinishing);
        assertEquals("王小读", member.getString("locke"));
        back(profile, name);
        assertEquals("王小读", profile.userNameView.getText().toString());
        // The application's cached member message must follow too, not only the profile's text
        // view.
        assertEquals("王小读", BaseApplication.getInstance().getMemberMessage().getLocke());

        profile.sexView.performClick();
        Screens.runFor(100);
        // The sex dialog's root view is the sheet whose children are the choices that row() looks
        // up.
        ViewGroup sheet = (ViewGroup) profile.sexDialog.getView();
        row(sheet, "男").performClick();
        Screens.runFor(100);
        // Picking the sex already set is refused locally with a toast; only the other choice is
        // sent.
        assertEquals("无效更改", ShadowToast.getTextOfLatestToast());
        row(sheet, "女").performClick();
        Screens.await(() -> profile.sexView.getText().toString().equals("女"));
        // Choosing 女 stores sex 0 on the server.
        assertEquals(0, member.getIntValue("sex"));
    }

    @Test
    public void thePasswordNeedsTheOldOneAndThePhoneItsCode() throws Exception {
        UserMessageActivity profile = openProfile();
        profile.changePasswordView.performClick();
        ModifyPasswordActivity password = (ModifyPasswordActivity) Screens.next(profile);
        // A wrong old password is refused by the server, and the stored password stays 123456.
        password.oldPasswordEdit.setText("000000");
        password.newPasswordEdit.setText("abcdef");
        password.newRePasswordEdit.setText("abcdef");
        password.findViewById(R.id.mSure).performClick();
        Screens.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", member.getString("password"));
        // Only the old password is corrected on the retry; the new and repeated fields still hold
        // abcdef from the first attempt.
        password.oldPasswordEdit.setText("123456");
        password.findViewById(R.id.mSure).performClick();
        Screens.await(password::isFinishing);
        assertEquals("abcdef", member.getString("password"));

        profile.phoneView.performClick();
        ModifyPhoneActivity phone = (ModifyPhoneActivity) Screens.next(profile);
        phone.newPhoneEdit.setText("13600000006");
        phone.findViewById(R.id.mNewsPhoneSendSms).performClick();
        // Sending a code adds an smscodes row for the new mobile; the test reads the code from
        // there and waits until the presenter holds the same value.
        Screens.await(() -> !store.where("smscodes", java.util.Map.of("mobile", "13600000006")).isEmpty());
        String code = store.where("smscodes", java.util.Map.of("mobile", "13600000006")).get(0).getString("code");
        Screens.await(() -> code.equals(phone.presenter.getNewSmsCode()));
        // A wrong code, 1, gives a toast and the screen stays open.
        phone.smsCodeEdit.setText("1");
        phone.findViewById(R.id.mNext).performClick();
        Screens.runFor(100);
        assertEquals("验证码有误", ShadowToast.getTextOfLatestToast());
        phone.smsCodeEdit.setText(code);
        phone.findViewById(R.id.mNext).performClick();
        // Checked right after the click without waiting: with the right code the screen finishes
        // synchronously, comparing against the code the presenter already holds.
        assertTrue(phone.isFinishing());
        back(profile, phone);
        // The new number comes back masked the same way: 13600000006 shows as 136****0006.
        assertEquals("136****0006", profile.phoneView.getText().toString());
    }

    @Test
    public void aPickedAvatarIsUploadedAndBecomesTheUsersHead() throws Exception {
        UserMessageActivity profile = openProfile();
        profile.headerImage.performClick();
        // The avatar screen is built by hand from the intent the profile started for result, so
        // the test holds its controller and can end its lifecycle later.
        ActivityController<ScanHeaderActivity> screen = Robolectric.buildActivity(ScanHeaderActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup();
        ScanHeaderActivity header = screen.get();
        // The right-hand image in the header bar opens the photo dialog with its album choice.
        header.headView.findViewById(cmj.baselibrary.R.id.mRightImageView).performClick();
        Screens.runFor(100);
        row((ViewGroup) header.photoDialog.getView(), "从相册选择").performClick();
        Screens.runFor(100);
        ((CommonDialog) header.getSupportFragmentManager().getFragments().get(0)).sureView.performClick();
        // The picker intent is kept so the fake result below can be answered against it.
        Intent picker = shadowOf(header).getNextStartedActivityForResult().intent;
        // A real 40x40 PNG is written to the cache dir so the uri handed back points at a readable
        // image.
        File photo = new File(header.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(header).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Upload is done when headImageUrl points under the server's files/ path; the same URL
        // must then be stored as the member's headimg.
        Screens.await(() -> header.headImageUrl.startsWith(Backend.server().url() + "files/"));
        assertEquals(header.headImageUrl, member.getString("headimg"));
        header.finish();
        // The avatar screen is finished and taken through pause, stop and destroy before its
        // result reaches the profile.
        screen.pause().stop().destroy();
        back(profile, header);
        // After the result, the cached member's head image matches the one stored on the server.
        assertEquals(member.getString("headimg"), BaseApplication.getInstance().getMemberMessage().getHeadimg());
    }

    @Test
    public void loggingOutFromTheProfileClosesMyDynamicWhenItComesBack() throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("mine").path("userdynamic").forward();
        // The dynamic screen is built through a controller from the intent the route started, so
        // the test can pause and resume it around the logout.
        ActivityController<UserDynamicActivity> dynamic = Robolectric.buildActivity(UserDynamicActivity.class, Screens.started(null)).setup();
        dynamic.get().userButton.performClick();
        UserMessageActivity profile = (UserMessageActivity) Screens.next(dynamic.get());
        // Paused while the profile is on top, as it would be before the profile closes.
        dynamic.pause();
        profile.findViewById(R.id.mUserExit).performClick();
        assertFalse(BaseApplication.getInstance().isLoggedIn());
        // Android hands the result over while my dynamic is paused, and resumes it after
        shadowOf(dynamic.get()).receiveResult(profile.getIntent(), shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        // Resuming after the result is what lets the dynamic screen act on the logout: it finishes
        // with RESULT_EXIT.
        dynamic.resume();
        assertTrue(dynamic.get().isFinishing());
        assertEquals(UserDynamicActivity.RESULT_EXIT, shadowOf(dynamic.get()).getResultCode());
    }
}
