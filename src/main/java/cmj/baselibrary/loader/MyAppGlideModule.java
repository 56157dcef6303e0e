/*
 * Glide configuration module: while preferRgb565 is true, every request defaults to RGB_565
 * decoding; otherwise the base class options are applied unchanged.
 */
package cmj.baselibrary.loader;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.load.DecodeFormat;

import com.bumptech.glide.request.RequestOptions;

/**
 * 默认情况下，GLide用的是Rgb_8888,用RGB_565格式更省内存
 * 调用setPreferRgb565(false)指定为RGB_8888格式
 */
public class MyAppGlideModule extends AppGlideModule {
    public boolean preferRgb565 = true;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The flag is read only here, so a value set after Glide has called applyOptions does not
        // reach the builder.
        if (preferRgb565) {
            builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
        } else {
            super.applyOptions(context, builder);
        }
    }

    public boolean isPreferRgb565() {
        return preferRgb565;
    }

    public void setPreferRgb565(boolean preferRgb565) {
        this.preferRgb565 = preferRgb565;
    }
}
