/*
 * Binds gallery list entries into a row showing the cover image, image count, title, relative
 * creation time and click count.
 */
package cmj.app_news.adapter;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetAltasListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.util.ImageLoader;
import app.util.DateUtils;

public class AltasListAdapter extends BaseQuickAdapter<GetAltasListResult, BaseViewHolder> {

    public AltasListAdapter() {
        this(R.layout.news_layout_altas_list_item);
    }

    public AltasListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, GetAltasListResult item) {
        ImageLoader.loadWithType(mContext, item.getListimg(), helper.getView(R.id.mAltasImageView), ImageLoader.PlaceholderType.TUJI);
        // The count gets the suffix "图", so 12 shows as "12图".
        helper.setText(R.id.mAltasImageNum, item.getImgcount() + "图");
        helper.setText(R.id.mAltasTitleTV, item.getTitle());
        // Creation time is shown relative to now through DateUtils rather than as a raw value.
        helper.setText(R.id.mAltasTimeTV, DateUtils.getRelativeTime(item.getCreatetime()));
        helper.setText(R.id.mAltasScanTV, String.valueOf(item.getClicknum()));
    }
}
