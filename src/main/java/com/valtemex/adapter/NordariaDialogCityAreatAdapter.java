/*
 * Adapter for a dialog list of city areas that writes each item's public name field into
 * R.id.title. The no-argument constructor falls back to the same nordaria_layout_dialog_classlist
 * row used by the class-list adapters. The two-argument constructor also seeds the adapter with an
 * initial, possibly null, list.
 */
package com.valtemex.adapter;

import androidx.annotation.Nullable;

import cmj.baselibrary.data.result.GetNordariaCityAreaResult;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NordariaDialogCityAreatAdapter extends BaseQuickAdapter<GetNordariaCityAreaResult, BaseViewHolder> {
    public NordariaDialogCityAreatAdapter(int layoutResId) {
        super(layoutResId);
    }

    public NordariaDialogCityAreatAdapter() {
        this(R.layout.nordaria_layout_dialog_classlist);
    }

    public NordariaDialogCityAreatAdapter(int layoutResId, @Nullable List<GetNordariaCityAreaResult> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GetNordariaCityAreaResult item) {
        helper.setText(R.id.title,item.name);
    }
}
