/*
 * Shows one video's details screen: the player, title, description and editor/date in a list
 * header, with paged comments below and bottom-bar actions for collecting, sharing and commenting.
 * initView reads the "vid" extra and wires every view. initData then builds the presenter, and the
 * presenter is handed back through setPresenter. The presenter's results come back through
 * updateView, updateCommentAdapter, updateCollect and addCommentSuccess, which read its getters
 * and refresh the widgets. Player lifecycle and screen rotation are coordinated through
 * orientationUtils and the isPrepared and isPlay flags, which onConfigurationChanged, onPause,
 * onResume and onDestroy all consult.
 */
package cmj.app_news.ui.video;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.ImageLoader;

import cmj.app_news.R;
import cmj.app_news.adapter.CommentAdapter;
import cmj.app_news.ui.video.contract.VideoDetailsContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetVideoDetailsResult;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.ShareHelper;
import cmj.baselibrary.video.XYPlayerView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.support.ParameterSupport;

import video.SimpleVideoCallback;

import dialog.CoinRewardDialog;
import share.ShareDialog;

import video.presenter.VideoDetailsPresenter;

import animation.AdapterAnimation;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@RouterAnno(path = "/video_videodetails")
public class VideoDetailsActivity extends BaseActivity implements VideoDetailsContract.View {

    public RefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;
    public CommentAdapter mAdapter;

    /**
     * 当前第几页
     **/
    public int mPageNum = 1;
    /**
     * 视频ID
     **/
    public String mVideoId;
    /**
     * 播放详情控件
     **/
    public XYPlayerView mPlayerView;
    /**
     * 视频详情控件
     **/
    public TextView mContentView;
    /**
     * 视频标题
     **/
    public TextView mTitleView;
    /**
     * 编辑和时间
     **/
    public TextView mTimeView;
    /**
     * 收藏按钮
     **/
    public AppCompatCheckBox mCollectBtn;
    /**
     * 分享按钮
     **/
    public AppCompatImageButton mShareBtn;
    /**
     * 评论功能界面
     **/
    public FrameLayout mCommentsViewLayout;
    /**
     * 发表评论入口
     **/
    public TextView mCommentsLayout;
    /**
     * 评论数量显示
     **/
    public TextView mCommentsNumView;
    /**
     * 分享提示对话框
     **/
    public ShareDialog mShareDialog;
    /**
     * 评论提示框
     **/
    public View mCommentNewsTip;
    /**
     * 发表评论窗口
     **/
    public WriteCommentDialog mWriteCommentDialog;
    /**
     * 金币奖励弹窗
     **/
    public CoinRewardDialog mCoinRewardDialog;
    /**
     * 页面的presenter
     **/
    public VideoDetailsContract.Presenter presenter;


    //用于监听横竖屏切换
    public OrientationUtils orientationUtils;
    /**
     * isPrepared becomes true once the player reports onPrepared. isPlay is true after onPause and
     * false after onResume, so it marks a paused screen; rotation handling needs isPrepared true
     * and isPlay false.
     */
    public boolean isPrepared, isPlay;

    @Override
    public int getLayoutId() {
        // A window feature must be requested before the content view is set, so the no-title
        // request happens here, next to supplying the layout id.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        return R.layout.news_activity_video_video_details;
    }

    @Override
    public View getStatueLayout(int statusId) {
        return null;
    }

    @Override
    public void initView() {

        // mVideoId stays null when there are no extras and becomes "" when "vid" is absent.
        // initData passes it to the presenter, so it must be read here first.
        Bundle extra = getIntent().getExtras();
        if (extra != null)
            mVideoId = ParameterSupport.getString(extra, "vid", "");

        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter = new CommentAdapter());

        final VideoDetailsActivity mActivity = this;

