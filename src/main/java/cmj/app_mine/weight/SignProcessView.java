/*
 * Shows a seven-day sign-in row made of a ProgressBar plus one icon and one label per day. Every
 * constructor ends in initViews, which inflates the layout and keeps references to all fifteen
 * child views. Callers write reward amounts with setRewards, then mark progress with markStep,
 * which marks a single day, or markStepsCumulative, which marks every day up to the given one.
 * Both marking methods paint icons through setSignedIcons, recolor labels through
 * setHighlightColors and move the bar through setProgressView. No method here clears a mark once
 * it is set.
 */
package cmj.app_mine.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cmj.app_mine.R;

/**
 * 签到过程显示控件
 */
public class SignProcessView extends LinearLayout {
    /**
     * 显示进程的控件
     */
    public ProgressBar progressBar;

    /**
     * The icon for day n is stepIcon(n-1), so index 0 is the first day.
     */
    public ImageView
            stepIcon0,
            stepIcon1,
            stepIcon2,
            stepIcon3,
            stepIcon4,
            stepIcon5,
            stepIcon6;

    /**
     * These labels run parallel to the icons. setRewards writes the reward amounts into them, and
     * marking turns them red.
     */
    public TextView
            stepText0,
            stepText1,
            stepText2,
            stepText3,
            stepText4,
            stepText5,
            stepText6;


    /**
     * Chains to the three-argument constructor with no attributes and default style 0, so
     * initViews runs on every construction path.
     */
    public SignProcessView(Context context) {
        this(context, null);
    }

