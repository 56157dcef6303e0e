/*
 * Read-only variant of the user's post list. Each row shows the title, then the address followed
 * by two spaces and the first ten characters of addtime. No images or click handling are bound.
 */
package com.valtemex.adapter;

import cmj.baselibrary.data.result.GetNordariaMyListResult;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NordariaMyStaticAdapter extends BaseQuickAdapter<GetNordariaMyListResult, BaseViewHolder> {

    public NordariaMyStaticAdapter() {
        this(R.layout.nordaria_layout_mystatic_item);
    }

    public NordariaMyStaticAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, GetNordariaMyListResult item) {
        helper.setText(R.id.title,item.title);
        helper.setText(R.id.address,item.address+"  "+item.addtime.substring(0,10));
    }
}
