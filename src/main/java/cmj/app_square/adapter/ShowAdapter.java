/*
 * Binds each post in a feed list: avatar, name, relative time, text with tappable topic titles and
 * a collapse/expand button, a picture area chosen by item type, and share, comment and like
 * counts. The item type picks the layout: types 0 and 1 share the single-image layout, and type 2
 * uses a three-row grid. Taps on images, the like view and the dropdown view are registered as
 * child clicks with the base adapter, so the hosting screen handles them. refreshPraise updates a
 * visible row after a like without rebinding it, and TopicSpan opens a topic's detail screen.
 */
package cmj.app_square.adapter;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cmj.app_square.R;
import cmj.app_square.ui.TopicDetailsActivity;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.weight.EllipsizeTextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.util.ActivityNavigator;
import app.util.DateUtils;
import app.util.ImageLoader;

public class ShowAdapter extends BaseMultiItemQuickAdapter<GetShowListResult, BaseViewHolder> {
    /**
     * Ids assigned to the nine grid image views in row order, so a child click can tell which
     * picture was tapped: imageIds[i] always belongs to item.getImgs().get(i).
     */
    public int[] imageIds = {R.id.show_img_0, R.id.show_img_1, R.id.show_img_2, R.id.show_img_3, R.id.show_img_4, R.id.show_img_5, R.id.show_img_6, R.id.show_img_7, R.id.show_img_8};

    public ShowAdapter(List<GetShowListResult> data) {
        super(data);
        // Types 0 and 1 both use the single-image layout; for type 0 convert hides the image view.
        // The type used here comes from item.getItemType().
        addItemType(0, R.layout.square_layout_show_item);
        addItemType(1, R.layout.square_layout_show_item);
        addItemType(2, R.layout.square_layout_show_more_img_item);
    }

    @Override
    public void convert(BaseViewHolder helper, GetShowListResult item) {

        //加载头像
        ImageLoader.loadWithTypeNoAnimate(mContext, item.getHeadimg(), helper.getView(R.id.one_headPhoto), ImageLoader.PlaceholderType.USER_HEAD_B);
        //设置名称
        helper.setText(R.id.one_name, item.getLocke());
        //设置发表时间
        helper.setText(R.id.one_time, DateUtils.getRelativeTime(item.getAddtime()));

        // Rows are recycled, so every branch below resets visibility and rotation instead of
        // relying on the XML defaults.
        EllipsizeTextView textView = helper.getView(R.id.one_content);
        View expandButton = helper.getView(R.id.expandButton);

        //如果文字没有，隐藏控件
        if (!TextUtils.isEmpty(item.getNotes().trim())) {
            // Notes made only of whitespace count as empty and hide the text area. getNotes() must
            // not be null, because trim is called on it.
            textView.setVisibility(View.VISIBLE);
            //  文字中的话题标题设为可点击链接
            if (item.getTopics().size() > 0) {
                // Spans are placed on the untrimmed notes, so the offsets match the text actually
                // shown.
                SpannableString spanString = new SpannableString(item.getNotes());
                for (int i = 0; i < item.getTopics().size(); i++) {
                    String spannableString = item.getTopics().get(i).getTitle();
                    if (!TextUtils.isEmpty(spannableString)) {
                        int start = spanString.toString().indexOf(spannableString);
                        if (start > -1)
                            spanString.setSpan(new TopicSpan(item.getTopics().get(i).getId()), start, start + spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                }
                textView.setText(spanString);
                // ClickableSpan only receives taps when LinkMovementMethod is the TextView's
                // movement method.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                textView.setText(item.getNotes());
            }
            //如果文字超过10个字 显示按钮
            if (item.getNotes().length() > 10) {
                // Notes longer than 10 characters start collapsed to 3 lines with the button
                // unrotated. The button's visibility is then handed to updateViewVisibility with
                // the same 3-line limit.
                textView.collapse(3);
                expandButton.setRotation(0);
                textView.updateViewVisibility(3, expandButton);
            } else {
                // Short notes never show the button. The rotation is still reset because a
                // recycled row may keep the 180° it had when expanded.
                expandButton.setVisibility(View.GONE);
                expandButton.setRotation(0);
            }

            //按钮点击
            expandButton.setOnClickListener(view -> toggleExpand(textView, expandButton, view));
        } else {
            //  没有文字隐藏TextView
            textView.setVisibility(View.GONE);
            expandButton.setVisibility(View.GONE);
        }


        //判断如果没有图片 隐藏view
        switch (item.getItemType()) {
            // With BaseViewHolder.setGone, passing false sets the view to GONE, so a type-0 row
            // shows no picture.
            case 0:
                helper.setGone(R.id.show_img_0, false);
                break;
            case 1: //只有一张图片
                // Type 1 expects getImgs() to hold at least one entry, and only the first one is
                // shown.
                ImageView imageView = helper.getView(R.id.show_img_0);
                helper.addOnClickListener(R.id.show_img_0);
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadWithType(mContext, item.getImgs().get(0), imageView, ImageLoader.PlaceholderType.SQUARE);

                break;
            case 2://多张图片
                // The nine cells are gathered in row-major order from three rows of three
                // children, so list index i is row i / 3, column i % 3.
                LinearLayout layout0 = helper.getView(R.id.mImageLayout0);
                LinearLayout layout1 = helper.getView(R.id.mImageLayout1);
                LinearLayout layout2 = helper.getView(R.id.mImageLayout2);
                List<ImageView> views = new ArrayList<>();
                views.add((ImageView) layout0.getChildAt(0));
                views.add((ImageView) layout0.getChildAt(1));
                views.add((ImageView) layout0.getChildAt(2));
                views.add((ImageView) layout1.getChildAt(0));
                views.add((ImageView) layout1.getChildAt(1));
                views.add((ImageView) layout1.getChildAt(2));
                views.add((ImageView) layout2.getChildAt(0));
                views.add((ImageView) layout2.getChildAt(1));
                views.add((ImageView) layout2.getChildAt(2));

                // 大于6张图片 显示三排图片
                //大于3张图片 显示两排图片
                // 显示1排图片
                if (item.getImgs().size() > 6) {
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.VISIBLE);
                    // All nine cells are walked. Cells beyond the image count become INVISIBLE
                    // rather than GONE, so they still take up space in their row. For example,
                    // with 7 images cells 0 to 6 load and cells 7 and 8 are blank.
                    for (int i = 0; i < 9; i++) {
                        if (i < item.getImgs().size()) {
                            views.get(i).setVisibility(View.VISIBLE);
                            ImageLoader.loadWithType(mContext, item.getImgs().get(i), views.get(i), ImageLoader.PlaceholderType.SQUARE);
                            // The view's id is overwritten with imageIds[i] before it is
                            // registered for child clicks. The id stays on the recycled view for
                            // later binds.
                            views.get(i).setId(imageIds[i]);
                            helper.addOnClickListener(imageIds[i]);
                        } else {
                            views.get(i).setVisibility(View.INVISIBLE);
                        }

                    }
                } else if (item.getImgs().size() > 3) {
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);
                    // With 4 to 6 images the third row is GONE. For example, with 5 images cells 0
                    // to 4 load and cell 5 is invisible.
                    for (int i = 0; i < 6; i++) {
                        if (i < item.getImgs().size()) {
                            views.get(i).setVisibility(View.VISIBLE);
                            ImageLoader.loadWithType(mContext, item.getImgs().get(i), views.get(i), ImageLoader.PlaceholderType.SQUARE);
                            views.get(i).setId(imageIds[i]);
                            helper.addOnClickListener(imageIds[i]);
                        } else {
                            views.get(i).setVisibility(View.INVISIBLE);
                        }

                    }
                } else {
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.GONE);
                    // With 0 to 3 images only the first row remains. With 2 images cells 0 and 1
                    // load and cell 2 is invisible; an empty list leaves all three blank.
                    for (int i = 0; i < 3; i++) {
                        if (i < item.getImgs().size()) {
                            views.get(i).setVisibility(View.VISIBLE);

                            ImageLoader.loadWithType(mContext, item.getImgs().get(i), views.get(i), ImageLoader.PlaceholderType.SQUARE);
                            views.get(i).setId(imageIds[i]);
                            helper.addOnClickListener(imageIds[i]);

                        } else {
                            views.get(i).setVisibility(View.INVISIBLE);
                        }

                    }
                }

                break;

            // Any other item type binds no pictures.
            default:
                break;
        }