        mAdapter.setLoadMoreView(new AdapterAnimation());
        mAdapter.addHeaderView(createHeaderView());
        // Load-more asks for mPageNum + 1. updateCommentAdapter then decides whether the result
        // replaces or extends the list.
        mAdapter.setOnLoadMoreListener(() -> mActivity.requestNextPage(), mRecyclerView);/*设置加载更多监听*/
        mAdapter.setOnItemChildClickListener((BaseQuickAdapter base, View v, int position) -> mActivity.onCommentItemClick(base, v, position));

        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Pull-to-refresh reloads nothing; it ends the refresh at once, because comments
                // are only fetched page by page.
                getRefreshLayout(mActivity).refreshComplete(true);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });


        mCollectBtn = findViewById(R.id.mCollectBtn);
        mShareBtn = findViewById(R.id.mShareBtn);
        mCommentsViewLayout = findViewById(R.id.mCommentsViewLayout);
        mCommentsNumView = findViewById(R.id.mCommentsNum);
        mCommentsViewLayout.setOnClickListener(v -> mActivity.openCommentList(v));
        findViewById(R.id.mCommentsBtn).setOnClickListener(v -> mActivity.onCommentsBtnClick(v));
        mCollectBtn.setOnClickListener(v -> mActivity.onCollectClick(v));
        mShareBtn.setOnClickListener(v -> mActivity.onShareClick(v));
        mCommentsLayout = findViewById(R.id.mCommentsLayout);
        mCommentsLayout.setOnClickListener(v -> mActivity.onWriteCommentClick(v));

        //绑定播放器
        mPlayerView = findViewById(R.id.detail_player);

        //隐藏标题
        mPlayerView.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回按钮
        mPlayerView.setBackVisiable(false);
        //设置返回键
        mPlayerView.getBackButton().setOnClickListener(v -> mActivity.onBackClick(v));
        //设置横竖屏切换
        orientationUtils = new OrientationUtils(this, mPlayerView);
        //设置如果画面锁定了禁用横竖屏切换
        orientationUtils.setEnable(false);
        //设置全屏按钮
        mPlayerView.getFullscreenButton().setOnClickListener(v -> mActivity.onFullscreenClick(v));

    }

    public final View createHeaderView() {


        final View headerView = LayoutInflater.from(this).inflate(R.layout.news_video_details_header, mRecyclerView, false);
        mTitleView = headerView.findViewById(R.id.mTitle);
        mContentView = headerView.findViewById(R.id.mContent);
        mTimeView = headerView.findViewById(R.id.mTimeTV);
        mCommentNewsTip = headerView.findViewById(R.id.mCommentNewsTip);

        return headerView;

    }

    /**
     * Pre-increment, so from the initial value 1 the first load-more requests page 2, and mPageNum
     * then matches the page whose result updateCommentAdapter receives.
     */
    private void requestNextPage() {
        presenter.requestCommentData(++mPageNum);
    }

    private void onCommentItemClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
        // A like is sent only for a tap on the support count of an item not yet liked. Every other
        // case shows the "already liked" toast.
        if (v.getId() == R.id.mSupportNum && !mAdapter.getItem(position).isSupport()) {
            presenter.addCommentSupport(new ReqComment(mAdapter.getItem(position).getCommentid(), BaseApplication.getInstance().getUserIdSafe()));
            // The item is marked as liked and its count bumped locally, without waiting for the
            // server, so a second tap hits the toast branch.
            mAdapter.getItem(position).setSupport(true);//防止重复点赞
            mAdapter.getItem(position).setSupport(mAdapter.getItem(position).getSupport() + 1);
            // Adapter item positions exclude header views, so the header count is added to reach
            // the row index. With the one header added in initView, item 0 refreshes row 1.
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
        } else {
            showToastTips("您已经点过赞了", true);
        }
    }

    private void openCommentList(View v) {
        Router.with(this)
                .host("news")
                .path("videocommentlist")
                .putString("vid", mVideoId)
                .forward();
    }

    private void onCommentsBtnClick(View v) {
        // Forwards to the comment-count area's click listener, so both controls open the comment
        // list.
        mCommentsViewLayout.performClick();
    }

    private void onCollectClick(View v) {
        if (AppUtils.checkLogin(this)) {
            //请求后台进行收藏
            presenter.requestCollect();
        } else {
            // When the login check fails, the checkbox's own toggle from the click is undone,
            // leaving the state as it was before the tap.
            mCollectBtn.setChecked(!mCollectBtn.isChecked());
        }
    }

    private void onShareClick(View v) {
        GetVideoDetailsResult getVideoDetailsResult = presenter.getVideoDetails();
        if (getVideoDetailsResult == null) {
            showToastTips("分享失败", false);
            return;
        }
        // The share dialog is built once from the details present at the first share and is reused
        // afterwards with that same data.
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.newInstance(new ShareData(
                    getVideoDetailsResult.getTitle(),
                    getVideoDetailsResult.getExplain(),
                    getVideoDetailsResult.getShareimges(),
                    getVideoDetailsResult.getShareurl()
            ));
            mShareDialog.setShareInfo(ShareHelper.ShareConfig.VIDEO, String.valueOf(mVideoId));
        }
        mShareDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void onWriteCommentClick(View v) {
        showWriteCommentDialog();
    }


    /**
     * 点击全屏切换
     */
    private void onFullscreenClick(View v) {
        // The orientation is switched before the player goes fullscreen, so the fullscreen window
        // opens in the new orientation.
        orientationUtils.resolveByClick();
        //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusBar
        mPlayerView.startWindowFullscreen(this, true, true);
    }

    private void onLockClick(View v, boolean lock) {
        if (orientationUtils != null) {
            //配合下方的onConfigurationChanged
            orientationUtils.setEnable(!lock);
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }


    public final void showWriteCommentDialog() {

        // The dialog and its send listener are created once; later calls only show it again.
        if (mWriteCommentDialog == null) {

            final VideoDetailsActivity mActivity = this;

            mWriteCommentDialog = new WriteCommentDialog();
            mWriteCommentDialog.setOnSendClickListener((EditText editText) -> mActivity.submitComment(editText));
        }

        mWriteCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is not kept from this constructor call. This class only keeps the instance
        // passed to setPresenter.
        new VideoDetailsPresenter(this, mVideoId);

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateView() {
        GetVideoDetailsResult getVideoDetailsResult = presenter.getVideoDetails();
        // Nothing is rendered while the presenter has no details yet.
        if (getVideoDetailsResult != null) {

            setupPlayer(getVideoDetailsResult.getMainimg(), getVideoDetailsResult.getTitle(), getVideoDetailsResult.getVideourl());

            mContentView.setText(getVideoDetailsResult.getExplain());
            mTitleView.setText(getVideoDetailsResult.getTitle());

            // A count of 0 leaves the badge's visibility untouched. A count of 150 shows "99+",
            // while 7 shows "7".
            if (getVideoDetailsResult.getCommentnum() > 0) {
                mCommentsNumView.setVisibility(View.VISIBLE);
                mCommentsNumView.setText(getVideoDetailsResult.getCommentnum() > 99 ? "99+" : String.valueOf(getVideoDetailsResult.getCommentnum()));
            }
            mTimeView.setText(getVideoDetailsResult.getEditor() + " " + DateUtils.formatDateString(getVideoDetailsResult.getTime(), "yyyy-MM-dd"));
        }
    }

    @Override
    public void updateCommentAdapter() {
        List<GetCommentListResult> getCommentListResultList = presenter.getCommentList();
        // Load-more is always marked complete first, so a page that returns empty or null still
        // stops the loading spinner.
        mAdapter.loadMoreComplete();
        if (getCommentListResultList != null && getCommentListResultList.size() > 0) {
            // Page 1 replaces the whole list and also ends the pull-down refresh. Later pages are
            // appended.
            if (mPageNum == 1) {
                //显示悬浮评论提示View
                mCommentNewsTip.setVisibility(View.VISIBLE);
                /*移除原有数据*/
                mAdapter.setNewData(getCommentListResultList);
                mAdapter.disableLoadMoreIfNotFullPage();
                getRefreshLayout(this).refreshComplete();/*方便刷新栏回收*/
            } else {
                mAdapter.addData(getCommentListResultList);
            }
            // A page shorter than 10 items is treated as the last one. For example, page 3 with 4
            // comments is appended and the footer switches to the end state.
            if (getCommentListResultList.size() < 10)
                mAdapter.loadMoreEnd();/*显示加载完毕界面*/
        }
    }

    @Override
    public void updateCollect(boolean collect) {
        mCollectBtn.setChecked(collect);
    }

    @Override
    public void addCommentSuccess(String message) {
        if (mWriteCommentDialog != null)
            mWriteCommentDialog.dismiss();

        // The reward dialog appears only when the server message mentions coins. One dialog
        // instance is reused, and only its message is updated.
        if (message != null && message.contains("金币")) {
            if (mCoinRewardDialog == null) {
                mCoinRewardDialog = CoinRewardDialog.newInstance(message);
            } else {
                mCoinRewardDialog.setMessage(message);
            }
            mCoinRewardDialog.show(getFragmentManager(), getLocalClassName());
        }
    }

    @Override
    public void setPresenter(VideoDetailsContract.Presenter presenter) {
        this.presenter = presenter;
        // bindPresenter is called right after the presenter is stored, so the view methods above
        // can read presenter data from then on.
        presenter.bindPresenter();
    }

    /**
     * 设置播放器
     *
     * @param imgUrl   图片Url
     * @param title    标题
     * @param videoUrl 播放资源路径
     */
    public final void setupPlayer(String imgUrl, String title, String videoUrl) {

        final VideoDetailsActivity mActivity = this;

        // A fresh cover image view is built on each call and shown as the thumbnail until playback
        // starts.
        ImageView mImageView = new ImageView(this);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadWithType(this, imgUrl, mImageView, ImageLoader.PlaceholderType.SHIPIN);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(mImageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setVideoTitle(title)
                .setUrl(videoUrl)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new SimpleVideoCallback() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        getOrientationUtils(mActivity).setEnable(true);
                        setPrepared(mActivity, true);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        //返回非全屏状态
                        if (getOrientationUtils(mActivity) != null) {
                            // On leaving fullscreen, rotation is disabled again and the screen
                            // returns to portrait, matching the state before onPrepared.
                            getOrientationUtils(mActivity).setEnable(false);
                            getOrientationUtils(mActivity).backToProtVideo();
                        }
                    }
                })
                .setLockClickListener((View view, boolean lock) -> mActivity.onLockClick(view, lock)).build(mPlayerView);
    }

    /**
     * These static accessors let the anonymous callback and lambdas reach the activity's fields
     * through the captured mActivity reference.
     */
    public static RefreshLayout getRefreshLayout(VideoDetailsActivity videoDetailsActivity) {
        return videoDetailsActivity.mRefreshLayout;
    }

    public static OrientationUtils getOrientationUtils(VideoDetailsActivity videoDetailsActivity) {
        return videoDetailsActivity.orientationUtils;
    }

    public static void setPrepared(VideoDetailsActivity videoDetailsActivity, boolean isPrepared) {
        videoDetailsActivity.isPrepared = isPrepared;
    }

    /**
     * 提交评论到服务端
     *
     * @param mCommentEdit 评论编辑器
     */
    private void submitComment(EditText mCommentEdit) {
        // Two checks run before the login check: empty text is rejected first, then text shorter
        // than 5 characters. For example, "good" (4 characters) gets the "say a bit more" tip.
        if (mCommentEdit.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }
        if (mCommentEdit.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        // When the login check fails, nothing is sent and the dialog stays open with its text.
        if (AppUtils.checkLogin(this)) {
            ReqAddComment reqAddComment = new ReqAddComment();
            reqAddComment.vid = mVideoId;
            reqAddComment.userid = BaseApplication.getInstance().getUserIdSafe();
            reqAddComment.comment = mCommentEdit.getText().toString();
            presenter.addComment(reqAddComment);
        }
    }


    @Override
    public void onBackPressed() {
        // The screen is forced back to portrait first. If the player was in window fullscreen,
        // back only leaves fullscreen and the activity stays open.
        if (orientationUtils != null) {
            //将屏幕旋转改成竖直
            orientationUtils.backToProtVideo();
        }
        //从全屏播放返回
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        mPlayerView.getCurrentPlayer().onVideoPause();
        super.onPause();
        // The pause flag is set after the player pauses, so onConfigurationChanged ignores
        // rotations while the screen is in the background.
        isPlay = true;
    }

    @Override
    public void onResume() {
        mPlayerView.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPlay = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only if it reached onPrepared. The presenter check guards against
        // destruction before setPresenter ran.
        if (isPrepared) {
            mPlayerView.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        //记得检查presenter  可能会出现崩溃
        if (presenter != null)
            presenter.onDetach();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPrepared && !isPlay) {
            mPlayerView.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }
}
