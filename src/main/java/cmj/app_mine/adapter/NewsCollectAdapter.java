/*
 * Binds saved content entries into list rows showing an image, a title and a line of relative save
 * time plus a content-type suffix. An edit-mode flag decides whether each row's select control
 * appears.
 */
package cmj.app_mine.adapter;

import androidx.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetNewsCollectResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.DateUtils;
import app.util.ImageLoader;

public class NewsCollectAdapter extends BaseQuickAdapter<GetNewsCollectResult, BaseViewHolder> {

    /**
     * Assigning this public field directly does not redraw rows already on screen.
     */
    public boolean editMode = false;

    public NewsCollectAdapter(int l, @Nullable List<GetNewsCollectResult> data) {
        super(l, data);
    }

    public NewsCollectAdapter(@Nullable List<GetNewsCollectResult> dataNew) {
        super(dataNew);
    }

    public NewsCollectAdapter(int l) {
        super(l);
    }

    public NewsCollectAdapter() {
        this(R.layout.mine_layout_news_collect_item);
    }


    @Override
    public void convert(BaseViewHolder helper, GetNewsCollectResult item) {
        ImageLoader.loadWithType(mContext, item.getListimg(), helper.getView(R.id.image),
                ImageLoader.PlaceholderType.XINWENLIEBIAO);
        // The type line joins the relative save time and the suffix, e.g. connecttype 6 appends "
        // | 图集".
        helper.setText(R.id.title, item.getConntitle())
                .setText(R.id.type, DateUtils.getRelativeTime(item.getAddtime()) + getTypeSuffix(item.getConnecttype()))
                .setVisible(R.id.num, false);
        // setGone shows mSelect only in edit mode and removes it from the layout otherwise.
        helper.setGone(R.id.mSelect, isEditMode());
    }

    /**
     * Maps the four known connect types to a suffix with a leading separator. Any other value
     * gives an empty string, so the line shows the time alone.
     */
    public final String getTypeSuffix(int connectType) {
        switch (connectType) {
            case 0:
                return " | 新闻";
            case 6:
                return " | 图集";
            case 17:
                return " | 政务咨询";
            case 18:
                return " | 政务问答";
            default:
                return "";
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Turning edit mode on or off redraws all rows.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
