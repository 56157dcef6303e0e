/*
 * Lets a page switch one anchor view among loading, empty, error, success and custom layouts, once
 * initStatusLayout has bound that view.
 */
package cmj.baselibrary.common;

import android.view.View;

import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

/**
 * 加载状态布局（加载中、空数据、出错、成功、自定义）
 */
public interface LoadImpl {

    void initStatusLayout(View anchorView);

    /**
     * This overload also sets the error layout, the empty-state title and a listener for clicks on
     * status child views.
     */
    void initStatusLayout(View anchorView, int errorLayout, String emptyTitle, OnStatusChildClickListener listener);

    /**
     * clickViewIds lists the views in the custom layout that should respond to clicks.
     */
    void showCustomLayout(int customLayout, int... clickViewIds);

    void showLoadingState();

    void showEmptyState();

    void showErrorState();

    void showSuccessLayout();
}
