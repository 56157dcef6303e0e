package cmj.app_government.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsUserListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

import app.util.DateUtils;
import app.util.ImageLoader;

public class UserInsListAdapter extends BaseQuickAdapter<GetGovernInsUserListResult, BaseViewHolder> {
    /**
     * Time the list was last read, in a form DateUtils.parseDate accepts. Null or empty makes
     * every item with isShowDot 0 show the reminder.
     */
    public String lastReadTime;

    public UserInsListAdapter(@Nullable List<GetGovernInsUserListResult> data) {
        super(R.layout.govern_item_ins_view, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GetGovernInsUserListResult item) {
        ImageView mImageView = helper.getView(R.id.g_item_ins_icon);
        ImageLoader.loadWithType(mContext, item.getIcon(), mImageView, ImageLoader.PlaceholderType.SQUARE);
        helper.setText(R.id.g_item_ins_name, item.getName());
        helper.setText(R.id.g_item_ins_num, item.getOrdernum() + "订阅");
        // With no messages, the news line shows "暂无内容" instead.
        if (item.getMessagesinfo().size() > 0) {
            helper.setText(R.id.g_item_ins_news, item.getMessagesinfo().get(0).getTitle());
        } else {
            helper.setText(R.id.g_item_ins_news, "暂无内容");
        }
        // isShowDot 0 means compare times, 1 hides the reminder, and any other value shows it.
        if (item.getIsShowDot() == 0) {
            // With no read time or no message, the reminder is shown.
            if (TextUtils.isEmpty(lastReadTime) || item.getMessagesinfo().size() <= 0) {
                helper.setGone(R.id.g_item_ins_remind, true);
            } else {
                Date parse = DateUtils.parseDate(lastReadTime);
                Date date = DateUtils.parseDate(item.getMessagesinfo().get(0).getTimes());
                if (date != null && parse != null) {
                    // Only a strictly earlier message hides the reminder; a message time equal to
                    // the read time still shows it.
                    if (date.getTime() < parse.getTime()) {
                        helper.setGone(R.id.g_item_ins_remind, false);
                    } else {
                        helper.setGone(R.id.g_item_ins_remind, true);
                    }
                }
            }
        } else if (item.getIsShowDot() == 1) {
            helper.setGone(R.id.g_item_ins_remind, false);
        } else {
            helper.setGone(R.id.g_item_ins_remind, true);
        }
    }

    public void setLastReadTime(String lastReadTime) {
        this.lastReadTime = lastReadTime;
    }
}
