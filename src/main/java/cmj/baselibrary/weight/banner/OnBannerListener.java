package cmj.baselibrary.weight.banner;

/**
 * Banner 页面点击回调，position 为图片列表中的下标。
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
