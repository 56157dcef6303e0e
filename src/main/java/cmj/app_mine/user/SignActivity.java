/*
 * Runs the daily sign-in screen: a seven-column grid of sign logs, a progress view of consecutive
 * sign days, the user's gold total and a sign button. Tapping the button asks the presenter to
 * sign, but only while the finished marker is hidden. updataBeanView loads the bean data into
 * signInfo, updates the finished state, the gold text and the progress steps, and opens a reward
 * dialog when gold was earned. updateView fills the grid and reads reward values from signInfo, so
 * updataBeanView must have run before it.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.SignDataAdapter;
import cmj.app_mine.contract.SignContract;
import cmj.app_mine.weight.SignProcessView;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetUserSignLog;

import com.xiaojinzi.component.anno.RouterAnno;

import java.util.List;

import dialog.SignDialog;

import app.presenter3.SignPresenter;

@RouterAnno(
        desc = "签到",
        path = "/usersign"
)
public class SignActivity extends BaseActivity implements SignContract.View {

    /**
     * Stays hidden until showProcessView makes it visible after a delay.
     */
    public SignProcessView processView;
    public TextView totalGoldView;
    public ImageView signButton;
    public TextView unfinishedView, finishedView;
    public RecyclerView recyclerView;
    public SignDataAdapter adapter;
    public SignContract.Presenter presenter;
    public SignDialog signDialog;

    /**
     * Filled from the presenter in updataBeanView; updateView and the reward dialog read its gold
     * fields.
     */
    public BaseArrayResult signInfo;


    @Override
    public void setPresenter(SignContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_sign;
    }

    @Override
    public View getStatueLayout(int statusType) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The progress view becomes visible 500 ms after initData, through a post on the
        // RecyclerView.
        recyclerView.postDelayed(SignActivity.this::showProcessView, 500);
        new SignPresenter(this);
    }

    private void showProcessView() {
        processView.setVisibility(View.VISIBLE);
    }



    @Override
    public void initView() {
        processView = findViewById(R.id.mSignProcessView);
        totalGoldView = findViewById(R.id.mSignTotalGold);
        signButton = findViewById(R.id.mSignTodo);
        unfinishedView = findViewById(R.id.mSignUnFinish);
        finishedView = findViewById(R.id.mSignFinish);
        signButton.setOnClickListener(this::onSignClick);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        adapter = new SignDataAdapter(R.layout.mine_layout_sign_log_item);
        recyclerView.setAdapter(adapter);

    }

    private void onSignClick(View view) {
        // only sign when today's sign-in has not been done yet
        if(finishedView.getVisibility()!=View.VISIBLE){
            presenter.doSign();
        }
    }


    @Override
    public void updateView() {
        List<GetUserSignLog> list = presenter.getSignLogData();
        adapter.setNewData(list);
        // signInfo must already be set by updataBeanView here, or this dereference fails.
        processView.setRewards(signInfo.signgold, signInfo.serialsigngold);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updataBeanView(boolean isFinish, int beansNum) {
        signInfo =presenter.getBeanData();
        showLoadingState();
        // This branch only ever shows the finished marker and never hides it again, so once
        // today's sign-in is marked done the button stays inactive.
        if (isFinish) {
            finishedView.setVisibility(View.VISIBLE);
            unfinishedView.setVisibility(View.GONE);
        }
        // 更新金币总数
        totalGoldView.setText("当前金币:" + (signInfo.usergold + beansNum));
        processView.markStepsCumulative(presenter.getContuneNum());
        // The dialog appears only when this call reports gold earned.
        if(beansNum>0){
            signDialog=new SignDialog();
            // The remaining count is 7 minus the consecutive days, so 3 consecutive days gives 4.
            // The third argument is the bonus gap; for example, signgold 10 and serialsigngold 30
            // give 20.
            int contune=7-presenter.getContuneNum();
            signDialog.setSignData(beansNum,contune,signInfo.serialsigngold-signInfo.signgold);
            signDialog.show(getFragmentManager(), SignActivity.class.getSimpleName());
        }
    }
}
