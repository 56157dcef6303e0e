/*
 * Shows one topic in a collapsing header (title, image, description, discussion count, creator and
 * date) above a paged list of its shows. The topic comes from saved state as full data, an id, or
 * both; without data the presenter is asked to load the detail, and updateTopicView then reads it
 * from the presenter. Paging works through the page field: loadNextPage advances it and
 * updateShowList replaces or appends by its value. Show rows get the same delete, report, praise
 * and image-preview actions, and the toolbar buttons change tint as the app bar collapses and
 * expands.
 */
package cmj.app_square.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import constants.CacheKeys;
import dialog.ActionDialog;
import image.ImageListUtil;
import app.presenter2.TopicDetailPresenter;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.ImageLoader;

import cmj.app_square.R;
import cmj.app_square.adapter.ShowAdapter;
import cmj.app_square.contract.TopicDetailContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.dialog.ReportDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.xiaojinzi.component.impl.Router;

import java.util.List;

public class TopicDetailsActivity extends BaseActivity implements TopicDetailContract.View {

    public static final String KEY_DATA = "keydata";
    public static final String KEY_ID = "keyid";

    public ReportDialog reportDialog;

    public ActionDialog dropdownDialog;

    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout appBar;
    public AppCompatImageButton backButton;

    public AppCompatImageButton writeButton;


    public ImageView backgroundImage;
    public ImageView headerImage;

    public TextView discussText;
    public TextView createText;
    public TextView descText;
    public TextView timeText;

    public RecyclerView recyclerView;

    public ShowAdapter showAdapter;

    public GetShowTopicListResult topicData;

    public TopicDetailContract.Presenter presenter;

    /**
     * 0 means no id was passed, and then the id comes from topicData.
     */
    public int topicId;

    /**
     * True once the collapsed tint has been applied, so it is applied only once per collapse;
     * reset when the bar is fully expanded again.
     */
    public boolean scrolled;

    public int page = 1;

    @Override
    public void setPresenter(TopicDetailContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.square_activity_topic_details;
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both values are read only from savedInstanceState.
        if (savedInstanceState != null) {
            topicData = (GetShowTopicListResult) savedInstanceState.getSerializable(KEY_DATA);
            topicId = savedInstanceState.getInt(KEY_ID, 0);
        }
        showAdapter = new ShowAdapter(null);
        showAdapter.openLoadAnimation(1);
        showAdapter.bindToRecyclerView(recyclerView);
        // createHeaderView also assigns descText, so the header must exist before updateTopicView
        // runs below.
        showAdapter.addHeaderView(createHeaderView());
        showAdapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        showAdapter.setOnItemChildClickListener((adapter, view, position) -> onShowChildClick(adapter, view, position));
        showAdapter.setOnItemClickListener((adapter, view, position) -> onShowItemClick(adapter, view, position));

        // Passed-in topic data is shown at once, without waiting for the presenter.
        if (topicData != null) {
            updateTopicView();
        }
        // Without passed topic data the presenter loads the topic detail itself
        new TopicDetailPresenter(this, topicId == 0 ? topicData.getTopicid() : topicId, topicData == null);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initView() {
        collapsingToolbar = findViewById(R.id.mCollapsingToolbarLayout);
        backButton = findViewById(R.id.mBackIB);

        writeButton = findViewById(R.id.mWriteIB);
        backgroundImage = findViewById(R.id.mImageViewBg);
        headerImage = findViewById(R.id.mImageView);
        // descText is not looked up here; createHeaderView takes it from the list header.
        discussText = findViewById(R.id.mDiscussTV);
        createText = findViewById(R.id.mCreateTV);
        timeText = findViewById(R.id.mTimeTV);
        appBar = findViewById(R.id.appbar);
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> onAppBarOffsetChanged(appBarLayout, offset));
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        backButton.setOnClickListener(view -> onBackClick(view));
        writeButton.setOnClickListener(view -> onWriteClick(view));
    }


