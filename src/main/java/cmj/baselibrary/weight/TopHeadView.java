/*
 * A top header bar. Its constructors read styled attributes into public fields and then inflate a
 * layout holding a back image, a title, a right image and right text, and style them from those
 * fields. Because parsing runs before inflation, each value is fixed once, when the view is built.
 * Clicking the left image calls onBackPressed on the hosting Activity unless a caller replaces
 * that listener. The setters act on the inflated child views, so they work only after a
 * constructor has finished.
 */
package cmj.baselibrary.weight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cmj.baselibrary.R;

public class TopHeadView extends LinearLayout {

    public ImageView leftImageView;
    public ImageView rightImageView;
    public TextView titleView;
    public TextView rightTextView;

    public int leftImageResId;
    public int rightImageResId;
    public String titleText;
    public int backgroundColor;
    public int titleTextColor;
    public int titleTextSize;
    public String rightTitleText;
    public int rightTextColor;
    public int rightTextSize;
    public int leftTintColor;
    public int rightTintColor;


    /**
     * These defaults are compared with the parsed resource ids in initView, and a matching id is
     * not applied.
     */
    public final int defaultLeftImageRes = R.drawable.fanhui;
    public final int defaultRightImageRes = R.drawable.fenxiang;
    public final String defaultTitle = "标题";
    public final int defaultBackgroundColor = android.R.color.white;
    public final int defaultTitleColor = R.color.base_title_black;


    public TopHeadView(Context context) {
        this(context,null);
    }

    public TopHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TopHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TopHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * 获取自定义属性
     *
     * @param context 上下文
     * @param attrs   attr
     */
    @SuppressLint("ResourceAsColor")
    public final void parseAttributes(Context context, AttributeSet attrs) {
        // With no attributes, every field keeps its Java default: ids and colors are 0 and the
        // strings are null. initView then applies color 0 to the background and to both texts.
        if (attrs == null) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.base_TopHeadView);

        // Each resource-id lookup falls back to the default drawable. initView does not apply a
        // matching id, so the image stays as the inflated layout sets it.
        leftImageResId = typedArray
                .getResourceId(R.styleable.base_TopHeadView_base_image_left, defaultLeftImageRes);
        // A tint of 0 means no tint, because initView applies a color filter only when the value
        // is non-zero.
        leftTintColor = typedArray
                .getColor(R.styleable.base_TopHeadView_base_image_left_tint_color, 0);
        rightImageResId = typedArray
                .getResourceId(R.styleable.base_TopHeadView_base_image_right, defaultRightImageRes);
        rightTintColor = typedArray
                .getColor(R.styleable.base_TopHeadView_base_image_right_tint_color, 0);
        titleText = typedArray.getString(R.styleable.base_TopHeadView_base_title_text);
        backgroundColor =
                typedArray.getColor(R.styleable.base_TopHeadView_base_layout_background, Color.WHITE);
        titleTextColor = typedArray
                .getColor(R.styleable.base_TopHeadView_base_title_text_color, context.getResources().getColor(defaultTitleColor));
        // The fallback is 0 sp converted to pixels, which is 0. With no attribute, initView leaves
        // the layout's own title size in place.
        titleTextSize = typedArray
                .getDimensionPixelSize(R.styleable.base_TopHeadView_base_title_text_size, (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_SP, 0, getResources().getDisplayMetrics()));
        rightTitleText = typedArray.getString(R.styleable.base_TopHeadView_base_title_right_text);
        rightTextColor = typedArray
                .getColor(R.styleable.base_TopHeadView_base_title_right_text_color, context.getResources().getColor(defaultTitleColor));
        rightTextSize = typedArray
                .getDimensionPixelSize(R.styleable.base_TopHeadView_base_title_right_text_size, 0);
        typedArray.recycle();
    }

    /**
     * 初始化view
     *
     * @param context 上下文
     * @param attrs   自定义属性
     */
    public final void initView(Context context, AttributeSet attrs) {
        parseAttributes(context, attrs);

        // The layout is inflated with no parent, so its root layout params are dropped. Explicit
        // params are given when it is added below.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.base_layout_topheadview, null);
        rootView.setBackgroundColor(backgroundColor);

        leftImageView = rootView.findViewById(R.id.mLeftImageView);
        // A resource is set only when it is non-zero and differs from the default id.
        if (leftImageResId != 0 && leftImageResId != defaultLeftImageRes) {
            leftImageView.setImageResource(leftImageResId);
        }
        if (leftTintColor != 0) {
            leftImageView.setColorFilter(leftTintColor);
        }

        rightImageView = rootView.findViewById(R.id.mRightImageView);
        if (rightImageResId != 0 && rightImageResId != defaultRightImageRes) {
            rightImageView.setImageResource(rightImageResId);
        }
        if (rightTintColor != 0) {
            rightImageView.setColorFilter(rightTintColor);
        }

        rightTextView = rootView.findViewById(R.id.mRightTextView);
        // The right text color is applied even when the right text stays hidden, so a later
        // setRightTitle call shows it in this color.
        rightTextView.setTextColor(rightTextColor);
        if (rightTextSize != 0) {
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        }
        // The right text becomes visible only when the attribute is non-empty. Otherwise its
        // visibility stays as the layout defines it.
        if (rightTitleText != null && rightTitleText.length() > 0) {
            rightTextView.setText(rightTitleText);
            rightTextView.setVisibility(VISIBLE);
        }

        titleView = rootView.findViewById(R.id.mTitle);
        // A missing title attribute falls back to the same text as defaultTitle.
        titleView.setText(titleText == null ? "标题" : titleText);
        titleView.setTextColor(titleTextColor);
        if (titleTextSize != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }

        // The inflated bar fills the width and is as tall as its content.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(rootView, params);

        // The default back action. setLeftImageClickListener replaces it.
        leftImageView.setOnClickListener((View v) -> goBack(v));
    }

    private void goBack(View view){
        // A host that is not an Activity causes a ClassCastException here, which is printed and
        // ignored, so the click does nothing.
        try {
            ((Activity) getContext()).onBackPressed();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setLeftImageClickListener(OnClickListener mLeftImageClickListener) {
        // A null listener is ignored, so it cannot clear the back action.
        if (mLeftImageClickListener == null) return;
        leftImageView.setOnClickListener(mLeftImageClickListener);
    }

    public void setTopShareListener(OnClickListener onClickListener) {
        if (onClickListener == null) return;
        // Text already set on the right goes first: the listener goes on the text. With no text,
        // it goes on the right image, which is also made visible.
        if (rightTextView.getText() != null && rightTextView.getText().length() > 0) {
            rightTextView.setOnClickListener(onClickListener);
        } else {
            rightImageView.setOnClickListener(onClickListener);
            rightImageView.setVisibility(VISIBLE);
        }
    }

    public void setLeftImageVisable(boolean visable) {
        // Hiding uses INVISIBLE rather than GONE, so the image still takes up its layout space.
        leftImageView.setVisibility(visable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setRightTitleColor(String colorHex) {
        // Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException
        // for a format it cannot parse. Null or empty input leaves the color unchanged.
        if (!TextUtils.isEmpty(colorHex)) rightTextView.setTextColor(Color.parseColor(colorHex));
    }

    public void setRightTitle(String rightTitle) {
        // Empty text neither clears the right text nor hides it.
        if (!TextUtils.isEmpty(rightTitle)) {
            rightTextView.setText(rightTitle);
            rightTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty titles are ignored, so the current title stays.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
    }

}
