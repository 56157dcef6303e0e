package cmj.app_mine.adapter;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetAddressDetailsResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Address management list. The marked row is the user's pick, or the default address before any
 * pick.
 */
public class ManageAddressAdapter extends BaseQuickAdapter<GetAddressDetailsResult, BaseViewHolder> {
    public int selectedPosition = -1; // 用于记录当前选中的位置

    public ManageAddressAdapter(int l) {
        super(l);
    }

    public ManageAddressAdapter() {
        this(R.layout.mine_layout_manage_address_item);
    }

    @Override
    public void convert(BaseViewHolder helper, GetAddressDetailsResult item) {
        helper.setText(R.id.mName, "收件人：" + item.getReceivename());

        helper.setText(R.id.mPhone, item.getMobilephone());

        helper.setText(R.id.mAddress, "收货地址：" + item.getProvince() + item.getCity() +
                item.getCounty() + item.getAddress());

        // Once a position has been picked (not -1), it overrides the server's isdefault flag for
        // every row.
        if (selectedPosition >= 0) {
            helper.setChecked(R.id.mDefault, helper.getAdapterPosition() == selectedPosition);
        } else {
            helper.setChecked(R.id.mDefault, item.getIsdefault() == 1);
        }

        helper.addOnClickListener(R.id.mDefault)
                .addOnClickListener(R.id.mDel)
                .addOnClickListener(R.id.mEdit);
    }

    // 更新选中位置的方法
    public void setSelectedPosition(int position) {
        // Both the old and the new row are redrawn, so only one row stays marked. Before the first
        // pick the marked row is the server's default, which may be any row, so all are redrawn.
        int oldPosition = selectedPosition;
        selectedPosition = position;
        if (oldPosition < 0) notifyDataSetChanged(); else notifyItemChanged(oldPosition); // 更新原来选中项
        notifyItemChanged(selectedPosition); // 更新当前选中项
    }


}
