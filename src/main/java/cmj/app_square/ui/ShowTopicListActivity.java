/*
 * Lists all show topics with dividers and works in two modes. In select mode, tapping a topic
 * returns it to the calling screen under RESULT_CODE and closes this one; otherwise the tap opens
 * the topic's details. The presenter supplies the list through updateTopicList.
 */
package cmj.app_square.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter2.TopicListPresenter;
import app.util.ActivityNavigator;

import cmj.app_square.R;
import cmj.app_square.adapter.ShowTopicAdapter;
import cmj.app_square.contract.TopicListContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ShowTopicListActivity extends BaseActivity implements TopicListContract.View {

    /**
     * Keys for the mode flag and the topic payload.
     */
    public static final String KEY_SELECT = "select";
    public static final String KEY_DATA = "keydata";

    /**
     * Result code passed to setResult when a topic is chosen in select mode.
     */
    public static final int RESULT_CODE = 6;

    public TopHeadView topHeadView;
    public RecyclerView recyclerView;

    public ShowTopicAdapter topicAdapter;

    public TopicListContract.Presenter presenter;

    /**
     * Defaults to false and is set only from savedInstanceState in initData.
     */
    public boolean selectMode;

    @Override
    public void setPresenter(TopicListContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.square_activity_show_topic_list;
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no saved state the screen stays in browse mode.
        if (savedInstanceState != null) {
            selectMode = savedInstanceState.getBoolean(KEY_SELECT);
        }

        if (selectMode) {
            // Select mode only changes the title; the default title otherwise stays as it is.
            topHeadView.setTitle("选择话题");
        }

        topicAdapter = new ShowTopicAdapter();
        topicAdapter.openLoadAnimation(1);
        topicAdapter.bindToRecyclerView(recyclerView);
        topicAdapter.setOnItemClickListener((adapter, view, position) -> onTopicClick(adapter, view, position));

        // Created after the adapter and its click listener are in place.
        new TopicListPresenter(this);
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void updateTopicList() {
        List<GetShowTopicListResult> data = presenter.getTopicListData();
        // Replaces the whole list on each update.
        topicAdapter.setNewData(data);
    }


    /**
     * The Bundle is built in both modes. In select mode the Bundle itself is stored as the Intent
     * extra under KEY_DATA, so the caller must read a Bundle first and then the topic inside it.
     */
    private void onTopicClick(BaseQuickAdapter adapter, View view, int position) {
        GetShowTopicListResult mData = (GetShowTopicListResult) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, mData);
        if (selectMode) {
            // Return the chosen topic to the caller
            Intent intent = new Intent();
            intent.putExtra(KEY_DATA, bundle);
            setResult(RESULT_CODE, intent);
            finish();
        } else {
            ActivityNavigator.startActivity(bundle, TopicDetailsActivity.class);
        }
    }

}
