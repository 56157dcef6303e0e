/*
 * Binds each comment-and-like record to a draggable list row. The avatar and an optional picture
 * are loaded through ImageLoader, and the title is built as HTML so its first part is coloured.
 * The body and a relative time fill the remaining texts.
 */
package cmj.app_mine.adapter;

import android.text.Html;

import androidx.annotation.Nullable;

import app.util.DateUtils;
import app.util.ImageLoader;
import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserCommentSupportAdapter extends BaseItemDraggableAdapter<GetUserCommentSupportResult, BaseViewHolder>{

    public UserCommentSupportAdapter(){
        // Null data lets the base adapter start with its own empty list until data is set.
        this(R.layout.mine_layout_comment_support_list_item,null);
    }

    public UserCommentSupportAdapter(int layoutResId, @Nullable List<GetUserCommentSupportResult> data) {
        super(layoutResId, data);
    }

    public UserCommentSupportAdapter(@Nullable List<GetUserCommentSupportResult> data) {
        super(data);
    }

    @Override
    public void convert(BaseViewHolder helper, GetUserCommentSupportResult item) {
       ImageLoader.loadWithTypeNoAnimate(mContext,item.getHeadimg(),helper.getView(R.id.mHeadView), ImageLoader.PlaceholderType.USER_HEAD_B);
       // BaseViewHolder.setGone shows the view on true and makes it GONE on false, so an empty
       // image string collapses the picture slot.
       if(item.getImgs().isEmpty()){
           helper.setGone(R.id.mImageView,false);
       }else{
           helper.setGone(R.id.mImageView,true);
           ImageLoader.loadWithTypeNoAnimate(mContext,item.getImgs(),helper.getView(R.id.mImageView), ImageLoader.PlaceholderType.USER_HEAD);
       }
        // Only getUserlocke sits inside the font tag, so it shows in blue and getCname follows in
        // the default colour.
        helper.setText(R.id.mTitle,Html.fromHtml("<font color=\"#3377FF\">"+item.getUserlocke()+"</font>"+item.getCname()));
        helper.setText(R.id.mContent,item.getBodys());
        helper.setText(R.id.mTime, DateUtils.getRelativeTime(item.getAddtime()));
    }
}
