/*
 * Shows a countdown as three two-digit text fields, driven by a CountdownTimer that ticks once a
 * second. The constructor that takes an AttributeSet inflates the layout and binds the three
 * TextViews. start() replaces any running timer; each tick reformats the remaining milliseconds
 * into the fields, and finishing writes "00" to all three before the end listener is called.
 * pause(), resume() and cancel() forward to the current timer and do nothing before start() has
 * been called.
 */
package cmj.app_mine.weight;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cmj.app_mine.R;

import app.util.CountdownTimer;

public class CountdownView extends LinearLayout {
    public TextView minuteView, secondView, milliView;//声明分，秒，毫秒的view

    public CountdownTimer timer;

    public OnCountdownEndListener endListener;


    public CountdownView(Context context) {
        super(context);
    }

    /**
     * Inflation and view binding happen here. This is the constructor the layout inflater uses
     * when the view is declared in XML with attributes.
     */
    public CountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Inflates the countdown layout with this LinearLayout as the attached root, then looks up the
     * three TextViews that onTick and showFinished write to.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mine_layout_countdown_view, this);
        minuteView = findViewById(R.id.view_countdown_minute);//分钟
        secondView = findViewById(R.id.view_countdown_second);//秒
        milliView = findViewById(R.id.view_countdown_milli);//毫秒

    }

    /**
     * 开始倒计时,需要将倒计时时间转换成毫秒
     * 定义计时器，每隔一秒更新UI
     *
     * @param millisInFuture 倒计时总时长（毫秒）
     */
    public void start(long millisInFuture) {
        // Cancels and drops the previous timer first, so two timers never write to the same
        // fields.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // The 1000 ms interval refreshes the text once a second. The anonymous subclass only
        // forwards its callbacks to this view.
        timer = new CountdownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountdownView.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // The zeros are set before the listener runs, so the listener sees the finished
                // display.
                showFinished();
                if (endListener != null) {
                    endListener.onEnd(CountdownView.this);
                }
            }
        };
        timer.start();
    }

    /**
     * 暂停倒计时
     */
    public void pause() {
        if (this.timer != null) {
            this.timer.pause();
        }
    }


    /**
     * 不足两位时补零，超过两位时去掉最后一位
     */
    public static String formatTwoDigits(int figure) {
        // Examples: 123 gives "12" because integer division drops the last digit, 45 gives "45",
        // and 7 gives "07".
        if (figure > 99) {
            return String.valueOf(figure / 10);
        } else if (figure > 9) {
            return String.valueOf(figure);
        } else {
            return "0" + figure;
        }
    }

    /**
     * 倒计时到了就显示00:00:00
     */
    public final void showFinished() {
        minuteView.setText("00");
        secondView.setText("00");
        milliView.setText("00");

    }

    public final void onTick(long millisUntilFinished) {
        // Splits the remaining time by 3600000, 60000 and 1000 ms units. For 125000 ms the first
        // field gets 0, the second gets 2 and the third gets 5, each padded by formatTwoDigits.
        int minute = (int) (millisUntilFinished / 3600000);
        int second = (int) ((millisUntilFinished % 3600000) / 60000);
        int mSecond = (int) ((millisUntilFinished % 60000) / 1000);
        long millisecond = millisUntilFinished % 1000;
        minuteView.setText(formatTwoDigits(minute));
        secondView.setText(formatTwoDigits(second));
        milliView.setText(formatTwoDigits(mSecond));
    }

    /**
     * 继续倒计时
     */
    public void resume() {
        if (this.timer != null) {
            this.timer.resume();
        }
    }

    /**
     * 取消倒计时
     */
    public void cancel() {
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    /**
     * The listener is read only when the timer finishes, so setting it after start() still takes
     * effect.
     */
    public void setEndListener(OnCountdownEndListener endListener) {
        this.endListener = endListener;
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
