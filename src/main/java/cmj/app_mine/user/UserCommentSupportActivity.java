/*
 * Shows the signed-in user's list of received comments or received likes (chosen by the isComment
 * extra) and lets each entry be deleted by swiping it away. initView reads the extra, finds the
 * views and shows the loading state, and initData then builds the adapter, the swipe handling and
 * the presenter. The presenter is handed back through setPresenter, and it calls updateView when
 * data arrives. The swipe listener, updateView and onBackPressed all branch on the same isComment
 * flag.
 */
package cmj.app_mine.user;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.UserCommentSupportAdapter;
import cmj.app_mine.contract.UserCommentSupportContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.support.ParameterSupport;

import java.util.List;

import app.presenter3.UserCommentSupportPresenter;

@RouterAnno(
        desc = "用户收到的评论或者点赞",
        path = "usercommentsupport"
)
public class UserCommentSupportActivity extends BaseActivity implements UserCommentSupportContract.View {

    public static final String TAG_COMMENT = "UserCommentActivity";
    public static final String TAG_SUPPORT = "UserSupportActivity";

    /**
     * Set once in initView from the "isComment" extra, defaulting to false when the extra or the
     * whole bundle is absent; false selects the likes list.
     */
    public boolean isComment;
    /**
     * Selects the branch in updateView: 1 replaces the list, any other value appends to it.
     */
    public int page = 1;

    public TopHeadView topHeadView;
    public RecyclerView recyclerView;
    public UserCommentSupportAdapter adapter;
    public View bottomLayout;
    public TextView clearAllView;
    public CheckedTextView clearOtherView;

    /**
     * Filled only by setPresenter, not by initData, which creates the presenter without keeping
     * it.
     */
    public UserCommentSupportContract.Presenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_comment_support;
    }

    @Override
    public View getStatueLayout(int statueState) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // White 36px paint, captured by the swipe listener below to draw the hint text behind a
        // row being swiped.
        Paint p = new Paint();
        p.setColor(ContextCompat.getColor(this, R.color.white));
        p.setTextSize(36F);

        // Uses recyclerView, so initView must already have run.
        adapter = new UserCommentSupportAdapter();
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);

        // ItemTouchHelper supplies the swipe gesture, while the callback routes swipe events to
        // the adapter, which then calls the listener set below.
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        adapter.enableSwipeItem();
        OnItemSwipeListener swipeListener = new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder holder, int pos) {
            }

            @Override
            public void clearView(RecyclerView.ViewHolder holder, int pos) {
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder holder, int pos) {
                // Deletes the swiped row's data through the presenter, using the delete call that
                // matches the list kind.
                if (isComment)
                    presenter.delCommentHistory(adapter.getItem(pos));
                else
                    presenter.delSupportHistory(adapter.getItem(pos));
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder holder, float dX, float dY, boolean isCurrentlyActive) {
                // Fills the whole canvas with the base red colour, then draws one of two hints at
                // (50, 150): one while the finger is still down (isCurrentlyActive) and the other
                // while the row settles on its own.
                canvas.drawColor(ContextCompat.getColor(UserCommentSupportActivity.this, R.color.base_red));
                if (isCurrentlyActive) {
                    canvas.drawText("向左滑动删除", 50, 150, p);
                } else {
                    canvas.drawText("向右取消删除", 50, 150, p);
                }
            }
        };
        adapter.setOnItemSwipeListener(swipeListener);

        // Built after the adapter exists, so updateView can safely use the adapter once the
        // presenter reports data.
        new UserCommentSupportPresenter(this, isComment);
    }

    private void showEmptyStatus() {
        showEmptyState();
    }

    @Override
    public void initView() {
        // Must run before initData reads isComment and uses recyclerView.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            isComment = ParameterSupport.getBoolean(bundle, "isComment", false);

        topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setLeftImageClickListener(this::onBackClick);
        if (!isComment)
            topHeadView.setTitle("点赞");

        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        bottomLayout = findViewById(R.id.mBottomLayout);
        clearAllView = findViewById(R.id.mClearAll);
        clearOtherView = findViewById(R.id.mClearOther);

        clearAllView.setOnClickListener(UserCommentSupportActivity::onClearAllClick);
        clearOtherView.setOnClickListener(UserCommentSupportActivity::onClearOtherClick);

        // The empty-state image follows the list kind; the three child click callbacks are empty,
        // so taps on the status views do nothing.
        initStatusLayout(recyclerView, isComment ? R.drawable.wu_pinglun : R.drawable.wo_wudianzan, "暂无无内容", new OnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View view) {
            }

            @Override
            public void onCustomerChildClick(View view) {
            }

            @Override
            public void onErrorChildClick(View view) {
            }
        });

        showLoadingState();
    }

    @Override
    public void onBackPressed() {
        // Result code 1 means the comment list closed and 2 the likes list, so the caller can tell
        // which one returned; finish is called directly instead of super.
        setResult(isComment ? 1 : 2);
        finish();
    }

    @Override
    public void setPresenter(UserCommentSupportContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetUserCommentSupportResult> list;
        list = isComment ? presenter.getCommentData() : presenter.getSupportData();
        int dataSize = list != null ? list.size() : 0;

        if (page == 1) {//第一次加载
            // First page: replaces the adapter contents and turns the load animation off. An empty
            // result posts the empty state so that it runs after the current layout pass.
            adapter.setNewData(list);
            adapter.closeLoadAnimation();
            if (dataSize == 0)
                recyclerView.post(this::showEmptyStatus);

        } else {
            if (dataSize > 0) adapter.addData(list);
            // Fewer than 10 items marks the last page (for example 7 ends loading, 10 allows
            // another load); the page size of 10 is assumed here.
            if (dataSize < 10) adapter.loadMoreEnd(false);
            else adapter.loadMoreComplete();
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private static void onClearAllClick(View view) {
    }

    private static void onClearOtherClick(View view) {
    }

    /**
     * Static accessors that expose an instance's adapter and presenter to code outside the class.
     */
    public static UserCommentSupportAdapter getAdapter(UserCommentSupportActivity UserCommentSupportActivity) {
        return UserCommentSupportActivity.adapter;
    }

    public static UserCommentSupportContract.Presenter getPresenter(UserCommentSupportActivity UserCommentSupportActivity) {
        return UserCommentSupportActivity.presenter;
    }
}
