package cmj.baselibrary.common;

/**
 * 返回键监听
 */
public interface OnBackListener {

    /**
     * @return true 表示已处理返回键，页面不再执行默认的返回
     */
    boolean onBack();
}
