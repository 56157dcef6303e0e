/*
 * Swaps views in and out of one slot in the content view's parent. Each show method builds its
 * status view once, except the custom view, which is inflated on every call. replaceLayout removes
 * whatever sits in the slot and inserts the new view at the same index, using the parent and
 * LayoutParams taken from the content view the first time they are needed. currentLayout records
 * which view holds the slot, so showing the same view twice does nothing. Nothing happens until
 * the content view has a ViewGroup parent.
 */
package statuslayout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

/**
 * 状态布局管理：在内容布局所在的位置切换显示加载中、空数据、出错、自定义和内容布局。
 * 状态布局取代内容布局在父布局中的位置，并使用内容布局的LayoutParams。
 */
public class StatusLayoutManager {

    /**
     * The loading and error texts are fixed. Only the empty text can be replaced, through the
     * Builder.
     */
    public static final String DEFAULT_LOADING_TEXT = "加载中...";
    public static final String DEFAULT_EMPTY_TEXT = "暂无数据";
    public static final String DEFAULT_ERROR_TEXT = "加载失败，点击重试";

    /**
     * 内容布局
     */
    private final View contentLayout;
    /**
     * 空数据布局的图片，0表示不显示图片
     */
    private final int emptyImageResId;
    /**
     * A null or empty value falls back to DEFAULT_EMPTY_TEXT. The check runs once, when the empty
     * layout is first built.
     */
    private final String emptyText;
    private final OnStatusChildClickListener onStatusChildClickListener;

    /**
     * Both fields are taken together on the first successful getParentLayout and never refreshed.
     * If the content view later moves to another parent, that move is not followed.
     */
    private ViewGroup parentLayout;
    private ViewGroup.LayoutParams contentLayoutParams;
    /**
     * 当前在父布局中显示的布局
     */
    private View currentLayout;

    /**
     * Each is built the first time it is shown and then reused, so its text and listener are fixed
     * from then on.
     */
    private View loadingLayout;
    private View emptyLayout;
    private View errorLayout;

    private StatusLayoutManager(Builder builder) {
        this.contentLayout = builder.contentLayout;
        this.emptyImageResId = builder.emptyImageResId;
        this.emptyText = builder.emptyText;
        this.onStatusChildClickListener = builder.onStatusChildClickListener;
        // Because it starts here, the first swap looks for the content view itself in the parent.
        this.currentLayout = contentLayout;
    }

    public View getContentLayout() {
        return contentLayout;
    }

