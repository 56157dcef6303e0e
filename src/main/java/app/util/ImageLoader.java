package app.util;

import android.content.Context;
import android.widget.ImageView;

import cmj.baselibrary.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.j_2;
import com.bumptech.glide.load.resource.bitmap.w_2;

import d4.CombinedTransformation;
import s1.ImageRequestFactory;

/**
 * Each load method builds one chain from ImageRequestFactory.with(context) and ends in
 * q(imageView); they differ only in which calls sit in between.
 */
public class ImageLoader {
   public enum PlaceholderType {
        XINWENLIEBIAO,SQUARE,FUPING,JIAODIANTU,SHIPIN,TUJI,TUJI_S,XINWENDATU,ZHUANTI,ZHUANTILIEBIAO
        ,USER_HEAD,USER_HEAD_B,MR_CRICLE,USER_GOVERN_USER
    }


    /**
     * Maps a placeholder type to a drawable. Several types share mr_liebiao, and so does any value
     * without its own case. USER_HEAD_B and USER_GOVERN_USER share wo_touxiang_b. A null type
     * throws before the switch can choose.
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
        // Unlike loadWithPlaceholder, this chain has no D0 call, and O() runs before
        // U(DiskCacheStrategy.a).
        ImageRequestFactory.with(context)
            .load(url)
            .O()
            .U(DiskCacheStrategy.a)
            .q(imageView);
    }

    /**
     * 设置加载占位图
     */
    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholderRes) {
        // No U(DiskCacheStrategy.a) here, unlike loadWithType, which otherwise has the same calls.
        ImageRequestFactory.with(context)
            .load(url)
            .D0(placeholderRes)
            .O()
            .q(imageView);
    }

    public static void loadWithType(Context context, String url, ImageView imageView, PlaceholderType type) {
        ImageRequestFactory.with(context)
                .load(url)
                .D0(getPlaceholderRes(type))
                .O()
                .U(DiskCacheStrategy.a)
                .q(imageView);
    }

     public static void loadCircle(Context context, String url, ImageView imageView) {
         ImageRequestFactory.with(context)
                 .load(url)
                 .P0(new FastBlurTransformation(context))
                 .q(imageView);
    }

    /**
     * 指定磁盘缓存策略
     */
    public static void loadCached(Context context, String url, ImageView imageView) {
        ImageRequestFactory.with(context)
            .load(url)
                .U(DiskCacheStrategy.a)
            .q(imageView);
    }

    /**
     * 带缓存策略的占位图加载
     */
    public static void loadWithTypeCached(Context context, String url, ImageView imageView, PlaceholderType type) {
        ImageRequestFactory.with(context)
            .load(url)
            .D0(getPlaceholderRes(type))
            .U(DiskCacheStrategy.a)
            .q(imageView);
    }

    /**
     * Same calls as loadWithTypeCached, plus w0() before q.
     */
    public static void loadWithTypeCrossFade(Context context, String url, ImageView imageView, PlaceholderType type) {
        ImageRequestFactory.with(context)
            .load(url)
            .D0(getPlaceholderRes(type))
            .U(DiskCacheStrategy.a)
            .w0()
            .q(imageView);
    }

    /**
     * Q() takes the place that O() has in loadWithType.
     */
    public static void loadWithTypeNoAnimate(Context context, String url, ImageView imageView, PlaceholderType type) {
        ImageRequestFactory.with(context)
            .load(url)
            .D0(getPlaceholderRes(type))
            .Q()
            .U(DiskCacheStrategy.a) // 统一缓存策略
            .q(imageView);
    }

    /**
     * overrideSize goes to B0 unchanged, after U(DiskCacheStrategy.a).
     */
    public static void loadWithTypeSized(Context context, String url, ImageView imageView,
                                         PlaceholderType type, int overrideSize) {
        ImageRequestFactory.with(context)
            .load(url)
            .D0(getPlaceholderRes(type))
            .Q()
            .U(DiskCacheStrategy.a)
            .B0(overrideSize)
            .q(imageView);
    }

    /**
     * llc_radius is in dp and is converted to pixels here. For example, 8 dp becomes 24 px on a 3x
     * screen. j_2 and w_2 are passed to R0 together as a single CombinedTransformation, in that
     * order.
     */
    public static void loadRounded(Context context, String url, ImageView imageView,
                                   int placeholderRes, int llc_radius) {
        ImageRequestFactory.with(context)
                .load(url)
                .D0(placeholderRes)
                .R0(new CombinedTransformation<>(
                        new j_2(),
                        new w_2(DensityUtil.dpToPx(context,llc_radius))
                ))
                .q(imageView);
    }

    /** 组合加载（占位图+变换+缓存策略）
     * @param llc_radius dp值
     */
    public static void loadRoundedWithType(Context context, String url, ImageView imageView,
                                           PlaceholderType type,int llc_radius) {
        ImageRequestFactory.with(context)
                .load(url)
                .D0(getPlaceholderRes(type))
                .R0(new CombinedTransformation<>(
                        new j_2(),
                        new w_2(DensityUtil.dpToPx(context,llc_radius))
                ))
                .U(DiskCacheStrategy.a)
                .q(imageView);
    }

    /**
     * A null context is ignored, so callers need no check of their own.
     */
    public static void clearGlideMemory(Context context) {
        if (context != null) {
            ImageRequestFactory.get(context).c();
        }
    }

}
