/*
 * Binds saved delivery addresses into a pick list. It marks the default address and checks the row
 * whose address id matches selectedAddressId.
 */
package cmj.app_mine.adapter;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetAddressDetailsResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectAddressAdapter extends BaseQuickAdapter<GetAddressDetailsResult, BaseViewHolder> {
    public int selectedAddressId;

    public SelectAddressAdapter(int l) {
        super(l);
    }

    public SelectAddressAdapter() {
        this(R.layout.mine_layout_select_address_item);
    }

    @Override
    public void convert(BaseViewHolder helper, GetAddressDetailsResult item) {
        helper.setText(R.id.mName, "收件人：" + item.getReceivename());

        //是否默认
        helper.setVisible(R.id.mDefault, item.getIsdefault() == 1);

        helper.setText(R.id.mPhone, item.getMobilephone());

        // The address line joins province, city, county and street with no separators.
        helper.setText(R.id.mAddress, "收货地址：" + item.getProvince() + item.getCity() +
                item.getCounty() + item.getAddress());

        helper.setChecked(R.id.mSelect, selectedAddressId == item.getAddressid());

    }

    /**
     * Only stores the id, so rows already shown keep their old check state until the caller
     * triggers a redraw.
     */
    public void setSelectedAddressId(int addressId) {
        this.selectedAddressId = addressId;
    }
}
