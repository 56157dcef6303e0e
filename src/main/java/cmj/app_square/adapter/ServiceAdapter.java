/*
 * Binds each service group into a titled section holding a nested five-column grid of that group's
 * services. The grid is built by a ServiceListAdapter. The click listener stored through
 * setChildItemClickListener is attached to each nested adapter at bind time.
 */
package cmj.app_square.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetServiceBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.util.DensityUtil;

public class ServiceAdapter extends BaseQuickAdapter<GetServiceBean, BaseViewHolder> {
    /**
     * This field is read only inside convert. A listener set after rows are bound reaches only the
     * rows bound afterwards, and null leaves nested items without a click handler.
     */
    public OnItemClickListener onItemClickListener;
    public ServiceAdapter() {
        this(R.layout.square_layout_service_item);
    }

    public ServiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GetServiceBean item) {
        // Only the first group gets 10dp of top padding. Every other group is reset to zero, so
        // recycled holders do not keep it.
        baseViewHolder.getView(R.id.mContent).setPadding(0, baseViewHolder.getAdapterPosition() == 0 ? DensityUtil.dp2px(mContext,10) : 0,0,0);
        baseViewHolder.setText(R.id.mTitle, item.getCname());
        RecyclerView recyclerView = baseViewHolder.getView(R.id.mRecyclerView);
        // Each bind creates a new layout manager and a new nested adapter for the group, replacing
        // any from a previous bind of this holder.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        ServiceListAdapter adapter = new ServiceListAdapter();
        adapter.bindToRecyclerView(recyclerView);
        if (onItemClickListener != null)
            adapter.setOnItemClickListener(onItemClickListener);
        adapter.setNewData(item.getPluglist());
        adapter.setEnableLoadMore(false);
    }

    // listener handed to the nested service list of every group
    public void setChildItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
