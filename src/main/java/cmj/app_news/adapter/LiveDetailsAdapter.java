/*
 * Binds a live event's host posts into a RecyclerView, picking one of four row layouts by item
 * type: 1 shows one image, 2 shows two or three images, 3 shows a video, and 0 gets only the
 * shared fields. Each bind first resets the quote block, then sets the time, the host label and
 * the HTML content, then fills the views for its type, and finally shows the quote block when the
 * item quotes another message. Video rows depend on the helper and builder passed to
 * setVideoHelper, which must be called before any type 3 row is bound. A play tap records the row,
 * rebinds the list, sets the item's URL and starts playback.
 */
package cmj.app_news.adapter;

import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;
import app.util.ImageLoader;
import cmj.app_news.R;
import cmj.app_news.ui.video.VideoListAdapter;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

import java.util.List;

public class LiveDetailsAdapter extends BaseMultiItemQuickAdapter<GetLiveHostSpeakResult, BaseViewHolder> {

    /**
     * Stays null until setVideoHelper runs, and both convert and onVideoClick dereference it for
     * video rows.
     */
    public GSYVideoHelper videoHelper;
    public GSYVideoHelper.GSYVideoHelperBuilder videoHelperBuilder;

    public LiveDetailsAdapter(List<GetLiveHostSpeakResult> data, RecyclerView recyclerView) {
        super(data);
        // These type numbers must match the values GetLiveHostSpeakResult.getItemType returns, or
        // a row gets no matching layout.
        addItemType(0, R.layout.news_layout_live_details_item);
        addItemType(3, R.layout.news_layout_live_details_video_item);
        addItemType(2, R.layout.news_layout_live_details_imgs_item);
        addItemType(1, R.layout.news_layout_live_details_img_item);
    }

    @Override
    public void convert(BaseViewHolder helper, GetLiveHostSpeakResult item) {
        // Rows are recycled, so the quote block is hidden here and shown again only when this item
        // has a quote; otherwise a reused row could keep an earlier quote.
        helper.setGone(R.id.mQuoteGroup, false);
        // The pinned badge needs both conditions: a pinned item bound at any position other than 0
        // shows no badge.
        if (helper.getAdapterPosition() == 0 && item.getIstop() == 1)
            helper.setVisible(R.id.mIsEverTop, true);
        else
            helper.setVisible(R.id.mIsEverTop, false);
        helper.setText(R.id.mTimeTV, DateUtils.formatDateString(item.getSpeaktime(), "MM.dd HH:mm"));
        helper.setText(R.id.mHostNameTV, "[主持人]" + item.getLocke() + "：");
        // Null or empty content hides the TextView so it takes no space.
        if (item.getSpeakcontent() != null && item.getSpeakcontent().length() > 0) {
            helper.setGone(R.id.mContentTV, true);
            helper.setText(R.id.mContentTV, Html.fromHtml(item.getSpeakcontent()));
        } else {
            helper.setGone(R.id.mContentTV, false);
        }
        switch (item.getItemType()) {
            case 1: {
                // Each image entry is a String array and only its first element is loaded; a type
                // 1 item needs at least one entry.
                ImageLoader.loadWithType(mContext, item.getImage().get(0)[0],
                        helper.getView(R.id.mImageOne),
                        ImageLoader.PlaceholderType.XINWENDATU);
                helper.addOnClickListener(R.id.mImageOne);
                break;
            }
            case 2: {
                // Type 2 needs at least two entries. A third is optional, and the more-images
                // marker appears only past three: 5 entries show three images plus the marker,
                // while 2 entries hide both the third slot and the marker.
                ImageLoader.loadWithType(mContext, item.getImage().get(0)[0],
                        helper.getView(R.id.mImageOne),
                        ImageLoader.PlaceholderType.SQUARE);
                ImageLoader.loadWithType(mContext, item.getImage().get(1)[0],
                        helper.getView(R.id.mImageTwo),
                        ImageLoader.PlaceholderType.SQUARE);
                helper.addOnClickListener(R.id.mImageOne);
                helper.addOnClickListener(R.id.mImageTwo);
                if (item.getImage().size() >= 3) {
                    ImageLoader.loadWithType(mContext, item.getImage().get(2)[0],
                            helper.getView(R.id.mImageThree),
                            ImageLoader.PlaceholderType.SQUARE);
                    helper.setVisible(R.id.mImageThree, true);
                    helper.setVisible(R.id.mImageType, item.getImage().size() > 3);
                    helper.addOnClickListener(R.id.mImageThree);
                } else {
                    helper.setVisible(R.id.mImageThree, false);
                    helper.setVisible(R.id.mImageType, false);
                }
                break;
            }
            case 3: {
                FrameLayout viewGroup = helper.getView(R.id.layoutContainer);
                // The container is reused with the row, so the previous thumbnail is removed
                // before this bind adds a new one.
                viewGroup.removeAllViews();
                ImageView thumbnail = new ImageView(mContext);
                thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadWithType(mContext, item.getVideo(), thumbnail, ImageLoader.PlaceholderType.SHIPIN);
                // The player is registered under this adapter position and the same tag that
                // onVideoClick passes, which lets the helper match the tapped row.
                videoHelper.addVideoPlayer(helper.getAdapterPosition(),
                        thumbnail, VideoListAdapter.class.getSimpleName(), viewGroup, helper.getView(R.id.list_item_btn));
                helper.getView(R.id.list_item_btn).setOnClickListener(v -> onVideoClick(helper, item, v));
                break;
            }
        }
        // 关联消息
        if (item.getQuoteuserspeak() != null && item.getQuoteuserspeak().length() > 0) {
            // The quoted author is prefixed with "@", and that prefix plus the colon is rendered
            // in red through HTML.
            helper.setText(R.id.mQuoteContentTV, Html.fromHtml(
                    "<font color=\"#f95f5f\">@" + item.getQuoteuserlocke() + ":</font>" + item.getQuoteuserspeak()
            ));
            helper.setGone(R.id.mQuoteGroup, true);
        }
    }

    @SuppressWarnings("unused")
    private void onVideoClick(BaseViewHolder helper, GetLiveHostSpeakResult item, View v) {
        // The order matters: the helper learns the playing row, notifyDataSetChanged rebinds every
        // row so that row can swap in the player, and the builder gets this item's URL before
        // startPlay reads it.
        videoHelper.setPlayPositionAndTag(helper.getAdapterPosition(), VideoListAdapter.class.getSimpleName());
        notifyDataSetChanged();
        videoHelperBuilder.setUrl(item.getVideo());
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
