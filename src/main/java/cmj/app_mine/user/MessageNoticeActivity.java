/*
 * Shows how many unread system messages, comments and likes the caller passed in, and opens the
 * matching list screen when a row is tapped. The counts arrive as a parcelable under the "result"
 * extra. initView reads them and initData applies them to the badges and summary texts, so
 * initView must run first. Each sub-screen is opened with request code 0, and the result code it
 * returns decides which row's badge and text are cleared. Leaving the screen always reports
 * RESULT_CODE to the caller.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;
import cmj.baselibrary.weight.TopHeadView;

import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.support.ParameterSupport;

/**
 * 消息通知
 **/
@RouterAnno(
        desc = "消息通知",
        path = "usernotice"
)
public class MessageNoticeActivity extends BaseActivity {
    /**
     * Result code returned to the opener by onBackPressed, whether the user leaves with the system
     * back key or the header's back icon.
     */
    public static final int RESULT_CODE = 34;

    /**
     * Unread counts from the launching intent. It stays null when the intent carries no extras,
     * and then initData leaves every row at its layout default.
     */
    public GetUserNoticeNumResult notifyResult;

    /**
     * Badge views; each one is made visible only when its count is positive.
     */
    public TextView systemNoticeNum, commentNoticeNum, supportNoticeNum;

    public TextView systemMsg, commentMsg, supportMsg;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_message_notice;
    }

    @Override
    public void initView() {
        Bundle bundle = this.getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so the parcelable is read only
        // when a bundle exists.
        if(bundle != null) {
            notifyResult = ParameterSupport.getParcelable( bundle, "result");
        }

        ((TopHeadView)findViewById(R.id.mTopHeadView)).setLeftImageClickListener( view -> onBackClick(view) );

        systemNoticeNum = findViewById(R.id.mSystemNoticeNum);
        commentNoticeNum = findViewById(R.id.mCommentNoticeNum);
        supportNoticeNum = findViewById(R.id.mSupportNoticeNum);

        systemMsg = findViewById(R.id.mSystemMsg);
        commentMsg = findViewById(R.id.mCommentMsg);
        supportMsg = findViewById(R.id.mSupportMsg);

        findViewById(R.id.mSystemLayout).setOnClickListener( view -> onSystemMsgClick(view) );
        findViewById(R.id.mCommentLayout).setOnClickListener( view -> onCommentClick(view) );
        findViewById(R.id.mSupportLayout).setOnClickListener( view -> onSupportClick(view) );

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Each count is handled on its own. For example, with newnotify 3, newaboutmycmt 0 and
        // newaboutmysupt 1, the system and like badges show "3" and "1", while the comment row
        // keeps its default look.
        if(notifyResult != null) {
            if(notifyResult.getNewnotify() > 0) {
                systemNoticeNum.setText(String.valueOf(notifyResult.getNewnotify()));
                systemNoticeNum.setVisibility(View.VISIBLE);
                systemMsg.setText("您收到" + notifyResult.getNewnotify() + "新的消息");
            }
            if(notifyResult.getNewaboutmycmt() > 0) {
                commentNoticeNum.setText(String.valueOf(notifyResult.getNewaboutmycmt()));
                commentNoticeNum.setVisibility(View.VISIBLE);
                commentMsg.setText("您收到" + notifyResult.getNewaboutmycmt() + "新的评论");
            }
            if(notifyResult.getNewaboutmysupt() > 0) {
                supportNoticeNum.setText(String.valueOf(notifyResult.getNewaboutmysupt()));
                supportNoticeNum.setVisibility(View.VISIBLE);
                supportMsg.setText("您收到" + notifyResult.getNewaboutmysupt() + "新的点赞");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before finish so the opener receives RESULT_CODE in its result
        // callback.
        setResult(RESULT_CODE);
        finish();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onSystemMsgClick(View view) {
        Router.with(this)
                .host("mine")
                .path("systemmessage")
                .requestCode(0)
                .forward();
    }

    /**
     * Comments and likes share one route; the isComment flag tells the target screen which list to
     * show.
     */
    private void onCommentClick(View view) {
        Router.with(this)
                .host("mine")
                .path("usercommentsupport")
                .putBoolean("isComment", true)
                .requestCode(0)
                .forward();
    }

    private void onSupportClick(View view) {
        Router.with(this)
                .host("mine")
                .path("usercommentsupport")
                .putBoolean("isComment", false)
                .requestCode(0)
                .forward();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from this screen's own launches (request code 0) are handled. Result 0
        // clears the system row, 1 the comment row and 2 the like row; any other code changes
        // nothing.
        if(requestCode == 0) {
            switch (resultCode) {
                case 0:
                    systemNoticeNum.setVisibility(View.GONE);
                    systemMsg.setText("");
                    break;
                case 1:
                    commentNoticeNum.setVisibility(View.GONE);
                    commentMsg.setText("");
                    break;
                case 2:
                    supportNoticeNum.setVisibility(View.GONE);
                    supportMsg.setText("");
                    break;
            }
        }

    }
}
