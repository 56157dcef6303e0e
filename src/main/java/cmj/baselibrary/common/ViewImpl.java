package cmj.baselibrary.common;

import android.os.Bundle;

/**
 * 页面初始化的步骤：布局、组件、数据
 */
public interface ViewImpl {

    /**
     * 布局资源 id
     */
    int getLayoutId();

    /**
     * 初始化组件
     */
    void initView();

    /**
     * 初始化数据
     */
    void initData(Bundle savedInstanceState);
}
