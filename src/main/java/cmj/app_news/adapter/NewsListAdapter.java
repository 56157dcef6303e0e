/*
 * Binds news feed rows to five layouts, one for each item type from 0 to 4, and places ad banners
 * on some rows. convert fills each row by its type. Type 2 builds a nested horizontal list of
 * recommended items. Type 4 registers a thumbnail with the shared video helper and starts playback
 * through playVideo when its button is tapped. The video helper and builder arrive through
 * setVideoHelper, the category list through setCateTypes and the ad data through setAdList, which
 * rebinds every row so the banners are placed again.
 */
package cmj.app_news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.data.CateType;
import cmj.app_news.ui.video.VideoListAdapter;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

import java.util.ArrayList;
import java.util.List;

import app.util.DateUtils;
import app.util.ImageLoader;

public class NewsListAdapter extends BaseMultiItemQuickAdapter<GetNewsListResult, BaseViewHolder> {

    /**
     * Type-4 rows use this without a null check, so setVideoHelper must run before such a row
     * binds.
     */
    public GSYVideoHelper videoHelper;
    /**
     * playVideo gives it the tapped item's URL right before startPlay.
     */
    public GSYVideoHelper.GSYVideoHelperBuilder videoHelperBuilder;

    /**
     * Only element 0 is read. Its carousel list feeds the first data row and its cut-in lists feed
     * rows at multiples of three. An empty list means no banners are added.
     */
    public List<GetNewsAdListResult> adList = new ArrayList<>();
    /**
     * Handed to each nested special-topic adapter so taps on its cards reach the host; while null,
     * those cards get no listener.
     */
    public BaseQuickAdapter.OnItemClickListener onItemClickListener;

    /**
     * Each item's type picks which of these layouts convert fills.
     */
    public NewsListAdapter(List data) {
        super(data);
        addItemType(0, R.layout.news_layout_news_small_image_item);
        addItemType(1, R.layout.news_layout_news_big_image_item);
        addItemType(2, R.layout.news_layout_news_special_item);
        addItemType(3, R.layout.news_layout_news_atlas_item);
        addItemType(4, R.layout.news_layout_video_hybrid_list_item);
    }

    /**
     * The play position and tag are set before the URL, and the tag matches the one given to
     * addVideoPlayer, so the helper pairs the tap with this row's container; notifyDataSetChanged
     * then rebinds every row.
     */
    private void playVideo(BaseViewHolder helper, GetNewsListResult item, View v) {
        videoHelper.setPlayPositionAndTag(helper.getAdapterPosition(), VideoListAdapter.class.getSimpleName());
        notifyDataSetChanged();
        videoHelperBuilder.setUrl(item.connecturl);
        videoHelper.startPlay();
    }

    /**
     * convert only checks this for null: while it is null, the category name is left out of the
     * type line for types 0, 1 and 3.
     */
    public ArrayList<CateType> cateTypes;

    public void setCateTypes(ArrayList<CateType> cateTypes) {
        this.cateTypes = cateTypes;
    }