    public SignProcessView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignProcessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SignProcessView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs);
    }

    public final void initViews(Context context, AttributeSet attrs) {
        //加载布局文件，并获取里面的控件
        View inflate = LayoutInflater.from(context).inflate(R.layout.mine_layout_sign_process_view, null);

        progressBar = inflate.findViewById(R.id.mProgressBar);

        stepIcon0 = inflate.findViewById(R.id.mProcessIV0);
        stepIcon1 = inflate.findViewById(R.id.mProcessIV1);
        stepIcon2 = inflate.findViewById(R.id.mProcessIV2);
        stepIcon3 = inflate.findViewById(R.id.mProcessIV3);
        stepIcon4 = inflate.findViewById(R.id.mProcessIV4);
        stepIcon5 = inflate.findViewById(R.id.mProcessIV5);
        stepIcon6 = inflate.findViewById(R.id.mProcessIV6);

        stepText0 = inflate.findViewById(R.id.mProcessTV0);
        stepText1 = inflate.findViewById(R.id.mProcessTV1);
        stepText2 = inflate.findViewById(R.id.mProcessTV2);
        stepText3 = inflate.findViewById(R.id.mProcessTV3);
        stepText4 = inflate.findViewById(R.id.mProcessTV4);
        stepText5 = inflate.findViewById(R.id.mProcessTV5);
        stepText6 = inflate.findViewById(R.id.mProcessTV6);

        // Inflating with a null root drops the layout root's own layout params. The inflated tree
        // is therefore added here with explicit full width and wrapped height.
        addView(inflate, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }


    /**
     * 标注签到完成的Step
     *
     * @param step 签到的天数（1-7）
     */
    public void markStep(int step) {
        // Marks only the given day; earlier days keep whatever state they already had. Progress is
        // (step - 1) * 10, so day 1 leaves the bar untouched and day 7 sets 60. Values outside 1
        // to 7 change nothing.
        switch (step) {
            case 1:
                setSignedIcons(stepIcon0);
                setHighlightColors(stepText0);
                break;
            case 2:
                setSignedIcons(stepIcon1);
                setHighlightColors(stepText1);
                setProgressView(10);

                break;
            case 3:
                setSignedIcons(stepIcon2);
                setHighlightColors(stepText2);
                setProgressView(20);

                break;
            case 4:
                setSignedIcons(stepIcon3);
                setHighlightColors(stepText3);
                setProgressView(30);

                break;
            case 5:
                setSignedIcons(stepIcon4);
                setHighlightColors(stepText4);
                setProgressView(40);

                break;
            case 6:
                setSignedIcons(stepIcon5);
                setHighlightColors(stepText5);
                setProgressView(50);

                break;
            case 7:
                setSignedIcons(stepIcon6);
                setHighlightColors(stepText6);
                setProgressView(60);

                break;
        }
    }

    private void setProgressView(int i) {
        // The animated setProgress(int, boolean) overload exists only from API 24 (N). Older
        // devices jump straight to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //设置进度条进度，参数一是要显示的进度，参数二是是否启用动画
            progressBar.setProgress(i, true);
        } else {
            progressBar.setProgress(i);

        }
    }

    @SuppressLint("SetTextI18n")
    public void setRewards(int CommonRewards, int SpecialRewards) {
        // The first six days show the common reward and the seventh shows the special one. For
        // example, (5, 20) gives "+5" on six labels and "+20" on the last. Only the text is
        // replaced, so a highlight color set by marking survives.
        stepText0.setText("+" + String.valueOf(CommonRewards));
        stepText1.setText("+" + String.valueOf(CommonRewards));
        stepText2.setText("+" + String.valueOf(CommonRewards));
        stepText3.setText("+" + String.valueOf(CommonRewards));
        stepText4.setText("+" + String.valueOf(CommonRewards));
        stepText5.setText("+" + String.valueOf(CommonRewards));
        stepText6.setText("+" + String.valueOf(SpecialRewards));
    }

    /**
     * Takes varargs so one call can mark any number of days. Each icon passed gets the signed
     * drawable.
     */
    public final void setSignedIcons(ImageView... ivs) {
        for (ImageView iv : ivs) {
            iv.setImageResource(R.drawable.mine_signed_process_icon);
        }
    }

    /**
     * The color is resolved from resources on each call and applied to every label passed.
     */
    public final void setHighlightColors(TextView... tvs) {
        for (TextView tv : tvs) {
            tv.setTextColor(getResources().getColor(R.color.base_red_light));
        }
    }


    /**
     * Unlike markStep, re-marks every day from the first through the given one, so a single call
     * restores the whole row. For example, step 3 marks icons and labels 0 to 2 and sets progress
     * to 20.
     */
    public void markStepsCumulative(int step) {
        switch (step) {
            case 1:
                setSignedIcons(stepIcon0);
                setHighlightColors(stepText0);
                break;
            case 2:
                setSignedIcons(stepIcon0, stepIcon1);
                setHighlightColors(stepText0, stepText1);
                setProgressView(10);
                break;
            case 3:
                setSignedIcons(stepIcon0, stepIcon1, stepIcon2);
                setHighlightColors(stepText0, stepText1, stepText2);
                setProgressView(20);

                break;
            case 4:
                setSignedIcons(stepIcon0, stepIcon1, stepIcon2, stepIcon3);
                setHighlightColors(stepText0, stepText1, stepText2, stepText3);
                setProgressView(30);

                break;
            case 5:
                setSignedIcons(stepIcon0, stepIcon1, stepIcon2, stepIcon3, stepIcon4);
                setHighlightColors(stepText0, stepText1, stepText2, stepText3, stepText4);
                setProgressView(40);

                break;
            case 6:
                setSignedIcons(stepIcon0, stepIcon1, stepIcon2, stepIcon3, stepIcon4, stepIcon5);
                setHighlightColors(stepText0, stepText1, stepText2, stepText3, stepText4, stepText5);
                setProgressView(50);

                break;
            case 7:
                setSignedIcons(stepIcon0, stepIcon1, stepIcon2, stepIcon3, stepIcon4, stepIcon5, stepIcon6);
                setHighlightColors(stepText0, stepText1, stepText2, stepText3, stepText4, stepText5, stepText6);
                setProgressView(60);

                break;
        }
    }

}
