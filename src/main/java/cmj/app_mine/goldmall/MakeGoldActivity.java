/*
 * Lists the user's gold-earning tasks in a RecyclerView under a header that shows gold earned,
 * gold not yet earned, the total gold and today's task progress. The total comes from the
 * launching intent, and the other figures come from the presenter when it calls
 * updateMakeGoldView. The header view references are captured when the header is inflated, so they
 * exist before the first update.
 */
package cmj.app_mine.goldmall;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.MakeGoldAdapter;
import cmj.app_mine.contract.MakeGoldContract;
import cmj.app_mine.data.MakeGoldData;
import cmj.baselibrary.common.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.support.ParameterSupport;

import app.presenter3.MakeGoldPresenter;

@RouterAnno(
        path = "makegold",
        desc = "赚金币"
)
public class MakeGoldActivity extends BaseActivity implements MakeGoldContract.View {

    public RecyclerView recyclerView;
    public MakeGoldAdapter adapter;
    /**
     * Read from the intent's "totalgold" extra, with 0 as the default; it stays 0 when the intent
     * has no extras.
     */
    public int totalGold;
    public TextView madeGoldView, unmadeGoldView, totalGoldView, todayTaskView;

    public MakeGoldContract.Presenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_make_gold;
    }

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) totalGold = ParameterSupport.getInt(bundle, "totalgold", 0);

        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Binding uses recyclerView, so initView must have run before this method.
        adapter = new MakeGoldAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.addHeaderView(createHeaderView());
        adapter.setOnItemChildClickListener(this::onItemClick);

        new MakeGoldPresenter(this);
    }

    public final View createHeaderView() {
        // Inflated with recyclerView as the parent but not attached to it, so it gets the right
        // layout params while the adapter adds it as a header.
        View header = getLayoutInflater().inflate(R.layout.mine_layout_make_gold_header, recyclerView, false);
        madeGoldView = header.findViewById(R.id.mMakedGlodNum);
        unmadeGoldView = header.findViewById(R.id.mUnMakedGlodNum);
        totalGoldView = header.findViewById(R.id.mTotalGlodNum);
        todayTaskView = header.findViewById(R.id.mTodayTask);
        return header;
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only a child click at position 0 does anything: it opens the sign-in page through the
        // router.
        if (position == 0) {
            Router.with(this)
                    .host("mine")
                    .path("usersign")
                    .forward();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateMakeGoldView() {
        // The list is always replaced, even when the summary data below is null.
        adapter.setNewData(presenter.getMakeGoldLogData());

        MakeGoldData data = presenter.getMakeGoldData();
        if (data != null) {
            madeGoldView.setText(String.valueOf(data.getMakedGold()));
            unmadeGoldView.setText(String.valueOf(data.getUnmakeGold()));
            // For example, 2 tasks done out of 5 shows "今日任务(2/5)".
            todayTaskView.setText("今日任务(" + data.getDoTask() + "/" + data.getTotalTask() + ")");
        }

        // The total comes from the intent value, not from the presenter.
        totalGoldView.setText(String.valueOf(totalGold));
    }

    @Override
    public void setPresenter(MakeGoldContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

}
