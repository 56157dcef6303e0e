package cmj.baselibrary.weight.statuslayoutmanager;

import android.view.View;

/**
 * 状态布局中子控件的点击回调
 */
public interface OnStatusChildClickListener {

    /**
     * 空数据布局被点击
     */
    void onEmptyChildClick(View view);

    /**
     * 出错布局被点击（重试）
     */
    void onErrorChildClick(View view);

    /**
     * 自定义布局中指定的控件被点击
     */
    void onCustomerChildClick(View view);
}
