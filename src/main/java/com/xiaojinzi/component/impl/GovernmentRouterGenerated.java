package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.anno.support.RouterGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/**
 * 这是一个通过注解处理器生成的一个类，不要自己去修改
 * 作用描述：政务模块
 */
@Keep
@ComponentGeneratedAnno
@RouterGeneratedAnno
public final class GovernmentRouterGenerated extends ModuleRouterImpl {

    @Override
    public String getHost() {
        // Used as the host part of every key below, so changing it changes all four routes.
        return "government";
    }

    @Override
    public void initMap() {
        // Lets the base class run its own setup before these entries are added.
        super.initMap();
        // Read once and shared by all four keys.
        String scheme = Component.getConfig().getDefaultScheme();
        // 每个路由的 key 为 scheme://government/path

        // 政务测试页
        RouterBean bean0 = new RouterBean();
        bean0.setDesc("政务测试页");
        bean0.setTargetClass(cmj.app_government.ui.GovernmentActivity.class);
        bean0.setPageInterceptors(new ArrayList<>(0));
        // Callers find the page by this exact string, so renaming the path breaks links that still
        // use the old one.
        routerBeanMap.put(scheme + "://government/governmentA", bean0);

        RouterBean bean1 = new RouterBean();
        bean1.setDesc("");
        bean1.setTargetClass(cmj.app_government.ui.info.GovernInfoDetailActivity.class);
        bean1.setPageInterceptors(new ArrayList<>(0));
        // The path is goverment_info_dal and must be matched exactly as written.
        routerBeanMap.put(scheme + "://government/goverment_info_dal", bean1);

        RouterBean bean2 = new RouterBean();
        bean2.setDesc("");
        bean2.setTargetClass(cmj.app_government.ui.ask.GovernQuestionListActivity.class);
        bean2.setPageInterceptors(new ArrayList<>(0));
        // The path govern_ask leads to the question list page.
        routerBeanMap.put(scheme + "://government/govern_ask", bean2);

        RouterBean bean3 = new RouterBean();
        bean3.setDesc("");
        bean3.setTargetClass(cmj.app_government.ui.ask.GovernQuestionDetailActivity.class);
        bean3.setPageInterceptors(new ArrayList<>(0));
        // The path govern_question_detial must be matched exactly as written.
        routerBeanMap.put(scheme + "://government/govern_question_detial", bean3);
    }

}
