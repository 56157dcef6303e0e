/*
 * Lets Banner pass the loading and display of each page's image to caller code.
 */
package cmj.baselibrary.weight.banner;

import android.content.Context;
import android.widget.ImageView;

/**
 * Banner 每一页图片的加载方式：path 是 setImages/update 传入列表中的一项（地址或数据对象）。
 */
public interface ImageLoaderInterface {

    void displayImage(Context context, Object path, ImageView imageView);
}
