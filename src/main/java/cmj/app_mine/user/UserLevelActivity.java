/*
 * Shows the signed-in member's level page: the current level, progress in points toward the next
 * level, badges for each five-level band already passed, and three tips, of which the third is
 * HTML shown in a web view. initView looks up the views and builds the badge lists. initData then
 * creates a UserLevelPresenter and draws the member data at once. The presenter reaches this view
 * only through setPresenter, which must have run before updateUserMessageView reads the presenter
 * field. updateView later fills the tips from the presenter's list.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.UserLevelContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;

import com.xiaojinzi.component.anno.RouterAnno;

import java.util.Arrays;
import java.util.List;

import app.presenter3.UserLevelPresenter;

import app.util.WebViewHelper;

@RouterAnno(
        desc = "用户等级",
        path = "userlevel"
)
public class UserLevelActivity extends BaseActivity implements UserLevelContract.View {
    /**
     * Set only in setPresenter; the object created in initData is not kept anywhere else here.
     */
    public UserLevelContract.Presenter presenter;

    public TextView levelStr, levelNow, levelNext, levelMsg;
    public TextView levelIconStr0, levelIconStr1, levelIconStr2, levelIconStr3, levelIconStr4, levelIconStr5;
    public ImageView levelIcon0, levelIcon1, levelIcon2, levelIcon3, levelIcon4, levelIcon5, levelImgStr;
    public ProgressBar levelProgress;
    public TextView tipTitle0, tipTitle1, tipTitle2;
    public TextView tipMsg0, tipMsg1;
    public WebView webView;

    /**
     * Badges for the bands 6-10 through 26-30. levelIcon0 is left out, so index i lines up with
     * index i of levelImgIds and levelRanges.
     */
    public List<ImageView> levelIcons;
    public List<TextView> levelIconStrs;

    public List<Integer> levelImgIds = Arrays.asList(R.drawable.mine_level_img_1, R.drawable.mine_level_img_2, R.drawable.mine_level_img_3, R.drawable.mine_level_img_4,
            R.drawable.mine_level_img_5);
    /**
     * Level span shown in each badge caption; for example, index 2 gives "16-20级 已获得". All three
     * lists hold five entries, which is why showAchievedLevels caps its count at 5.
     */
    public List<String> levelRanges = Arrays.asList("6-10", "11-15", "16-20", "21-25", "26-30");

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_level;
    }

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Creating the presenter is expected to lead to setPresenter, because the next call reads
        // the presenter field.
        new UserLevelPresenter(this);
        updateUserMessageView();
    }

    @Override
    public void initView() {
        levelImgStr = findViewById(R.id.mLevelImgStr);
        levelStr = findViewById(R.id.mLevelStr);
        levelProgress = findViewById(R.id.mLevelProgress);
        levelNow = findViewById(R.id.mLevelNow);
        levelNext = findViewById(R.id.mLevelNext);
        levelMsg = findViewById(R.id.mLevelMsg);
        levelIcon0 = findViewById(R.id.mLevelIcon0);
        levelIcon1 = findViewById(R.id.mLevelIcon1);
        levelIcon2 = findViewById(R.id.mLevelIcon2);
        levelIcon3 = findViewById(R.id.mLevelIcon3);
        levelIcon4 = findViewById(R.id.mLevelIcon4);
        levelIcon5 = findViewById(R.id.mLevelIcon5);
        levelIconStr0 = findViewById(R.id.mLevelIconStr0);
        levelIconStr1 = findViewById(R.id.mLevelIconStr1);
        levelIconStr2 = findViewById(R.id.mLevelIconStr2);
        levelIconStr3 = findViewById(R.id.mLevelIconStr3);
        levelIconStr4 = findViewById(R.id.mLevelIconStr4);
        levelIconStr5 = findViewById(R.id.mLevelIconStr5);
        tipTitle0 = findViewById(R.id.mLevelTipTitle0);
        tipTitle1 = findViewById(R.id.mLevelTipTitle1);
        tipTitle2 = findViewById(R.id.mLevelTipTitle2);
        tipMsg0 = findViewById(R.id.mLevelTipMsg0);
        tipMsg1 = findViewById(R.id.mLevelTipMsg1);
        webView = findViewById(R.id.mWebView);
        // Configured here so that updateView can later load the third tip's HTML into it.
        WebViewHelper.setupWebView(webView, this);
        levelIcons = Arrays.asList(levelIcon1, levelIcon2, levelIcon3, levelIcon4, levelIcon5);
        levelIconStrs = Arrays.asList(levelIconStr1, levelIconStr2, levelIconStr3, levelIconStr4, levelIconStr5);
    }

    @Override
    public void setPresenter(UserLevelContract.Presenter presenter) {
        this.presenter = presenter;
        // The presenter is bound as soon as it is stored, before any view method calls it.
        this.presenter.bindPresenter();
    }

    @SuppressLint("SetTextI18n")
    public final void showAchievedLevels(int achievedCount) {

        // Caps the count at the five badges so that get(i) stays in range.
        achievedCount = achievedCount > 5 ? 5 : achievedCount;

        for (int i = 0; i < achievedCount; i++) {
            levelIcons.get(i).setImageResource(levelImgIds.get(i));
            levelIconStrs.get(i).setText(levelRanges.get(i) + "级 已获得");
            levelIconStrs.get(i).setTextColor(getResources().getColor(R.color.base_red_light));
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateUserMessageView() {
        //用户信息
        GetMemberMessageResult user = presenter.getUserData();
        // Falls back to the app-wide cached member when the presenter has no data yet.
        if (user == null) {
            user = BaseApplication.getInstance().getMemberMessage();
        }
        levelStr.setText("Lv" + user.getGlevel());
        levelNow.setText("Lv" + user.getGlevel());
        levelNext.setText("Lv" + (user.getGlevel() + 1));
        // Percent of the current level's point range already earned, in integer math; multiplying
        // by 100 first keeps the fraction. For example, 150 points in a 100-300 range gives
        // 100*50/200 = 25.
        levelProgress.setProgress(100 * (user.getInteral() - user.getMinintegral()) / (user.getMaxintegral() - user.getMinintegral()));
        // Math.max keeps the "points to go" figure at zero when the points already exceed the
        // maximum.
        levelMsg.setText("已有" + user.getInteral() + "积分，再获取" + Math.max(0, user.getMaxintegral() - user.getInteral()) + "积分升级");
        // Five-level bands pick the title image and how many badges are marked: 5 or below marks
        // none, and 26 or above marks all five. For example, level 17 falls in the 16-20 branch,
        // shows mine_level_str_3 and marks three badges.
        if (user.getGlevel() <= 5) {
            levelImgStr.setImageResource(R.drawable.mine_level_str_0);
        } else if (user.getGlevel() <= 10) {
            levelImgStr.setImageResource(R.drawable.mine_level_str_1);
            showAchievedLevels(1);
        } else if (user.getGlevel() <= 15) {
            levelImgStr.setImageResource(R.drawable.mine_level_str_2);
            showAchievedLevels(2);
        } else if (user.getGlevel() <= 20) {
            levelImgStr.setImageResource(R.drawable.mine_level_str_3);
            showAchievedLevels(3);
        } else if (user.getGlevel() <= 25) {
            levelImgStr.setImageResource(R.drawable.mine_level_str_4);
            showAchievedLevels(4);
        } else {
            levelImgStr.setImageResource(R.drawable.mine_level_str_5);
            showAchievedLevels(5);
        }
    }

    @Override
    public void updateView() {
        try {
            // Expects at least three entries: the first two fill plain title/body pairs, and the
            // third gives a title and an HTML body.
            List<GetAgreementResult> list = presenter.getListData();
            tipTitle0.setText(list.get(0).getTitle());
            tipMsg0.setText(list.get(0).getBodys());
            tipTitle1.setText(list.get(1).getTitle());
            tipMsg1.setText(list.get(1).getBodys());
            tipTitle2.setText(list.get(2).getTitle());
            // Loaded as inline HTML with no base URL, so the markup is rendered rather than shown
            // as text.
            webView.loadDataWithBaseURL(null, list.get(2).getBodys(), "text/html", "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
