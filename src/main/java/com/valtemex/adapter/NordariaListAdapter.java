/*
 * Binds listing results into rows showing the title, the category name and address joined by a
 * vertical bar, the price, and a rounded thumbnail.
 */
package com.valtemex.adapter;

import cmj.baselibrary.data.result.GetNordariaListResult;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.util.ImageLoader;

public class NordariaListAdapter extends BaseQuickAdapter<GetNordariaListResult, BaseViewHolder> {
    public NordariaListAdapter() {
        this(R.layout.nordaria_layout_inforellist_item);
    }

    public NordariaListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, GetNordariaListResult item) {
        helper.setText(R.id.title,item.title);
        helper.setText(R.id.type,item.cname+"|"+item.address);
        helper.setText(R.id.prices,item.prices);
        // Starting from an empty string means items with a null or empty image list still reach
        // loadRounded with the nordaria_list_bg drawable and the value 12. Only the first image of
        // a non-empty list is used.
        String img = "";
        if(item.imgs!=null&&item.imgs.size()>0){
            img = item.imgs.get(0);
        }
        ImageLoader.loadRounded(mContext,img,helper.getView(R.id.image),R.drawable.nordaria_list_bg,12);
    }
}
