/*
 * Lets the user pick one of four font sizes in a dialog anchored to the top, applies the choice to
 * a WebView as a text zoom, and saves the size in BaseApplication. In onCreate, the stored size
 * (14–20) selects the starting seek bar stop and the highlighted option. Taps on the option labels
 * and releases of the seek bar both go through applyFontSize. applyFontSize refreshes the
 * highlight and, only when the size changes, saves it and sets the zoom. Option taps also move the
 * seek bar to the matching stop.
 */
package font;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import cmj.app_government.R;
import cmj.baselibrary.common.BaseApplication;

@SuppressLint({"ResourceAsColor", "ValidFragment"})
public class WebFontDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    public WebView webView;
    public TextView optionOne, optionTwo, optionThree, optionFour;
    public AppCompatSeekBar seekBar;
    // Holds the last size read or saved (14, 16, 18 or 20); it is compared, not the zoom, when
    // deciding whether to apply a change.
    public int fontLevel;


    public WebFontDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    // The WebView is kept for the dialog's lifetime and receives every zoom change; onCreate
    // expects both fields to be set.
    public WebFontDialog(Activity activity, WebView webView) {
        this(activity, R.style.base_shareDialog);
        this.activity = activity;
        this.webView = webView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.govern_dialog_font);
        // A stored size outside the four known values selects no stop or highlight below.
        fontLevel = BaseApplication.getInstance().getFontSize();
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f; //设置窗口透明度
        wl.gravity = Gravity.TOP;
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        optionOne = findViewById(R.id.textView1);
        optionOne.setOnClickListener(this);
        optionTwo = findViewById(R.id.textView2);
        optionTwo.setOnClickListener(this);
        optionThree = findViewById(R.id.textView3);
        optionThree.setOnClickListener(this);
        optionFour = findViewById(R.id.textView4);
        optionFour.setOnClickListener(this);

        seekBar = findViewById(R.id.seekBar);

        // Size to stop: 14→0, 16→20, 18→40, 20→60, which is ten progress units per size step.
        switch (fontLevel) {
            case 14:
                seekBar.setProgress(0);
                highlightOption(0);
                break;
            case 16:
                seekBar.setProgress(20);
                highlightOption(1);
                break;
            case 18:
                seekBar.setProgress(40);
                highlightOption(2);
                break;
            case 20:
                seekBar.setProgress(60);
                highlightOption(3);
                break;

        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The release point snaps to the closest of the four stops. For example, 52 falls
                // in 50–60, snaps to 60 and selects level 3 (zoom 143). Progress above 60 is
                // ignored.
                int progress = seekBar.getProgress();
                if (progress >= 0 && progress < 10) {
                    seekBar.setProgress(0);
                    selectLevel(WebFontDialog.this, 0);
                } else if (progress >= 10 && progress < 30) {
                    seekBar.setProgress(20);
                    selectLevel(WebFontDialog.this, 1);
                } else if (progress >= 30 && progress < 50) {
                    seekBar.setProgress(40);
                    selectLevel(WebFontDialog.this, 2);
                } else if (progress >= 50 && progress <= 60) {
                    seekBar.setProgress(60);
                    selectLevel(WebFontDialog.this, 3);
                }
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing keeps whatever zoom was last applied.
                dismiss();
            }
        });
    }

    public static void selectLevel(WebFontDialog dialog, int fontLevel) {
        dialog.applyFontSize(fontLevel);
    }


    // Every label drops back to 12 in gray before the selected one is raised to 16 in red, so
    // exactly one is marked for levels 0–3 and none otherwise.
    public final void highlightOption(int level) {
        optionOne.setTextSize(12);
        optionTwo.setTextSize(12);
        optionThree.setTextSize(12);
        optionFour.setTextSize(12);

        optionOne.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        optionTwo.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        optionThree.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        optionFour.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        if (level == 0) {
            optionOne.setTextColor(activity.getResources().getColor(R.color.base_red));
            optionOne.setTextSize(16);
        } else if (level == 1) {
            optionTwo.setTextSize(16);
            optionTwo.setTextColor(activity.getResources().getColor(R.color.base_red));
        } else if (level == 2) {
            optionThree.setTextSize(16);
            optionThree.setTextColor(activity.getResources().getColor(R.color.base_red));
        } else if (level == 3) {
            optionFour.setTextSize(16);
            optionFour.setTextColor(activity.getResources().getColor(R.color.base_red));
        }
    }

    public final void applyFontSize(int level) {
        highlightOption(level);
        // Zoom percentages follow the size relative to 14: 16/14 ≈ 114%, 18/14 ≈ 129% and 20/14 ≈
        // 143%, so level 0 returns the WebView to its 100% default. If the level's size equals
        // fontLevel, neither the zoom nor the stored size is touched.
        switch (level) {
            case 0:
                if (fontLevel != 14) {
                    BaseApplication.getInstance().setFontSize(14);
                    fontLevel = 14;
                    webView.getSettings().setTextZoom(100);
                }
                break;
            case 1:
                if (fontLevel != 16) {
                    BaseApplication.getInstance().setFontSize(16);
                    fontLevel = 16;
                    webView.getSettings().setTextZoom(114);
                }
                break;
            case 2:
                if (fontLevel != 18) {
                    BaseApplication.getInstance().setFontSize(18);
                    fontLevel = 18;
                    webView.getSettings().setTextZoom(129);
                }
                break;
            case 3:
                if (fontLevel != 20) {
                    BaseApplication.getInstance().setFontSize(20);
                    fontLevel = 20;
                    webView.getSettings().setTextZoom(143);
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        int progress = 0;
        if (v.getId() == R.id.textView1) {
            applyFontSize(0);
            progress = 0;
        } else if (v.getId() == R.id.textView2) {
            applyFontSize(1);
            progress = 20;
        } else if (v.getId() == R.id.textView3) {
            applyFontSize(2);
            progress = 40;
        } else if (v.getId() == R.id.textView4) {
            applyFontSize(3);
            progress = 60;
        }

        // Moving the bar in code fires only onProgressChanged, which is empty, so the level is not
        // applied a second time.
        seekBar.setProgress(progress);
    }
}