    /**
     * 显示加载中布局
     */
    public void showLoadingLayout() {
        if (loadingLayout == null) {
            Context context = contentLayout.getContext();
            LinearLayout layout = createContainer(context);
            ProgressBar progressBar = new ProgressBar(context);
            // A 40 dp square spinner. dp scales by the display density, so at density 2.0 this is
            // 80 px.
            layout.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));
            layout.addView(createText(context, DEFAULT_LOADING_TEXT));
            loadingLayout = layout;
        }
        replaceLayout(loadingLayout);
    }

    /**
     * 显示空数据布局，点击回调onEmptyChildClick
     */
    public void showEmptyLayout() {
        if (emptyLayout == null) {
            Context context = contentLayout.getContext();
            LinearLayout layout = createContainer(context);
            if (emptyImageResId != 0) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(emptyImageResId);
                layout.addView(imageView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            layout.addView(createText(context, TextUtils.isEmpty(emptyText) ? DEFAULT_EMPTY_TEXT : emptyText));
            // The listener sits on the whole container, so a tap anywhere in the empty view
            // counts. With no listener set, the clickable container still absorbs the tap.
            layout.setOnClickListener(view -> {
                if (onStatusChildClickListener != null) {
                    onStatusChildClickListener.onEmptyChildClick(view);
                }
            });
            emptyLayout = layout;
        }
        replaceLayout(emptyLayout);
    }

    /**
     * 显示出错布局，点击回调onErrorChildClick
     */
    public void showErrorLayout() {
        if (errorLayout == null) {
            Context context = contentLayout.getContext();
            LinearLayout layout = createContainer(context);
            layout.addView(createText(context, DEFAULT_ERROR_TEXT));
            layout.setOnClickListener(view -> {
                if (onStatusChildClickListener != null) {
                    onStatusChildClickListener.onErrorChildClick(view);
                }
            });
            errorLayout = layout;
        }
        replaceLayout(errorLayout);
    }

    /**
     * 恢复显示内容布局
     */
    public void showSuccessLayout() {
        replaceLayout(contentLayout);
    }

    /**
     * 显示自定义布局
     *
     * @param customLayoutId 自定义布局
     * @param clickViewIds   自定义布局中点击后回调onCustomerChildClick的控件
     */
    public void showCustomLayout(int customLayoutId, int... clickViewIds) {
        // The parent only provides LayoutParams for inflation. It is null before the content view
        // is attached, and in that case replaceLayout does nothing.
        ViewGroup parent = getParentLayout();
        // A new view is inflated on every call, so click listeners are bound again each time and
        // an earlier custom view is never reused.
        View customLayout = LayoutInflater.from(contentLayout.getContext())
                .inflate(customLayoutId, parent, false);
        if (clickViewIds != null) {
            for (int id : clickViewIds) {
                View child = customLayout.findViewById(id);
                // Ids that are not found in the custom layout are skipped without error.
                if (child != null) {
                    child.setOnClickListener(view -> {
                        if (onStatusChildClickListener != null) {
                            onStatusChildClickListener.onCustomerChildClick(view);
                        }
                    });
                }
            }
        }
        replaceLayout(customLayout);
    }

    private ViewGroup getParentLayout() {
        if (parentLayout == null) {
            ViewParent parent = contentLayout.getParent();
            if (parent instanceof ViewGroup) {
                parentLayout = (ViewGroup) parent;
                // Read before any swap takes place, so every status view gets the content view's
                // original params.
                contentLayoutParams = contentLayout.getLayoutParams();
            }
        }
        return parentLayout;
    }

    /**
     * 用newLayout替换当前显示的布局；内容布局还没有父布局时不做处理
     */
    private void replaceLayout(View newLayout) {
        // This is an identity check. It makes showSuccessLayout do nothing when the content is
        // already shown.
        if (newLayout == currentLayout) {
            return;
        }
        ViewGroup parent = getParentLayout();
        if (parent == null) {
            return;
        }
        // If the current view is no longer a child of the parent, the swap is abandoned and
        // currentLayout stays unchanged.
        int index = parent.indexOfChild(currentLayout);
        if (index < 0) {
            return;
        }
        parent.removeViewAt(index);
        // A view can have only one parent, and addView throws if the view still has one. A status
        // view left attached elsewhere is therefore detached first.
        ViewParent oldParent = newLayout.getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(newLayout);
        }
        // The new view takes over the index of the view it replaces, and the content view's params
        // when they are known, so it lays out like the content.
        if (contentLayoutParams != null) {
            parent.addView(newLayout, index, contentLayoutParams);
        } else {
            parent.addView(newLayout, index);
        }
        currentLayout = newLayout;
    }

    private static LinearLayout createContainer(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Clickable, so touches on a status view stop there instead of reaching the views beneath
        // it.
        layout.setClickable(true);
        return layout;
    }

    private static TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 12 dp gap separates the text from the spinner or image above it.
        params.topMargin = dp(context, 12);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * The result is cut toward zero. For example, 40 dp at density 1.5 gives 60 px, and 12 dp at
     * density 1.75 gives 21 px.
     */
    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static class Builder {

        private final View contentLayout;
        private int emptyImageResId;
        private String emptyText;
        private OnStatusChildClickListener onStatusChildClickListener;

        /**
         * @param contentLayout 内容布局，状态布局显示在它的位置上
         */
        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        /**
         * 空数据布局显示的图片（drawable资源），0表示不显示图片
         */
        public Builder setErrorLayout(int emptyImageResId) {
            this.emptyImageResId = emptyImageResId;
            return this;
        }

        /**
         * 空数据布局显示的文字，为空时显示默认文字
         */
        public Builder setEmptyText(String emptyText) {
            this.emptyText = emptyText;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.onStatusChildClickListener = listener;
            return this;
        }

        /**
         * Only the content view is required. Without an image the empty view shows no picture,
         * without text it uses the default text, and without a listener clicks are ignored.
         */
        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
