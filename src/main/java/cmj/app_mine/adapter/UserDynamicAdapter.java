/*
 * Binds activity-history records to rows in one of two layouts, chosen by layoutType at
 * construction. Type 1 shows a cover image, a type label and a time-plus-status line. Any other
 * value shows the action text, the time, a title or body, an optional image and an optional reply.
 */
package cmj.app_mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.DateUtils;
import app.util.ImageLoader;
import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetUserDynamicResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserDynamicAdapter extends BaseQuickAdapter<GetUserDynamicResult, BaseViewHolder> {

    /**
     * 1 selects the compact activity layout; every other value selects the general history layout,
     * whose view ids must exist in the layout passed in.
     */
    public int layoutType;

    public UserDynamicAdapter(int layoutType,int layoutResId){
        super(layoutResId);
        this.layoutType = layoutType;
    }


    @Override
    public void convert(BaseViewHolder helper, GetUserDynamicResult item) {
        if(layoutType == 1){
            ImageLoader.loadWithType(mContext,item.getListimg(), helper.getView(R.id.mImageView), ImageLoader.PlaceholderType.XINWENLIEBIAO);
            // conntype 2 and 3 get their own labels; any other value, including 1, falls back to
            // the third label.
            helper.setText(R.id.mType,item.getConntype()==2?"投票":item.getConntype()==3?"调查":"报名");
            helper.setText(R.id.mName,item.getTitle());
            // Renders as the relative time, a bar, then one status text when activestate is 1 and
            // the other for any other value.
            helper.setText(R.id.mTimeState,DateUtils.getRelativeTime(item.getDotime())+"|"+(item.getActivestate()==1?"已结束":"进行中"));
        }else{
            helper.setText(R.id.type,item.getDowhat());
            helper.setText(R.id.time, DateUtils.getRelativeTime(item.getDotime()));
            helper.setText(R.id.title,item.getConntype()==1||item.getConntype()==5?item.getBodys():item.getTitle() );
            ImageView mImageView = helper.getView(R.id.imageView);
            // Image priority is listimg when it is longer than 10 characters, else the first
            // showimgs entry, else the view is hidden. Visibility is set in every branch so a
            // recycled row never keeps an old state.
            if(item.getListimg()!=null&&item.getListimg().length()>10){
                mImageView.setVisibility(View.VISIBLE);
                ImageLoader.loadWithType(mContext,item.getListimg(),mImageView, ImageLoader.PlaceholderType.XINWENLIEBIAO);
            }else if(item.getShowimgs()!=null&&item.getShowimgs().size()>0){
                mImageView.setVisibility(View.VISIBLE);
                ImageLoader.loadWithType(mContext,item.getShowimgs().get(0),mImageView, ImageLoader.PlaceholderType.XINWENLIEBIAO);
            }else{
                mImageView.setVisibility(View.GONE);
            }
            TextView textView = helper.getView(R.id.message);
            // The reply view is shown only for a non-null, non-empty reply and hidden otherwise.
            if(item.getReplaybody()!=null&&item.getReplaybody().length()>0){
                textView.setVisibility(View.VISIBLE);
                textView.setText(item.getReplaybody());
            }else{
                textView.setVisibility(View.GONE);
            }
        }
    }
}
