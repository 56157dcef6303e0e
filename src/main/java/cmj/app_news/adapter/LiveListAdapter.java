/*
 * Binds the live list with two row kinds. Type 0 is one live card with a banner, a title, a state
 * badge and a viewer count. Type 1 is a strip of up to two lives from getTvideolist plus a "more"
 * button that opens LiveShowListActivity. Tapping a tile goes through Router: to the web view
 * carrying the outlink when isoutlink is 1, otherwise to the LiveShow page with the liveid. Tile
 * counts of 10000 or more are shown in units of ten thousand.
 */
package cmj.app_news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ActivityNavigator;
import app.util.ImageLoader;
import cmj.app_news.R;
import cmj.app_news.ui.live.LiveShowListActivity;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.data.result.WebMessage;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaojinzi.component.impl.Router;

import java.util.List;
import java.util.Locale;

public class LiveListAdapter extends BaseMultiItemQuickAdapter<GetLiveListResult, BaseViewHolder> {

    public LiveListAdapter(List<GetLiveListResult> data) {
        super(data);
        addItemType(0, R.layout.news_layout_live_list_item);
        addItemType(1, R.layout.news_layout_live_list_show_item);
    }

    @Override
    public void convert(BaseViewHolder helper, GetLiveListResult item) {
        switch (item.getItemType()) {
            case 0: {
                // 直播图片
                ImageLoader.loadWithType(mContext, item.getBannerimg(),
                        helper.getView(R.id.mLiveImageView), ImageLoader.PlaceholderType.XINWENDATU);
                helper.setText(R.id.mLiveTitleTV, item.getTitle());
                // States 0, 1 and 2 mean preview, live and ended; any other value sets none of the
                // icon, label or count views.
                if (item.getLivestate() == 0) {
                    //未开始
                    helper.setImageResource(R.id.mLiveStateIV, R.drawable.zb_kaishi);
                    helper.setText(R.id.mLiveStateTV, "直播预告");
                    helper.setVisible(R.id.mLivePopleNumTV, false);
                } else if (item.getLivestate() == 1) {
                    //开始
                    helper.setImageResource(R.id.mLiveStateIV, R.drawable.zb_jinxing);
                    helper.setText(R.id.mLiveStateTV, "直播开始");
                    helper.setVisible(R.id.mLivePopleNumTV, true);
                    // The card shows the raw count, while the strip tiles below pass it through
                    // formatViewerCount.
                    helper.setText(R.id.mLivePopleNumTV, item.getTotalpeople() + "观看");
                } else if (item.getLivestate() == 2) {
                    //结束
                    helper.setImageResource(R.id.mLiveStateIV, R.drawable.zb_jieshu);
                    helper.setText(R.id.mLiveStateTV, "直播结束");
                    helper.setVisible(R.id.mLivePopleNumTV, true);
                    helper.setText(R.id.mLivePopleNumTV, item.getTotalpeople() + "观看");
                }
                break;
            }
            case 1: {
                helper.getView(R.id.mContent).setEnabled(false);
                helper.getView(R.id.mMore).setOnClickListener(LiveListAdapter::onMoreClick);
                // A null list leaves both tiles as they are; an empty list hides both through the
                // else branches.
                if (item.getTvideolist() != null) {
                    final View right = helper.getView(R.id.mRight);
                    final View left = helper.getView(R.id.mLeft);
                    // The first entry fills the left tile and the second fills the right one;
                    // entries after the second are not shown.
                    if (item.getTvideolist().size() >= 1) {
                        GetLiveListResult data = item.getTvideolist().get(0);
                        left.setVisibility(View.VISIBLE);
                        ((TextView) left.findViewById(R.id.mVideoWatchNum)).setText(formatViewerCount(data.getTotalpeople()));
                        ImageLoader.loadWithPlaceholder(mContext, data.getMainimg(), (ImageView) left.findViewById(R.id.mImageView), R.drawable.mr_square);
                        left.setOnClickListener(v -> openLeftLive(data, v));
                    } else {
                        left.setVisibility(View.GONE);
                    }
                    if (item.getTvideolist().size() >= 2) {
                        GetLiveListResult data = item.getTvideolist().get(1);
                        right.setVisibility(View.VISIBLE);
                        ((TextView) right.findViewById(R.id.mVideoWatchNum)).setText(formatViewerCount(data.getTotalpeople()));
                        ImageLoader.loadWithPlaceholder(mContext, data.getMainimg(), (ImageView) right.findViewById(R.id.mImageView), R.drawable.mr_square);
                        right.setOnClickListener(v -> openRightLive(data, v));
                    } else {
                        // With exactly one entry the right tile is INVISIBLE, so it still holds
                        // its space in the layout; with none it is GONE.
                        right.setVisibility(item.getTvideolist().size() == 1 ? View.INVISIBLE : View.GONE);
                    }
                }
                break;
            }
        }
    }

    /**
     * Below 10000 the number is shown as is, so 9999 gives "9999观看". From 10000 it is divided by
     * 10000 and formatted to two decimals, so 12345 gives "1.23观看" and 15000 gives "1.50观看".
     */
    public final String formatViewerCount(int viewerCount) {
        if (viewerCount < 10000) {
            return viewerCount + "观看";
        } else {
            return String.format(Locale.CHINA, "%.2f", (viewerCount * 1.0 / 10000)) + "观看";
        }
    }

    /**
     * Static, so it can be passed as a method reference; the clicked view is ignored.
     */
    public static void onMoreClick(View v) {
        ActivityNavigator.startActivity(LiveShowListActivity.class);
    }

    /**
     * If isoutlink is 1, opens the app web view with a WebMessage built from the outlink;
     * otherwise it opens the news LiveShow route keyed by liveid.
     */
    private void openLeftLive(GetLiveListResult data, View v) {
        if (data.getIsoutlink() == 1) {
            Router.with(mContext).host("app").path("ZXWebViewVC")
                    .putParcelable("message", new WebMessage(data.getOutlink(), true))
                    .forward();
        } else {
            Router.with(mContext).host("news").path("LiveShow")
                    .putString("liveid", data.getLiveid())
                    .forward();
        }
    }

    /**
     * Routes the same way as openLeftLive, for the second tile's entry.
     */
    private void openRightLive(GetLiveListResult data, View v) {
        if (data.getIsoutlink() == 1) {
            Router.with(mContext).host("app").path("ZXWebViewVC")
                    .putParcelable("message", new WebMessage(data.getOutlink(), true))
                    .forward();
        } else {
            Router.with(mContext).host("news").path("LiveShow")
                    .putString("liveid", data.getLiveid())
                    .forward();
        }
    }
}
