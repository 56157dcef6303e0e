/*
 * Binds search results using the news feed's row layouts, with each occurrence of the search
 * keyword in a title wrapped in a red font tag and rendered as HTML. Type 4 reuses the small-image
 * layout and is filled like types 0 and 1. Type 2 builds a nested horizontal list of topic cards,
 * and type 3 fills three gallery images. The keyword and the nested-card click listener come in
 * through setters and take effect on the next bind.
 */
package cmj.app_news.adapter;

import android.text.Html;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsListResult;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.DateUtils;
import app.util.ImageLoader;

public class SeachListAdapter extends BaseMultiItemQuickAdapter<GetNewsListResult, BaseViewHolder> {

    /**
     * Null turns highlighting off.
     */
    public String keyword;

    public SeachListAdapter(List data) {
        super(data);
        addItemType(0, R.layout.news_layout_news_small_image_item);
        addItemType(1, R.layout.news_layout_news_big_image_item);
        addItemType(2, R.layout.news_layout_news_special_item);
        addItemType(3, R.layout.news_layout_news_atlas_item);
        // Type 4 shares the small-image layout with type 0.
        addItemType(4, R.layout.news_layout_news_small_image_item);
    }

    /**
     * Handed to every nested special-topic adapter that convert creates.
     */
    public BaseQuickAdapter.OnItemClickListener onItemClickListener;

    @Override
    public void convert(BaseViewHolder helper, GetNewsListResult item) {
        switch (helper.getItemViewType()) {
            case 0:
            case 1:
                // Both types use the list placeholder, even with the big-image layout.
                ImageLoader.loadWithType(mContext, item.breviaryimges, helper.getView(R.id.image), ImageLoader.PlaceholderType.XINWENLIEBIAO);
                // replace wraps every occurrence of the keyword. Example: keyword "rain" in "rain
                // and more rain" highlights both words. The title must not be null while a keyword
                // is set.
                if (keyword != null && item.title.contains(keyword)) {
                    helper.setText(R.id.title, Html.fromHtml(item.title.replace(keyword, "<font color=\"#f95f5f\">" + keyword + "</font>")));
                } else {
                    helper.setText(R.id.title, item.title);
                }
                // The time comes first, then " | " and the category when the category is
                // non-empty.
                helper.setText(R.id.type, DateUtils.getRelativeTime(item.releasetime) + ((item.catename != null && item.catename.length() > 0) ? (" | " + item.catename) : ""));
                // The count is shown as a bare number here; only type 2 adds the "阅" suffix.
                if (item.clicknum > 0) {
                    helper.setText(R.id.num, String.valueOf(item.clicknum));
                    helper.setVisible(R.id.num, true);
                } else {
                    helper.setVisible(R.id.num, false);
                }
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
                // Only the topic title is searched and highlighted; the stype prefix stays plain.
                if (keyword != null && item.coldata.title.contains(keyword)) {
                    helper.setText(R.id.title, Html.fromHtml(item.coldata.stype + "|" + item.coldata.title.replace(keyword, "<font color=\"#f95f5f\">" + keyword + "</font>")));
                } else {
                    helper.setText(R.id.title, item.coldata.stype + "|" + item.coldata.title);
                }
                RecyclerView recyclerView = helper.getView(R.id.mRecyclerView);
                // A new manager and adapter are created on every bind, so a recycled row shows
                // only this topic's cards.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                NewsListInnerSpecialAdapter mAdapter = new NewsListInnerSpecialAdapter();
                mAdapter.bindToRecyclerView(recyclerView);
                if (onItemClickListener != null) {
                    mAdapter.setOnItemClickListener(onItemClickListener);
                }
                mAdapter.setNewData(item.coldata.recmdnews);
                // The nested list shows only recmdnews, with no paging.
                mAdapter.setEnableLoadMore(false);

                // In this type the category comes before the time.
                helper.setText(R.id.type, (item.catename != null && item.catename.length() > 0 ? (item.catename + " | ") : "") + DateUtils.getRelativeTime(item.releasetime));
                if (item.clicknum > 0) {
                    helper.setText(R.id.num, item.clicknum + "阅");
                    helper.setVisible(R.id.num, true);
                } else {
                    helper.setVisible(R.id.num, false);
                }
                break;

            case 3:
                // A value with no comma loads no images.
                if (item.breviaryimges.contains(",")) {
                    try {
                        String[] urls = item.breviaryimges.split(",");
                        // With fewer than three URLs, a later index throws, and the catch stops
                        // the remaining loads while the images already loaded stay. Example: "a,b"
                        // loads image0 and image1, then urls[2] throws.
                        ImageLoader.loadWithType(mContext, urls[0], helper.getView(R.id.image0), ImageLoader.PlaceholderType.TUJI);
                        ImageLoader.loadWithType(mContext, urls[1], helper.getView(R.id.image1), ImageLoader.PlaceholderType.TUJI);
                        ImageLoader.loadWithType(mContext, urls[2], helper.getView(R.id.image2), ImageLoader.PlaceholderType.TUJI);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Gallery rows set the title but no type line and no count.
                if (keyword != null && item.title.contains(keyword)) {
                    helper.setText(R.id.title, Html.fromHtml(item.title.replace(keyword, "<font color=\"#f95f5f\">" + keyword + "</font>")));
                } else {
                    helper.setText(R.id.title, item.title);
                }
                break;
            case 4:
                ImageLoader.loadWithType(mContext, item.breviaryimges, helper.getView(R.id.image), ImageLoader.PlaceholderType.XINWENLIEBIAO);
                if (keyword != null && item.title.contains(keyword)) {
                    helper.setText(R.id.title, Html.fromHtml(item.title.replace(keyword, "<font color=\"#f95f5f\">" + keyword + "</font>")));
                } else {
                    helper.setText(R.id.title, item.title);
                }
                // Fills the same fields as types 0 and 1, in the same order.
                helper.setText(R.id.type, DateUtils.getRelativeTime(item.releasetime) + ((item.catename != null && item.catename.length() > 0) ? (" | " + item.catename) : ""));
                if (item.clicknum > 0) {
                    helper.setText(R.id.num, item.clicknum + "");
                    helper.setVisible(R.id.num, true);
                } else {
                    helper.setVisible(R.id.num, false);
                }
                if (item.articletype != null && item.articletype.length() > 0) {
                    helper.setVisible(R.id.articletype, true);
                    helper.setVisible(R.id.articletypeIV, true);
                    helper.setText(R.id.articletype, item.articletype);
                } else {
                    helper.setVisible(R.id.articletype, false);
                    helper.setVisible(R.id.articletypeIV, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does not refresh the list; rows pick up the new keyword when they are next bound.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSpecialItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
