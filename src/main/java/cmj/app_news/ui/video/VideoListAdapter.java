/*
 * Binds a mixed video feed to two row layouts selected by each item's type. Type 0 is a full video
 * row, which registers its container with a shared GSYVideoHelper so playback happens inline. Type
 * 1 is a strip of up to two small-video tiles that open a details screen. The helper and its
 * builder must be supplied through setPlayerHelper before type-0 rows are bound; onPlayClick then
 * uses both to start the tapped row.
 */
package cmj.app_news.ui.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ActivityNavigator;
import app.util.DateUtils;
import app.util.ImageLoader;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetVideoListDataResult;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.xiaojinzi.component.impl.Router;

import java.util.List;

/*
 * 多布局视频列表
 */
public class VideoListAdapter extends BaseMultiItemQuickAdapter<GetVideoListDataResult, BaseViewHolder> {


    /**
     * 视频播放器辅助类
     **/
    public GSYVideoHelper playerHelper;
    /**
     * 视频播放资源
     **/
    public GSYVideoHelper.GSYVideoHelperBuilder playerBuilder;


    /**
     * Item type 0 uses the full video row layout, and type 1 uses the small-video strip layout.
     */
    public VideoListAdapter(List<GetVideoListDataResult> videoListDataList) {
        super(videoListDataList);
        addItemType(0, R.layout.news_layout_video_list_item);/*视频列表类*/
        addItemType(1, R.layout.news_layout_video_small_item);/*视频列表小视频类*/
    }

    @Override
    public void convert(BaseViewHolder helper, GetVideoListDataResult item) {

        switch (item.getItemType()) {
            case 0: {

                /*加载视频列表*/

                helper.setText(R.id.mVideoTitleTV, item.getTitle());/*标题*/
                /*设置时间*/
                helper.setText(R.id.mVideoTimeTV, DateUtils.getRelativeTime(item.getTime()));
                /*设置阅读量*/
                helper.setText(R.id.mVideoScanTV, item.getClicknum() + "阅");
                /*设置播放图片*/
                FrameLayout mContainer = (FrameLayout) helper.getView(R.id.layoutContainer);
                // Recycled holders keep the previous row's views, so the container is emptied
                // before the new cover image is added.
                mContainer.removeAllViews();
                ImageView mImageView = new ImageView(mContext);
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadWithType(mContext, item.getMainimg(), mImageView, ImageLoader.PlaceholderType.SHIPIN);
                // The row is registered with the helper by adapter position and this class's tag.
                // The same pair passed to setPlayPositionAndTag in onPlayClick picks the row that
                // plays.
                playerHelper.addVideoPlayer(helper.getAdapterPosition(), mImageView, VideoListAdapter.class.getSimpleName(), mContainer, helper.getView(R.id.list_item_btn));
                /*设置播放器按钮点击*/
                helper.getView(R.id.list_item_btn).setOnClickListener(v -> onPlayClick(helper, item, v));

                break;
            }

            case 1:

                /*加载小分类列表*/

                helper.getView(R.id.mContent).setEnabled(false);
                /*设置查看更多监听*/
                helper.getView(R.id.mMore).setOnClickListener(v -> onMoreClick(v));

                // With no small-video list, both tiles are hidden and binding ends here.
                if (item.getTvideolist() == null) {
                    helper.getView(R.id.mLeft).setVisibility(View.GONE);
                    helper.getView(R.id.mRight).setVisibility(View.GONE);
                    return;
                }

                View mRight = helper.getView(R.id.mRight);
                View mLeft = helper.getView(R.id.mLeft);

                // The left tile shows the first small video and the right tile the second. Any
                // further entries in the list are not shown.
                if (item.getTvideolist().size() >= 1) {

                    final GetVideoListDataResult itemLeft = item.getTvideolist().get(0);
                    mLeft.setVisibility(View.VISIBLE);

                    TextView mVideoTitle = mLeft.findViewById(R.id.mVideoTitle);
                    mVideoTitle.setText(itemLeft.getTitle());

                    ImageView mImageView = mLeft.findViewById(R.id.mImageView);/*设置播放图片*/
                    ImageLoader.loadRounded(mContext, itemLeft.getMainimg(), mImageView, R.drawable.mr_square, 12);

                    mLeft.setOnClickListener((View v) -> onLeftItemClick(itemLeft, v));/*设置点击播放*/

                } else {
                    mLeft.setVisibility(View.GONE);
                }

                if (item.getTvideolist().size() >= 2) {

                    final GetVideoListDataResult itemRight = item.getTvideolist().get(1);
                    mRight.setVisibility(View.VISIBLE);

                    TextView mVideoTitle = mRight.findViewById(R.id.mVideoTitle);
                    mVideoTitle.setText(itemRight.getTitle());

                    ImageView mImageView = mRight.findViewById(R.id.mImageView);/*设置播放图片*/
                    ImageLoader.loadRounded(mContext, itemRight.getMainimg(), mImageView, R.drawable.mr_square, 12);
                    mRight.setOnClickListener((View v) -> onRightItemClick(itemRight, v));/*设置点击播放*/

                } else {
                    // With exactly one small video, the right tile becomes invisible but keeps its
                    // space in the layout. With none, it is removed from the layout entirely.
                    mRight.setVisibility(item.getTvideolist().size() == 1 ? View.INVISIBLE : View.GONE);
                }

                break;
        }
    }

    private void onPlayClick(BaseViewHolder baseViewHolder, GetVideoListDataResult item, View v) {
        // The playing position is set first, and then every row is rebound so the helper can
        // attach the player to the chosen row. The title and URL are set on the shared builder
        // before startPlay reads it.
        playerHelper.setPlayPositionAndTag(baseViewHolder.getAdapterPosition(), VideoListAdapter.class.getSimpleName());
        notifyDataSetChanged();
        playerBuilder.setVideoTitle(item.getTitle()).setUrl(item.getVideourl());
        playerHelper.startPlay();
    }

    public static void onMoreClick(View v) {
        ActivityNavigator.open(SmallVideoListActivity.class);
    }

    /**
     * The left and right tiles both open the small-video details screen, passing the tapped item's
     * vid.
     */
    private void onLeftItemClick(GetVideoListDataResult item, View v) {
        Router.with(mContext)
                .host("news")
                .path("SmallVideoDetails")
                .putString("vid", item.getVid())
                .forward();
    }

    private void onRightItemClick(GetVideoListDataResult item, View v) {
        Router.with(mContext)
                .host("news")
                .path("SmallVideoDetails")
                .putString("vid", item.getVid())
                .forward();
    }

    public GSYVideoHelper getPlayerHelper() {
        return playerHelper;
    }

    public void setPlayerHelper(GSYVideoHelper playerHelper, GSYVideoHelper.GSYVideoHelperBuilder playerBuilder) {
        this.playerHelper = playerHelper;
        this.playerBuilder = playerBuilder;
    }
}
