/*
 * Builds an image carousel: a ViewPager whose pages are ImageViews filled by the
 * ImageLoaderInterface, over a bottom bar with an optional title and one dot per image. Image and
 * title lists are copied into internal lists. refresh resets the adapter, rebuilds the dots and
 * marks page 0. Auto-play is a delayed Runnable on the main looper that reposts itself while there
 * is more than one image. Once start has run, it is cancelled on dragging and detach and
 * rescheduled on idle and attach. Style and gravity only switch the visibility and gravity of the
 * bar's children.
 */
package cmj.baselibrary.weight.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播控件：ViewPager 显示图片，底部一栏显示标题和圆点指示器，按间隔自动翻页。
 * 使用顺序：setImageLoader、setBannerStyle、setIndicatorGravity、setDelayTime、setImages（或
 * update），然后 start；onStart/onStop 中调用 startAutoPlay/stopAutoPlay。
 * 简写名：s setBannerStyle，x setImageLoader，z setIndicatorGravity，K update(图片)，
 * L update(图片, 标题)，G start，H startAutoPlay，I stopAutoPlay，C setOnBannerListener。
 */
public class Banner extends FrameLayout {

    /**
     * 样式：不显示指示器；圆点指示器；圆点指示器加标题
     */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CIRCLE_INDICATOR_TITLE = 4;

    /**
     * 指示器位置：左、中、右
     */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    /**
     * 默认轮播间隔，单位秒
     */
    public static final int DEFAULT_DELAY_TIME = 3;

    private final ViewPager viewPager;
    private final LinearLayout bottomBar;
    private final TextView titleView;
    private final LinearLayout indicatorLayout;
    private final BannerPagerAdapter pagerAdapter = new BannerPagerAdapter();
    /**
     * Posts to the main looper, where the pager's page can be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            // With one image or none, the task stops rescheduling itself, so auto-play ends until
            // startAutoPlay runs again.
            if (count > 1) {
                // The modulo wraps from the last page to the first: with three images, item 2
                // moves to (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                // Reposting the same Runnable keeps the cycle going. startAutoPlay and
                // stopAutoPlay cancel it by that same reference.
                handler.postDelayed(this, delayTime * 1000L);
            }
        }
    };

    /**
     * The items are handed to the image loader unchanged, so they may be any type the loader
     * understands.
     */
    private final List<Object> images = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener onBannerListener;
    private int bannerStyle = CIRCLE_INDICATOR;
    private int indicatorGravity = CENTER;
    private int delayTime = DEFAULT_DELAY_TIME;
    /**
     * start 之后为 true，之后 setImages 会立即刷新页面，自动播放也只在此后进行
     */
    private boolean started;

    public Banner(@NonNull Context context) {
        this(context, null);
    }