    @Override
    public void updateShowList() {
        List<GetShowListResult> listResults = presenter.getShowListData();
        int size = 0;
        if (listResults != null) {
            size = listResults.size();
        }
        if (page == 1) {
            showAdapter.setNewData(listResults);
        } else {
            if (size > 0) {
                showAdapter.addData(listResults);
            }
            showAdapter.loadMoreComplete();
        }
        if (size < 10) {
            showAdapter.loadMoreEnd(false);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateTopicView() {
        // Pulls the loaded detail only when no topic was passed; after that topicData stays set
        // and onWriteClick reuses it.
        if (topicData == null) {
            topicData = presenter.getTopicDetail();
        }

        collapsingToolbar.setTitle(topicData.getTitle());
        // The details text is placed after a bold label and parsed as HTML along with it.
        descText.setText(Html.fromHtml("<b><tt>导语: </tt></b>" + topicData.getDetails()));
        // The same image URL goes to the header image with a placeholder and, in circle form, to
        // backgroundImage.
        ImageLoader.loadWithType(this,
                topicData.getImages(),
                headerImage,
                ImageLoader.PlaceholderType.FUPING);
        ImageLoader.loadCircle(this,
                topicData.getImages(),
                backgroundImage);
        discussText.setText("讨论: " + String.valueOf(topicData.getDiscusscount()));
        createText.setText("创建: " + topicData.getUsername());
        // The add time is shown as year-month-day.
        timeText.setText("时间: " + DateUtils.formatDateString(topicData.getAddtime(), "yyyy-MM-dd"));

    }

    @Override
    public void removeShowItem(int postion) {
        // Needs dropdownDialog, which exists only if the delete started from that dialog.
        showAdapter.remove(postion);
        dropdownDialog.dismiss();
    }

    private void onReportClick(GetShowListResult item, View view12) {
        if (AppUtils.checkLogin(this)) {
            dropdownDialog.dismiss();
            showReportDialog(item.getShowid());
        }
    }

    /**
     * Requires login; the position captured when the dropdown opened tells removeShowItem which
     * row to drop.
     */
    private void onDeleteClick(int position, View view) {
        if (AppUtils.checkLogin(this)) {
            ReqShowDel delShow = new ReqShowDel(showAdapter.getItem(position).getShowid(), BaseApplication.getInstance().getUserIdSafe());
            presenter.delShow(delShow, position);
        }
    }

    private void onShowChildClick(BaseQuickAdapter adapter, View view, int position) {
        GetShowListResult item = (GetShowListResult) adapter.getItem(position);
        if (item == null) return;
        if (view.getId() == R.id.one_xiala) {
            if (dropdownDialog == null) {
                dropdownDialog = new ActionDialog();
            }
            dropdownDialog.setOnReportClickListener(view12 -> onReportClick(item, view12));
            dropdownDialog.setOnDeleteClickListener(view1 -> onDeleteClick(position, view1));
            dropdownDialog.setExtraVisible(false);
            // Exactly one of delete (a logged-in owner) or report (everyone else) is shown.
            dropdownDialog.setDeleteVisible(BaseApplication.getInstance().isLoggedIn() && item.getUserid().equals(BaseApplication.getInstance().getUserIdSafe()));
            dropdownDialog.setReportVisible(!BaseApplication.getInstance().isLoggedIn() || !item.getUserid().equals(BaseApplication.getInstance().getUserIdSafe()));
            dropdownDialog.show(getFragmentManager(), getLocalClassName());
        } else if (view.getId() == R.id.one_zan) {
            // Praise is sent only once per show; the local item is updated right away without
            // checking the outcome of addSupport.
            if (item.getIsparised() != 1) {
                ReqShowDel delShow = new ReqShowDel(item.getShowid(), BaseApplication.getInstance().getUserIdSafe());
                presenter.addSupport(delShow);
                showAdapter.getItem(position).setIsparised(1);
                showAdapter.getItem(position).setPraisenum(showAdapter.getItem(position).getPraisenum() + 1);
                // Redraws the row by the adapter position of the holder that contains the clicked
                // view, which counts the header row.
                showAdapter.notifyItemChanged(recyclerView.findContainingViewHolder(view).getAdapterPosition());
            } else {
                showToastTips("您已点赞~");
            }
        } else {
            // Children that are not image slots are ignored by showImagePreview.
            showImagePreview(view, ImageListUtil.toPathList(item.getImgs()));
        }
    }

    private void onShowItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the show detail route with the tapped show as a Parcelable.
        Router.with(this)
                .host("square")
                .path("showdetail")
                .putParcelable(CacheKeys.SHOW_DETAIL_KEY, showAdapter.getItem(position))
                .forward();
    }


    /**
     * Inflated against recyclerView without attaching it, so the adapter can add it as its header
     * row.
     */
    public final View createHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.square_layout_topic_details_header, recyclerView, false);
        descText = view.findViewById(R.id.mTextView);
        return view;
    }

    private void loadNextPage() {
        // Pre-increment: the page number requested is the one updateShowList later compares
        // against 1.
        presenter.getShowListDataFromNet(++page);
    }

    // Tint the toolbar buttons white when expanded and with the accent color when fully collapsed
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {
            scrolled = false;
            backButton.setColorFilter(getResources().getColor(android.R.color.white));
            writeButton.setColorFilter(getResources().getColor(android.R.color.white));
        } else {
            // Example with a scroll range of 300: offset -300 applies the accent tint once, offset
            // -150 changes nothing, and only offset 0 restores white.
            if (Math.abs(offset) >= appBarLayout.getTotalScrollRange() && !scrolled) {
                scrolled = true;
                backButton.setColorFilter(getResources().getColor(R.color.base_tint_select_color));
                writeButton.setColorFilter(getResources().getColor(R.color.base_tint_select_color));
            }
        }
    }

    private void onBackClick(View view) {
        // Closes this screen.
        finish();
    }

    private void onWriteClick(View view) {
        // Opens the add-show route, passing the current topic from the intent data or from the
        // presenter's loaded detail.
        Router.with(this)
                .host("square")
                .path("showadd")
                .putParcelable("topicData", topicData == null ? presenter.getTopicDetail() : topicData)
                .forward();
    }

    /**
     * One dialog is reused; the commit callback is rebound each time to the chosen show id.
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
     * Maps the tapped slot id (0 to 8) to an index and opens the image viewer with every path.
     * Example: show_img_0 on a 3-image show opens position 0 of 3 paths. A null list or any other
     * id opens nothing.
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
