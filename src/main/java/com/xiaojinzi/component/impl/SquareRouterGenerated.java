/*
 * Registers the square module's routes. initMap puts seven RouterBean entries into the inherited
 * routerBeanMap, each keyed scheme + "://square/" + path. Each entry names a target Activity in
 * cmj.app_square.ui, with a description and an empty interceptor list. The scheme is read once per
 * call from the global Component config, after the parent's initMap has run.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.anno.support.RouterGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/**
 * 这是一个通过注解处理器生成的一个类，不要自己去修改
 * 作用描述：广场模块
 */
@Keep
@ComponentGeneratedAnno
@RouterGeneratedAnno
public final class SquareRouterGenerated extends ModuleRouterImpl {

    @Override
    public String getHost() {
        // This host must match the literal "square" segment in each key that initMap builds.
        return "square";
    }

    @Override
    public void initMap() {
        super.initMap();
        String scheme = Component.getConfig().getDefaultScheme();
        // 每个路由的 key 为 scheme://square/path

        // 我秀详情
        RouterBean bean0 = new RouterBean();
        bean0.setDesc("我秀详情");
        bean0.setTargetClass(cmj.app_square.ui.ShowDetailsActivity.class);
        // A new empty list for each bean keeps interceptor lists unshared between routes.
        bean0.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://square/showdetail", bean0);

        RouterBean bean1 = new RouterBean();
        bean1.setDesc("");
        bean1.setTargetClass(cmj.app_square.ui.SquareActivity.class);
        bean1.setPageInterceptors(new ArrayList<>(0));
        // Host and path are both "square" here, so the key is scheme + "://square/square".
        routerBeanMap.put(scheme + "://square/square", bean1);

        // 发表我秀
        RouterBean bean2 = new RouterBean();
        bean2.setDesc("发表我秀");
        bean2.setTargetClass(cmj.app_square.ui.ShowAddActivity.class);
        bean2.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://square/showadd", bean2);

        // 我秀列表
        RouterBean bean3 = new RouterBean();
        bean3.setDesc("我秀列表");
        bean3.setTargetClass(cmj.app_square.ui.ShowListActivity.class);
        bean3.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://square/showlist", bean3);

        // 活动列表
        RouterBean bean4 = new RouterBean();
        bean4.setDesc("活动列表");
        bean4.setTargetClass(cmj.app_square.ui.ActiveListActivity.class);
        bean4.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://square/activelist", bean4);

        // 抽奖列表
        RouterBean bean5 = new RouterBean();
        bean5.setDesc("抽奖列表");
        bean5.setTargetClass(cmj.app_square.ui.LotteryListActivity.class);
        bean5.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put(scheme + "://square/shakehome", bean5);

        // 摇一摇
        RouterBean bean6 = new RouterBean();
        bean6.setDesc("摇一摇");
        bean6.setTargetClass(cmj.app_square.ui.ShakeHomeActivity.class);
        bean6.setPageInterceptors(new ArrayList<>(0));
        // This is the last of the seven puts. The seven paths all differ, so no two share a key.
        routerBeanMap.put(scheme + "://square/shakedetail", bean6);

    }

}
