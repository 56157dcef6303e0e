package cmj.baselibrary.common;

import android.view.View;

/**
 * MVP 中 View 的基础接口
 *
 * @param <P> 对应的 Presenter
 */
public interface BaseView<P> {

    /**
     * 设置 Presenter（Presenter 的构造中回调）
     */
    void setPresenter(P presenter);

    /**
     * 获取状态布局
     */
    View getStatueLayout(int state);
}
