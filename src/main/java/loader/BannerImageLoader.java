/*
 * imageUrl maps each banner item to one address, which is passed, possibly null, to
 * ImageLoader.loadWithType with the JIAODIANTU placeholder.
 */
package loader;

import android.content.Context;
import android.widget.ImageView;

import app.util.ImageLoader;

import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.weight.banner.ImageLoaderInterface;

/**
 * Banner 的图片加载：列表项可以是图片地址（网络地址或本地路径）、新闻（取缩略图，多张时取第一张）
 * 或广告（取 imgurl），经 ImageLoader 以焦点图占位图加载。
 */
public class BannerImageLoader implements ImageLoaderInterface {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader.loadWithType(context, imageUrl(path), imageView, ImageLoader.PlaceholderType.JIAODIANTU);
    }

    /**
     * 其他类型的列表项没有图片地址，只显示占位图
     */
    private static String imageUrl(Object path) {
        // Plain strings are used directly, whether they are network addresses or local paths.
        if (path instanceof String) {
            return (String) path;
        }
        if (path instanceof GetNewsListResult) {
            // breviaryimges is a comma-separated list: "a.jpg,b.jpg" yields "a.jpg". A value with
            // no comma, or null, is returned as is.
            String images = ((GetNewsListResult) path).breviaryimges;
            if (images != null && images.contains(",")) {
                return images.split(",")[0];
            }
            return images;
        }
        if (path instanceof GetAdListResult) {
            return ((GetAdListResult) path).getImgurl();
        }
        return null;
    }
}