    public Banner(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        // A generated id lets the pager save and restore its state, since views without an id skip
        // that step.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int padding = dp(8);
        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        // 8dp of padding on the sides and half that above and below.
        bottomBar.setPadding(padding, padding / 2, padding, padding / 2);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 lets the title take all the remaining width and end in an
        // ellipsis, while the dots keep their natural width.
        bottomBar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.addView(indicatorLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 手指拖动时暂停自动播放，松手后重新计时
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    stopAutoPlay();
                } else if (state == ViewPager.SCROLL_STATE_IDLE && started) {
                    startAutoPlay();
                }
            }
        });
        // Applies the defaults: circle dots, centered, no title.
        applyStyle();
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * @param bannerStyle NOT_INDICATOR、CIRCLE_INDICATOR 或 CIRCLE_INDICATOR_TITLE；其他值按
     *                    CIRCLE_INDICATOR 显示
     */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        // The style applies at once, so it may be set before or after start.
        applyStyle();
        return this;
    }

    public Banner setIndicatorPosition(int bannerStyle) {
        return setBannerStyle(bannerStyle);
    }

    /**
     * @param gravity LEFT、CENTER 或 RIGHT（不显示标题时指示器的位置）
     */
    public Banner setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        applyStyle();
        return this;
    }

    /**
     * @param delayTime 自动翻页间隔，单位秒
     */
    public Banner setDelayTime(int delayTime) {
        // The new delay takes effect the next time a turn is scheduled; a turn already pending
        // keeps the old delay.
        this.delayTime = delayTime;
        return this;
    }

    /**
     * 设置图片列表（地址或数据对象，由 ImageLoaderInterface 解析）。已 start 时立即刷新。
     * null 视为空列表。
     */
    public Banner setImages(List<?> imageUrls) {
        fillImages(imageUrls);
        // Before start, the images are only stored and are shown when start runs.
        if (started) {
            refresh();
            startAutoPlay();
        }
        return this;
    }

    private void fillImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
    }

    /**
     * 换新的图片并重新开始轮播，标题清空。
     */
    public void update(List<?> imageUrls) {
        // Clearing the titles makes showPage display empty text for every page.
        titles.clear();
        fillImages(imageUrls);
        start();
    }

    /**
     * 换新的图片和标题并重新开始轮播。titles 与图片一一对应。
     */
    public void update(List<?> imageUrls, List<String> titles) {
        this.titles.clear();
        if (titles != null) {
            this.titles.addAll(titles);
        }
        fillImages(imageUrls);
        start();
    }

    /**
     * 按当前的图片、标题和样式生成页面，回到第一页并开始自动播放。
     */
    public Banner start() {
        // started is set first because startAutoPlay does nothing while it is false.
        started = true;
        refresh();
        startAutoPlay();
        return this;
    }

    /**
     * 重新开始计时，一张图及以下不翻页。
     */
    public void startAutoPlay() {
        // Removing the task first keeps at most one turn pending, so repeated calls restart the
        // countdown instead of speeding up playback.
        handler.removeCallbacks(autoPlayTask);
        if (started && images.size() > 1) {
            handler.postDelayed(autoPlayTask, delayTime * 1000L);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.onBannerListener = listener;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching after start resumes auto-play that onDetachedFromWindow stopped.
        if (started) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // No page turns are posted while the view is out of the window.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void refresh() {
        // Setting null and then the same adapter makes the pager drop its existing pages and
        // rebuild them from the current list.
        viewPager.setAdapter(null);
        viewPager.setAdapter(pagerAdapter);
        buildIndicators();
        // The first page's dot and title are set here directly.
        showPage(0);
    }

    private void applyStyle() {
        // Only CIRCLE_INDICATOR_TITLE shows the title. Any value other than NOT_INDICATOR shows
        // the dots.
        boolean showTitle = bannerStyle == CIRCLE_INDICATOR_TITLE;
        boolean showIndicator = bannerStyle != NOT_INDICATOR;
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        indicatorLayout.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
        // The translucent black background appears only behind a title.
        bottomBar.setBackgroundColor(showTitle ? 0x44000000 : Color.TRANSPARENT);
        // With a title taking weight 1, the dots sit at the right end and indicatorGravity has no
        // effect.
        if (showTitle) {
            bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        } else if (indicatorGravity == LEFT) {
            bottomBar.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        } else if (indicatorGravity == RIGHT) {
            bottomBar.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        } else {
            bottomBar.setGravity(Gravity.CENTER);
        }
    }

    private void buildIndicators() {
        indicatorLayout.removeAllViews();
        int size = dp(6);
        int margin = dp(3);
        // One dot is added per image; its color is set in showPage.
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            indicatorLayout.addView(dot, params);
        }
    }

    /**
     * 标记选中的圆点并显示对应标题
     */
    private void showPage(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // Each dot gets a new oval drawable on every call: white when selected, translucent
            // white otherwise.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicatorLayout.getChildAt(i).setBackground(drawable);
        }
        // Pages without a title get blank text, so a title list shorter than the images still
        // works.
        titleView.setText(position < titles.size() ? titles.get(position) : "");
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                // Without a loader, the page stays an empty ImageView.
                imageLoader.displayImage(container.getContext(), images.get(position), imageView);
            }
            // The position is captured when the page is created, and refresh recreates the pages,
            // so it matches the index in images.
            imageView.setOnClickListener(v -> {
                if (onBannerListener != null) {
                    onBannerListener.OnBannerClick(position);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
