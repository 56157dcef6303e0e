package cmj.baselibrary.common;

import android.os.Bundle;

/**
 * FragmentActivity 页面初始化的步骤，initView 带上 savedInstanceState 用于恢复 Fragment
 */
public interface FragmentActivityViewImpl {

    /**
     * 布局资源 id
     */
    int getLayoutId();

    /**
     * 初始化组件
     */
    void initView(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    void initData(Bundle savedInstanceState);
}
