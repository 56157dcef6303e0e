package cmj.baselibrary.weight.photoview;

import android.widget.ImageView;

/**
 * 图片被单击的回调
 */
public interface OnPhotoTapListener {

    /**
     * @param view 被点击的PhotoView
     * @param x    点击位置在显示的图片中的横向比例（0~1，图片外小于0或大于1）
     * @param y    点击位置在显示的图片中的纵向比例
     */
    void onPhotoTap(ImageView view, float x, float y);
}
