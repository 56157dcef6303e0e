/*
 * Binds a list of area names, given as AreasData entries, city entries or plain strings, into
 * rows. The selected row's name gets the base_blue color and every other row gets
 * base_title_black.
 */
package cmj.app_mine.adapter;

import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.AreasData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProvinceAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public int selectedPosition = -1; // 用于记录当前选中的位置

    public ProvinceAdapter(int l) {
        super(l);
    }

    public ProvinceAdapter() {
        this(R.layout.mine_layout_province_item);
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {
        TextView mName = helper.getView(R.id.mName);
        // selectedPosition is compared with the adapter position, which counts header rows, so
        // callers must pass positions on that same scale.
        if (selectedPosition == helper.getAdapterPosition()) {
            mName.setTextColor(mContext.getResources().getColor(R.color.base_blue));
        } else {
            mName.setTextColor(mContext.getResources().getColor(R.color.base_title_black));
        }

        // An item of any type other than these three gets no text set.
        if (item instanceof AreasData) {
            AreasData areasData = (AreasData) item;
            mName.setText(areasData.getName());
        } else if (item instanceof AreasData.CitysBean) {
            AreasData.CitysBean citysBean = (AreasData.CitysBean) item;
            mName.setText(citysBean.getName());
        } else if (item instanceof String){
            String name = (String) item;
            mName.setText(name);
        }
    }


    // 更新选中位置的方法
    public void setSelectedPosition(int position) {
        // Redrawing both the old and the new position moves the highlight without rebinding the
        // whole list.
        int oldPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(oldPosition); // 更新原来选中项
        notifyItemChanged(selectedPosition); // 更新当前选中项
    }
}
