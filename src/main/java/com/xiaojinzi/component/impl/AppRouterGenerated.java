package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.anno.support.RouterGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/**
 * 作用描述：app 模块的路由表
 * Written in the form of the other route tables: one entry for each @RouterAnno page of the app
 * module (com.evvovo.ui). A page annotated there needs its entry here.
 */
@Keep
@ComponentGeneratedAnno
@RouterGeneratedAnno
public final class AppRouterGenerated extends ModuleRouterImpl {

    @Override
    public String getHost() {
        // Same host string as AppModuleAppGeneratedDefault.
        return "app";
    }

    @Override
    public void initMap() {
        super.initMap();
        String scheme = Component.getConfig().getDefaultScheme();
        // 每个路由的 key 为 scheme://app/path

        // agreement
        RouterBean bean0 = new RouterBean();
        bean0.setDesc("agreement");
        bean0.setTargetClass(com.evvovo.ui.AgreementActivity.class);
        bean0.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://app/agreement", bean0);

        // 通用WebView
        RouterBean bean1 = new RouterBean();
        bean1.setDesc("");
        bean1.setTargetClass(com.evvovo.ui.WebActivity.class);
        bean1.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://app/ZXWebViewVC", bean1);

    }

}
