/*
 * Shows a four-column grid of hot topics above a vertically paged list of shows, with
 * pull-to-refresh and load-more. initView looks up the views and sets their layout managers, and
 * initData binds the adapters to those views, so initView must have run first. The page field ties
 * the paging together: loadNextPage advances it, a refresh resets it to 1, and updateShowList
 * reads it to decide between replacing and appending the presenter's data. Child clicks on a show
 * open an owner-dependent delete or report dialog, record a praise, or open an image preview.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import constants.CacheKeys;
import dialog.ActionDialog;
import image.ImageListUtil;
import app.presenter2.ShowListPresenter;
import app.util.ActivityNavigator;
import app.util.AppUtils;

import cmj.app_square.R;
import cmj.app_square.adapter.ShowAdapter;
import cmj.app_square.adapter.ShowTopicGridAdapter;
import cmj.app_square.contract.ShowListContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@RouterAnno(
        desc = "我秀列表",
        path = "showlist"
)
public class ShowListActivity extends BaseActivity implements ShowListContract.View {
    public ReportDialog reportDialog;
    public ActionDialog dropdownDialog;

    public TopHeadView topHeadView;
    public ImageView topicMoreView;
    public RecyclerView hotRecyclerView;
    public RecyclerView showRecyclerView;
    public RefreshLayout refreshLayout;

    public ShowTopicGridAdapter topicGridAdapter;
    public ShowAdapter showAdapter;

    public ShowListContract.Presenter presenter;

    /**
     * Page last requested, starting at 1. loadNextPage pre-increments it before asking the
     * presenter, a refresh sets it back to 1, and updateShowList replaces the list only while it
     * is 1.
     */
    public int page = 1;


    @Override
    public void setPresenter(ShowListContract.Presenter presenter) {
        // Called with the presenter this view talks to; bindPresenter is the same call a
        // pull-to-refresh makes once page is back at 1.
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_show_list;
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        topicGridAdapter = new ShowTopicGridAdapter();
        topicGridAdapter.openLoadAnimation(1);
        topicGridAdapter.bindToRecyclerView(hotRecyclerView);
        // Tapping a hot topic opens its details screen through onTopicItemClick.
        topicGridAdapter.setOnItemClickListener((adapter, view, position) -> onTopicItemClick(adapter, view, position));

        showAdapter = new ShowAdapter(null);
        showAdapter.openLoadAnimation(1);
        // A thin spacer row sits above the first show; see createSpacerView for its height and
        // colour.
        showAdapter.addHeaderView(createSpacerView());
        showAdapter.bindToRecyclerView(showRecyclerView);
        showAdapter.setOnItemClickListener((adapter, view, position) -> onShowItemClick(adapter, view, position));
        showAdapter.setOnItemChildClickListener((adapter, view, position) -> onShowChildClick(adapter, view, position));
        // Fires when the list scrolls to its end; each call requests the page after the current
        // one.
        showAdapter.setOnLoadMoreListener(this::loadNextPage, showRecyclerView);

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting page before reloading makes updateShowList replace the whole list and
                // finish the refresh animation, instead of appending.
                page = 1;
                presenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

        // Created last, after both adapters and every listener exist, so any view callbacks it
        // triggers find them in place.
        new ShowListPresenter(this);
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        topicMoreView = findViewById(R.id.mShowTopicMore);
        refreshLayout = findViewById(R.id.mRefreshLayout);
        hotRecyclerView = findViewById(R.id.mHotRecyclerView);
        // Four columns, matching the at most four topics that updateTopicView keeps.
        hotRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        showRecyclerView = findViewById(R.id.mRecyclerView);
        showRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        topHeadView.setTopShareListener(view -> onAddShowClick(view));
        topicMoreView.setOnClickListener(view -> onTopicMoreClick(view));
    }


    @Override
    public void removeShowItem(int postion) {
        // Removes the deleted row and closes the dropdown. dropdownDialog is only created in
        // onShowChildClick, so this relies on the delete having started from that dialog.
        showAdapter.remove(postion);
        dropdownDialog.dismiss();
    }

    @Override
    public void updateShowList() {
        List<GetShowListResult> showLit = presenter.getShowListData();
        int size = 0;
        if (showLit != null) {
            size = showLit.size();
        }
        if (page == 1) {
            showAdapter.setNewData(showLit);
            refreshLayout.refreshComplete();
        } else {
            if (size > 0) {
                showAdapter.addData(showLit);
            }
            showAdapter.loadMoreComplete();
        }
        if (size < 10) {
            showAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public void updateTopicView() {
        List<GetShowTopicListResult> topicList = presenter.getTopicList();
        // Keep at most four hot topics
        if (topicList != null && topicList.size() > 4) {
            // Removes from the end of the presenter's own list until four remain. Example: 6
            // topics removes index 5, then index 4, leaving indexes 0 to 3.
            for (int size = topicList.size(); size > 4; size--) {
                topicList.remove(size - 1);
            }
        }
        topicGridAdapter.setNewData(topicList);
    }

    /**
     * Static so it needs no activity state; the tapped topic goes into a Bundle under
     * TopicDetailsActivity.KEY_DATA, and ActivityNavigator opens the details screen.
     */
    public static void onTopicItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetShowTopicListResult mData = (GetShowTopicListResult) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TopicDetailsActivity.KEY_DATA, mData);
        ActivityNavigator.startActivity(bundle, TopicDetailsActivity.class);
    }

    private void onShowItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the show detail route in the square host, passing the tapped show as a Parcelable
        // under CacheKeys.SHOW_DETAIL_KEY.
        Router.with(this)
                .host("square")
                .path("showdetail")
                .putParcelable(CacheKeys.SHOW_DETAIL_KEY, showAdapter.getItem(position))
                .forward();
    }

    /**
     * Dispatches on the clicked child's id: the dropdown button, the praise button, or any other
     * child, which is treated as an image tap.
     */
    private void onShowChildClick(BaseQuickAdapter adapter, View view, int position) {
        GetShowListResult item = (GetShowListResult) adapter.getItem(position);
        if (item == null) return;
        if (view.getId() == R.id.one_xiala) {
            if (dropdownDialog == null) {
                dropdownDialog = new ActionDialog();
            }
            // The dialog instance is reused, so both listeners are set again on each open to
            // capture this row's item and position.
            dropdownDialog.setOnReportClickListener(view12 -> onReportClick(item, view12));
            dropdownDialog.setOnDeleteClickListener(view1 -> onDeleteClick(position, view1));
            dropdownDialog.setExtraVisible(false);
            // Delete appears only for a logged-in user who owns the show, and report appears in
            // every other case, so exactly one of the two is visible.
            dropdownDialog.setDeleteVisible(BaseApplication.getInstance().isLoggedIn() && item.getUserid().equals(BaseApplication.getInstance().getUserIdSafe()));
            dropdownDialog.setReportVisible(!BaseApplication.getInstance().isLoggedIn() || !item.getUserid().equals(BaseApplication.getInstance().getUserIdSafe()));
            dropdownDialog.show(getFragmentManager(), getLocalClassName());
        } else if (view.getId() == R.id.one_zan) {
            // Only a show not yet praised (isparised not 1) sends a praise request; otherwise a
            // toast says it is already praised.
            if (item.getIsparised() != 1) {
                ReqShowDel delShow = new ReqShowDel(item.getShowid(), BaseApplication.getInstance().getUserIdSafe());
                presenter.addSupport(delShow);
                // The local item is marked praised and its count raised by one right away, without
                // checking the outcome of addSupport.
                showAdapter.getItem(position).setIsparised(1);
                showAdapter.getItem(position).setPraisenum(showAdapter.getItem(position).getPraisenum() + 1);
                showAdapter.refreshPraise(showAdapter.getData().get(position), position);
            } else {
                showToastTips("您已点赞~");
            }


        } else {
            // showImagePreview does nothing for child ids that are not one of the nine image
            // slots.
            showImagePreview(view, ImageListUtil.toPathList(item.getImgs()));
        }

    }

    /**
     * Requires login. The position captured when the dropdown opened is passed along, so
     * removeShowItem later removes that same row.
     */
    private void onDeleteClick(int position, View view) {
        if (AppUtils.checkLogin(this)) {
            ReqShowDel delShow = new ReqShowDel(showAdapter.getItem(position).getShowid(), BaseApplication.getInstance().getUserIdSafe());
            presenter.delShow(delShow, position);
        }
    }

    private void onReportClick(GetShowListResult item, View view12) {
        if (AppUtils.checkLogin(this)) {
            dropdownDialog.dismiss();
            showReportDialog(item.getShowid());
        }
    }

    private void loadNextPage() {
        // Pre-increment: from page 1 this requests page 2 and leaves page at 2, so the reply is
        // appended.
        presenter.getShowListDataFromNet(++page);
    }

    private void onAddShowClick(View view) {
        Router.with(this)
                .host("square")
                .path("showadd")
                .forward();
    }

    /**
     * Opens the topic list with KEY_SELECT false, so tapping a topic there opens its details
     * rather than returning it.
     */
    public static void onTopicMoreClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ShowTopicListActivity.KEY_SELECT, false);
        ActivityNavigator.startActivity(bundle, ShowTopicListActivity.class);
    }

    /**
     * One report dialog is reused; the commit callback is rebound each time so it reports the show
     * that was just chosen.
     */
    public final void showReportDialog(String showId) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
        }
        reportDialog.setOnClickCommit((type, reportContent) -> submitReport(showId, type, reportContent));
        reportDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitReport(String showId, int type, String reportContent) {
        // The request carries the show id, the entered reason text and the current user id.
        ReqShowReport reqShowReport = new ReqShowReport();
        reqShowReport.setShowid(showId);
        reqShowReport.setReason(reportContent);
        reqShowReport.setUserid(BaseApplication.getInstance().getUserIdSafe());
        presenter.reportShow(reqShowReport);
    }

    /**
     * Builds the list's header spacer: full width, as tall as the base_dp_7 dimension, filled with
     * the status-layout background colour.
     */
    public View createSpacerView() {
        View view = new View(this);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.base_dp_7));
        view.setLayoutParams(layoutParams);
        view.setBackgroundResource(R.color.base_status_layout_background_color);
        return view;
    }

    /**
     * Copies the paths into an array and maps the tapped view's id to a slot index from 0 to 8.
     * Example: tapping show_img_2 on a show with 5 images opens the image viewer at position 2
     * with all 5 paths. A null list, or an id outside the nine slots, opens nothing.
     */
    public final void showImagePreview(View view, List<String> images) {
        if (images == null) {
            return;
        }
        int position = -1;
        String[] mPaths = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            mPaths[i] = images.get(i);
        }
        // Map the clicked image view to its index in the image list
        if (view.getId() == R.id.show_img_0) {
            position = 0;
        } else if (view.getId() == R.id.show_img_1) {
            position = 1;
        } else if (view.getId() == R.id.show_img_2) {
            position = 2;
        } else if (view.getId() == R.id.show_img_3) {
            position = 3;
        } else if (view.getId() == R.id.show_img_4) {
            position = 4;
        } else if (view.getId() == R.id.show_img_5) {
            position = 5;
        } else if (view.getId() == R.id.show_img_6) {
            position = 6;
        } else if (view.getId() == R.id.show_img_7) {
            position = 7;
        } else if (view.getId() == R.id.show_img_8) {
            position = 8;
        }
        if (position != -1) {
            Router.with(this)
                    .host("news")
                    .path("scanimage")
                    .putInt("mPositon", position)
                    .putStringArray("mPaths", mPaths)
                    .forward();
        }
    }


}
