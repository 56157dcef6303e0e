/*
 * Static helpers that load images into ImageViews with Glide, combining placeholder, center-crop,
 * rounded-corner, cross-fade, size-override and full disk-cache options. A
 * PlaceholderType-to-drawable mapping serves them, and a memory-cache clear sits alongside. The
 * type-based helpers look up the placeholder through getPlaceholderRes before building the
 * request.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import cmj.baselibrary.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Each load method builds one chain from Glide.with(context) and ends in into(imageView); they
 * differ only in which calls sit in between.
 */
public class ImageLoader {
   /**
    * Each constant selects a placeholder drawable in getPlaceholderRes, and several constants
    * share the same drawable.
    */
   public enum PlaceholderType {
        XINWENLIEBIAO,SQUARE,FUPING,JIAODIANTU,SHIPIN,TUJI,TUJI_S,XINWENDATU,ZHUANTI,ZHUANTILIEBIAO
        ,USER_HEAD,USER_HEAD_B,MR_CRICLE,USER_GOVERN_USER
    }


    /**
     * XINWENLIEBIAO, JIAODIANTU, SHIPIN and XINWENDATU all resolve to mr_liebiao, and USER_HEAD_B
     * and USER_GOVERN_USER both resolve to wo_touxiang_b. Every constant has its own case, so no
     * current value reaches default. A null type throws NullPointerException at the switch.
     */
    public static int getPlaceholderRes(PlaceholderType type) {
        switch (type) {
            case XINWENLIEBIAO:
                return R.drawable.mr_liebiao;
            case SQUARE:
                return R.drawable.mr_square;
            case FUPING:
                return R.drawable.mr_fuping;
            case JIAODIANTU:
                return R.drawable.mr_liebiao;
            case SHIPIN:
                return R.drawable.mr_liebiao;
            case TUJI:
                return R.drawable.mr_sp_tj;
            case TUJI_S:
                return R.drawable.mr_tuji2;
            case XINWENDATU:
                return R.drawable.mr_liebiao;
            case ZHUANTI:
                return R.drawable.mr_zhuanti;
            case ZHUANTILIEBIAO:
                return R.drawable.mr_ztliebiao;
            case USER_HEAD:
                return R.drawable.wo_touxiang_mr;
            case USER_HEAD_B:
                return R.drawable.wo_touxiang_b;
            case MR_CRICLE:
                return R.drawable.mr_cricle;
            case USER_GOVERN_USER:
                return R.drawable.wo_touxiang_b;
            default:
                return R.drawable.mr_liebiao;
        }
    }

    /**
     * 基础图片加载
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // Unlike loadWithPlaceholder, this chain has no placeholder call, and centerCrop() runs
        // before diskCacheStrategy(DiskCacheStrategy.ALL).
        Glide.with(context)
            .load(url)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView);
    }

    /**
     * 设置加载占位图
     */
    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholderRes) {
        // No diskCacheStrategy here, unlike loadWithType, which otherwise has the same calls.
        Glide.with(context)
            .load(url)
            .placeholder(placeholderRes)
            .centerCrop()
            .into(imageView);
    }

    /**
     * Takes the placeholder from the type, center-crops the image and uses DiskCacheStrategy.ALL,
     * which keeps both the source data and the transformed result in the disk cache.
     */
    public static void loadWithType(Context context, String url, ImageView imageView, PlaceholderType type) {
        Glide.with(context)
                .load(url)
                .placeholder(getPlaceholderRes(type))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

     /**
      * The only transformation applied is a FastBlurTransformation built from the context. No
      * placeholder or disk-cache strategy is set, so Glide's defaults apply.
      */
     public static void loadCircle(Context context, String url, ImageView imageView) {
         Glide.with(context)
                 .load(url)
                 .transform(new FastBlurTransformation(context))
                 .into(imageView);
    }

    /**
     * 指定磁盘缓存策略
     */
    public static void loadCached(Context context, String url, ImageView imageView) {
        // With no transform call, Glide picks a default scaling from the ImageView's scale type
        // when into runs.
        Glide.with(context)
            .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView);
    }

    /**
     * 带缓存策略的占位图加载
     */
    public static void loadWithTypeCached(Context context, String url, ImageView imageView, PlaceholderType type) {
        // This is loadWithType without centerCrop, so the ImageView's scale type decides how the
        // image fits.
        Glide.with(context)
            .load(url)
            .placeholder(getPlaceholderRes(type))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView);
    }

    /**
     * Same calls as loadWithTypeCached, plus a cross-fade transition before into.
     */
    public static void loadWithTypeCrossFade(Context context, String url, ImageView imageView, PlaceholderType type) {
        // withCrossFade fades from the placeholder to the loaded image instead of swapping them at
        // once.
        Glide.with(context)
            .load(url)
            .placeholder(getPlaceholderRes(type))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView);
    }

    /**
     * dontAnimate() takes the place that centerCrop() has in loadWithType.
     */
    public static void loadWithTypeNoAnimate(Context context, String url, ImageView imageView, PlaceholderType type) {
        // dontAnimate turns off any transition, so the loaded image replaces the placeholder in
        // one step.
        Glide.with(context)
            .load(url)
            .placeholder(getPlaceholderRes(type))
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL) // 统一缓存策略
            .into(imageView);
    }

    /**
     * overrideSize goes to override unchanged, after diskCacheStrategy.
     */
    public static void loadWithTypeSized(Context context, String url, ImageView imageView,
                                         PlaceholderType type, int overrideSize) {
        // override with a single int requests a width and height both equal to overrideSize
        // pixels. Glide then decodes at that size rather than at the view's measured size.
        Glide.with(context)
            .load(url)
            .placeholder(getPlaceholderRes(type))
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(overrideSize)
            .into(imageView);
    }

    /**
     * llc_radius is in dp and is converted to pixels here. For example, 8 dp becomes 24 px on a 3x
     * screen. CenterCrop and RoundedCorners are passed to transform together as a single
     * MultiTransformation, in that order.
     */
    public static void loadRounded(Context context, String url, ImageView imageView,
                                   int placeholderRes, int llc_radius) {
        // No diskCacheStrategy is set, so Glide's default applies. loadRoundedWithType adds ALL
        // and takes its placeholder from a type instead of a resource id.
        Glide.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners(DensityUtil.dpToPx(context,llc_radius))
                ))
                .into(imageView);
    }

    /** 组合加载（占位图+变换+缓存策略）
     * @param llc_radius dp值
     */
    public static void loadRoundedWithType(Context context, String url, ImageView imageView,
                                           PlaceholderType type,int llc_radius) {
        // The crop runs first, so the corners are rounded on the already cropped, view-shaped
        // image.
        Glide.with(context)
                .load(url)
                .placeholder(getPlaceholderRes(type))
                .transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners(DensityUtil.dpToPx(context,llc_radius))
                ))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * A null context is ignored; Glide requires clearMemory to be called on the main thread.
     */
    public static void clearGlideMemory(Context context) {
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }

}
