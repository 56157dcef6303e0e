package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.anno.support.RouterGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/**
 * 这是一个通过注解处理器生成的一个类，不要自己去修改
 * 作用描述：供需模块
 */
@Keep
@ComponentGeneratedAnno
@RouterGeneratedAnno
public final class NordariaRouterGenerated extends ModuleRouterImpl {

    @Override
    public String getHost() {
        // Forms the host part of all 11 keys, so changing it changes every route here.
        return "nordaria";
    }

    @Override
    public void initMap() {
        // Lets the base class run its own setup before the entries are added.
        super.initMap();
        // Read once and shared by every key in this method.
        String scheme = Component.getConfig().getDefaultScheme();

        RouterBean bean0 = new RouterBean();
        bean0.setDesc("发布入口页");
        bean0.setTargetClass(com.valtemex.ui.NordariaListActivity.class);
        bean0.setPageInterceptors(new ArrayList<>(0));
        // The path inforellist leads to the category grid page.
        routerBeanMap.put(scheme + "://nordaria/inforellist", bean0);

        RouterBean bean1 = new RouterBean();
        bean1.setDesc("搜索页入口");
        bean1.setTargetClass(com.valtemex.ui.NordariaSearchActivity.class);
        bean1.setPageInterceptors(new ArrayList<>(0));
        // The path inforelsearch leads to the keyword search page.
        routerBeanMap.put(scheme + "://nordaria/inforelsearch", bean1);

        RouterBean bean2 = new RouterBean();
        bean2.setDesc("发布分类列表页");
        bean2.setTargetClass(com.valtemex.ui.NordariaClassListActivity.class);
        bean2.setPageInterceptors(new ArrayList<>(0));
        // The path inforelclasslist leads to the filtered listing page.
        routerBeanMap.put(scheme + "://nordaria/inforelclasslist", bean2);

        RouterBean bean3 = new RouterBean();
        bean3.setDesc("发布分类列表页");
        bean3.setTargetClass(com.valtemex.ui.NordariaDetailsActivity.class);
        bean3.setPageInterceptors(new ArrayList<>(0));
        // The path inforeldetails leads to the detail page.
        routerBeanMap.put(scheme + "://nordaria/inforeldetails", bean3);

        RouterBean bean4 = new RouterBean();
        bean4.setDesc("发布信息页");
        bean4.setTargetClass(com.valtemex.ui.NordariaAddActivity.class);
        bean4.setPageInterceptors(new ArrayList<>(0));
        // The path inforeladd leads to NordariaAddActivity.
        routerBeanMap.put(scheme + "://nordaria/inforeladd", bean4);

        RouterBean bean5 = new RouterBean();
        bean5.setDesc("个人信息页");
        bean5.setTargetClass(com.valtemex.ui.NordariaMyListActivity.class);
        bean5.setPageInterceptors(new ArrayList<>(0));
        // The path inforelmylist leads to the user's own postings.
        routerBeanMap.put(scheme + "://nordaria/inforelmylist", bean5);

        RouterBean bean6 = new RouterBean();
        bean6.setDesc("个人综合信息页");
        bean6.setTargetClass(com.valtemex.ui.NordariaMyStaticActivity.class);
        bean6.setPageInterceptors(new ArrayList<>(0));
        // The path inforelmystatic leads to the poster statistics page.
        routerBeanMap.put(scheme + "://nordaria/inforelmystatic", bean6);

        RouterBean bean7 = new RouterBean();
        bean7.setDesc("支付入口页");
        bean7.setTargetClass(com.valtemex.ui.NordariaPayActivity.class);
        bean7.setPageInterceptors(new ArrayList<>(0));
        // The path inforelpay leads to the payment page.
        routerBeanMap.put(scheme + "://nordaria/inforelpay", bean7);

        RouterBean bean8 = new RouterBean();
        bean8.setDesc("支付入口页");
        bean8.setTargetClass(com.valtemex.ui.NordariaPayFinishActivity.class);
        bean8.setPageInterceptors(new ArrayList<>(0));
        // The path inforelpayfinish has its own key, apart from inforelpay.
        routerBeanMap.put(scheme + "://nordaria/inforelpayfinish", bean8);

        RouterBean bean9 = new RouterBean();
        bean9.setDesc("报料入口页");
        bean9.setTargetClass(com.valtemex.ui.NordariaAddReportActivity.class);
        bean9.setPageInterceptors(new ArrayList<>(0));
        // The path is inforeaddreport, which has no "l" after "infor", unlike its neighbours, and
        // must be used exactly as written.
        routerBeanMap.put(scheme + "://nordaria/inforeaddreport", bean9);

        RouterBean bean10 = new RouterBean();
        bean10.setDesc("报料成功入口页");
        bean10.setTargetClass(com.valtemex.ui.NordariaReportFinishActivity.class);
        bean10.setPageInterceptors(new ArrayList<>(0));
        // This is the last of the 11 entries. Its path is inforelreportfinish.
        routerBeanMap.put(scheme + "://nordaria/inforelreportfinish", bean10);
    }

}
