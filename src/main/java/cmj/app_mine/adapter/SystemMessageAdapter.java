/*
 * Binds system messages into list rows with the text, a relative add time and a checkbox. The
 * checkbox appears only in edit mode and reflects each item's select flag.
 */
package cmj.app_mine.adapter;

import androidx.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetSystemMessageResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.DateUtils;

public class SystemMessageAdapter extends BaseQuickAdapter<GetSystemMessageResult, BaseViewHolder> {
    /**
     * Defaults to false; assigning it directly does not redraw rows already shown.
     */
    public boolean editMode;

    public SystemMessageAdapter(int l, @Nullable List<GetSystemMessageResult> data) {
        super(l,data);
    }

    public SystemMessageAdapter(@Nullable List<GetSystemMessageResult> data) {
        super(data);
    }

    public SystemMessageAdapter(int l) {
        super(l);
    }

    public SystemMessageAdapter() {
        this(R.layout.mine_layout_system_message_list_item);
    }

    @Override
    public void convert(BaseViewHolder helper, GetSystemMessageResult item) {
        helper.setText(R.id.mContent,item.getMessage());
        helper.setText(R.id.mTime, DateUtils.getRelativeTime(item.getAddtime()));
        // setGone removes the checkbox from the layout outside edit mode rather than leaving a
        // blank space.
        helper.setGone(R.id.mCheckBox,isEditMode());
        // The checked state is set on every bind, so a recycled row shows this item's select flag
        // and not the previous item's.
        helper.setChecked(R.id.mCheckBox,item.getSelect());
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
