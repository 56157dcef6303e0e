package cmj.baselibrary.common;

/**
 * MVP 中 Presenter 的基础接口
 */
public interface BasePresenter {

    /**
     * 绑定后开始加载数据（View 的 setPresenter 中调用）
     */
    void bindPresenter();

    /**
     * 解除与 View 的关联
     */
    void onDetach();
}
