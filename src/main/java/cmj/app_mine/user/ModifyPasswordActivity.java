/*
 * Collects the old password and a new password typed twice, checks them locally, and then asks a
 * presenter to make the change. The presenter reads the values back through the getter methods.
 * The presenter object is created in initData, and setPresenter stores and binds whichever
 * presenter is passed to it. onFinish closes the screen.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cmj.app_mine.R;
import cmj.app_mine.contract.NotifyPasswordContract;
import cmj.baselibrary.common.BaseActivity;

import com.xiaojinzi.component.anno.RouterAnno;

import app.presenter3.NotifyPasswordPresenter;

/**
 * 修改密码
 **/
@RouterAnno(
        desc = "修改密码",
        path = "modifypassword"
)
public class ModifyPasswordActivity extends BaseActivity implements NotifyPasswordContract.View {
    public EditText oldPasswordEdit, newPasswordEdit, newRePasswordEdit;

    public NotifyPasswordContract.Presenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_notify_password;
    }

    @Override
    public void initView() {
        oldPasswordEdit = findViewById(R.id.mOldPassword);
        newPasswordEdit = findViewById(R.id.mNewPassword);
        newRePasswordEdit = findViewById(R.id.mNewRePassword);

        findViewById(R.id.mSure).setOnClickListener( view -> onSureClick(view) );
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new NotifyPasswordPresenter(this);
    }

    @Override
    public void setPresenter(NotifyPasswordContract.Presenter presenter) {
        this.presenter = presenter;

        presenter.bindPresenter();
    }

    /**
     * Values are trimmed, so leading or trailing spaces are never part of a password and a field
     * holding only spaces counts as empty.
     */
    @Override
    public String getOldPw() {
        return oldPasswordEdit.getText().toString().trim();
    }

    @Override
    public String getNewPw() {
        return newPasswordEdit.getText().toString().trim();
    }

    @Override
    public String getNewRePw() {
        return newRePasswordEdit.getText().toString().trim();
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public View getStatueLayout(int where) {
        return null;
    }

    /**
     * The checks run in order and stop at the first failure: empty old password, mismatched new
     * entries, then length. For example, "abc" typed twice passes the match check but fails the 6
     * to 12 length check. An empty new password with an empty confirmation is also stopped by the
     * length check.
     */
    private void onSureClick(View view) {
        if(TextUtils.isEmpty(getOldPw())) {
            showToastTips("原始密码不能为空");
            return;
        }
        if(!getNewPw().equals(getNewRePw())) {
            showToastTips("新密码和确认密码不一致");
            return;
        }
        if(getNewPw().length() > 12 || getNewPw().length() < 6) {
            showToastTips("新密码长度应在6-12位");
            return;
        }
        // changePassword takes no arguments; the presenter pulls the values through getOldPw,
        // getNewPw and getNewRePw.
        presenter.changePassword();

    }
}
