/*
 * Binds each service in a group's grid to a single icon with the square placeholder. Only the icon
 * is shown per cell, and clicks are set on this adapter by ServiceAdapter.
 */
package cmj.app_square.adapter;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetServiceListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.util.ImageLoader;

public class ServiceListAdapter extends BaseQuickAdapter<GetServiceListResult, BaseViewHolder> {
    public ServiceListAdapter() {
        this(R.layout.square_layout_service_list_item);
    }

    public ServiceListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GetServiceListResult item) {
        ImageLoader.loadWithType(mContext,item.getIcon(),baseViewHolder.getView(R.id.mImageView),ImageLoader.PlaceholderType.SQUARE);
    }
}
