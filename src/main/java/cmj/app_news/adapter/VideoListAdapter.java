/*
 * Binds video list rows and hands playback to a shared GSYVideoHelper. convert fills in the title,
 * the relative update time and the click count. It then puts a fresh thumbnail ImageView into the
 * row's container and registers it with the helper under the row's adapter position. Tapping the
 * row's button marks that position for playing, rebinds the list, sets the title and URL on the
 * builder and starts playback. setVideoHelper must be called before any row binds, because both
 * fields are used without null checks.
 */
package cmj.app_news.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.DateUtils;
import app.util.ImageLoader;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetVideoListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

/**
 * 功能描述：视频列表适配器
 */
public class VideoListAdapter extends BaseQuickAdapter<GetVideoListResult, BaseViewHolder> {


    public GSYVideoHelper videoHelper;
    public GSYVideoHelper.GSYVideoHelperBuilder videoHelperBuilder;

    public VideoListAdapter() {
        this(R.layout.news_layout_video_list_item);
    }

    public VideoListAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    public void convert(BaseViewHolder holder, GetVideoListResult item) {
        holder.setText(R.id.mVideoTitleTV, item.getTitle());
        holder.setText(R.id.mVideoTimeTV, DateUtils.getRelativeTime(item.getUpdatetime()));
        holder.setText(R.id.mVideoScanTV, String.valueOf(item.getClicknum()));
        FrameLayout layoutContainer = (FrameLayout) holder.getView(R.id.layoutContainer);
        // Recycled holders still hold the previous row's thumbnail or player view, so the
        // container is emptied before the new thumbnail goes in.
        layoutContainer.removeAllViews();
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadWithType(mContext, item.getBreviaryimges(), imageView, ImageLoader.PlaceholderType.SHIPIN);
        // The adapter position and the class simple name form the key that onVideoItemClick later
        // passes to setPlayPositionAndTag.
        videoHelper.addVideoPlayer(holder.getAdapterPosition(), imageView, VideoListAdapter.class.getSimpleName(), layoutContainer, holder.getView(R.id.list_item_btn));
        holder.getView(R.id.list_item_btn).setOnClickListener(v -> onVideoItemClick(holder, item, v));
    }

    private void onVideoItemClick(BaseViewHolder holder, GetVideoListResult item, View v) {
        videoHelper.setPlayPositionAndTag(holder.getAdapterPosition(), VideoListAdapter.class.getSimpleName());
        notifyDataSetChanged();

        videoHelperBuilder.setVideoTitle(item.getTitle()).setUrl(item.getVideourl());
        videoHelper.startPlay();

    }

    public GSYVideoHelper getVideoHelper() {
        return videoHelper;
    }

    public void setVideoHelper(GSYVideoHelper videoHelper, GSYVideoHelper.GSYVideoHelperBuilder videoHelperBuilder) {
        this.videoHelper = videoHelper;
        this.videoHelperBuilder = videoHelperBuilder;
    }
}