        // Counts of zero or less show empty text instead of "0".
        helper.setText(R.id.shareNum, item.getSharecount() > 0 ? String.valueOf(item.getSharecount()) : "");
        helper.setText(R.id.one_pinglun, item.getCommentnum() > 0 ? String.valueOf(item.getCommentnum()) : "");
        helper.setText(R.id.one_zan, item.getPraisenum() > 0 ? String.valueOf(item.getPraisenum()) : "");
        // The like view is checked only when getIsparised() returns exactly 1.
        helper.setChecked(R.id.one_zan, item.getIsparised() == 1);
        helper.addOnClickListener(R.id.one_xiala);
        helper.addOnClickListener(R.id.one_zan);
    }

    //如果文字展开
    public static void toggleExpand(final EllipsizeTextView textView, final View expandButton, View view) {
        // Switches between collapsed to 3 lines and fully expanded, rotating the button to 180°
        // when expanded and back to 0 when collapsed.
        if (textView.isExpanded()) {
            textView.collapse(3);
            expandButton.setRotation(0);
        } else {
            textView.expand();
            expandButton.setRotation(180);
        }

    }

    /**
     * Only changes the like count and checked state of a row that is currently laid out.
     * Off-screen rows get a null holder and are left alone, and the view is always set to checked.
     */
    public void refreshPraise(GetShowListResult result, int position) {

        // position is a data index, so the header count is added to get the adapter position. For
        // example, with one header, data item 4 is at adapter position 5.
        BaseViewHolder viewHolder = (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(position + getHeaderLayoutCount());
        if (viewHolder != null) {
            viewHolder.setText(R.id.one_zan, String.valueOf(result.getPraisenum()));

            viewHolder.setChecked(R.id.one_zan, true);

        }
    }

    /**
     * Link span for a topic title that carries the topic's id. A tap starts TopicDetailsActivity
     * with that id under "keyid", and the span is drawn in the link color without an underline.
     */
    public class TopicSpan extends ClickableSpan {
        public int topicId;

        public TopicSpan(int topicId) {
            this.topicId = topicId;
        }

        @Override
        public void onClick(View widget) {

            // After a span tap, the TextView's own click listener is replaced with an empty one,
            // so later taps on its plain text do nothing.
            if (widget instanceof TextView) {
                ((TextView) widget).setOnClickListener(v -> ignoreClick(v));
            }

            //跳转
            //#话题话题 跳转
            Bundle bundle = new Bundle();
            bundle.putInt("keyid", topicId);
            ActivityNavigator.startActivity(bundle, TopicDetailsActivity.class);
        }

        //忽略不可点击文字的点击事件
        public void ignoreClick(View view) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The color is resolved through the adapter's mContext, so the span needs the
            // enclosing adapter instance.
            ds.setColor(ContextCompat.getColor(mContext, R.color.square_LinkColor));
            //不设置下划线
            ds.setUnderlineText(false);
        }
    }
}
