/*
 * Shows the user's own posts with a status label, post date and first image, and routes taps on
 * the edit, pay and delete buttons to an optional OnItemClickListener. Which buttons appear
 * depends on the integer release status: pay only at 0, refund only at 1, edit for every status
 * except 3, and delete always. The listener sits in a public field and is read at click time, so
 * it may be set after rows are bound.
 */
package com.valtemex.adapter;

import android.view.View;

import cmj.baselibrary.data.result.GetNordariaMyListResult;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.util.ImageLoader;

public class NordariaMyListAdapter extends BaseQuickAdapter<GetNordariaMyListResult, BaseViewHolder> {

    public NordariaMyListAdapter() {
        this(R.layout.nordaria_layout_mylist_item);
    }

    public NordariaMyListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, GetNordariaMyListResult item) {
        helper.setText(R.id.title,item.title);
        helper.setText(R.id.type,getReleaseLabel(item.release));
        // addtime must be non-null with at least ten characters, or substring throws while
        // binding.
        helper.setText(R.id.time,"发布于"+item.addtime.substring(0,10));
        // In this holder, setGone shows the view when its flag is true and makes it GONE
        // otherwise, so these four flags decide the visible buttons for each status.
        helper.setGone(R.id.edit,item.release!=3 );
        helper.setGone(R.id.pay,item.release==0);//待支付
        helper.setGone(R.id.del,true);
        helper.setGone(R.id.refund,item.release==1);//被驳回

        // imgs is a comma-separated string here, not a list. split returns at least one element
        // even for an empty string or one without commas, so imgs[0] exists, but a null imgs would
        // throw.
        String[] imgs = item.imgs.split(",");
        ImageLoader.loadRounded(mContext,imgs[0],helper.getView(R.id.image),R.drawable.nordaria_list_bg,12);

        helper.getView(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    // The position is asked of the holder when the tap happens, not captured
                    // during binding, so it follows any moves made since then.
                    onItemClickListener.setOnItemEdit(item,helper.getPosition());
                }
            }
        });
        helper.getView(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.setOnItemPay(item,helper.getPosition());
                }
            }
        });
        helper.getView(R.id.del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.setOnItemDel(item,helper.getPosition());
                }
            }
        });

    }

    //0待支付|1被驳回|2审核中|3显示中
    public String getReleaseLabel(int release){
        // Any status outside 0 to 3 matches no case and yields an empty label.
        String result = "";
        switch (release){
            case 0:{
                result = "待支付";
                break;
            }
            case 1:{
                result = "被驳回";
                break;
            }
            case 2:{
                result = "审核中";
                break;
            }
            case 3:{
                result = "显示中";
                break;
            }
        }
        return result;
    }

    public void setOnItemClickListener(NordariaMyListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public NordariaMyListAdapter.OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void setOnItemEdit(GetNordariaMyListResult data, int position);
        void setOnItemPay(GetNordariaMyListResult data, int position);
        void setOnItemDel(GetNordariaMyListResult data, int position);
    }
}
