/*
 * Lets the user enter a new user name and submits it through the presenter, which is created in
 * initData and stored and bound in setPresenter. When onFinish is called, the name reported by the
 * presenter is returned to the caller under "name" with result code 257, and the screen closes.
 */
package cmj.app_mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cmj.app_mine.R;
import cmj.app_mine.contract.NotifyUserNameContract;
import cmj.baselibrary.common.BaseActivity;

import com.xiaojinzi.component.anno.RouterAnno;

import app.presenter3.NotifyUserNamePresenter;

/**
 * 修改用户名
 **/
@RouterAnno(
        desc = "修改用户名",
        path = "/modifyusername"
)
public class ModifyUserNameActivity extends BaseActivity implements NotifyUserNameContract.View {
    public EditText userNameEdit;

    public NotifyUserNameContract.Presenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_notify_user_name;
    }

    @Override
    public void initView() {
        userNameEdit = findViewById(R.id.mUserName);

        findViewById(R.id.mSure).setOnClickListener( view -> onSureClick(view) );
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new NotifyUserNamePresenter(this);
    }

    @Override
    public void setPresenter(NotifyUserNameContract.Presenter presenter) {
        this.presenter = presenter;

        this.presenter.bindPresenter();
    }

    @Override
    public void onFinish() {
        Intent intent = new Intent();
        // The returned name comes from the presenter, not from the input field.
        intent.putExtra("name", presenter.getUserName());
        setResult(257, intent);
        finish();
    }

    @Override
    public View getStatueLayout(int where) {
        return null;
    }

    private void onSureClick(View view) {
        // The blank check uses the trimmed text, but the untrimmed text is what gets submitted, so
        // "  Tom " is sent with its spaces.
        String newUserName = userNameEdit.getText().toString();
        if(!TextUtils.isEmpty(newUserName.trim())) {
            presenter.notifyUserName(newUserName);
        }else {
            showToastTips("用户名不能为空");
        }

    }
}
