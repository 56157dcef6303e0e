/*
 * Lists class entries in a dialog by writing getName() of each GetNordariaClassListResult into
 * R.id.title. The row layout is nordaria_layout_dialog_classlist unless another layout id is
 * passed. The two-argument constructor also seeds the adapter with an initial, possibly null,
 * list.
 */
package com.valtemex.adapter;

import androidx.annotation.Nullable;

import cmj.baselibrary.data.result.GetNordariaClassListResult;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NordariaDialogClassListAdapter extends BaseQuickAdapter<GetNordariaClassListResult, BaseViewHolder> {
    public NordariaDialogClassListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public NordariaDialogClassListAdapter() {
        this(R.layout.nordaria_layout_dialog_classlist);
    }

    public NordariaDialogClassListAdapter(int layoutResId, @Nullable List<GetNordariaClassListResult> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GetNordariaClassListResult item) {
        helper.setText(R.id.title,item.getName());
    }
}
