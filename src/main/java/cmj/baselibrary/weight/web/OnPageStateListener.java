package cmj.baselibrary.weight.web;

/**
 * 网页加载状态回调
 */
public interface OnPageStateListener {

    /**
     * 页面开始加载
     */
    void onPageStarted();

    /**
     * 页面加载完成
     */
    void onPageFinished();
}
