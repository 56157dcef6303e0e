/*
 * Adapter for picking a class from GetNordariaClassListResult entries. The constructor taking a
 * list lets the caller supply the entries at creation, while the other two start with no items and
 * rely on BaseQuickAdapter's own data methods later.
 */
package com.valtemex.adapter;

import androidx.annotation.Nullable;

import cmj.baselibrary.data.result.GetNordariaClassListResult;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds exactly like NordariaDialogClassListAdapter, with the same default layout and getName() in
 * R.id.title.
 */
public class NordariaSelectClassAdapter extends BaseQuickAdapter<GetNordariaClassListResult, BaseViewHolder> {
    public NordariaSelectClassAdapter(int layoutResId) {
        super(layoutResId);
    }

    public NordariaSelectClassAdapter() {
        this(R.layout.nordaria_layout_dialog_classlist);
    }

    public NordariaSelectClassAdapter(int layoutResId, @Nullable List<GetNordariaClassListResult> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GetNordariaClassListResult item) {
        // The name comes through the getName() accessor, while the city-area adapter reads a
        // public name field directly.
        helper.setText(R.id.title,item.getName());
    }
}