    private void onAdClick(GetAdListResult data) {
        ChoiceSkip.handleAdClick(mContext, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GetNewsListResult item) {
        switch (helper.getItemViewType()) {
            case 0:
            case 1:
                ImageLoader.loadWithType(mContext, item.breviaryimges, helper.getView(R.id.image), helper.getItemViewType() == 0 ? ImageLoader.PlaceholderType.XINWENLIEBIAO : ImageLoader.PlaceholderType.XINWENDATU);
                helper.setText(R.id.title, item.title);
                // Link type 8 rows show only the category name, with no relative time and no read
                // count.
                if (item.linktype != 8) {
                    // Example: with cateTypes set and catename "Sports", the line reads "Sports |
                    // " followed by the relative time; a null or empty name gives just the time.
                    helper.setText(R.id.type, (cateTypes != null && item.catename != null && item.catename.length() > 0 ? (item.catename + " | ") : "") + DateUtils.getRelativeTime(item.releasetime));
                } else {
                    helper.setText(R.id.type, item.catename != null && item.catename.length() > 0 ? item.catename : "");
                }
                if (item.clicknum > 0 && item.linktype != 8) {
                    helper.setText(R.id.num, item.clicknum + "阅");
                    helper.setVisible(R.id.num, true);
                } else {
                    helper.setVisible(R.id.num, false);
                }
                // The article type label and its icon are shown or hidden together.
                if (item.articletype != null && item.articletype.length() > 0) {
                    helper.setVisible(R.id.articletype, true);
                    helper.setVisible(R.id.articletypeIV, true);
                    helper.setText(R.id.articletype, item.articletype);
                } else {
                    helper.setVisible(R.id.articletype, false);
                    helper.setVisible(R.id.articletypeIV, false);
                }
                break;

            case 2:
                // Type 2 rows need a non-null coldata; the title reads stype, a bar, then the
                // topic title.
                helper.setText(R.id.title, item.coldata.stype + "|" + item.coldata.title);
                RecyclerView recyclerView = helper.getView(R.id.mRecyclerView);
                // A new layout manager and adapter are set on every bind, so a recycled row shows
                // only this topic's cards.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

                NewsListInnerSpecialAdapter mAdapter = new NewsListInnerSpecialAdapter();
                mAdapter.bindToRecyclerView(recyclerView);
                if (onItemClickListener != null) {
                    mAdapter.setOnItemClickListener(onItemClickListener);
                }
                mAdapter.setNewData(item.coldata.recmdnews);
                // The nested list shows exactly the recmdnews items, with no paging.
                mAdapter.setEnableLoadMore(false);
                break;

            case 3:
                // A single URL with no comma loads nothing, so the three image views keep whatever
                // they showed before.
                if (item.breviaryimges.contains(",")) {
                    try {
                        String[] urls = item.breviaryimges.split(",");
                        // Only three image views exist, so URLs past the third are dropped;
                        // indexes 0, 1 and 2 go to image0, image1 and image2.
                        for (int i = 0; i < (urls != null ? Math.min(urls.length, 3) : 0); i++) {
                            ImageLoader.loadWithType(mContext, urls[i], helper.getView(i == 0 ? R.id.image0 : (i == 1 ? R.id.image1 : R.id.image2)), ImageLoader.PlaceholderType.TUJI);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Unlike types 0 and 1, the time comes first here and the category follows.
                helper.setText(R.id.type, DateUtils.getRelativeTime(item.releasetime) + (cateTypes != null && item.catename != null && item.catename.length() > 0 ? (" | " + item.catename) : ""));
                helper.setText(R.id.title, item.title);
                if (item.clicknum > 0) {
                    helper.setText(R.id.num, String.valueOf(item.clicknum));
                    helper.setVisible(R.id.num, true);
                } else {
                    helper.setVisible(R.id.num, false);
                }
                break;
            case 4:
                helper.setText(R.id.mVideoTitleTV, item.title);
                helper.setText(R.id.mVideoTimeTV, DateUtils.getRelativeTime(item.releasetime));
                helper.setText(R.id.mVideoScanTV, item.clicknum + "阅");
                FrameLayout layoutContainer = helper.getView(R.id.layoutContainer);
                // The container is emptied first so a recycled row does not stack one thumbnail on
                // top of another.
                layoutContainer.removeAllViews();
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadWithType(mContext, item.breviaryimges, imageView, ImageLoader.PlaceholderType.SHIPIN);
                // Registers the thumbnail, container and play button at this adapter position
                // under the same tag that playVideo uses.
                videoHelper.addVideoPlayer(helper.getAdapterPosition(), imageView, VideoListAdapter.class.getSimpleName(), layoutContainer, helper.getView(R.id.list_item_btn));
                helper.getView(R.id.list_item_btn).setOnClickListener((v) -> playVideo(helper, item, v));
                break;
            default:
                break;
        }

        // Carousel ads go on the first data row, cut-in ads on every third row
        if (adList.size() > 0) {
            // Once ads are set, every row layout must contain an mContentLayout ConstraintLayout,
            // and the banner is anchored below mLine.
            ConstraintLayout layout = helper.getView(R.id.mContentLayout);
            View flipper1 = layout.getViewById(R.id.mAdViewFlipper);
            // Removes a direct child with the flipper id left by an earlier bind of this recycled
            // row, so the banner is chosen afresh on each bind.
            if (null != flipper1) layout.removeView(flipper1);
            // The first data row sits at the adapter position equal to the header count.
            if (helper.getAdapterPosition() == getHeaderLayoutCount() && adList.get(0).getLunbolist() != null && adList.get(0).getLunbolist().size() > 0) {
                addAdBanner(layout, adList.get(0).getLunbolist());
            } else if (helper.getAdapterPosition() % 3 == 0 && adList.get(0).getAdlist() != null && adList.get(0).getAdlist().size() > 0) {
                for (GetNewsAdListResult.AdlistBean adlistBean : adList.get(0).getAdlist()) {
                    if ((adlistBean.getCutnum() + 1) == (helper.getAdapterPosition() / 3)) {
                        addAdBanner(layout, adlistBean.getCutadlist());
                        break;
                    }
                }
            }
        }
    }

    public GSYVideoHelper getVideoHelper() {
        return videoHelper;
    }

    public void setVideoHelper(GSYVideoHelper videoHelper, GSYVideoHelper.GSYVideoHelperBuilder videoHelperBuilder) {
        this.videoHelper = videoHelper;
        this.videoHelperBuilder = videoHelperBuilder;
    }

    /**
     * Inflates the banner, attaches a new NewsAdListAdapter that holds these ads and routes clicks
     * to onAdClick, then adds the banner at full width and content height below mLine.
     */
    public final void addAdBanner(ConstraintLayout layout, List<GetAdListResult> lunbolist) {
        ConstraintLayout.LayoutParams contentParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topToBottom = R.id.mLine;
        View view = LayoutInflater.from(mContext).inflate(R.layout.news_layout_ad_banner, layout, false);
        AdapterViewFlipper flipper = view.findViewById(R.id.mAdViewFlipper);
        NewsAdListAdapter adapter = new NewsAdListAdapter(mContext);
        flipper.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onAdClick);
        adapter.setAds(lunbolist);
        layout.addView(view, contentParams);
    }

    /**
     * Stores the given list itself, then rebinds all rows so the banner placement is worked out
     * again.
     */
    public void setAdList(List<GetNewsAdListResult> data) {
        adList = data;
        notifyDataSetChanged();
    }

    /**
     * Rows bound before this call keep their nested adapters without a listener until they are
     * rebound.
     */
    public void setSpecialItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
